/*
 * Asks the server whether the user has released goods and keeps the answer in a flag shared by
 * every instance. The view is never notified, because onCompleted does nothing, so other code must
 * read the flag itself.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineLevelContract
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.ActivityEvent

class MineLevelPresenter(context: Context) : BasePresenterImp<IMineLevelContract.View>(context),
    IMineLevelContract.Presenter {

    companion object {
        /**
         * Because it lives in the companion object, it keeps its last value across presenters and
         * stays false until a response arrives.
         */
        var hasReleaseGoods: Boolean = false
    }

    override fun showLoading(eventTag: String, operate: String) {
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_query_has_release" -> {
                val encounterSwitch = MineResponse().getEncounterSwitch(t)
                // Only a value of 1 sets true. 0, or any other number, sets false.
                hasReleaseGoods = encounterSwitch.hasReleaseGoods == 1
            }
        }
    }

    override fun hideLoading(eventTag: String, operate: String) {

    }

    override fun getUserHasRelease() {
        enqueue(
            iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.userMeetAndRelease, this,
            "key_query_has_release", ""
        )
    }


}
