/*
 * Pairs a view that adds nothing to BaseView with a presenter whose only extra step is initialize.
 */
package com.mirovik.nuanyin.recommend.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IServeCustomizedDialogContract {

    interface View : BaseView

    interface Presenter : BasePresenter<View> {

        fun initialize();
    }
}
