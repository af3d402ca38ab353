/*
 * Declares the view and presenter of a paged serve list. The presenter also serves as the listener
 * of the list's pull-down and pull-up refresh layouts, so refresh gestures reach it without a
 * separate adapter class. It searches serves for a request mode, with or without a gender, under a
 * stored filter condition. It answers through the view's calls that set or append serves, end
 * either gesture, toggle further loading and show or hide the no-more footer.
 */
package com.mirovik.nuanyin.recommend.contract

import android.support.v4.widget.SwipeRefreshLayout
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.Category
import com.mirovik.nuanyin.thirdparty.data.model.Gender
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.Serve

interface IRecommendListContract {

    interface View : BaseView {

        fun refreshFinish()

        fun loadFinish()

        fun setServes(serves: ArrayList<Serve>)

        fun addServes(serves: ArrayList<Serve>)

        fun canLoadMore(can: Boolean)

        fun addNoMoreFooter()

        fun removeNoMoreFooter()

        fun stopMedia()
    }

    /**
     * The presenter is handed to the list's two refresh layouts as their listener.
     */
    interface Presenter : BasePresenter<View>, SwipeRefreshLayout.OnRefreshListener, OnPullToRefreshListener {

        fun initialize()

        fun initialize(category: Category?)

        fun searchServe(requestMode: RequestMode)

        fun searchServe(requestMode: RequestMode, gender: Gender?)

        /**
         * 筛选弹窗的条件：age_min、age_max、constellation
         */
        fun setCondition(condition: Map<String, String>)
    }
}
