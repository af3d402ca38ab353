/*
 * Sends a new nickname as a profile update in which only nick_name is set, and tells the view when
 * it completes; the response body is not read.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineNickContract
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.ActivityEvent

/**
 * 修改昵称
 */
class MineNickPresenter(context: Context) : BasePresenterImp<IMineNickContract.View>(context), IMineNickContract.Presenter {

    /**
     * The nick update is the only request sent from here, so completion always means that update
     * went through.
     */
    override fun onCompleted(eventTag: String, operateTag: String) {
        iView?.success()
    }

    override fun modifyNickName(name: String) {
        val info = MinePersonInfo()
        info.nick_name = name
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.modifyPersonDetails(PersonRequest.personInfoParams(info)),
                this, PersonRequest.MODIFY_PERSON_NICK_KEY, "")
    }
}
