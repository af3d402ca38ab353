/*
 * Contract between the phone-and-code login dialog and its presenter. The view exposes the code
 * input and the phone number, and lets the presenter drive the prompt text, the focus, and the
 * send-code button's text and enabled state.
 */
package com.mirovik.nuanyin.thirdparty.contract

import com.lornenix.lib.InputCodeView
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

/**
 * 手机号验证码登录对话框
 */
interface ILoginDialogContract {
    interface View : BaseView {
        fun getCodeView(): InputCodeView?

        fun getPhone(): String?

        fun setPrompt(txt: String)

        fun setBtnSendEnabled(enabled: Boolean)

        fun setCodeViewFocus()

        fun setBtnSendText(txt: String)

        fun resetBtnSend()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * 对话框显示时调用：记下登录类型，手机号有效时可发送验证码
         */
        fun requestCode(type: String?)
    }
}
