package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IMineSelectTagContract {
    /**
     * Adds no members beyond BaseView.
     */
    interface View : BaseView {

    }


    interface Presenter : BasePresenter<View> {
        fun modifyTagInfo(mode: Int, tags: Array<String>)
    }

}
