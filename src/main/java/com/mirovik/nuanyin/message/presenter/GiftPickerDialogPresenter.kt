/*
 * Backs the gift picker dialog. It queries the user's balance over the network, parses it in call
 * and passes it to the view in onCompleted, so the view is updated once the stream ends. It also
 * returns the cached gift list, opens the deposit screen and reacts to gift events that arrive
 * through subscriptions.
 */
package com.mirovik.nuanyin.message.presenter

import android.app.Activity
import android.content.Context

import com.mirovik.nuanyin.message.contract.IGiftPickerDialogContract
import com.mirovik.nuanyin.thirdparty.data.model.Gift
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.plugins.deposit.DepositLauncher
import com.mirovik.nuanyin.thirdparty.response.UserListResponse
import com.trello.rxlifecycle.ActivityEvent

class GiftPickerDialogPresenter(context: Context) : BasePresenterImp<IGiftPickerDialogContract.View>(context), IGiftPickerDialogContract.Presenter {

    /**
     * 用户余额
     */
    private var balance: String? = ""

    override fun initialize() {
    }

    override fun showLoading(eventTag: String, operate: String) {
    }

    override fun hideLoading(eventTag: String, operate: String) {
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        //查询余额结果
        if (eventTag == UserRequest.key) {
            // Only responses tagged with UserRequest.key are parsed; results for any other tag are
            // ignored.
            balance = UserListResponse().getBalance(t)

        }

    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        if (eventTag == UserRequest.key) {
            // Sends whatever call last stored, or the field's initial value if no result arrived
            // before completion.
            iView?.setBalance(balance!!)
        }
    }


    /**
     * 查询余额
     */
    override fun queryBalance() {
        val request = UserRequest()
        // Ties the request to the activity lifecycle so it is dropped at DESTROY; this is null
        // when no view is attached.
        val transformer = iView?.bindUntilEvent<String>(ActivityEvent.DESTROY)
        // Tagging with UserRequest.key routes the response back into call and onCompleted above.
        enqueue(transformer, mService.balanceQuery(request.userBalance), this, UserRequest.key, "")

    }

    fun onRechargeClick() {
        // Throws ClassCastException if the presenter was built with a non-Activity context.
        DepositLauncher(mActivityContext as Activity).openDeposit()
    }

    override fun handleSubscribeEvent(map: Map<*, *>?) {
        // A null map throws here; only a "type" entry equal to this string triggers showSuccess.
        if (map!!["type"] == "type_dialogutils_gift") {
            iView?.showSuccess()
        }
    }

    override fun queryGifts(): ArrayList<Gift> {
        // Reads the gift list straight from the data manager, with no network request.
        return mDataManager.giftService.gifts
    }
}
