/*
 * Pairs a view that shows a header and a person's details with a presenter, typed on that view,
 * that loads details, uploads a file and changes sex.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import java.io.File

interface IMineInfoContract {
    interface View : BaseView {

        /**
         * The parameter is typed Any, so the compiler does not limit what kind of header value is
         * passed.
         */
        fun updateHeader(url: Any)

        /**
         * Nullable, so a view must handle a missing info object.
         */
        fun updateDetail(info: MinePersonInfo?)
    }


    interface Presenter : BasePresenter<View> {

        fun getMyDetail()

        fun compressUpload(file: File)

        fun modifySex(isMale: Boolean)

        fun handleSubscribeEvent(t: Map<*, *>?)
    }

}
