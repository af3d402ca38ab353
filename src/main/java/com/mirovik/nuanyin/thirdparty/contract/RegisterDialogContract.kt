/*
 * Pairs a register-dialog view that sets a prompt and a head portrait with a presenter that
 * uploads a head image and updates user fields, each passed as nullable.
 */
package com.mirovik.nuanyin.thirdparty.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.User

interface RegisterDialogContract {
    interface View2 : BaseView {
        fun setPrompt(txt: String)

        fun setHeadPortrait(img: String)
    }

    interface Presenter : BasePresenter<View2> {
        fun uploadHeadImage(imgPath: String?)

        fun updateUserInfo(type: String?, user: User?, headImg: String?, name: String?, sex: String?, date: String?)
    }
}
