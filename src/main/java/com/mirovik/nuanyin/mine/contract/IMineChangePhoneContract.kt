/*
 * The presenter checks the old phone's verification code, requests codes for binding or modifying,
 * and submits the change. The view is only told to update its code timer.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IMineChangePhoneContract {

    interface View : BaseView {

        fun updateCodeTime()

    }

    interface Presenter : BasePresenter<View> {

        /**
         * 验证旧手机号的验证码
         */
        fun verifyOldMsgCode(oldPhone: String, msgCode: String)

        fun msgCodeBindPhone(newPhone: String)

        fun msgCodeModifyPhone()

        /**
         * 修改手机号
         */
        fun modifyMobilePhone(msgCode: String)

    }


}
