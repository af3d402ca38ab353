package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.MineOrder

/**
 * 订单列表
 */
interface IMineOrderListContract {
    interface View : BaseView {
        fun addList(list: List<MineOrder>)
        fun loadFinish()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * mode is the order status asked for, -1 for every status.
         */
        fun getOrderList(mode: Int, pageSize: Int, pageIndex: Int)
    }
}
