/*
 * The presenter has one fetch call, getMyDetail. The view has two separate update callbacks, one
 * taking MineInfo and one taking MinePersonInfo.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.MineInfo
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo

interface IMineContract {

    interface View : BaseView {
        /**
         * 更新我的详情信息
         */
        fun updateMineDetail(mineInfo: MineInfo)

        fun updatePersonDetail(personInfo: MinePersonInfo)

    }

    interface Presenter : BasePresenter<View> {
        fun getMyDetail()
    }

}
