/*
 * Contract for the order-detail screen: the presenter loads an order by id and accepts, refuses or
 * finishes it by id, and the view has one callback to show the loaded MineOrderDetail.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.MineOrderDetail

/**
 * 订单详情：接单、拒绝、完成
 */
interface IMineOrderDetailContract {
    interface View : BaseView {
        fun showOrder(order: MineOrderDetail)
    }

    interface Presenter : BasePresenter<View> {
        fun getOrderDetail(orderId: String)
        fun acceptOrder(orderId: String)
        fun refuseOrder(orderId: String)
        fun finishOrder(orderId: String)
    }
}
