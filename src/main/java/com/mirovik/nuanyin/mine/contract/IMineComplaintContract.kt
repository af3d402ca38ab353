/*
 * The presenter files order complaints or user reports, each with a numeric type and text, and
 * handles subscribed events given as a map. The view shows an image by URL.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

/**
 * 投诉契约
 *
 */
interface IMineComplaintContract {

    interface View : BaseView {

        fun showImage(url : String)

    }

    interface Presenter : BasePresenter<View> {

        fun complaint(orderId: String, type: Int, content: String)

        fun reportUser(reportId: String, type: Int, content: String)

        fun handleSubscribeEvent(t: Map<*, *>?)

    }

}
