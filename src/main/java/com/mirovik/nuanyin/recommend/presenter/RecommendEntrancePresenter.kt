/*
 * Presenter of the recommend entrance. It needs no setup and turns the action-button tap into the
 * view's showFilter call.
 */
package com.mirovik.nuanyin.recommend.presenter

import android.content.Context
import com.mirovik.nuanyin.recommend.contract.IRecommendEntranceContract
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp

/**
 * 推荐模块入口：页面放推荐页，按钮打开它的筛选
 */
class RecommendEntrancePresenter(context: Context) : BasePresenterImp<IRecommendEntranceContract.View>(context),
        IRecommendEntranceContract.Presenter {

    override fun initialize() {
    }

    fun onActionButtonClick() {
        iView?.showFilter()
    }
}
