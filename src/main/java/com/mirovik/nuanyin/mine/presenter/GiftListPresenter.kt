/*
 * Loads the received gift list (mode 0) or the sent list (any other mode) and shows it. call
 * parses the response into gifts; onCompleted passes it to the view, an empty list when parsing
 * gave null, and ends loading. A failure also ends loading after the base handling.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineGiftListContract
import com.mirovik.nuanyin.thirdparty.data.model.MineGift
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.trello.rxlifecycle.FragmentEvent

/**
 * 礼物列表：mode 0 收到的礼物，1 送出的礼物
 */
class GiftListPresenter(context: Context) : BasePresenterImp<IMineGiftListContract.View>(context), IMineGiftListContract.Presenter {

    private var gifts: List<MineGift>? = null

    override fun call(t: String, eventTag: String, operateTag: String) {
        gifts = MineResponse().getGifts(t)
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        // A null parse still gives the view a list, so an empty screen replaces the old one.
        iView?.refreshList(gifts ?: ArrayList())
        iView?.loadFinish()
    }

    override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
        super.onFailure(e, eventTag, operateTag)
        // Without this the view's loading state would not end on errors.
        iView?.loadFinish()
    }

    override fun getGiftList(mode: Int) {
        // Example: mode 1, or any value other than 0, asks for the sent list.
        if (mode == 0) {
            enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), mService.getMyReceiveGiftList(), this, PersonRequest.QUERY_RECEIVE_GIFT_LIST_KEY, "")
        } else {
            enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), mService.getMyGiftList(), this, PersonRequest.QUERY_SEND_GIFT_LIST_KEY, "")
        }
    }
}
