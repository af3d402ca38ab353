/*
 * Declares a view and a presenter, typed on that view, that add nothing to their base interfaces.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IMineOrderContract {
    interface View : BaseView {

    }


    interface Presenter : BasePresenter<View> {
    }

}
