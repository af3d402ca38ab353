/*
 * Runs the splash flow: three seconds after initialize, it requests storage-write and phone-call
 * permissions together. If they are granted, it creates the app directory and routes to the login
 * or main screen, depending on whether a user id is stored. If they are denied, it shows a
 * permission dialog, and cancelling that dialog finishes the activity and kills the process. The
 * timer runs on the io scheduler, delivers on the main thread and is bound to the view's
 * lifecycle, so the permission request only starts while the activity is alive.
 */
package com.mirovik.nuanyin.splash

import android.Manifest
import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.mirovik.nuanyin.contract.ISplashContract
import com.mirovik.nuanyin.core.manager.permission.PermissionCallback
import com.mirovik.nuanyin.core.manager.permission.PermissionDialog
import com.mirovik.nuanyin.core.manager.permission.PermissionInfo
import com.mirovik.nuanyin.core.manager.permission.PermissionManager
import com.mirovik.nuanyin.core.utils.StringUtils
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.AnalyticsUtils
import com.mirovik.nuanyin.thirdparty.utils.AppProcessUtils
import com.trello.rxlifecycle.ActivityEvent
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class SplashPresenter(context: Context) : BasePresenterImp<ISplashContract.View>(context), ISplashContract.Presenter {
    override fun initialize() {
        // bindUntilEvent stops the timer stream at DESTROY, so an activity closed within three
        // seconds never reaches requiresPermission.
        Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(iView?.bindUntilEvent<Long>(ActivityEvent.DESTROY))
                .subscribe(Action1<Long> {
                    requiresPermission()
                })
    }

    private fun requiresPermission() {
        // Both permissions go in one request, so a single callback decides between navigating on
        // grant and showing the dialog on denial.
        PermissionManager.with(mActivityContext).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CALL_PHONE)
                .request(object : PermissionCallback {
                    override fun onGranted() {
                        openAppActivity()
                    }

                    // Answers true for whatever permissions are passed in.
                    override fun shouldShowRationale(vararg permissions: String): Boolean {
                        return true
                    }

                    override fun onDeniedPermissions(permissions: List<PermissionInfo>) {
                        showPermissionDialog(permissions)
                    }
                })
    }

    private fun showPermissionDialog(permissions: List<PermissionInfo>) {
        // With an empty denied list, no dialog appears and no navigation happens, so the splash
        // screen stays open.
        if (!permissions.isEmpty()) {
            val dialog = PermissionDialog(mActivityContext)
            dialog.updatePermissionMessage(permissions)
            dialog.setCancelCallback(object : PermissionDialog.CancelCallback {
                override fun onCancel() {
                    // The analytics hook runs before the activity is finished and the process is
                    // killed.
                    AnalyticsUtils.onKillProcess(mContext)
                    (mActivityContext as Activity).finish()
                    AppProcessUtils.getInstance().killProcess()
                }
            })
            dialog.show()
        }
    }

    /**
     * 获取权限之后的操作：如果用户已经登录跳转主页面，否则跳转到登录页面
     */
    private fun openAppActivity() {
        // The directory is created only after the grant, because writing external storage is one
        // of the requested permissions.
        mDataManager.fileHelper.createDir(IntentKeys.APP_DIR)
        if (!isEntered()) {
            //登录界面
            ARouter.getInstance().build("/thirdparty/ui/activity/LoginActivity").navigation()
        } else {
            //main界面
            ARouter.getInstance().build("/nuanyin/ui/activity/MainActivity").navigation()
        }
        // The view is told of success only after navigation to the chosen screen has been started.
        iView?.showSuccess()
    }

    private fun isEntered(): Boolean {
        // A missing user_id falls back to the given default, and the user counts as entered only
        // when StringUtils.isEmpty rejects the stored value.
        val userId = mDataManager.spHelper.getStringWithDefault("user_id", "")
        return !StringUtils.isEmpty(userId)
    }

    /**
     * This callback and the three after it have empty bodies, so loading, result and completion
     * events are ignored here.
     */
    override fun showLoading(eventTag: String, operate: String) {
    }

    override fun hideLoading(eventTag: String, operate: String) {
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
    }
}
