/*
 * Handles the settings screen. Row clicks route to other screens or to the agreement page, the
 * cache row clears caches, a switch stores the push preference, and logout asks for confirmation
 * before calling the logout API. Logout is the only request sent from here, so onCompleted holds
 * the local sign-out steps. Nothing is cleared locally unless that server call completes.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.hyphenate.chat.EMClient
import com.mirovik.nuanyin.core.listener.CommonDialogListener
import com.mirovik.nuanyin.core.manager.ActivityStack
import com.mirovik.nuanyin.mine.contract.IMineSettingContract
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys
import com.mirovik.nuanyin.thirdparty.data.CacheCleaner
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.DialogUtils
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.mirovik.nuanyin.thirdparty.webview.WebViewLauncher
import com.trello.rxlifecycle.ActivityEvent

/**
 * 设置：更换手机号、黑名单、意见反馈、用户协议、清除缓存、关于我们，消息通知开关与退出登录
 */
class MineSettingPresenter(context: Context) : BasePresenterImp<IMineSettingContract.View>(context), IMineSettingContract.Presenter {

    /**
     * 退出登录：清除本地用户与会话，退出聊天，关闭所有页面后打开登录页
     */
    override fun onCompleted(eventTag: String, operateTag: String) {
        // Local user data is cleared first, then chat logs out, then every activity closes, so the
        // login page opened last is the only screen left.
        CacheCleaner.clearUserData()
        EMClient.getInstance().logout(true)
        ActivityStack.getInstance().finishAll()
        ARouter.getInstance().build("/thirdparty/ui/activity/LoginActivity").navigation()
    }

    override fun logout() {
        val map = hashMapOf<String, Any>(IntentKeys.CONTENT to "确定退出当前账号吗？", IntentKeys.CONFIRM to "退出", IntentKeys.CANCEL to "取消")
        DialogUtils.showCommonDialog(mActivityContext, object : CommonDialogListener {
            override fun onConfirm(data: Map<String, Any>) {
                // this@ is required because a bare this here is the dialog listener, not the
                // presenter that handles the answer.
                enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.logout(), this@MineSettingPresenter, PersonRequest.LOGOUT_KEY, "")
            }

            // Cancelling only closes the dialog; no request is made.
            override fun onCancel(data: Map<String, Any>) {}
        }, map)
    }

    /**
     * MessageService shows notifications only while this is on.
     */
    override fun setNotifySwitch(open: Boolean) {
        // Stored under need_push_notification; false turns notification display off.
        mDataManager.prefs.putBoolean("need_push_notification", open)
    }

    //更换手机号
    fun onFirstRowClick() {
        ARouter.getInstance().build("/mine/ui/activity/MineChangePhoneActivity").navigation()
    }

    //黑名单
    fun onSecondRowClick() {
        ARouter.getInstance().build("/mine/ui/activity/MineBlackListActivity").navigation()
    }

    //意见反馈
    fun onThirdRowClick() {
        ARouter.getInstance().build("/mine/ui/activity/MineFeedbackActivity").navigation()
    }

    //用户协议
    fun onFourthRowClick() {
        WebViewLauncher.openAgreementPage(mActivityContext)
    }

    //清除缓存
    fun onFifthRowClick() {
        CacheCleaner.clearAppCache(mContext)
        // App-private and external caches are both cleared before the view is asked to update its
        // cache display.
        CacheCleaner.clearExternalCache(mContext)
        iView?.updateCache()
        ToastUtils.getInstance().showSuccess("提示", "缓存已清除").show()
    }

    //关于我们
    fun onSixthRowClick() {
        ARouter.getInstance().build("/mine/ui/activity/MineAboutOurActivity").navigation()
    }
}
