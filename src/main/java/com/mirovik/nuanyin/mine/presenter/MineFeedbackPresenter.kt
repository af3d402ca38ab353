/*
 * Sends a suggestion as feedback and tells the view success when the request completes; failures
 * go to the base class's handling.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineFeedbackContract
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.ActivityEvent

/**
 * 意见反馈
 */
class MineFeedbackPresenter(context: Context) : BasePresenterImp<IMineFeedbackContract.View>(context), IMineFeedbackContract.Presenter {

    override fun onCompleted(eventTag: String, operateTag: String) {
        iView?.success()
    }

    override fun addFeedback(suggestion: String) {
        // Dropped if the activity is destroyed before the answer.
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.addFeedback(PersonRequest.feedbackParams(suggestion)),
                this, PersonRequest.ADD_FEEDBACK_KEY, "")
    }
}
