/*
 * The presenter fetches gifts for an integer mode. The view receives the results through
 * refreshList and gets a separate callback when loading finishes.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.MineGift

/**
 * 礼物列表
 *
 */
interface IMineGiftListContract {

    interface View: BaseView {

        fun refreshList(list: List<MineGift>)

        fun loadFinish()

    }

    interface Presenter : BasePresenter<View> {

        fun getGiftList(mode: Int)

    }

}
