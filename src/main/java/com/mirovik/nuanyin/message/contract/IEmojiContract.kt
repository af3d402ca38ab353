/*
 * Pairs an empty view with a presenter typed to it whose only added call is initialize.
 */
package com.mirovik.nuanyin.message.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IEmojiContract{

    interface View : BaseView {
    }

    interface Presenter : BasePresenter<View> {
        //初始化页面
        fun initialize()
    }
}
