/*
 * Pairs an empty view interface with a presenter, typed on that view, that has one request method.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IMineLevelContract {
    interface View : BaseView {

    }


    interface Presenter : BasePresenter<View> {

        fun getUserHasRelease()
    }

}
