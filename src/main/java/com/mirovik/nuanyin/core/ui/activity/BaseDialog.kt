/*
 * Base AlertDialog that acts as a presenter's BaseView. It feeds its create, start and stop
 * callbacks into a BehaviorSubject so that Rx streams can end with the dialog. bindToLifecycle
 * ends streams at STOP, the ActivityEvent overload of bindUntilEvent ends them at the given event,
 * and the FragmentEvent overload returns null. The loading and error callbacks do nothing, and
 * close dismisses the dialog.
 */
package com.mirovik.nuanyin.core.ui.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import com.mirovik.nuanyin.core.view.BaseView
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.FragmentEvent
import com.trello.rxlifecycle.RxLifecycle
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * 对话框基础类：作为 P 层的 View，绑定的流在对话框关闭（onStop）时结束
 */
abstract class BaseDialog(context: Context, themeResId: Int) : AlertDialog(context, themeResId), BaseView {

    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(ActivityEvent.CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    override fun onStop() {
        // STOP is emitted before super.onStop, so bound streams are cut off before the dialog's
        // own stop work runs.
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    override fun <T> bindUntilEvent(event: ActivityEvent): Observable.Transformer<T, T>? {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    override fun <T> bindUntilEvent(event: FragmentEvent): Observable.Transformer<T, T>? {
        return null
    }

    override fun <T> bindToLifecycle(): Observable.Transformer<T, T>? {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.STOP)
    }

    override fun showSuccess() {}

    override fun showNetworkError() {}

    override fun showFail() {}

    override fun showLoading(isMask: Boolean, msg: String) {}

    override fun hideLoading(isMask: Boolean) {}

    override fun close() {
        dismiss()
    }
}
