/*
 * Listener for network requests. Each call carries the request's event tag and operation tag, so
 * one implementation can tell requests apart. Only onData has a default body, so every other
 * method must be implemented.
 */
package com.mirovik.nuanyin.core.network.callback

/**
 * 网络请求回调：BasePresenterImp.enqueue 按请求的事件标记(eventTag)与操作标记(operateTag)回调
 */
interface NetworkCallback<T> {

    fun onEventStart(eventTag: String, operate: String)

    fun onEventEnd(eventTag: String, operate: String)

    fun onEventTrack(t: T, eventTag: String, operateTag: String)

    /**
     * 请求完成且 return_code 为 0
     */
    fun onEventLog(eventTag: String, operateTag: String)

    /**
     * 每个返回结果都会回调(io 线程)，不论 return_code
     */
    fun onData(t: T, eventTag: String, operateTag: String) {}

    /**
     * return_code 为 0 的返回结果(主线程)
     */
    fun onResponse(t: T, eventTag: String, operateTag: String)

    fun onFailure(e: Throwable, eventTag: String, operateTag: String)

    fun showNetworkError(eventTag: String, operateTag: String)
}
