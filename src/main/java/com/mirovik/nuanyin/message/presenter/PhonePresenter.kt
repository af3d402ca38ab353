/*
 * Runs one voice call for the screen. On start it either places the call through the Hyphenate
 * call manager or asks the view to show the incoming panel, then loads the peer's user record by
 * chat id; once that arrives it loads the peer's voice card. Answering starts a ticker whose
 * values are kept in seconds and shown as a formatted duration, while mute and speaker change the
 * device AudioManager directly. All three hang-up entry points go through endCall, which stops the
 * ticker, resets microphone and speaker, ends the call and sends the peer a text message whose
 * body is the seconds and whose extCallResult attribute is the result code.
 */
package com.mirovik.nuanyin.message.presenter

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import com.hyphenate.chat.EMCallStateChangeListener
import com.hyphenate.chat.EMClient
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.utils.DateUtils
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.message.contract.IPhoneContract
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.data.model.VoiceCard
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.VoiceCardRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.UserListResponse
import com.mirovik.nuanyin.thirdparty.response.VoiceCardResponse
import com.trello.rxlifecycle.ActivityEvent
import rx.Subscription

/**
 * 语音通话：对方资料与声卡、接听、静音、免提、挂断；挂断后在会话中留下通话结果
 */
class PhonePresenter(context: Context) : BasePresenterImp<IPhoneContract.View>(context), IPhoneContract.Presenter {

    /**
     * Tag that routes the user-info response through call and onCompleted; the voice-card response
     * uses VoiceCardRequest.key instead.
     */
    private val keyUser = "key_phone_user"
    /**
     * Chat id of the other party; it is both the call target and the conversation that receives
     * the result message.
     */
    private var hxUserId: String? = null
    /**
     * True when the screen was opened with the CONNECTING state, meaning this side dialled; it
     * picks hang-up code 3 over 4.
     */
    private var outgoing = false
    private var user: User? = null
    private var voiceCard: VoiceCard? = null
    /**
     * Set only by onSwitchClick; it blocks a second answer and makes onPhoneCall choose between
     * code 0 and the hang-up codes.
     */
    private var connected = false
    /**
     * Last value from the ticker; it stays 0 if the call was never answered, so a cancelled or
     * refused call sends "0" as the message body.
     */
    private var seconds = 0
    /**
     * Kept here rather than read back from AudioManager; each onSpeakerClick flips it.
     */
    private var speakerOn = false
    private var timer: Subscription? = null
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Example: state "CONNECTING" dials at once; any other value, null included, only shows the
     * incoming panel. The user lookup is dropped if the activity is destroyed first.
     */
    override fun initialize(conversationId: String?, state: String?, phoneMode: String?, orderId: String?) {
        hxUserId = conversationId
        outgoing = state == EMCallStateChangeListener.CallState.CONNECTING.name
        if (outgoing) {
            EMClient.getInstance().callManager().makeVoiceCall(conversationId)
        } else {
            iView?.showIncoming()
        }
        enqueue(iView?.bindUntilEvent<String>(ActivityEvent.DESTROY), mService.queryUserInfoByHxId(UserRequest().hxUserParams(conversationId)), this, keyUser, "")
    }

    /**
     * Parses the raw response by tag into the matching field; a tag matching neither key is
     * ignored.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        when (eventTag) {
            keyUser -> user = UserListResponse().getUser(t)
            VoiceCardRequest.key -> voiceCard = VoiceCardResponse().getVoiceCard(t)
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            // If parsing gave no user, nothing is shown and the voice-card request is never made,
            // so the card depends on the user lookup.
            keyUser -> user?.let {
                iView?.showUser(it)
                enqueue(iView?.bindUntilEvent<String>(ActivityEvent.DESTROY), mService.queryVoiceCard(VoiceCardRequest().queryVoiceCard(it.id)), this, VoiceCardRequest.key, "")
            }
            VoiceCardRequest.key -> voiceCard?.let { iView?.showVoiceCard(it) }
        }
    }

    //接听
    fun onSwitchClick() {
        // A second tap after answering returns here, so answerCall and the ticker never start
        // twice.
        if (connected) return
        EMClient.getInstance().callManager().answerCall()
        connected = true
        iView?.showConnected()
        timer = RxUtils.countTime(0).subscribe { seconds = it; iView?.setCallTime(DateUtils.getInstance().formatDuration(it)) }
    }

    //未接通时挂断：拨出方为取消(3)，来电方为拒绝(4)
    fun onHangupClick() {
        // The body is still seconds, which is 0 here because the ticker never ran.
        endCall(if (outgoing) "3" else "4")
    }

    //通话中挂断(0)，内容为通话秒数
    fun onEndCallClick() {
        endCall("0")
    }

    //手机来电或去电：按当前状态挂断
    fun onPhoneCall() {
        // Example: while answered, a phone interruption ends with code 0 and the elapsed seconds;
        // before that, with 3 or 4.
        if (connected) onEndCallClick() else onHangupClick()
    }

    private fun endCall(result: String) {
        // The ticker stops first so seconds no longer changes before it is written into the
        // message.
        RxUtils.unsubscribe(timer)
        // AudioManager settings are device-wide and outlive this screen, so both are put back to
        // off.
        audioManager.isMicrophoneMute = false
        audioManager.isSpeakerphoneOn = false
        EMClient.getInstance().callManager().endCall()
        val message = mDataManager.appInfo.createTextMessage(seconds.toString(), hxUserId)
        // createTextMessage may give null, so the attribute is set only on a real message.
        message?.setAttribute("extCallResult", result)
        mDataManager.appInfo.sendMessageAndNotify(message)
        iView?.close()
    }

    fun onMuteClick() {
        // Only the view's checkbox flips here; the microphone itself changes in
        // onMuteCheckedChanged.
        iView?.toggleMute()
    }

    fun onMuteCheckedChanged(checked: Boolean) {
        audioManager.isMicrophoneMute = checked
    }

    fun onSpeakerClick() {
        speakerOn = !speakerOn
        audioManager.isSpeakerphoneOn = speakerOn
        iView?.setHandsFree(speakerOn)
    }

    //播放对方声卡
    fun onCardClick() {
        // No card loaded yet, or a card without a voice URL, means nothing plays.
        val url = voiceCard?.voiceUrl ?: return
        // Releases any clip still playing so repeated taps do not overlap.
        AudioPlayer.release()
        AudioPlayer.playFileWithSpeaker(mContext, url, MediaPlayer.OnPreparedListener { it.start() }, null)
    }

    /**
     * Repeats endCall's audio reset for a screen closed without hanging up, and stops card
     * playback; it does not end the call itself.
     */
    override fun detachView() {
        RxUtils.unsubscribe(timer)
        audioManager.isMicrophoneMute = false
        audioManager.isSpeakerphoneOn = false
        AudioPlayer.release()
        super.detachView()
    }
}
