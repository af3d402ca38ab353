/*
 * Saves the hobby by sending a MinePersonInfo with only hobby filled in through
 * modifyPersonDetails, and tells the view success on completion.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineHobbyContract
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.trello.rxlifecycle.ActivityEvent

/**
 * 修改爱好
 */
class MineHobbyPresenter(context: Context) : BasePresenterImp<IMineHobbyContract.View>(context), IMineHobbyContract.Presenter {

    override fun onCompleted(eventTag: String, operateTag: String) {
        iView?.success()
    }

    override fun modifyHobby(hobby: String) {
        // A new object, so every field but hobby keeps MinePersonInfo's defaults.
        val info = MinePersonInfo()
        info.hobby = hobby
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.modifyPersonDetails(PersonRequest.personInfoParams(info)),
                this, PersonRequest.MODIFY_PERSON_HOBBY_KEY, "")
    }
}
