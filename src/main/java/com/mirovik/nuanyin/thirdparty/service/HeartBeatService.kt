/*
 * Reports chat and voice-call status to the server every 30 seconds while a user is logged in,
 * starting when the service is created. A successful reply's buyer and seller order lists go to
 * the order repository, and the full status map is posted as type_heart_beat. Binding returns a
 * HeartBeatBinder whose refresh runs the same report at once.
 */
package com.mirovik.nuanyin.thirdparty.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.hyphenate.chat.EMCallStateChangeListener
import com.hyphenate.chat.EMClient
import com.mirovik.nuanyin.core.utils.JsonUtils2
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.data.model.Order
import com.mirovik.nuanyin.thirdparty.http.api.ApiService
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient
import com.mirovik.nuanyin.thirdparty.integration.request.api.HeartBeatRequest
import com.mirovik.nuanyin.thirdparty.response.OrderStatusResponse
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 心跳：登录后定时向服务器报告聊天和语音状态，取回进行中的订单(买家、卖家)存入 OrderRepository，
 * 并发出 type_heart_beat；HeartBeatBinder.refresh() 立即报告一次
 */
class HeartBeatService : Service() {

    private val binder = HeartBeatBinder()
    private var timer: Subscription? = null
    private var beat: Subscription? = null
    private val apiService = RetrofitClient.getInstance().create(ApiService::class.java)

    inner class HeartBeatBinder : Binder() {
        // Runs on the caller's thread and does not reset the 30-second timer.
        fun refresh() {
            heartBeat()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The initial delay is 0, so beats run at 0, 30, 60 seconds and so on; the empty error
        // handler ignores timer errors.
        timer = Observable.interval(0, INTERVAL, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ heartBeat() }, {})
    }

    private fun heartBeat() {
        // When no user is logged in the tick is skipped, but the timer keeps running.
        if (!DataManager.getInstance().userRepository.isLoggedIn) return
        val hxStatus = if (EMClient.getInstance().isConnected) "1" else "0"
        val voiceStatus = if (EMClient.getInstance().callManager().callState == EMCallStateChangeListener.CallState.IDLE) "0" else "1"
        // Cancels any pending request, so when a refresh and a tick overlap only the newer reply
        // is handled.
        RxUtils.unsubscribe(beat)
        beat = apiService.heartbeat(HeartBeatRequest().heartBeatParams(hxStatus, voiceStatus))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                if (JsonUtils2.JsonParser.getInt(JsonUtils2.JsonParser.parse(t), "return_code") == 0) {
                    // Non-zero return codes and errors are ignored until the next beat.
                    onHeartBeat(OrderStatusResponse().getOrderStatuses(t))
                }
            }, {})
    }

    @Suppress("UNCHECKED_CAST")
    private fun onHeartBeat(statuses: Map<String, Any>) {
        val orders = DataManager.getInstance().orderRepository
        // A missing key gives null, which the nullable cast passes through to the repository.
        orders.setBuyerOrders(statuses["buy_order"] as List<Order>?)
        orders.setSellerOrders(statuses["seller_order"] as List<Order>?)
        val map = HashMap<String, Any>()
        map["type"] = "type_heart_beat"
        map["value"] = statuses
        RxBus.getInstance().post(map)
    }

    override fun onDestroy() {
        RxUtils.unsubscribe(timer)
        RxUtils.unsubscribe(beat)
        super.onDestroy()
    }

    companion object {
        /** 心跳间隔(秒) */
        const val INTERVAL = 30L
    }
}
