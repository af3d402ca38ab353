package com.mirovik.nuanyin.recommend.contract

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.User

interface IServePersonalContract {

    interface View : BaseView {

        fun showUser(user: User)

        fun showServes(serves: List<Serve>)

        fun refreshFinish()

        fun setFollowed(followed: Boolean)

        /**
         * False hides the chat, follow and buy row (the page of the signed-in user).
         */
        fun setChatEnabled(isShow: Boolean)
    }

    /**
     * The presenter is the listener of the refresh layouts.
     */
    interface Presenter : BasePresenter<View>, SwipeRefreshLayout.OnRefreshListener, OnPullToRefreshListener {

        fun initialize()

        /**
         * Loads the page of the user whose id is the bundle's "id".
         */
        fun getServePersonal(bundle: Bundle?, requestMode: RequestMode)

        fun onPhoneClick()

        fun onItemClick(position: Int)
    }
}
