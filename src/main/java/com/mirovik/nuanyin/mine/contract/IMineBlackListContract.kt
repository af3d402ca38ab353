/*
 * The presenter loads the users on the block list or removes one by user ID, and the view receives
 * the loaded entries.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.MineBlack

/**
 * 黑名单
 */
interface IMineBlackListContract {

    interface View : BaseView {

        /**
         * The list is nullable, so null can arrive as well as an empty list.
         */
        fun addBlackList(list: List<MineBlack>?)

    }

    interface Presenter : BasePresenter<View> {

        fun queryBlackList()

        fun deleteBlackList(user_id: String)

    }

}
