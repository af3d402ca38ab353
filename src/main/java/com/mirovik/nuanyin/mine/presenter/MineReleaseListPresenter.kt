/*
 * Fetches one page of published works for a review mode and hands the parsed list to the view. The
 * mode also picks the event tag, and loadFinish runs after both success and failure.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineReleaseListContract
import com.mirovik.nuanyin.thirdparty.data.model.MineRelease
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.trello.rxlifecycle.FragmentEvent

/**
 * 已发布作品：mode 为审核状态（0 审核中，1 已通过，2 未通过）
 */
class MineReleaseListPresenter(context: Context) : BasePresenterImp<IMineReleaseListContract.View>(context), IMineReleaseListContract.Presenter {

    private var releases: List<MineRelease>? = null

    override fun call(t: String, eventTag: String, operateTag: String) {
        releases = MineResponse().getReleases(t)
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        // refreshList gets the parsed list as is, which may be null.
        iView?.refreshList(releases)
        iView?.loadFinish()
    }

    override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
        super.onFailure(e, eventTag, operateTag)
        iView?.loadFinish()
    }

    override fun getReleaseList(mode: Int, pageIndex: Int, pageSize: Int) {
        // The mode only chooses the tag. Any value other than 0 or 1, for example 5, maps to the
        // not-passed key, while the mode itself is still sent unchanged in the params.
        val tag = when (mode) {
            0 -> PersonRequest.QUERY_RELEASE_WAIT_LIST_KEY
            1 -> PersonRequest.QUERY_RELEASE_PASS_LIST_KEY
            else -> PersonRequest.QUERY_RELEASE_NOT_PASS_LIST_KEY
        }
        enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), mService.queryUserOpusList(PersonRequest.releaseListParams(mode, pageIndex, pageSize)),
                this, tag, "")
    }
}
