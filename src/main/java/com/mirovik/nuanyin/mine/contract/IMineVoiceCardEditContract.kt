/*
 * Contract for the voice-card editor: the presenter loads details and data, uploads an avatar
 * file, sets gender, reacts to status changes and handles back taps with the title bar. The view
 * switches among prompt, recorder and preview, starts recording, opens an option dialog, fills in
 * details and sets the topic text.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.ralrivan.lib.LFTitleBar
import java.io.File

/**
 * 声鉴卡（心情）录制与提交
 */
interface IMineVoiceCardEditContract {
    interface View : BaseView {
        fun showPrompt()
        fun updateDetail(info: MinePersonInfo?)
        fun startRecording()
        fun showPreview()
        fun showRecorder()
        fun openOptionDialog()
        fun setTopic(strTopic: String)
    }

    interface Presenter : BasePresenter<View> {
        fun uploadAvatar(file: File)
        fun loadDetail()
        fun onStatusChanged()
        fun setGender(gender: Int)
        fun loadData()
        fun onBackClick(titleBar: LFTitleBar?)
    }
}
