/*
 * Pairs a view that refreshes a list and signals the end of loading with a presenter, typed on
 * that view, that requests one page of items.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.MineRelease

interface IMineReleaseListContract {
    interface View : BaseView {

        /**
         * Nullable, so a view must handle a null list.
         */
        fun refreshList(list: List<MineRelease>?)

        fun loadFinish()
    }


    interface Presenter : BasePresenter<View> {
        /**
         * The page index comes before the page size here.
         */
        fun getReleaseList(mode: Int, pageIndex: Int, pageSize: Int)
    }

}
