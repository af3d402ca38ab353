/*
 * Declares the follow-list screen's view and presenter. The presenter loads pages by RequestMode
 * and also serves as both refresh listeners. The view gets the full list through setData after a
 * refresh or only appended users through addData after load-more, and is then told whether more
 * pages exist.
 */
package com.mirovik.nuanyin.message.contract

import android.support.v4.widget.SwipeRefreshLayout
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.User

interface IFollowListContract {

    interface View : BaseView {
        fun setData(data: List<User>)

        fun refreshFinish()

        fun canLoadMore(bool: Boolean)

        /**
         * Receives only the users first seen on the page just loaded, not the whole list.
         */
        fun addData(data: ArrayList<User>)

        fun loadFinish()
    }

    /**
     * The Presenter is also the list's pull-to-refresh listener.
     */
    interface Presenter : BasePresenter<View>, SwipeRefreshLayout.OnRefreshListener, OnPullToRefreshListener {
        //加载关注列表
        fun loadData(mode: RequestMode)

        //关注/取消关注，user.friendliness 为新的关系
        fun updateFollowStatus(user: User)
    }
}
