/*
 * Pairs a view that shows serve tags and a serve's details with a presenter. The presenter also
 * handles tag clicks from an LFTagLayout and takes a Bundle, which may be null, to fetch the
 * personal serve.
 */
package com.mirovik.nuanyin.recommend.contract

import android.os.Bundle
import com.sytatia.lib.LFTagLayout
import com.sytatia.lib.Tag
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.Serve

interface IServePurchaseDialogContract {

    interface View : BaseView {

        fun setServeTags(serveTags: List<Tag>?)

        fun loadServeDetail(serve: Serve, tags: List<Tag>?)

    }

    interface Presenter : BasePresenter<View>, LFTagLayout.OnTagClickListener {

        fun initialize()

        fun getServePersonal(bundle: Bundle?)

    }
}
