/*
 * Contract for the sound wave screen. The presenter loads and queries a SoundWave, which may be
 * null, for the view to show, and handles media button clicks.
 */
package com.mirovik.nuanyin.encounter.contract

import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.SoundWave

interface ISoundWaveContract {

    interface View: BaseView {

        /**
         * Takes a nullable SoundWave, so views must handle a missing wave.
         */
        fun loadSoundWave(soundWave: SoundWave?)

    }


    interface Presenter : BasePresenter<View>, LFCircleMediaButton.OnMediaButtonClickListener {
        fun initialize()

        fun querySoundWave()

    }
}
