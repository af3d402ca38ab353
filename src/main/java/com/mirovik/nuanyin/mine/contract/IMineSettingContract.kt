/*
 * Pairs a settings view that refreshes its cache display with a presenter that logs out and
 * switches notifications.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IMineSettingContract {
    interface View : BaseView {
        fun updateCache()
    }

    interface Presenter : BasePresenter<View> {
        fun logout()
        fun setNotifySwitch(open: Boolean)
    }

}
