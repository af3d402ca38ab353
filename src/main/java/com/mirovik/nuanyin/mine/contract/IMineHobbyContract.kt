/*
 * The presenter submits a hobby string, and the view gets a success callback that carries no data.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

/**
 * 修改爱好
 */
interface IMineHobbyContract {

    interface View : BaseView {

        fun success()

    }

    interface Presenter : BasePresenter<View> {

        fun modifyHobby(hobby: String)

    }

}
