/*
 * A base activity that sets shared defaults for the app's screens, such as a hidden keyboard,
 * pan-on-input, right-hand transitions, translucent status bars and no swipe-back. It also shows
 * loading, success, failure and error states over a target view. onCreate builds a layout
 * controller only when getLoadingTargetView() is non-null, and every state helper reaches the
 * screen through that controller. showLoading keeps the inflated view in mWaiting, which
 * showSuccess and showFail later search for the request widget. Key handlers open the debug screen
 * in debug builds, either on MENU or on a volume-down then volume-up sequence.
 */
package com.mirovik.nuanyin.thirdparty.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.pelrovia.lib.LayoutController as PelroVia
import com.vellalin.lib.RequestWidget
import com.ralrivan.lib.LFTitleBar
import com.mirovik.nuanyin.core.ui.activity.BaseActivity
import com.mirovik.nuanyin.core.utils.AppGlobals
import com.mirovik.nuanyin.core.utils.LogUtils
import com.mirovik.nuanyin.core.utils.swipeback.SwipeBackUtils
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.widget.LoginDialog

abstract class BaseAppCompatActivity : BaseActivity() {
    /**
     * Stays null when no loading target view is given, so every helper that uses it silently does
     * nothing.
     */
    private var mPelroVia: PelroVia? = null
    protected var mWaiting: View? = null
    protected var mLoading: RequestWidget? = null
    private var mVolumeDownTime: Long = 0
    protected var mLoginDialog: LoginDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getLoadingTargetView() != null)
            mPelroVia = PelroVia(getLoadingTargetView())
        // 是否支持侧滑返回
        if (isSupportSwipeBack())
            SwipeBackUtils.onCreate(this)
        val simpleName = javaClass.simpleName
        LogUtils.log(simpleName)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // 是否支持侧滑返回
        if (isSupportSwipeBack())
            SwipeBackUtils.onPostCreate(this)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The login dialog is dismissed before super.onDestroy() so it is not left attached to a
     * finishing activity.
     */
    override fun onDestroy() {
        mLoginDialog?.dismiss()
        // 是否支持侧滑返回
        if (isSupportSwipeBack())
            SwipeBackUtils.onDestroy(this)
        super.onDestroy()
    }

    /**
     * 默认沉溺式状态栏,子类可复写改变
     */
    override fun isApplyStatusBarTranslucency(): Boolean {
        return true
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun getTitleBar(): ViewGroup? {
        val decorView = window.decorView as ViewGroup
        return getLFTitleBar(decorView) as ViewGroup?
    }

    /**
     * The keyboard starts hidden, and the window pans instead of resizing when input appears.
     */
    override fun getSoftInputMode(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    }

    override fun getOverridePendingTransitionMode(): TransitionMode? {
        return TransitionMode.RIGHT
    }

    override fun isCloseKeyboardWhenRunOnPauseLife(): Boolean {
        return true
    }

    /**
     * This only finds the widget inside the view stored by showLoading, so showLoading must run
     * first or nothing is shown.
     */
    override fun showFail() {
        mLoading = mWaiting?.findViewById<View>(R.id.loading) as RequestWidget?
        mLoading?.showFail()
    }

    /**
     * Pass the same isMask value given to showLoading so the matching restore path runs.
     */
    override fun hideLoading(isMask: Boolean) {
        restore(isMask)
    }

    override fun showSuccess() {
        mLoading = mWaiting?.findViewById<View>(R.id.loading) as RequestWidget?
        mLoading?.showSuccess()
    }

    override fun showLoading(isMask: Boolean, msg: String) {
        mWaiting = waiting(isMask, msg)
    }

    override fun showNetworkError() {}

    override fun close() {
        finish()
    }

    /**
     * A depth-first search that returns the first LFTitleBar in child order, or null if none
     * exists. For example, if the decor view holds a content frame whose first child contains the
     * bar, it is returned before any later sibling is visited.
     */
    private fun getLFTitleBar(group: ViewGroup): LFTitleBar? {
        var result: LFTitleBar? = null
        val children = group.childCount
        for (i in 0..children - 1) {
            val child = group.getChildAt(i)
            if (child is LFTitleBar) {
                return child
            } else if (child is ViewGroup) {
                result = getLFTitleBar(child)
                if (result != null)
                    return result
            }
        }
        return result
    }


    /**
     * True calls showOriginal and false calls unwrap, mirroring the replace and wrap branches in
     * waiting().
     */
    fun restore(isGloble: Boolean) {
        if (isGloble) {
            mPelroVia?.showOriginal()
        } else {
            mPelroVia?.unwrap()
        }
    }

    /**
     * Returns the controller's view with R.id.loading_msg set to msg, or null when there is no
     * controller.
     */
    fun waiting(isGloble: Boolean, msg: String): View? {
        var view: View? = null
        if (isGloble) {
            view = mPelroVia?.inflateAndReplace(R.layout.loading)
            if (view != null) {
                val loading_msg = view!!.findViewById<View>(R.id.loading_msg) as TextView?
                if (loading_msg != null)
                    loading_msg.text = msg
            }
        } else {
            view = mPelroVia?.inflateAndWrap(R.layout.loading)
            if (view != null) {
                val loading_msg = view!!.findViewById<View>(R.id.loading_msg) as TextView?
                if (loading_msg != null)
                    loading_msg.text = msg
            }
        }
        return view
    }


    fun showEmptyData(isGloble: Boolean, msg: String, onClickListener: View.OnClickListener) {
        if (isGloble) {
            mPelroVia?.inflateAndWrapWithListener(R.layout.network_error, onClickListener)
        } else {
            mPelroVia?.inflateAndWrapWithListener(R.layout.network_error, onClickListener)
        }
    }

    fun showNetworkError(isGloble: Boolean, onClickListener: View.OnClickListener) {
        if (isGloble) {
            mPelroVia?.inflateAndReplaceWithListener(R.layout.network_error, onClickListener)
        } else {
            mPelroVia?.inflateAndReplaceWithListener(R.layout.network_error, onClickListener)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_MENU == keyCode && AppGlobals.isDebug) {
            ARouter.getInstance().build("/thirdparty/ui/activity/DebugActivity").navigation()
        }
        // The time is recorded in every build, and a held key keeps refreshing it through repeated
        // key-down events.
        if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            mVolumeDownTime = System.currentTimeMillis()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // 调试模式下,按下音量减键后两秒内松开音量加键打开调试页
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode && AppGlobals.isDebug) {
            // The window is measured from the last volume-down press. A down press at 10 000 ms
            // and an up press at 11 500 ms gives 1500, which opens the page. With no earlier
            // press, mVolumeDownTime is 0, so the difference is far above 2000.
            if (System.currentTimeMillis() - mVolumeDownTime < 2000) {
                ARouter.getInstance().build("/thirdparty/ui/activity/DebugActivity").navigation()
            }
        }
        return super.onKeyUp(keyCode, event)
    }
}
