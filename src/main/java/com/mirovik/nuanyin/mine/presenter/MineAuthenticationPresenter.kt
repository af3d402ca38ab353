/*
 * Queries and submits real-name certification; both requests share call and onCompleted, which
 * parse cert_status from the response and tell the view whether it equals 1.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineAuthenticationContract
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.trello.rxlifecycle.ActivityEvent

/**
 * 实名认证：cert_status 1 为已认证
 */
class MineAuthenticationPresenter(context: Context) : BasePresenterImp<IMineAuthenticationContract.View>(context),
    IMineAuthenticationContract.Presenter {

    /**
     * 0 until a response is parsed; any value other than 1 counts as not certified.
     */
    private var certStatus = 0

    override fun call(t: String, eventTag: String, operateTag: String) {
        // Parsed for both tags, so the submit response must also carry cert_status.
        certStatus = MineResponse().getCertStatus(t)
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        // Example: 1 gives true; 0 or 2 give false.
        iView?.loadCertStatus(certStatus == 1)
    }

    override fun queryAuthentication() {
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.certificationQuery(), this, PersonRequest.QUERY_AUTHENTICATION_KEY, "")
    }

    override fun authentication(name: String, id: String) {
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.certification(PersonRequest.authParams(name, id)),
                this, PersonRequest.AUTHENTICATION_KEY, "")
    }
}
