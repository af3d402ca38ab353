/*
 * View contract that covers status display, loading, closing, and RxLifecycle transformers keyed
 * to activity or fragment events. Implementations may return those transformers as null, and
 * hideLoading defaults isMask to false.
 */
package com.mirovik.nuanyin.core.view

import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.FragmentEvent
import rx.Observable

interface BaseView {

    fun showSuccess()

    fun showNetworkError()

    fun showFail()

    fun <T> bindUntilEvent(event: ActivityEvent): Observable.Transformer<T, T>?

    fun <T> bindUntilEvent(event: FragmentEvent): Observable.Transformer<T, T>?

    fun showLoading(isMask: Boolean,msg:String)

    fun hideLoading(isMask : Boolean = false)

    fun close()

    fun <T> bindToLifecycle(): Observable.Transformer<T, T>?
}
