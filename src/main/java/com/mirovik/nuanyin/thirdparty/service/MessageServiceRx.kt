/*
 * Supplies reusable RxJava 1 parts: one-shot sources that emit a single null, actions that post a
 * {type, value} map on RxBus, and filters and mappers for messages, orders and users. The order
 * parts fit together by type. OrderIdSource emits an id, OrderFetcher turns it into the getOrder
 * response, OrderMapper or OrderHolder parses an Order, UserFetcher fetches the other party's
 * details and UserPrefetchMapper parses the User. Several parts read the current user from
 * DataManager at call time.
 */
package com.mirovik.nuanyin.thirdparty.service

import com.hyphenate.chat.EMMessage
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.data.model.Order
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.dialog.DialogManager
import com.mirovik.nuanyin.thirdparty.http.api.ApiService
import com.mirovik.nuanyin.thirdparty.integration.request.api.OrderRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRelationRequest
import com.mirovik.nuanyin.thirdparty.response.OrderResponse
import com.mirovik.nuanyin.thirdparty.response.UserListResponse
import rx.Observable
import rx.Subscriber
import rx.functions.Action1
import rx.functions.Func1

/*
 * MessageService 的 Rx 部件
 */

/**
 * 发出一次信号，让订阅者在 observeOn 的线程上处理
 */
open class SignalSource : Observable.OnSubscribe<Any?> {
    override fun call(subscriber: Subscriber<in Any?>) {
        // One null followed by completion, so the subscriber's work runs once on the observeOn
        // scheduler.
        subscriber.onNext(null)
        subscriber.onCompleted()
    }
}

object MessageChangedSource : SignalSource()
object MessageDeliveredSource : SignalSource()
object MessageReadSource : SignalSource()
object NotifyMessageSource : SignalSource()
object UserMessageSource : SignalSource()

/**
 * 以 RxBus 发出 {type, value}
 */
open class BusAction(private val type: String, private val value: Any?) : Action1<Any?> {
    override fun call(t: Any?) {
        // The received item is ignored; each call posts a new map holding the constructor's type
        // and value.
        RxBus.getInstance().post(hashMapOf("type" to type, "value" to value))
    }
}

class MessageChangedAction(message: EMMessage?) : BusAction("type_message_changed", message)
class MessageDeliveredAction(messages: List<EMMessage>?) : BusAction("type_message_delivered", messages)
class MessageReadAction(messages: List<EMMessage>?) : BusAction("type_message_read", messages)

//通知消息须有消息体
object NotifyMessageFilter : Func1<EMMessage, Boolean> {
    override fun call(message: EMMessage) = message.body != null
}

//通知的内容是消息体中的 JSON 对象
object NotifyMessageMapper : Func1<EMMessage, Boolean> {
    override fun call(message: EMMessage): Boolean {
        val text = message.body.toString()
        // Example: "x{a}" gives 1 and 3, and 1 lies in 0..2, so the result is true; a missing "{"
        // gives -1, and a missing "}" leaves an empty range, so both give false.
        return text.indexOf("{") in 0 until text.lastIndexOf("}")
    }
}

/**
 * 订单号非空时发出订单号
 */
class OrderIdSource(private val orderId: String?) : Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>) {
        // A null or empty id completes without emitting, so the later stages do not run.
        if (!orderId.isNullOrEmpty()) {
            subscriber.onNext(orderId)
        }
        subscriber.onCompleted()
    }
}

//查询订单
class OrderFetcher(private val apiService: ApiService, private val orderRequest: OrderRequest) : Func1<String, Observable<String>> {
    override fun call(orderId: String): Observable<String> = apiService.getOrder(orderRequest.orderIdParams(orderId))
}

object OrderMapper : Func1<String, Order> {
    override fun call(response: String): Order = OrderResponse().getOrder(response)
}

/**
 * 解析订单并留在 orderRef 中
 */
class OrderHolder(private val orderRef: kotlin.jvm.internal.Ref.ObjectRef<Order>) : Func1<String, Order> {
    override fun call(response: String): Order {
        // Stored before returning, so the ref keeps the parsed order even if a later filter drops
        // it.
        orderRef.element = OrderMapper.call(response)
        return orderRef.element
    }
}

object OrderPrefetchFilter : Func1<Order, Boolean> {
    override fun call(order: Order) = order.id != null
}

/**
 * 查询订单的另一方：当前用户是卖家时为买家，否则为卖家
 */
class UserFetcher(private val apiService: ApiService, private val request: UserRelationRequest) : Func1<Order, Observable<String>> {
    override fun call(order: Order): Observable<String> {
        val me = DataManager.getInstance().userRepository.getCurrentUser()?.id
        // When the current user is the seller the buyer is queried; otherwise the seller is.
        return apiService.queryUserDetails(request.userIdParams(if (order.sellerId == me) order.buyerId else order.sellerId))
    }
}

object UserPrefetchMapper : Func1<String, User> {
    override fun call(response: String): User = UserListResponse().getUser(response)
}

object UserFilter : Func1<User, Boolean> {
    override fun call(user: User) = user.hxUserId != null
}

/**
 * 订单仍是 orderStatus 状态
 */
class OrderStatusMapper(private val orderStatus: Int) : Func1<Order, Boolean> {
    override fun call(order: Order) = order.serviceStatus == orderStatus
}

//当前用户是卖家
object ResultFilter : Func1<Order, Boolean> {
    /**
     * With no current user, the seller id is compared to null.
     */
    override fun call(order: Order) = order.sellerId == DataManager.getInstance().userRepository.getCurrentUser()?.id
}

object ResultMapper : Func1<Order, Boolean> {
    override fun call(order: Order) = DataManager.getInstance().orderRepository.isValidOrderType(order)
}

/**
 * 卖家收到待接的订单：弹出接单对话框
 */
class ResultSubscriber : Subscriber<Order>() {
    override fun onNext(order: Order) {
        DialogManager.getInstance().showOrderDialog(order)
    }

    /**
     * Errors and completion are dropped, so a failure in the chain shows nothing to the user.
     */
    override fun onError(e: Throwable?) {
    }

    override fun onCompleted() {
    }
}
