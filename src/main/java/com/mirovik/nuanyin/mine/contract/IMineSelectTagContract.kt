/*
 * Pairs a view told when tags are saved with a presenter, typed on that view, that submits a tag
 * array together with a mode.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IMineSelectTagContract {
    interface View : BaseView {
        /**
         * The tags were saved on the server.
         */
        fun onTagInfoModified()
    }


    interface Presenter : BasePresenter<View> {
        /**
         * The signature sets no minimum length, so the array may be empty.
         */
        fun modifyTagInfo(mode: Int, tags: Array<String>)
    }

}
