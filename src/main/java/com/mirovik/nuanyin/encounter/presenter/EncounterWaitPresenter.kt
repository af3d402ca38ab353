/*
 * Drives the waiting screen. initialize starts a one-second timer and requests the match list.
 * When that finishes, the match count is shown and nextMatch requests the voice card of the next
 * user; when the card arrives, the view shows the confirm dialog for that user. The dialog's next
 * button calls nextMatch again, and detachView stops the timer.
 */
package com.mirovik.nuanyin.encounter.presenter

import android.content.Context
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.encounter.contract.IEncounterWaitContract
import com.mirovik.nuanyin.thirdparty.data.model.EncounterUser
import com.mirovik.nuanyin.thirdparty.data.model.EncounterVoiceCard
import com.mirovik.nuanyin.thirdparty.integration.request.api.EncounterRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.VoiceCardRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.EncounterResponse
import com.trello.rxlifecycle.ActivityEvent
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 邂逅等待：计时，取匹配的人，逐个取其语音名片
 */
class EncounterWaitPresenter(context: Context) : BasePresenterImp<IEncounterWaitContract.View>(context),
    IEncounterWaitContract.Presenter {

    private var mMatchList: List<EncounterUser>? = null
    private var mVoiceCard: EncounterVoiceCard? = null
    /**
     * Starts at -1 so that the first nextMatch picks index 0.
     */
    private var mIndex = -1
    private var mTimer: Subscription? = null

    /**
     * interval emits 0, 1, 2… starting one second after subscribing, so adding 1 shows the seconds
     * actually waited. Ticks are observed on the main thread because they update views.
     */
    override fun initialize() {
        //等待计时
        mTimer = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { iView?.showWaitTime(it + 1) }
        mService.getEncounter(EncounterRequest.getOnlineMeetListMap(false, null)).run {
            enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), this, this@EncounterWaitPresenter, EncounterRequest.MEET_MATCH_LIST, "")
        }
    }

    override fun nextMatch() {
        val list = mMatchList
        if (list == null || list.isEmpty()) return
        // Wraps around after the last user: with 3 matches the index goes 0, 1, 2, 0. The empty
        // check above keeps the modulo from dividing by zero.
        mIndex = (mIndex + 1) % list.size
        mService.queryVoiceCard(VoiceCardRequest().queryVoiceCard(list[mIndex].user_id)).run {
            enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), this, this@EncounterWaitPresenter, EncounterRequest.MEET_VOICE_CARD, "")
        }
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        when (eventTag) {
            EncounterRequest.MEET_MATCH_LIST -> mMatchList = EncounterResponse().getMeetUsers(t)
            EncounterRequest.MEET_VOICE_CARD -> mVoiceCard = EncounterResponse().getVoiceCard(t)
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            EncounterRequest.MEET_MATCH_LIST -> {
                iView?.showMatchCount(mMatchList?.size ?: 0)
                nextMatch()
            }
            // mMatchList is non-empty here, because nextMatch only sends the card request after
            // that check.
            EncounterRequest.MEET_VOICE_CARD -> if (mVoiceCard != null) {
                iView?.showConfirmDialog(mMatchList!![mIndex], mVoiceCard!!)
            }
        }
    }

    override fun detachView() {
        RxUtils.unsubscribe(mTimer)
        super.detachView()
    }
}
