/*
 * The presenter submits a suggestion string, and the view has only a success callback with no
 * data.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

/**
 * 意见反馈
 */
interface IMineFeedbackContract {

    interface View : BaseView {

        fun success()

    }

    interface Presenter : BasePresenter<View> {

        fun addFeedback(suggestion: String)

    }

}
