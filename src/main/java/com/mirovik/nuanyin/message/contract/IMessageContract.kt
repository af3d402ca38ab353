/*
 * Pairs a view that sets its current item by index with a presenter whose only added call is
 * initialize.
 */
package com.mirovik.nuanyin.message.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IMessageContract{

    interface View : BaseView {
        fun setCurrentItem(index:Int,bool:Boolean)
    }

    interface Presenter : BasePresenter<View> {
        //初始化页面
        fun initialize()
    }
}
