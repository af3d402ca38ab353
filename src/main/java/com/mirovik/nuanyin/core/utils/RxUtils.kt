/*
 * Wraps RxJava 1 timers, a one-shot delay and click throttling. The timing observables subscribe
 * on the io scheduler and deliver on the Android main thread, so subscribers can update views.
 * Callers keep the returned Subscription and pass it to unsubscribe to stop a timer.
 */
package com.mirovik.nuanyin.core.utils

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * rxjava工具类
 */
object RxUtils{
    /**
     * 倒计时
     *
     * @param t 倒计时秒数
     */
    fun countDown(t: Int): Observable<Int> {
        var time = t
        // A negative start is clamped to 0, so take receives at least 1.
        if (time < 0) {
            time = 0
        }
        val countTime = time
        // interval emits 0, 1, 2 and so on, starting at once and then every second. Each tick is
        // mapped to countTime minus the tick, and take stops after 0. For example, t=3 emits 3, 2,
        // 1, 0 and then completes.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//在子线程订阅
                .observeOn(AndroidSchedulers.mainThread())//在主线程观察
                .map { aLong -> countTime - aLong!!.toInt() }
                .take(countTime + 1)
    }

    /**
     * 累加
     *
     * @param t 起始秒数
     */
    fun countTime(t: Int): Observable<Int> {
        var time = t
        if (time < 0) {
            time = 0
        }
        val countTime = time
        // This stream has no take, so it never completes. For example, t=5 emits 5, 6, 7 and so on
        // until unsubscribed.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//在子线程订阅
                .observeOn(AndroidSchedulers.mainThread())//在主线程观察
                .map { aLong -> countTime + aLong!!.toInt() }
    }

    /**
     * 延迟
     *
     * @param delay 时间
     * @param unit 时分秒单位
     */
    fun delay(delay: Long, unit: TimeUnit): Observable<String> {
        // Emits a single empty string after the delay, and only the signal matters.
        return Observable.create<String> { subscriber ->
            subscriber.onNext("")//无意义值，只为通知
        }.delay(delay, unit)
                .subscribeOn(Schedulers.io())//在子线程订阅
                .observeOn(AndroidSchedulers.mainThread())//在主线程观察
    }

    /**
     * view控件点击过滤，防重复点击 <br></br>
     * 泛型为null的，各泛型可根据需求类型进行更改
     */
    fun click(view: View): Observable<Void>? {
        // The first click passes, and any further clicks within 300 ms of it are dropped.
        return RxView.clicks(view)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
    }

    /**
     * 取消订阅
     */
    fun unsubscribe(subscription: Subscription?) {
        // A null or already unsubscribed subscription is a no-op, so this can be called
        // repeatedly.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe()
        }
    }
}
