/*
 * Pairs a view that shows a balance string with a presenter that queries the balance and the gift
 * list and handles map events.
 */
package com.mirovik.nuanyin.message.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.Gift

interface IGiftPickerDialogContract{

    interface View : BaseView {
        fun setBalance(balance:String)
    }

    interface Presenter : BasePresenter<View> {
        //初始化页面
        fun initialize()

        //接收事件
        fun handleSubscribeEvent(t:Map<*,*>?)

        fun queryBalance()

        /**
         * Unlike queryBalance, this returns its result to the caller as a list of Gift.
         */
        fun queryGifts():ArrayList<Gift>
    }
}
