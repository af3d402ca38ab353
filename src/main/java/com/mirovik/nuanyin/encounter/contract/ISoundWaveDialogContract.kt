/*
 * Contract for the sound wave dialog. Its view adds nothing to BaseView, and its presenter handles
 * media button and plain view clicks.
 */
package com.mirovik.nuanyin.encounter.contract

import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface ISoundWaveDialogContract {

    interface View: BaseView {

    }


    interface Presenter : BasePresenter<View>, LFCircleMediaButton.OnMediaButtonClickListener, android.view.View.OnClickListener {
        fun initialize()

    }
}
