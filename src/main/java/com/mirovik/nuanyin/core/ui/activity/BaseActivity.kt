/*
 * Base screen that every subclass activity extends: it fixes portrait orientation, inflates the
 * data-binding layout, registers the activity in ActivityStack and then runs the subclass hooks in
 * a fixed order. Each lifecycle callback pushes an ActivityEvent into lifecycleSubject, and
 * RxLifecycle reads that subject to end Rx streams at the matching event. The transition mode
 * returned by the subclass picks both the enter animation in onCreate and the exit animation in
 * finish. Umeng analytics is told about every resume and pause.
 */
package com.mirovik.nuanyin.core.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.lfautolayout.lib.AutoLayoutActivity
import com.mirovik.nuanyin.core.R
import com.mirovik.nuanyin.core.manager.ActivityStack
import com.mirovik.nuanyin.core.manager.StatusBarManager
import com.mirovik.nuanyin.core.utils.KeyboardUtils
import com.mirovik.nuanyin.core.view.BaseView
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.FragmentEvent
import com.trello.rxlifecycle.RxLifecycle
import com.umeng.analytics.MobclickAgent
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * description：基础Activity类
 */

abstract class BaseActivity : AutoLayoutActivity(), BaseView {

    /**
     * Set once in onCreate and passed once to convertViewDataBinding; it stays null until then.
     */
    protected var binder: ViewDataBinding? = null
    protected var bundle: Bundle? = null
    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a stream bound later
     * still knows the current lifecycle state.
     */
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()
    /**
     * True only between onStart and onStop, so a paused but still visible screen counts as
     * foreground.
     */
    private var foreground: Boolean = false

    // 页面切换动画类型
    enum class TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE, NONE
    }

    /**
     * Returning null keeps the system default animation. The value is read twice in onCreate and
     * twice in finish, so it should not change; a null on the second read would make the !! throw.
     */
    protected abstract fun getOverridePendingTransitionMode(): TransitionMode?


    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation is set before super.onCreate. The new screen plays the *_in
        // animation while the outgoing one holds still with anim_stay. For example, LEFT plays
        // left_in over anim_stay.
        if (getOverridePendingTransitionMode() != null) {
            when (getOverridePendingTransitionMode()!!) {
                BaseActivity.TransitionMode.LEFT -> overridePendingTransition(R.anim.left_in, R.anim.anim_stay)
                BaseActivity.TransitionMode.RIGHT -> overridePendingTransition(R.anim.right_in, R.anim.anim_stay)
                BaseActivity.TransitionMode.TOP -> overridePendingTransition(R.anim.top_in, R.anim.anim_stay)
                BaseActivity.TransitionMode.BOTTOM -> overridePendingTransition(R.anim.bottom_in, R.anim.anim_stay)
                BaseActivity.TransitionMode.SCALE -> overridePendingTransition(R.anim.scale_in, R.anim.anim_stay)
                BaseActivity.TransitionMode.FADE -> overridePendingTransition(R.anim.fade_in, R.anim.anim_stay)
                BaseActivity.TransitionMode.NONE -> overridePendingTransition(R.anim.anim_empty, R.anim.anim_empty)
            }

        }
        super.onCreate(savedInstanceState)
        // Every subclass is locked to portrait, whatever the manifest says.
        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        setSoftInputMode(getSoftInputMode())

        // 0 is never a valid resource ID, so it fails here with a clear message instead of inside
        // the binding inflater.
        if (getLayoutID() == 0) {
            throw IllegalArgumentException("setContentView error")
        }
        // Inflates the layout, makes it the content view and returns the generated binding in one
        // step.
        binder = DataBindingUtil.setContentView(this, getLayoutID())

        //view binding 信息
        convertViewDataBinding(binder)
        //添加到堆栈
        ActivityStack.getInstance().push(this)
        //初始化 lifecycleSubject 状态
        lifecycleSubject.onNext(ActivityEvent.CREATE)

        // getBundleExtras is only reached when the intent carries extras, so subclasses never see
        // a null here even though the parameter allows it.
        bundle = intent.extras
        if (null != bundle) {
            getBundleExtras(bundle)
        }

        // The presenter is created before initialize and the listener hooks, so those hooks can
        // use it. The binding from above is already in place.
        initPresenter()
        //初始化生命周期
        initialize()
        //设置回调前的一些操作
        setEventBeforeInit()
        //设置一些事件监听回调
        setEventAfterInit()
    }

    /**
     * onPostCreate runs after onCreate has finished, so the title bar from the inflated layout
     * already exists when the status bar is styled.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        //是否启用沉浸式的模式
        setTranslucentStatus(isApplyStatusBarTranslucency())
    }

    /**
     * When on, the status bar turns translucent and the title bar is adjusted to sit below it.
     * When off, the bar is painted in colorPrimary.
     */
    private fun setTranslucentStatus(on: Boolean) {
        if (on) {
            StatusBarManager.setTranslucent(this) //设置沉浸式
            StatusBarManager.fitTitleBar(this, getTitleBar())
        } else {
            StatusBarManager.setColor(this, resources.getColor(R.color.colorPrimary))
        }

    }

    override fun onStart() {
        super.onStart()
        // START is emitted after super.onStart, so streams bound to START only begin once the
        // framework has started the activity.
        lifecycleSubject.onNext(ActivityEvent.START)
        foreground = true
    }

    override fun onResume() {
        super.onResume()
        // viewWillAppear runs before RESUME is emitted.
        viewWillAppear()
        lifecycleSubject.onNext(ActivityEvent.RESUME)

        //友盟
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        // PAUSE is emitted before super.onPause, so streams bound to PAUSE end while the activity
        // is still in a valid state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        viewWillDisappear()
        if (isCloseKeyboardWhenRunOnPauseLife()) {
            // currentFocus is null when no view has focus.
            KeyboardUtils.hideSoftInput(currentFocus)
        }
        super.onPause()

        //友盟
        MobclickAgent.onPause(this)
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        foreground = false
        super.onStop()
    }

    override fun onDestroy() {
        // DESTROY goes out before releaseResources, so bound streams stop before the presenter is
        // detached.
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        releaseResources()
        super.onDestroy()
    }


    override fun finish() {
        // The exit animation must be set after super.finish to apply to this closing screen. The
        // revealed screen holds with anim_stay while this one plays the *_out animation; NONE uses
        // anim_empty for both.
        super.finish()
        if (getOverridePendingTransitionMode() != null) {
            when (getOverridePendingTransitionMode()!!) {
                BaseActivity.TransitionMode.LEFT -> overridePendingTransition(R.anim.anim_stay, R.anim.left_out)
                BaseActivity.TransitionMode.RIGHT -> overridePendingTransition(R.anim.anim_stay, R.anim.right_out)
                BaseActivity.TransitionMode.TOP -> overridePendingTransition(R.anim.anim_stay, R.anim.top_out)
                BaseActivity.TransitionMode.BOTTOM -> overridePendingTransition(R.anim.anim_stay, R.anim.bottom_out)
                BaseActivity.TransitionMode.SCALE -> overridePendingTransition(R.anim.anim_stay, R.anim.scale_out)
                BaseActivity.TransitionMode.FADE -> overridePendingTransition(R.anim.anim_stay, R.anim.fade_out)
                BaseActivity.TransitionMode.NONE -> overridePendingTransition(R.anim.anim_empty, R.anim.anim_empty)
            }
        }
        // Balances the push done in onCreate.
        ActivityStack.getInstance().remove(this)
    }

    /**
     * activity 跳转调用(无数据传递)
     *
     * @param provider 参数provider
     * @param action   参数action
     */
    protected fun skipActivity(provider: String, action: String) {
        skipActivity(provider, action, null, false)
    }

    /**
     * activity 跳转调用(无数据传递)
     *
     * @param provider  参数provider
     * @param action    参数action
     * @param isForword 是否正向动画
     */
    protected fun skipActivity(provider: String, action: String, isForword: Boolean) {
        skipActivity(provider, action, null, isForword)
    }

    /**
     * activity 跳转调用(有数据传递)
     *
     * @param provider  参数provider
     * @param action    参数action
     * @param hashMap   传递的参数
     */
    protected fun skipActivity(provider: String, action: String, hashMap: HashMap<String, String>) {
        skipActivity(provider, action, hashMap, false)
    }

    /**
     * activity 跳转调用(有数据传递)，当前不做任何操作
     *
     * @param provider  参数provider
     * @param action    参数action
     * @param hashMap   传递的参数
     * @param isForword 是否正向动画
     */
    protected fun skipActivity(provider: String, action: String, hashMap: HashMap<String, String>?, isForword: Boolean) {
    }

    /**
     * 跳转 并返回结果
     */
    protected fun skipActivityForResult(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    /**
     * 跳转 并返回结果
     */
    protected fun skipActivityForResult(clazz: Class<*>, bundle: Bundle, requestCode: Int) {
        // Builds an explicit intent to clazz and copies every entry of bundle into its extras.
        val intent = Intent(this, clazz)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    /**
     * 设置Activity的显示模式
     */
    private fun setScreenOrientation(screenOrientationPortrait: Int) {
        requestedOrientation = screenOrientationPortrait
    }

    /**
     * 设置输入模式
     */
    private fun setSoftInputMode(mode: Int) {
        window.setSoftInputMode(mode)
    }

    override fun <T> bindUntilEvent(event: ActivityEvent): Observable.Transformer<T, T>? {
        // The returned transformer completes the source when lifecycleSubject emits event; for
        // example, passing STOP ends the stream at the next onStop.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    override fun <T> bindUntilEvent(event: FragmentEvent): Observable.Transformer<T, T>? {
        return null
    }

    override fun <T> bindToLifecycle(): Observable.Transformer<T, T>? {
        // RxLifecycle picks the closing event from the latest emitted one: CREATE ends at DESTROY,
        // START at STOP, RESUME at PAUSE, PAUSE at STOP and STOP at DESTROY. A stream subscribed
        // in onResume therefore ends in onPause.
        return RxLifecycle.bindActivity(lifecycleSubject)
    }

    fun isForeground(): Boolean {
        return foreground
    }

    /**
     * 是否可以侧滑返回
     */
    protected abstract fun isSupportSwipeBack(): Boolean

    /**
     * 是否应用沉浸式设置
     */
    protected abstract fun isApplyStatusBarTranslucency(): Boolean

    /**
     * 获取当前容器的titlebar 用以设置沉浸式
     */
    protected abstract fun getTitleBar(): ViewGroup?

    /**
     * 设置输入框的显示模式
     */
    protected abstract fun getSoftInputMode(): Int

    /**
     * 获取布局ID
     */
    protected abstract fun getLayoutID(): Int


    /**
     * 此处将databindView生成之后的view传入，整个Activity生命周期只执行一次
     */
    protected abstract fun convertViewDataBinding(mbinder: ViewDataBinding?)

    /**
     * 获取加载状态时的可触摸的控件
     */
    protected abstract fun getLoadingTargetView(): View?

    /**
     * 获取携带的数据
     */
    protected abstract fun getBundleExtras(extras: Bundle?)

    /**
     * 是否在onpause的生命周期里隐藏软键盘
     */
    abstract fun isCloseKeyboardWhenRunOnPauseLife(): Boolean

    /**
     * 初始化Presenter
     */
    protected abstract fun initPresenter()


    /**
     * 初始化生命周期
     */
    protected abstract fun initialize()


    /**
     * 设置回调前的一些操作
     */
    protected abstract fun setEventBeforeInit()


    /**
     * 设置一些事件监听回调
     */
    protected abstract fun setEventAfterInit()


    /**
     * 当前界面可见时调用
     */
    protected abstract fun viewWillAppear()


    /**
     * 到当前时界面不可见
     */
    protected abstract fun viewWillDisappear()


    /**
     * 释放一些资源；未复写时解除P层
     */
    open fun releaseResources() {
        // The default only calls detachView, whose base body is empty. Subclasses override either
        // method to free what they hold.
        detachView()
    }

    /**
     * 解除P层
     */
    open fun detachView() {
    }
}
