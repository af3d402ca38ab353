/*
 * Pairs an empty view with a presenter typed to it that adds a gift confirm call and two
 * initialize overloads.
 */
package com.mirovik.nuanyin.message.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.Gift

interface IGiftContract{

    interface View : BaseView {
    }

    interface Presenter : BasePresenter<View> {
        //初始化页面
        fun initialize()
        fun giftGivingConfirm(item: Gift)
        /**
         * Both parameters are nullable, so callers may pass null for either.
         */
        fun initialize(userId:String?,type:String?)
    }
}
