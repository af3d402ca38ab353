/*
 * Drives a phone-number change in steps on MineChangePhoneActivity. First a code is texted to the
 * stored phone and checked. Then a code is texted to the new number. Finally the change is
 * submitted. Each step navigates to the same activity route with the next mode. The companion
 * fields are shared by every instance of the presenter, so the new number and the verification
 * token survive across those screens. SMS requests go through the two sendSms overloads, which
 * open a picture-code dialog when the reply asks for one. Replies to enqueue requests come back
 * through call and onCompleted, chosen by event tag.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.mine.contract.IMineChangePhoneContract
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.data.model.MineVerifyMsgCode
import com.mirovik.nuanyin.thirdparty.data.model.Sms
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.SmsRequest
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.mirovik.nuanyin.thirdparty.response.SmsResponse
import com.mirovik.nuanyin.thirdparty.listener.Listener
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.mirovik.nuanyin.thirdparty.widget.VerifyCodeDialog
import com.trello.rxlifecycle.ActivityEvent
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

class MineChangePhonePresenter(context: Context) : BasePresenterImp<IMineChangePhoneContract.View>(context), IMineChangePhoneContract.Presenter {

    /**
     * Static so that a presenter on a later screen still sees the number from msgCodeBindPhone and
     * the token parsed in call.
     */
    companion object {
        private var newPhone: String? = null
        private var verifyMsgCode: MineVerifyMsgCode? = null
    }

    /**
     * Stays 0 when built with the one-argument constructor; onCompleted only tests for 1.
     */
    private var mode: Int? = 0
    private var oldPhoneVerifyCodeDialog: VerifyCodeDialog? = null
    private var newPhoneVerifyCodeDialog: VerifyCodeDialog? = null
    /**
     * Holds only the latest SMS request; each sendSms call overwrites it, and detachView cancels
     * whatever it holds then.
     */
    private var sendSmsSubscription: Subscription? = null
    /**
     * Last non-null parsed SMS reply; the dialogs read its codeGuid when resending.
     */
    private var sms: Sms? = null

    /**
     * Only this constructor creates the dialogs; with the primary one both stay null and every
     * dialog call in the sendSms callbacks does nothing.
     */
    constructor(context: Context, mode: Int) : this(context) {
        this.mode = mode
        // Dialog for SMS to the stored phone. onDone resends with empty guid and code, and
        // onResult resends with the last reply's guid and the typed picture code. sms is set by
        // then, because this presenter only shows the dialog from onNext after assigning sms.
        newPhoneVerifyCodeDialog = VerifyCodeDialog(mActivityContext, object : Listener {
            override fun onDone() {
                sendSms("", "")
            }

            override fun onResult(s: String?) {
                sendSms(sms!!.codeGuid, s.toString())
            }
        })

        // Same pair for SMS to the new number, using the companion's number or an empty string if
        // none was set.
        oldPhoneVerifyCodeDialog = VerifyCodeDialog(mActivityContext, object : Listener {
            override fun onDone() {
                sendSms(newPhone ?: "", "", "")
            }

            override fun onResult(s: String?) {
                sendSms(newPhone ?: "", sms!!.codeGuid, s.toString())
            }
        })
    }

    override fun showLoading(eventTag: String, operate: String) {
    }

    override fun hideLoading(eventTag: String, operate: String) {
    }

    /**
     * Runs after an enqueue request finishes; the tag picks the next screen or UI update.
     */
    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_send_msg_bind_phone" -> {
                if (mode == 1) {
                    ARouter.getInstance().build("/mine/ui/activity/MineChangePhoneActivity").withInt("key_modify_phone_mode", 2).withString("key_modify_phone_num", newPhone).navigation()
                } else {
                    iView?.updateCodeTime()
                }
            }

            "key_verify_old_phone" -> {//验证老手机码正确
                // Old code accepted: reopen the screen in mode 1 to enter the new number.
                ARouter.getInstance().build("/mine/ui/activity/MineChangePhoneActivity").withInt("key_modify_phone_mode", 1).navigation()
            }

            "key_send_msg_modify_phone" -> {
                iView?.updateCodeTime()
            }

            "key_modify_phone_num" -> {//修改成功
                ToastUtils.getInstance().showSuccess("提示", "修改成功").show()
                // Later two-argument sendSms calls read this key, so they text the new number from
                // now on.
                DataManager.getInstance().prefs.putEncryptedString("user_phone", newPhone)
                val map = HashMap<String, String>()
                map["type"] = "type_minechangephone_success"
                // Posts a map whose type entry names this success, for RxBus subscribers.
                RxBus.getInstance().post(map)
            }
        }
    }

    /**
     * Only the old-phone check keeps its reply, since modifyMobilePhone needs the msg_token from
     * it.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_verify_old_phone" -> verifyMsgCode = MineResponse().getVerifyMsgCode(t)
        }
    }

    override fun msgCodeModifyPhone() {
        sendSms("", "")
    }

    override fun verifyOldMsgCode(oldPhone: String, msgCode: String) {
        // Binds the request to the view's activity so it stops at DESTROY.
        val d1 = iView?.bindUntilEvent<String>(ActivityEvent.DESTROY)
        val e = mService.verifyMsgCode(PersonRequest.bindPhoneParams(oldPhone, msgCode))
        enqueue(d1, e, this, "key_verify_old_phone", "")
    }

    override fun msgCodeBindPhone(newPhone: String) {
        MineChangePhonePresenter.newPhone = newPhone
        sendSms(newPhone, "", "")
    }

    override fun modifyMobilePhone(msgCode: String) {
        val d1 = iView?.bindUntilEvent<String>(ActivityEvent.DESTROY)
        // Passes whatever the companion holds, which is null if msgCodeBindPhone or the old-phone
        // check did not run first.
        val e = mService.modifyMobilePhone(PersonRequest.changePhoneParams(newPhone, msgCode, verifyMsgCode?.msg_token))
        enqueue(d1, e, this, "key_modify_phone_num", "")
    }

    /**
     * Texts a code to the given number. The phone is emitted on subscribe, the request runs on the
     * IO scheduler, and parsing happens on the main thread. Null or unparsable replies are
     * dropped, so onNext only gets a real Sms and sms keeps its earlier value.
     */
    fun sendSms(phone: String, codeGuide: String, code: String) {
        sendSmsSubscription = Observable.create<String> { o -> o.onNext(phone) }
                .flatMap { o -> mService.msgCodeLogin(SmsRequest().smsParams(o, codeGuide, code)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { s -> s != null }
                .map { s ->
                    val parsed = SmsResponse().getSms(s)
                    if (parsed != null) sms = parsed
                    parsed
                }
                .filter { sms -> sms != null }
                .subscribe(object : Subscriber<Sms>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        ToastUtils.getInstance().showError("提示", "网络异常，请稍后再试").show()
                    }

                    override fun onNext(t: Sms) {
                        // actionCode 0 means the code went out: close the dialog and open mode 2
                        // with the new number. Any other code opens or refreshes the picture-code
                        // dialog with a cleared input.
                        if (t.actionCode == 0) {
                            oldPhoneVerifyCodeDialog?.dismiss()
                            ARouter.getInstance().build("/mine/ui/activity/MineChangePhoneActivity").withInt("key_modify_phone_mode", 2).withString("key_modify_phone_num", newPhone).navigation()
                        } else {
                            if (oldPhoneVerifyCodeDialog?.isShowing == false) oldPhoneVerifyCodeDialog?.show()
                            oldPhoneVerifyCodeDialog?.setCode("")
                            oldPhoneVerifyCodeDialog?.setCodeUrl(t.codeUrl)
                        }
                    }
                })
    }

    /**
     * Same pipeline, but the number comes from the stored user_phone preference, or an empty
     * string if none is stored.
     */
    fun sendSms(codeGuide: String, code: String) {
        sendSmsSubscription = Observable.create<String> { o -> o.onNext(mDataManager.prefs.getStringWithDefault("user_phone", "")) }
                .flatMap { o -> mService.msgCodeLogin(SmsRequest().smsParams(o, codeGuide, code)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { s -> s != null }
                .map { s ->
                    val parsed = SmsResponse().getSms(s)
                    if (parsed != null) sms = parsed
                    parsed
                }
                .filter { sms -> sms != null }
                .subscribe(object : Subscriber<Sms>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        ToastUtils.getInstance().showError("提示", "网络异常，请稍后再试").show()
                    }

                    override fun onNext(t: Sms) {
                        // Here only actionCode 8 keeps the picture-code dialog open and reloads
                        // its image; every other code just closes it, with no navigation.
                        if (t.actionCode != 8) {
                            newPhoneVerifyCodeDialog?.dismiss()
                        } else {
                            if (newPhoneVerifyCodeDialog?.isShowing == false) newPhoneVerifyCodeDialog?.show()
                            newPhoneVerifyCodeDialog?.setCode("")
                            newPhoneVerifyCodeDialog?.setCodeUrl(t.codeUrl)
                        }
                    }
                })
    }

    /**
     * Closes both dialogs and cancels the latest SMS request before the base class detaches the
     * view.
     */
    override fun detachView() {
        newPhoneVerifyCodeDialog?.dismiss()
        oldPhoneVerifyCodeDialog?.dismiss()
        RxUtils.unsubscribe(sendSmsSubscription)
        super.detachView()
    }
}
