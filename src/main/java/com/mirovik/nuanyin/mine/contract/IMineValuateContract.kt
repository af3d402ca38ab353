/*
 * Pairs an empty view and presenter, adding no methods beyond the base contracts.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IMineValuateContract {
    interface View : BaseView

    interface Presenter : BasePresenter<View>
}
