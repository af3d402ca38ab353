/*
 * Loads pages of the user's comments. getCommentList sends the request, call parses the body into
 * valuateList, and onCompleted passes that list to the view's addList. loadFinish is called after
 * both success and failure, so the view's loading state ends either way.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineServiceValuateContract
import com.mirovik.nuanyin.thirdparty.data.model.MineValuate
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.FragmentEvent

class MineServiceValuatePresenter(context: Context) : BasePresenterImp<IMineServiceValuateContract.View>(context), IMineServiceValuateContract.Presenter {

    private var valuateList: List<MineValuate>? = null

    override fun showLoading(eventTag: String, operate: String) {
    }

    override fun hideLoading(eventTag: String, operate: String) {
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_query_comment_list" -> {
                valuateList = MineResponse().getValuates(t)
            }
        }
    }

    /**
     * loadFinish runs for every completed tag, not just the comment list.
     */
    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_query_comment_list" -> {
                // A null parse result adds nothing but still reaches loadFinish below.
                valuateList?.apply {
                    iView?.addList(this)
                }
            }

        }
        iView?.loadFinish()

    }

    override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
        super.onFailure(e, eventTag, operateTag)
        iView?.loadFinish()
    }

    override fun getCommentList(pageSize: Int, pageIndex: Int) {
        // pageSize and pageIndex go straight into PersonRequest.commentListParams, and the request
        // ends when the fragment reaches DESTROY.
        val map = PersonRequest.commentListParams(0, pageSize, pageIndex)
        enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), mService.getMyCommentList(map), this, "key_query_comment_list", "")
    }

    override fun addComment(order_id: String, content: String, point: Int) {
    }
}
