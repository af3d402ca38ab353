/*
 * Runs the phone and SMS-code login dialog. It watches the phone field to enable the send button,
 * requests a code, counts down 60 seconds before another code can be sent, then logs in with the
 * phone number and the code. Both network calls run on the io scheduler and report back on the
 * main thread, and both go through isSuccess for the return_code check. On success the user is
 * stored and set as the EMClient user before the dialog closes and the next step runs.
 */
package com.mirovik.nuanyin.thirdparty.photo

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.hyphenate.chat.EMClient
import com.mirovik.nuanyin.core.utils.JsonUtils2
import com.mirovik.nuanyin.core.utils.RegexUtils
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.core.utils.StringUtils
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.contract.ILoginDialogContract
import com.mirovik.nuanyin.thirdparty.integration.request.api.SmsRequest
import com.mirovik.nuanyin.thirdparty.response.SmsResponse
import com.mirovik.nuanyin.thirdparty.response.UserResponse
import com.mirovik.nuanyin.thirdparty.widget.RegisterDialog
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 手机号 + 短信验证码登录：发送验证码后按钮倒计时，登录成功保存用户并登录聊天；
 * 首次登录(没有昵称)接着填写资料(RegisterDialog)，否则发出 type_login_exit
 */
class LoginPresenterImpl(context: Context) : BasePresenterImp<ILoginDialogContract.View>(context),
    ILoginDialogContract.Presenter, TextWatcher, View.OnClickListener {

    /**
     * Set by requestCode and passed to RegisterDialog for a first-time user.
     */
    private var type: String? = null
    /**
     * Holds whichever of the code request and the login started last; detachView cancels that one.
     */
    private var request: Subscription? = null
    private var countDown: Subscription? = null

    override fun requestCode(type: String?) {
        this.type = type
        iView?.setBtnSendEnabled(RegexUtils.isMobile(iView?.getPhone() ?: ""))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnSend -> sendCode()
            R.id.tvNext -> login()
        }
    }

    private fun sendCode() {
        val phone = iView?.getPhone() ?: return
        // Stays disabled while the request runs; a failed request or a network error re-enables it
        // through resetBtnSend.
        iView?.setBtnSendEnabled(false)
        iView?.setPrompt("")
        request = mService.msgCodeLogin(SmsRequest().smsParams(phone, "", ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                if (isSuccess(t)) {
                    iView?.setCodeViewFocus()
                    startCountDown()
                } else {
                    iView?.resetBtnSend()
                }
            }, { iView?.setPrompt("网络异常，请稍后再试"); iView?.resetBtnSend() })
    }

    /**
     * 60 秒后才能再次发送
     */
    private fun startCountDown() {
        // take(60) emits n from 0 to 59, showing "60s" down to "1s"; completion then resets the
        // button.
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS).take(60)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ n -> iView?.setBtnSendText("${60 - n}s") }, {}, { iView?.resetBtnSend() })
    }

    private fun login() {
        val phone = iView?.getPhone() ?: return
        val params = HashMap<String, String>()
        params["phone"] = phone
        // With no code view, an empty msg_code is sent.
        params["msg_code"] = iView?.getCodeView()?.password ?: ""
        iView?.setPrompt("")
        request = mService.login(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t -> if (isSuccess(t)) onLogin(t, phone) },
                { iView?.setPrompt("网络异常，请稍后再试") })
    }

    /**
     * return_code 不为 0 时显示服务器的提示
     */
    private fun isSuccess(t: String): Boolean {
        val code = JsonUtils2.JsonParser.getInt(JsonUtils2.JsonParser.parse(t), "return_code")
        // Example: return_code 1 shows the parsed server message, or an empty prompt when there is
        // none, and the method returns false.
        if (code != 0) iView?.setPrompt(SmsResponse().parseMessage(t) ?: "")
        return code == 0
    }

    private fun onLogin(t: String, phone: String) {
        // If no user can be parsed the method stops here: nothing is stored and the dialog stays
        // open.
        val user = UserResponse().getUser(t) ?: return
        mDataManager.prefs.putEncryptedString("user_id", user.id)
        mDataManager.prefs.putEncryptedString("user_phone", phone)
        mDataManager.userRepository.setCurrentUser(user)
        EMClient.getInstance().setCurrentUser(user.hxUserId)
        iView?.close()
        // 首次登录(还没有昵称)先填写资料
        if (StringUtils.isEmpty(user.nickName)) {
            // The return skips type_login_exit here; RegisterDialogPresenter posts it once the
            // profile is saved.
            RegisterDialog(mActivityContext, user, type).show()
            return
        }
        val map = HashMap<String, String>()
        map["type"] = "type_login_exit"
        RxBus.getInstance().post(map)
    }

    override fun afterTextChanged(s: Editable?) {
        // 倒计时中不改变发送按钮
        if (countDown == null || countDown!!.isUnsubscribed) {
            // An unsubscribed countDown means the countdown has finished, because Rx unsubscribes
            // when the sequence completes.
            iView?.setBtnSendEnabled(RegexUtils.isMobile(s.toString()))
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun detachView() {
        RxUtils.unsubscribe(request)
        RxUtils.unsubscribe(countDown)
        super.detachView()
    }
}
