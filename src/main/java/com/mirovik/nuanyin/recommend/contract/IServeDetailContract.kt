package com.mirovik.nuanyin.recommend.contract

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import com.dradero.lib.LFCircleMediaButton
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.sytatia.lib.Tag
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.Comment
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.User

interface IServeDetailContract {

    interface View : BaseView {

        /**
         * The serve with its tags and the picture urls of its banner.
         */
        fun showServe(serve: Serve, mutableList: MutableList<Tag>, cards: List<String>)

        fun showComments(comments: List<Comment>)

        fun addComments(addedData: List<Comment>)

        fun setCommentCount(commentCount: String)

        fun setLoadMore(enable: Boolean)

        /**
         * Ends the pull-down refresh.
         */
        fun loadFinish()

        /**
         * Ends the pull-up load.
         */
        fun stopLoadMore()

        fun showUser(merchant: User)

        fun setFollowVisible(isShow: Boolean)
    }

    /**
     * The presenter is the listener of the refresh layouts and of the voice button.
     */
    interface Presenter : BasePresenter<View>, SwipeRefreshLayout.OnRefreshListener, OnPullToRefreshListener,
            LFCircleMediaButton.OnMediaButtonClickListener {

        fun initialize(bundle: Bundle?)
    }
}
