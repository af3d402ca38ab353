package com.mirovik.nuanyin.recommend.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IRecommendEntranceContract {

    interface View : BaseView {

        /**
         * Opens the filter popup of the recommend page the screen holds.
         */
        fun showFilter()
    }

    interface Presenter : BasePresenter<View> {

        fun initialize()
    }
}
