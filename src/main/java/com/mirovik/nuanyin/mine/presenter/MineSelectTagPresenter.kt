/*
 * Sends a tag change built by PersonRequest.tagsParams and, when the request tagged
 * key_modify_tag_info completes, tells the view through onTagInfoModified.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineSelectTagContract
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.ActivityEvent

class MineSelectTagPresenter(context: Context) : BasePresenterImp<IMineSelectTagContract.View>(context), IMineSelectTagContract.Presenter {

    override fun showLoading(eventTag: String, operate: String) {
    }

    override fun hideLoading(eventTag: String, operate: String) {
    }

    /**
     * The response body is discarded; only completion is reported to the view.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_modify_tag_info" -> {
                iView?.onTagInfoModified()
            }
        }
    }

    override fun modifyTagInfo(mode: Int, tags: Array<String>) {
        // Bound to ActivityEvent.DESTROY, so the request is dropped once the hosting activity is
        // destroyed.
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.modifyExtendInfo(PersonRequest.tagsParams(mode, tags)), this, "key_modify_tag_info", "")
    }
}
