/*
 * Base presenter that holds a view reference and runs RxJava requests, turning each request's
 * lifecycle into calls on a NetworkCallback listener. enqueue checks connectivity when it
 * subscribes, runs the source off the main thread, reads return_code from each item's text and
 * passes on only items whose code is 0. The presenter is itself a NetworkCallback<String>: its
 * onEvent methods and onResponse lead to the open hooks showLoading, hideLoading, call and
 * onCompleted, which subclasses override. Results reach the view only between attachView and
 * detachView.
 */
package com.mirovik.nuanyin.thirdparty.photo

import android.content.Context
import com.mirovik.nuanyin.core.network.callback.NetworkCallback
import com.mirovik.nuanyin.core.network.utils.ClientIpProvider
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.utils.JsonUtils2
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.http.api.ApiService
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class BasePresenterImp<V : BaseView>(context: Context) : BasePresenter<V>, NetworkCallback<String> {

    /**
     * Null before attachView and after detachView; every use in this class goes through ?., so
     * callbacks that arrive after detach are dropped.
     */
    protected var iView: V? = null
    // 子类中 iView 的另两个名字
    protected val mIView: V? get() = iView
    protected val mView: V? get() = iView

    protected var mActivityContext : Context

    protected var mContext: Context
    protected var mService: ApiService
    protected var mDataManager: DataManager

    init {
        mActivityContext = context
        // Network checks use the application context; mActivityContext keeps the context passed in.
        this.mContext = context.applicationContext
        mService = RetrofitClient.getInstance().create<ApiService>(ApiService::class.java)
        mDataManager = DataManager.getInstance()
    }

    /**
     * 子类按事件标记处理：showLoading 在请求开始时，call 解析 return_code 为 0 的结果，
     * onCompleted 在其后更新界面
     */
    open fun showLoading(eventTag: String, operate: String) {}

    open fun hideLoading(eventTag: String, operate: String) {}

    open fun call(t: String, eventTag: String, operateTag: String) {}

    open fun onCompleted(eventTag: String, operateTag: String) {}

    /**
     * These overrides map listener events onto the open hooks, so a subclass passed as listener
     * gets showLoading at the start, hideLoading at the end, and onCompleted after a stream whose
     * last item had return_code 0.
     */
    override fun onEventStart(eventTag: String, operate: String) = showLoading(eventTag, operate)

    override fun onEventEnd(eventTag: String, operate: String) = hideLoading(eventTag, operate)

    override fun onEventTrack(t: String, eventTag: String, operateTag: String) = call(t, eventTag, operateTag)

    override fun onEventLog(eventTag: String, operateTag: String) = onCompleted(eventTag, operateTag)


    override fun attachView(view: V) {
        this.iView = view
    }

    override fun detachView() {
        this.iView = null
    }

    /**
     * Hides the view's loading state here, because an offline subscription is cut off in onStart
     * and the onCompleted path that calls onEventEnd does not run.
     */
    override fun showNetworkError(eventTag: String, operateTag: String) {
        iView?.hideLoading()
    }


    /**
     * Goes through onEventTrack rather than calling call directly, so overriding either
     * onEventTrack or call intercepts each return_code 0 response.
     */
    override fun onResponse(t: String, eventTag: String, operateTag: String) {
        onEventTrack(t, eventTag, operateTag)
    }

    /**
     * Reached from the subscriber's onError after onEventEnd has already fired.
     */
    override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
        iView?.showNetworkError()
    }

    fun <T> enqueue(transformer: Observable.Transformer<in T, out T>?,
                    observable: Observable<T>,
                    listener: NetworkCallback<T>?, eventTag: String, operateTag: String) {
        // With a null transformer nothing is subscribed and not even onEventStart fires, so no
        // loading hook runs.
        if (transformer == null) return
        listener?.onEventStart(eventTag, operateTag)
        // Items are delayed 100 ms. onData in doOnNext runs before observeOn moves work to the
        // main thread, so it sees every item on a background thread, whatever its return_code.
        observable.delay(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .doOnNext(object : Action1<T> {
                override fun call(t: T) {
                    listener?.onData(t, eventTag, operateTag)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(transformer)
            .subscribe(object : Subscriber<T>() {
                // Starts at -1, so a stream that completes without items never counts as success.
                // Each onNext overwrites it, so with several items only the last one decides
                // onCompleted.
                var returnCode = -1

                override fun onStart() {
                    super.onStart()
                    // onStart runs when subscribe is called, before any item arrives. When offline
                    // it shows a toast, reports showNetworkError with empty tags, so the listener
                    // cannot tell which request failed, and unsubscribes.
                    if (!ClientIpProvider.getInstance().isNetworkConnected(mContext)
                    ) {
                        ToastUtils.getInstance().showError("提示", "网络异常").show()
                        listener?.showNetworkError("", "")
                        if (!this.isUnsubscribed) {
                            this.unsubscribe()
                        }
                    }
                }

                override fun onCompleted() {
                    listener?.onEventEnd(eventTag, operateTag)
                    // onEventEnd fires on every normal completion, but onEventLog fires only when
                    // the last code was 0. For example, return_code 0 gives onResponse, then
                    // onEventEnd, then onEventLog; return_code 3 gives only onEventEnd.
                    if (returnCode == 0) {
                        notifyCompleted()
                    }
                }

                private fun notifyCompleted() {
                    listener?.onEventLog(eventTag, operateTag)
                }

                // Ends the loading state first, so that the view is not left showing loading after
                // a failure, then prints the trace and hands the error to onFailure.
                override fun onError(e: Throwable) {
                    listener?.onEventEnd(eventTag, operateTag)
                    e.printStackTrace()
                    notifyError(e)
                }

                private fun notifyError(e: Throwable) {
                    listener?.onFailure(e, eventTag, operateTag)
                }

                override fun onNext(t: T) {
                    // only a "return_code" of 0 is handed on to the listener
                    val json = JsonUtils2.parse(t.toString())
                    returnCode = JsonUtils2.getInt(json, "return_code")
                    dispatch(returnCode, t)
                }

                private fun dispatch(code: Int, t: T) {
                    // Any code other than 0 is dropped here without a callback, so the listener
                    // saw such an item only through onData.
                    when (code) {
                        0 -> dispatchResponse(listener, t, eventTag, operateTag)
                        else -> {

                        }
                    }
                }

                // The listener parameter shadows the outer one, but the only caller passes that
                // same listener.
                private fun dispatchResponse(listener: NetworkCallback<T>?, t: T, eventTag: String, operateTag: String) {
                    listener?.onResponse(t, eventTag, operateTag)
                }
            })
    }

    // enqueue 在子类中的另两个名字
    fun <T> request(transformer: Observable.Transformer<in T, out T>?, observable: Observable<T>,
                    listener: NetworkCallback<T>?, eventTag: String, operateTag: String) =
        enqueue(transformer, observable, listener, eventTag, operateTag)

    /**
     * Despite its name, this only starts a request through enqueue. It is not a subscriber
     * callback.
     */
    fun <T> onStarted(transformer: Observable.Transformer<in T, out T>?, observable: Observable<T>,
                      listener: NetworkCallback<T>?, eventTag: String, operateTag: String) =
        enqueue(transformer, observable, listener, eventTag, operateTag)
}
