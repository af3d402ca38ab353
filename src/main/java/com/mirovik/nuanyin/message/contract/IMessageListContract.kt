/*
 * Pairs the conversation list screen with its presenter. The presenter loads, removes and restores
 * conversations, reacts to event maps and acts as the refresh listener. The view receives a whole
 * list, single-row replacements by index, refreshed lists and users' online status.
 */
package com.mirovik.nuanyin.message.contract

import android.support.v4.widget.SwipeRefreshLayout
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.Conversation
import com.mirovik.nuanyin.thirdparty.data.model.User

interface IMessageListContract {

    interface View : BaseView {
        //显示会话列表
        fun setData(data: ArrayList<Conversation>)

        /**
         * Replaces the row at index with the given conversation rather than inserting one.
         */
        fun updateData(index: Int, conversation: Conversation)

        /**
         * Replaces the shown list with the given conversations.
         */
        fun refreshData(mConversations: ArrayList<Conversation>)

        fun refreshFinish()

        //更新用户在线状态
        fun updateUsersStatus(users: ArrayList<User>)
    }

    /**
     * The Presenter is also the list's pull-to-refresh listener.
     */
    interface Presenter : BasePresenter<View>, SwipeRefreshLayout.OnRefreshListener, OnPullToRefreshListener {
        //初始化页面
        fun initialize()

        //加载会话
        fun loadAllConversations()

        //删除会话
        fun removeConversation(id: String)

        //接收事件
        fun handleSubscribeEvent(data: Map<*, *>?)

        //恢复进行中订单的会话
        fun restoreConversations()
    }
}
