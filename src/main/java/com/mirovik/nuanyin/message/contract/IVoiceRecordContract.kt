/*
 * Pairs a view offering recording, recorder and preview calls with a presenter that also serves as
 * a listener for button and recording callbacks.
 */
package com.mirovik.nuanyin.message.contract

import com.dradero.lib.LFCircleMediaButton
import com.evdenia.lib.RecorderListener
import com.mirovik.nuanyin.core.manager.AudioRecorderManager
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IVoiceRecordContract{

    interface View : BaseView {
        fun startRecording()
        fun showRecorder()
        fun showPreview()
    }

    /**
     * One presenter object takes three listener roles, so it has to implement every method those
     * three interfaces declare.
     */
    interface Presenter : BasePresenter<View>, LFCircleMediaButton.OnMediaButtonClickListener, RecorderListener,AudioRecorderManager.AudioStateListener{

        fun initialize()
    }
}
