/*
 * Supplies a SoundWave to its view and plays its voice clip. initialize shows the object given at
 * construction, or fetches one when it is null; the reply is parsed in call and shown in
 * onCompleted, where it may be null. The subtitle action opens the voice card editor only while
 * recastEnable is 1. Playback follows the release-then-play pattern on the shared AudioPlayer.
 */
package com.mirovik.nuanyin.encounter.presenter

import android.content.Context
import android.media.MediaPlayer
import com.alibaba.android.arouter.launcher.ARouter
import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.encounter.contract.ISoundWaveContract
import com.mirovik.nuanyin.thirdparty.data.model.SoundWave
import com.mirovik.nuanyin.thirdparty.integration.request.api.SoundWaveRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.SoundWaveResponse
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.trello.rxlifecycle.ActivityEvent
import java.io.IOException

/**
 * 今日心情：声音属性值与声音播放
 */
class SoundWavePresenter(context: Context, private var mSoundWave: SoundWave?) :
    BasePresenterImp<ISoundWaveContract.View>(context), ISoundWaveContract.Presenter {

    override fun initialize() {
        // SoundWaveDialog passes a non-null SoundWave, so when started from there no request is
        // made.
        if (mSoundWave == null) {
            querySoundWave()
        } else {
            iView?.loadSoundWave(mSoundWave)
        }
    }

    override fun querySoundWave() {
        mService.queryVoiceScore(SoundWaveRequest().voiceParams("")).run {
            enqueue(iView?.bindUntilEvent(ActivityEvent.STOP), this, this@SoundWavePresenter, SoundWaveRequest.key, "")
        }
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        if (eventTag == SoundWaveRequest.key) {
            mSoundWave = SoundWaveResponse().getSoundWave(t)
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        if (eventTag == SoundWaveRequest.key) {
            iView?.loadSoundWave(mSoundWave)
        }
    }

    /**
     * 点背景关闭
     */
    fun onBackgroundClick() {
        iView?.close()
    }

    /**
     * 重新鉴定：每月可重制一次语音名片
     */
    fun onSubtitleClick() {
        // A null SoundWave does not equal 1, so it falls through to the toast.
        if (mSoundWave?.recastEnable == 1) {
            ARouter.getInstance().build("/mine/ui/activity/MineVoiceCardEditActivity")
                .withString("key_voice_card_edit_status", "2")
                .navigation()
            iView?.close()
        } else {
            ToastUtils.getInstance().showError("提示", "你本月已经制作过一次啦").show()
        }
    }

    override fun onPlayRequested(button: LFCircleMediaButton) {
        try {
            AudioPlayer.release()
            // Any earlier clip is released first so only one plays. The button is bound to the
            // player once it is prepared, and completion resets both through onPauseRequested.
            AudioPlayer.playFilePrepared(mSoundWave?.voiceUrl, MediaPlayer.OnPreparedListener {
                button.setMediaPlayer(AudioPlayer.player)
                button.start()
            }, MediaPlayer.OnCompletionListener {
                onPauseRequested(button)
            })
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.getInstance().showError("提示", "语音播放失败").show()
        }
    }

    override fun onPauseRequested(button: LFCircleMediaButton) {
        button.stop()
        AudioPlayer.release()
    }

    /**
     * Releases audio before the base detach; SoundWaveDialog calls this from dismiss.
     */
    override fun detachView() {
        AudioPlayer.release()
        super.detachView()
    }
}
