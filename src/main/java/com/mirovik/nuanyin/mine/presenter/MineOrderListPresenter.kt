/*
 * Fetches one page of orders for a mode, parses it in call and appends it to the view in
 * onCompleted. loadFinish runs after both success and failure, so the view's loading state ends
 * either way.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineOrderListContract
import com.mirovik.nuanyin.thirdparty.data.model.MineOrder
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.trello.rxlifecycle.FragmentEvent

/**
 * 订单列表
 */
class MineOrderListPresenter(context: Context) : BasePresenterImp<IMineOrderListContract.View>(context), IMineOrderListContract.Presenter {

    private var orders: List<MineOrder>? = null

    override fun call(t: String, eventTag: String, operateTag: String) {
        orders = MineResponse().getOrders(t)
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        // A null parse is passed on as an empty list, so addList never receives null.
        iView?.addList(orders ?: ArrayList())
        iView?.loadFinish()
    }

    override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
        // The base class handles the error first. loadFinish must still follow, or the view is
        // never told that loading stopped.
        super.onFailure(e, eventTag, operateTag)
        iView?.loadFinish()
    }

    override fun getOrderList(mode: Int, pageSize: Int, pageIndex: Int) {
        enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), mService.getMyOrderList(PersonRequest.orderListParams(mode, pageSize, pageIndex)),
                this, PersonRequest.QUERY_ORDER_LIST_KEY, "")
    }
}
