/*
 * Loads the paged follow list. loadData picks the page from the RequestMode. call merges the
 * follow and fan arrays of each reply into one map keyed by user id. onCompleted gives the view
 * either the whole map after a refresh, or only this page's new users after load-more, followed by
 * whether more pages exist. Any failure stops both the refresh and the load-more spinners.
 */
package com.mirovik.nuanyin.message.presenter

import android.content.Context
import com.mirovik.nuanyin.message.contract.IFollowListContract
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.integration.request.api.FollowListRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.FollowRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.FansResponse
import com.mirovik.nuanyin.thirdparty.response.FollowResponse
import com.trello.rxlifecycle.FragmentEvent

/**
 * 关注列表：我关注的人(1)与关注我的人(2)，互相关注为 3
 */
class FollowListPresenterImpl(context: Context) : BasePresenterImp<IFollowListContract.View>(context), IFollowListContract.Presenter {

    private val pageSize = 20
    private val request = FollowListRequest()
    /**
     * 1-based page number. It is reset to 1 by any mode other than LOADING.
     */
    private var pageIndex = 1
    /**
     * 已加载的用户，按用户id；同一用户在关注与粉丝中各出现一次时关系合并为 3
     */
    private val users = LinkedHashMap<String, User>()
    /**
     * Users first seen in the latest reply; replaced on every reply.
     */
    private var newUsers = ArrayList<User>()
    /**
     * More pages are assumed when either list in the last reply filled a page.
     */
    private var hasMore = false

    override fun loadData(mode: RequestMode) {
        // After page 2, LOADING requests page 3, while REFRESHING goes back to page 1.
        pageIndex = if (mode == RequestMode.LOADING) pageIndex + 1 else 1
        enqueue(iView?.bindUntilEvent<String>(FragmentEvent.DESTROY), mService.queryFollowRelationList(request.pageParams(pageIndex)),
                this, FollowListRequest.endpoint, mode.operate)
    }

    override fun onRefresh() {
        loadData(RequestMode.REFRESHING)
    }

    override fun onLoadMore() {
        loadData(RequestMode.LOADING)
    }

    override fun updateFollowStatus(user: User) {
        // friendliness 1 or 3 sends "1", and any other value sends "0". This presenter does not
        // handle the FollowRequest.key reply in call or onCompleted.
        val follow = if (user.friendliness == 1 || user.friendliness == 3) "1" else "0"
        enqueue(iView?.bindUntilEvent<String>(FragmentEvent.DESTROY), mService.followUser(request.followParams(user.id, follow)),
                this, FollowRequest.key, "")
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        if (eventTag == FollowListRequest.endpoint) {
            if (operateTag != RequestMode.LOADING.operate) {
                // A non-loading reply clears the map, so a refresh rebuilds the list from page 1
                // alone.
                users.clear()
            }
            val follows = FollowResponse().getFollows(t)
            val fans = FansResponse().getFans(t)
            newUsers = ArrayList()
            for (user in follows + fans) {
                val known = users[user.id]
                if (known == null) {
                    users[user.id] = user
                    newUsers.add(user)
                } else {
                    // Relations merge by bitwise OR on the first object kept for that id. A user
                    // who is both followed (1) and a fan (2) ends up with 3, while a repeat of the
                    // same kind keeps its value.
                    known.friendliness = known.friendliness or user.friendliness
                }
            }
            // For example, 20 follows and 5 fans give true, while 19 and 19 give false.
            hasMore = follows.size >= pageSize || fans.size >= pageSize
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        if (eventTag == FollowListRequest.endpoint) {
            if (operateTag == RequestMode.LOADING.operate) {
                iView?.addData(newUsers)
                iView?.loadFinish()
            } else {
                // A copy of the map's values, in first-seen order.
                iView?.setData(ArrayList(users.values))
                iView?.refreshFinish()
            }
            iView?.canLoadMore(hasMore)
        }
    }

    override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
        super.onFailure(e, eventTag, operateTag)
        // The failed mode is not tracked here, so both finish callbacks run.
        iView?.refreshFinish()
        iView?.loadFinish()
    }
}
