/*
 * Fetches the user's blacklist and asks the server to unblock users, binding each request to the
 * view until its activity is destroyed. Results come back through call, which parses and stores
 * the list, and then onCompleted, which hands it to the view. Both methods pick their branch by
 * the event tag given to enqueue.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineBlackListContract
import com.mirovik.nuanyin.thirdparty.data.model.MineBlack
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.ActivityEvent

class MineBlackListPresenter(context: Context) :
    BasePresenterImp<IMineBlackListContract.View>(context),
    IMineBlackListContract.Presenter {

    /**
     * Null until a query has been parsed. onCompleted forwards it unchanged, so the view may
     * receive null.
     */
    private var mBlackList: List<MineBlack>? = null

    override fun showLoading(eventTag: String, operate: String) {
    }

    override fun hideLoading(eventTag: String, operate: String) {
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_query_black_list" -> {
                mBlackList = MineResponse().getBlacklist(t)
            }
        }

    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_query_black_list" -> {
                iView?.addBlackList(mBlackList)
            }
        }

    }

    override fun queryBlackList() {
        enqueue(
            iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.queryBlacklist(),
            this,
            "key_query_black_list", ""
        )
    }

    override fun deleteBlackList(user_id: String) {
        // Neither call nor onCompleted has a branch for this tag, so the delete result is never
        // parsed or shown.
        enqueue(
            iView?.bindUntilEvent(ActivityEvent.DESTROY),
            mService.deleteBlacklist(PersonRequest.blockedUserParams(user_id)),
            this,
            "key_delete_black_list", ""
        )
    }
}
