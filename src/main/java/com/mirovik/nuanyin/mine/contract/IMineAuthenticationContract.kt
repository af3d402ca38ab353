/*
 * Pairs a view and presenter: the presenter queries status or submits a name and ID number, and
 * the view receives a boolean result.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

/**
 * 实名认证
 */
interface IMineAuthenticationContract {

    interface View : BaseView {

        fun loadCertStatus(isSuccess: Boolean)

    }

    interface Presenter : BasePresenter<View> {

        fun queryAuthentication()

        fun authentication(name: String, id: String)

    }

}
