/*
 * Handles the confirm dialog's buttons and voice playback for one matched user. Back closes the
 * dialog and finishes the host activity, and next closes it and asks the wait presenter for
 * another match. Call sends an encounter request; its reply is parsed in call, and once the
 * request completes the voice call page opens with the new order id. Playback uses the shared
 * AudioPlayer, which is released before each play, on pause and on detach.
 */
package com.mirovik.nuanyin.encounter.presenter

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dradero.lib.LFCircleMediaButton
import com.hyphenate.chat.EMCallStateChangeListener
import com.mirovik.nuanyin.R
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.encounter.contract.IEncounterWaitContract
import com.mirovik.nuanyin.encounter.contract.ISoundWaveDialogContract
import com.mirovik.nuanyin.thirdparty.data.model.EncounterOrder
import com.mirovik.nuanyin.thirdparty.data.model.EncounterUser
import com.mirovik.nuanyin.thirdparty.data.model.EncounterVoiceCard
import com.mirovik.nuanyin.thirdparty.integration.request.api.EncounterRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.EncounterResponse
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.trello.rxlifecycle.ActivityEvent
import java.io.IOException

/**
 * 邂逅确认：听对方的声音，换一个，或者与对方连麦
 */
class EncounterConfirmPresenter(context: Context, private val mUser: EncounterUser, private val mVoiceCard: EncounterVoiceCard,
                                private val mWaitPresenter: IEncounterWaitContract.Presenter?) :
    BasePresenterImp<ISoundWaveDialogContract.View>(context), ISoundWaveDialogContract.Presenter {

    /**
     * Set from the encounter reply; navigation only happens when this carries an order id.
     */
    private var mOrder: EncounterOrder? = null

    /**
     * 名片与匹配度由对话框直接显示，这里只需停下正在播放的声音
     */
    override fun initialize() {
        AudioPlayer.release()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            //返回：结束邂逅
            R.id.ivBack -> {
                iView?.close()
                (mActivityContext as? Activity)?.finish()
            }
            //换一个
            R.id.ivNext -> {
                iView?.close()
                mWaitPresenter?.nextMatch()
            }
            //连麦：先下邂逅订单
            R.id.ivCall -> {
                // user_id is added to a new HashMap copy, so the map returned by itemParams is not
                // changed.
                val params = HashMap(EncounterRequest.itemParams())
                params["user_id"] = mUser.user_id
                mService.encounter(params).run {
                    enqueue(iView?.bindUntilEvent(ActivityEvent.STOP), this, this@EncounterConfirmPresenter, EncounterRequest.MEET_ENCOUNTER, "")
                }
            }
        }
    }

    override fun call(t: String, eventTag: String, operateTag: String) {
        if (eventTag == EncounterRequest.MEET_ENCOUNTER) {
            mOrder = EncounterResponse().getOrder(t)
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        // mOrder is a var property, so this null check does not smart-cast it, which is why the !!
        // below is needed. A reply without an order id does nothing and leaves the dialog open.
        if (eventTag == EncounterRequest.MEET_ENCOUNTER && mOrder?.order_id != null) {
            ARouter.getInstance().build("/message/ui/activity/PhoneActivity")
                .withString("state", EMCallStateChangeListener.CallState.CONNECTING.name)
                .withString("conversation_id", mUser.hx_user_id)
                .withString("phone_mode", "phone_mode_voice_call")
                .withString("order_id", mOrder!!.order_id)
                .navigation()
            iView?.close()
            (mActivityContext as? Activity)?.finish()
        }
    }

    override fun onPlayRequested(button: LFCircleMediaButton) {
        try {
            AudioPlayer.release()
            // The button is bound to the player only once it is prepared. When playback completes,
            // onPauseRequested runs, which stops the button and frees the player.
            AudioPlayer.playFilePrepared(mVoiceCard.voice_url, MediaPlayer.OnPreparedListener {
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
     * Releases audio before the base detach. EncounterConfirmDialog calls this from dismiss, so
     * closing the dialog stops the clip.
     */
    override fun detachView() {
        AudioPlayer.release()
        super.detachView()
    }
}
