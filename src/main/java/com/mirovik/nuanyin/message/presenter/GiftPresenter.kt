/*
 * Sends a chosen gift to one user. initialize(userId, type) must run first, because
 * giftGivingConfirm submits with userId and the reply is broadcast with type. Each confirm keeps
 * the gift and submits it with a count of "1". When the request completes, the gift is posted on
 * RxBus under the caller's type, a second fixed event follows, and the view closes.
 */
package com.mirovik.nuanyin.message.presenter

import android.content.Context
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.message.contract.IGiftContract
import com.mirovik.nuanyin.thirdparty.data.model.Gift
import com.mirovik.nuanyin.thirdparty.integration.request.api.GiftListRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.FragmentEvent

/**
 * 送礼物：向 userId 送出所选礼物，成功后以 type 发出事件(值为礼物)并关闭礼物框
 */
class GiftPresenter(context: Context) : BasePresenterImp<IGiftContract.View>(context), IGiftContract.Presenter {

    private var userId: String? = null
    private var type: String? = null
    /**
     * Kept so onCompleted can put the gift in the event. A second confirm before the first
     * completes overwrites it.
     */
    private var gift: Gift? = null

    override fun initialize() {
    }

    override fun initialize(userId: String?, type: String?) {
        this.userId = userId
        this.type = type
    }

    override fun giftGivingConfirm(item: Gift) {
        gift = item
        enqueue(iView?.bindUntilEvent<String>(FragmentEvent.DESTROY),
                mService.submitGift(GiftListRequest().giftParams(userId, item.giftId.toString(), "1")),
                this, GiftListRequest.endpoint, "")
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        if (eventTag == GiftListRequest.endpoint) {
            // The opener's type decides who handles the gift. ChatPresenter opens the picker with
            // "type_chatpresenter_gift" and turns the posted gift into a chat message.
            RxBus.getInstance().post(hashMapOf("type" to type, "value" to gift))
            RxBus.getInstance().post(hashMapOf("type" to "type_dialogutils_gift"))
            iView?.close()
        }
    }
}
