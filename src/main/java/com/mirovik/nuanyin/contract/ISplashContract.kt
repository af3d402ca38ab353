/*
 * Pairs a marker view with a presenter that adds initialize() to attach and detach.
 */
package com.mirovik.nuanyin.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface ISplashContract {

    interface View : BaseView

    interface Presenter : BasePresenter<View> {
        fun initialize()
    }
}
