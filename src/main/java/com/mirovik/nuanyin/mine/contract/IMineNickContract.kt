/*
 * Pairs a view with one success callback and a presenter, typed on that view, that changes a
 * nickname.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IMineNickContract {
    interface View : BaseView {

        fun success()
    }


    interface Presenter : BasePresenter<View> {

        fun modifyNickName(name: String)
    }

}
