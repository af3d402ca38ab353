package com.mirovik.nuanyin.recommend.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IRecommendEntranceContract {

    /**
     * Adds nothing to BaseView; the presenter only needs initialize().
     */
    interface View : BaseView

    interface Presenter : BasePresenter<View> {

        fun initialize()
    }
}
