/*
 * Drives the voice card screen: it queries the user's voice card, plays its audio through a media
 * button, and routes to the remake and encounter screens. call parses the query result into the
 * card and a remake flag, and onCompleted then shows either the card or an empty view and sets
 * whether remaking is enabled. Playback goes through the shared AudioPlayer, which is released
 * before each new play, on pause or completion, and when the view detaches.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.hyphenate.chat.EMCallStateChangeListener
import com.hyphenate.chat.EMClient
import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineVoiceCardContract
import com.mirovik.nuanyin.thirdparty.data.model.VoiceCard
import com.mirovik.nuanyin.thirdparty.integration.request.api.VoiceCardRequest
import com.mirovik.nuanyin.thirdparty.response.VoiceCardResponse
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.trello.rxlifecycle.ActivityEvent
import java.io.IOException

class MineVoiceCardPresenter(context: Context) : BasePresenterImp<IMineVoiceCardContract.View>(context),
    IMineVoiceCardContract.Presenter {

    private var mVoiceCard: VoiceCard? = null
    /**
     * Null until the query response arrives. onRemadeClick treats null like false.
     */
    private var mGenerateEnable: Boolean? = null//是否可以重制语音名片

    override fun queryVoiceCard() {
        val voiceCardRequest = VoiceCardRequest()
        // The query is sent with an empty argument and tagged with VoiceCardRequest.key, the tag
        // that call and onCompleted check.
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY),
            mService.queryVoiceCard(voiceCardRequest
                .queryVoiceCard("")), this, VoiceCardRequest.key, "")
    }

    /**
     * 跳转到制作页面
     */
    fun onMadeClick() {
        ARouter.getInstance()
            .build("/mine/ui/activity/MineVoiceCardEditActivity")
            .withString("key_voice_card_edit_status", "2")
            .navigation()
        iView?.showSuccess()
    }

    override fun onClick(view: View?) {
        // Only the remake button is handled; any other view, or null, is ignored.
        if (view?.id == R.id.tvRemade) {//编辑
            onRemadeClick()
        }
    }

    /**
     * 重制语音名片点击
     */
    fun onRemadeClick() {
        // Unless the last query allowed a remake, the request is refused with a toast.
        if (mGenerateEnable == true) {
            onMadeClick()
        } else {
            ToastUtils.getInstance().showError("提示", "你本月已经制作过一次啦").show()
        }
    }

    /**
     * 邂逅点击
     */
    fun onEncounterClick() {
        //只有不在通话中时才进入邂逅页面
        if (EMClient.getInstance().callManager().callState == EMCallStateChangeListener.CallState.IDLE) {
            ARouter.getInstance().build("/encounter/ui/activity/EncounterWaitActivity").navigation()
            iView?.showSuccess()
        } else
            ToastUtils.getInstance().showError("提示", "您正在连麦中，无法发起邂逅").show()
    }

    override fun showLoading(eventTag: String, operate: String) {
    }

    override fun hideLoading(eventTag: String, operate: String) {
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        if (eventTag == VoiceCardRequest.key) {
            mVoiceCard = VoiceCardResponse().getVoiceCard(t)
            mGenerateEnable = VoiceCardResponse().isGenerateEnabled(t)
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        if (eventTag == VoiceCardRequest.key) {
            // A null card, a null URL or an empty URL all lead to the empty view.
            if (mVoiceCard?.voiceCardUrl?.isNotEmpty() == true) {
                iView?.showVoiceCard(mVoiceCard?.voiceCardUrl)
            } else {
                iView?.showEmptyView()
            }
            // Runs in both branches and passes the flag as stored, null included.
            iView?.setRemadeEnable(mGenerateEnable)
        }
    }

    override fun detachView() {
        // Stops any playing audio before the base class detaches the view.
        AudioPlayer.release()
        super.detachView()
    }

    override
    fun onPlayRequested(btn: LFCircleMediaButton) {
        try {
            // There is nothing to play until a query has stored a card.
            if (mVoiceCard == null) return
            // Releases any earlier playback before preparing the new one.
            AudioPlayer.release()
            AudioPlayer.playFilePrepared(mVoiceCard!!.voiceUrl, MediaPlayer
                .OnPreparedListener {
                // The button is bound to the player only after preparation finishes, and only then
                // is it started.
                btn.setMediaPlayer(AudioPlayer.player)
                btn.start()
            }, MediaPlayer.OnCompletionListener {
                // When the audio ends, the pause path stops the button and releases the player.
                onPauseRequested(btn)
            })
        } catch (e: IOException) {
            // A failure to load the audio is logged and reported to the user with a toast.
            e.printStackTrace()
            ToastUtils.getInstance().showError("提示", "语音播放失败").show()
        }

    }

    override fun onPauseRequested(btn: LFCircleMediaButton) {
        // Stops the button before releasing the player it was bound to.
        btn.stop()
        AudioPlayer.release()
    }


}
