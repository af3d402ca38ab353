/*
 * Base Fragment that publishes each lifecycle callback as a FragmentEvent on a BehaviorSubject, so
 * Rx streams can be cut off at a chosen event. onCreateView inflates and binds the subclass
 * layout, then calls convertViewDataBinding, initPresenter and initialize in that order.
 * onViewCreated then calls setEventAfterInit, and onDestroyView calls detachView. Startup events
 * are emitted after super, teardown events before it.
 */
package com.mirovik.nuanyin.core.ui.fragment

import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mirovik.nuanyin.core.utils.LogUtils
import com.mirovik.nuanyin.core.view.BaseView
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Fragment 基础类
 */
abstract class BaseFragment : Fragment(),BaseView{

    /**
     * 当前Context对象
     */
    protected lateinit var mContext : Context
    /**
     * ViewBinding对象
     */
    protected lateinit var mBinder : ViewDataBinding

    /**
     * Holds the latest lifecycle event; as a BehaviorSubject it replays that event to each new
     * subscriber at once, which the RxLifecycle helpers below rely on.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // mContext is set only here; reading it before onAttach throws, since it is lateinit.
        this.mContext = activity
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    /**
     * The transformer lets items through until lifecycleSubject emits the given event, then
     * completes; passing DESTROY_VIEW, for example, ends the stream in onDestroyView.
     */
    override fun <T> bindUntilEvent(event: FragmentEvent): Observable.Transformer<T, T>? {
        return com.trello.rxlifecycle.RxLifecycle.bindUntilFragmentEvent(lifecycleSubject, event)
    }

    /**
     * Ends the stream at the event paired with the latest one, so a subscription made after RESUME
     * ends at PAUSE.
     */
    override fun <T> bindToLifecycle(): Observable.Transformer<T, T>? {
        return com.trello.rxlifecycle.RxLifecycle.bindFragment(lifecycleSubject)
    }

    /**
     * Always null here, as this class emits no ActivityEvent; callers get no transformer.
     */
    override fun <T> bindUntilEvent(event: ActivityEvent): Observable.Transformer<T, T>? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a layout ID of 0 the framework default yields no view, so binding, initPresenter
        // and initialize are skipped, mBinder stays unset, and setEventAfterInit never runs
        // because onViewCreated is not called.
        if(getLayoutID() != 0){
            val view = inflater.inflate(getLayoutID(), container, false )
            // bind() expects a data-binding layout; mBinder is set before convertViewDataBinding
            // reads it.
            this.mBinder = DataBindingUtil.bind(view)
            this.convertViewDataBinding(this.mBinder)
            val TAG = this.javaClass.simpleName
            LogUtils.log(TAG)
            // initPresenter() runs first, so initialize() finds the presenter in place.
            initPresenter()
            this.initialize()
            return view
        }else{
            return super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        // Events are set up after CREATE_VIEW is emitted, once the presenter exists.
        setEventAfterInit()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
    }

    override fun onPause() {
        // Teardown events go out before super, so bound streams stop before the framework callback
        // runs.
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        // The onNext above runs first, so streams bound to DESTROY_VIEW have already completed
        // when the presenter is detached.
        detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }

    /**
     * Fragment 布局ID
     */
    protected abstract fun getLayoutID():Int
    /**
     * Data Binding 初始化
     */
    protected abstract fun convertViewDataBinding(binder: ViewDataBinding)

    /**
     * 初始化
     */
    protected abstract fun initialize()

    /**
     * 跳转Activity
     */
    protected fun skipActivity(provider:String,action:String){
        // The flag defaults to false.
        skipActivity(provider,action,false)
    }
    /**
     * 跳转Activity，当前为空实现
     */
    protected fun skipActivity(provider:String,action:String,bool:Boolean){
    }

    /**
     * 初始化P层
     */
    protected abstract fun initPresenter()

    /**
     * 初始化P层后
     */
    protected abstract fun setEventAfterInit()

    /**
     * 获取页面loading控件
     */
    protected abstract fun getLoadingTargetView() : View?

    /**
     * 销毁P层
     */
    abstract fun detachView()

}
