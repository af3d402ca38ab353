/*
 * Declares the view and presenter of a page with a banner row above a paged list of serves. The
 * presenter loads banners, and loads pages for a request mode and an optional gender while
 * applying a stored filter condition. The view receives whole or appended lists, the finish
 * signals of both refresh gestures, and the calls that toggle paging and the no-more footer.
 */
package com.mirovik.nuanyin.recommend.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.Banner
import com.mirovik.nuanyin.thirdparty.data.model.Gender
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.Serve

interface IElectedContract {

    interface View : BaseView {

        fun setBanners(banners: ArrayList<Banner>)

        fun setServes(arrayList: ArrayList<Serve>)

        fun addServes(arrayList: ArrayList<Serve>)

        fun refreshFinish()

        fun loadFinish()

        fun canLoadMore(can: Boolean)

        fun addNoMoreFooter()

        fun removeNoMoreFooter()

        fun stopMedia()
    }

    interface Presenter : BasePresenter<View> {

        fun loadBanner()

        /**
         * The gender may be null; ElectedPresenterImpl then sends -1 in its place.
         */
        fun loadData(requestMode: RequestMode, gender: Gender?)

        /**
         * 筛选弹窗的条件：age_min、age_max、constellation
         */
        fun setCondition(condition: Map<String, String>)
    }
}
