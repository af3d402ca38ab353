/*
 * Looks up an order for each start command and, when the order is valid, starts EMVoiceService for
 * it. The order id is read from the intent and fetched through ApiService on an IO thread. The
 * response is turned into an Order by OrderResponse, and orders without an id are dropped. On the
 * main thread the subscriber then builds the EMVoiceService intent. Each lookup goes into a
 * CompositeSubscription that onDestroy unsubscribes.
 */
package com.mirovik.nuanyin.thirdparty.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.core.utils.StringUtils
import com.mirovik.nuanyin.thirdparty.data.model.Order
import com.mirovik.nuanyin.thirdparty.http.api.ApiService
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient
import com.mirovik.nuanyin.thirdparty.integration.request.api.OrderRequest
import com.mirovik.nuanyin.thirdparty.response.OrderResponse

import rx.Observable
import rx.Subscriber
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 根据Intent中的订单号查询订单，订单有效时启动 EMVoiceService
 */
class EMPhoneService : Service() {

    /**
     * Holds the lookups of all start commands until the service is destroyed.
     */
    private val mSubscribe = CompositeSubscription()

    private var mBinder: EMPhoneBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    inner class EMPhoneBinder : Binder()

    override fun onDestroy() {
        /**
         * Unsubscribing before super means a lookup still in flight cannot deliver an order and
         * start EMVoiceService after the service is destroyed.
         */
        RxUtils.unsubscribe(mSubscribe)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val from = intent?.getStringExtra("from")
        intent?.getStringExtra("type")
        val orderId = intent?.getStringExtra("order_id")
        val orderRequest = OrderRequest()
        val apiService = RetrofitClient.getInstance().create(ApiService::class.java)
        // The source emits only a non-null, non-empty id, so a start command without one makes no
        // request and starts nothing.
        mSubscribe.add(Observable.create(Observable.OnSubscribe<String> { t ->
            if (orderId != null && !StringUtils.isEmpty(orderId)) {
                t.onNext(orderId)
            }
        })
                .flatMap { orderId -> apiService.getOrder(orderRequest.orderIdParams(orderId)) }
                .map { response -> OrderResponse().getOrder(response) }
                .filter { order -> order != null && order.id != null }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Order>() {
                    // Request or conversion errors are swallowed here, so a failed lookup ends
                    // silently without starting EMVoiceService.
                    override fun onError(e: Throwable?) {}
                    override fun onCompleted() {}
                    override fun onNext(order: Order) {

                        val intent = Intent(this@EMPhoneService, EMVoiceService::class.java)
                        intent.putExtra("isValidOrder", true)
                        intent.putExtra("from", from)
                        // The order type picks the mode: type 3 gives "phone_mode_encounter", and
                        // any other type, such as 1, gives "phone_mode_voice_call".
                        intent.putExtra("phone_mode", if (order.type == 3) "phone_mode_encounter" else "phone_mode_voice_call")
                        // This passes the id taken from the incoming intent, not order.id from the
                        // response.
                        intent.putExtra("order_id", orderId)
                        startService(intent)
                    }
                }))
        // The restart behaviour is whatever the Service superclass returns.
        return super.onStartCommand(intent, flags, startId)
    }
}
