/*
 * Loads one order and accepts, refuses or finishes it; all four requests share one callback. call
 * parses every answer as an order detail into a single field, and onCompleted shows it when there
 * is a value. For every tag except the plain query, onCompleted also posts a map with type
 * type_minechangeorder_success on RxBus.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.mine.contract.IMineOrderDetailContract
import com.mirovik.nuanyin.thirdparty.data.model.MineOrderDetail
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.trello.rxlifecycle.ActivityEvent

/**
 * 订单详情；接单、拒绝、完成的应答都是改过的订单
 */
class MineOrderDetailPresenter(context: Context) : BasePresenterImp<IMineOrderDetailContract.View>(context),
    IMineOrderDetailContract.Presenter {

    /**
     * Holds the latest parsed order. A null parse leaves the view as it was, because onCompleted
     * skips null.
     */
    private var order: MineOrderDetail? = null

    override fun call(t: String, eventTag: String, operateTag: String) {
        order = MineResponse().getOrderDetail(t)
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        order?.let { iView?.showOrder(it) }
        // Only accept, refuse and finish trigger the broadcast, so merely viewing an order posts
        // nothing.
        if (eventTag != PersonRequest.QUERY_ORDER_DETAIL_KEY) {
            // 订单列表随之刷新
            val map = hashMapOf<String, Any>("type" to "type_minechangeorder_success")
            RxBus.getInstance().post(map)
        }
    }

    override fun getOrderDetail(orderId: String) {
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.getOrder(PersonRequest.orderIdParams(orderId)),
                this, PersonRequest.QUERY_ORDER_DETAIL_KEY, "")
    }

    override fun acceptOrder(orderId: String) {
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.acceptOrder(PersonRequest.acceptOrderParams(orderId)),
                this, PersonRequest.ACCEPT_ORDER_KEY, "")
    }

    override fun refuseOrder(orderId: String) {
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.refuseOrder(PersonRequest.refuseOrderParams(orderId)),
                this, PersonRequest.REFUSE_ORDER_KEY, "")
    }

    override fun finishOrder(orderId: String) {
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.finishOrder(PersonRequest.finishOrderParams(orderId)),
                this, PersonRequest.FINISH_ORDER_KEY, "")
    }
}
