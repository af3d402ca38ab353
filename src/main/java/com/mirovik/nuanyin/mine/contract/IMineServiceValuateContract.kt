/*
 * Pairs a view that appends items, ends loading and redraws with a presenter, typed on that view,
 * that pages through comments and adds one.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.MineValuate

interface IMineServiceValuateContract {
    interface View : BaseView {

        fun addList(list: List<MineValuate>)

        fun loadFinish()

        fun dataSetChange()
    }


    interface Presenter : BasePresenter<View> {
        /**
         * The page size comes before the page index, the reverse of the release list presenter, so
         * check argument order at call sites.
         */
        fun getCommentList(pageSize: Int, pageIndex: Int)

        fun addComment(order_id: String, content: String, point: Int)
    }

}
