/*
 * Declares an empty view and a presenter whose only added call is initialize.
 */
package com.mirovik.nuanyin.thirdparty.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface SampleContract {
    interface View2 : BaseView

    interface Presenter : BasePresenter<View2> {
        fun initialize()
    }
}
