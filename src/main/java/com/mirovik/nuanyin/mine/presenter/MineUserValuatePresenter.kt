/*
 * Presenter for the user's comments: it loads a page of the user's comment list and submits a
 * comment with a score for an order. Each request method builds its parameters, gets an observable
 * from mService and enqueues it with an event tag, tied to the view until the fragment's DESTROY
 * event. Results come back through call, onCompleted and onFailure, which branch on that tag. The
 * list is parsed in call and handed to the view in onCompleted, so call must run before completion
 * for the list to appear.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineServiceValuateContract
import com.mirovik.nuanyin.thirdparty.data.model.MineValuate
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.FragmentEvent

class MineUserValuatePresenter(context: Context) : BasePresenterImp<IMineServiceValuateContract.View>(context), IMineServiceValuateContract.Presenter {

    /**
     * Written only by call for the comment-list tag and read in onCompleted; nothing here resets
     * it between requests.
     */
    private  var valuateList:List<MineValuate>? = null

    override fun showLoading(eventTag: String, operate: String) {

    }

    override fun hideLoading(eventTag: String, operate: String) {

    }

    /**
     * Only the list tag parses its response here; the add-comment response is not read, only its
     * completion is used.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_query_comment_list" -> {
                valuateList = MineResponse().getValuates(t)
            }
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_add_comment" -> {
                mView?.dataSetChange()
            }
            "key_query_comment_list" -> {
                // Skips addList when no list has been parsed yet.
                if (valuateList != null) {
                    mView?.addList(valuateList!!)
                }
            }
        }
        // Runs after every completion, whatever the tag, so the view can end its loading state.
        mView?.loadFinish()
    }

    override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
        super.onFailure(e, eventTag, operateTag)
        // Failures also end loading, so the view is not left waiting.
        mView?.loadFinish()
    }

    override fun getCommentList(pageSize: Int, pageIndex: Int) {
        val map = PersonRequest.commentListParams(1, pageSize, pageIndex)
        val flowable = mService.getMyCommentList(map)
        // The tag given here is the value that call and onCompleted switch on.
        enqueue(mView?.bindUntilEvent(FragmentEvent.DESTROY), flowable, this, "key_query_comment_list", "")
    }

    override fun addComment(order_id: String, content: String, point: Int) {
        val map = PersonRequest.addCommentParams(order_id, content, point)
        val flowable = mService.commentOrder(map)
        enqueue(mView?.bindUntilEvent(FragmentEvent.DESTROY), flowable, this, "key_add_comment", "")
    }
}
