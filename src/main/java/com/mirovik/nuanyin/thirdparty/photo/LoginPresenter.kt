/*
 * Presenter for the login page. A button click and a text click both open the same phone-login
 * dialog, which is created on first use, reused afterwards and dismissed when the view detaches.
 */
package com.mirovik.nuanyin.thirdparty.photo

import android.content.Context
import com.mirovik.nuanyin.thirdparty.contract.LoginContract
import com.mirovik.nuanyin.thirdparty.widget.LoginDialog

/**
 * 登录页：按钮和文字都打开手机号登录对话框
 */
class LoginPresenter(context: Context) : BasePresenterImp<LoginContract.View2>(context), LoginContract.Presenter {

    private var loginDialog: LoginDialog? = null

    override fun initialize() {
    }

    fun onButtonClick() {
        showLoginDialog()
    }

    fun onTextClick() {
        showLoginDialog()
    }

    private fun showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = LoginDialog(mActivityContext, "")
        }
        loginDialog?.show()
    }

    override fun detachView() {
        // Dismissed before super.detachView so the dialog does not stay on screen after the page
        // goes.
        loginDialog?.dismiss()
        super.detachView()
    }
}
