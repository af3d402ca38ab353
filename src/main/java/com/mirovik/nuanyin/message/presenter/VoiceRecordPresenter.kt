/*
 * Drives a voice-message flow of record, optionally preview, then send. onStart asks for
 * RECORD_AUDIO, and only when no call is active does it start a recorder that reports back to this
 * presenter. Those reports update the view: wellPrepared starts the recording UI, while onTooShort
 * and onCancel discard the take. onLeftRelease keeps the take and shows a preview, and onFinish
 * keeps it and sends at once. saveRecording stores path and time, which sending and preview
 * playback later read. Sending posts a map on RxBus and returns the view to the recorder.
 */
package com.mirovik.nuanyin.message.presenter

import android.Manifest
import android.content.Context
import android.media.MediaPlayer
import com.hyphenate.chat.EMCallStateChangeListener
import com.hyphenate.chat.EMClient
import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.manager.AudioRecorderManager
import com.mirovik.nuanyin.core.manager.permission.PermissionCallback
import com.mirovik.nuanyin.core.manager.permission.PermissionManager
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.message.contract.IVoiceRecordContract
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import java.io.IOException
import java.util.HashMap

class VoiceRecordPresenter(context: Context) : BasePresenterImp<IVoiceRecordContract.View>(context), IVoiceRecordContract.Presenter {


    /**
     * This stays null until permission is granted while the call state is IDLE. Every use is
     * null-safe, so earlier calls do nothing.
     */
    private var recorder: AudioRecorderManager? = null
    /**
     * Holds the duration in seconds from the last saveRecording; it is sent as text, for example
     * 3.5 becomes "3.5".
     */
    private var time: Double? = 0.0
    //录音文件的路径
    private var path: String? = ""

    /**
     * Discards the current take and returns the view to recording mode without posting anything.
     */
    fun onCancelClick() {
        recorder?.discard()
        iView?.showRecorder()
    }

    override fun initialize() {

    }

    fun onSendClick( ) {
        // The payload carries the type tag, the duration and the file path, with the path sent as
        // "" when none was captured.
        val rxBusTag = HashMap<String, String>()
        rxBusTag["type"] = "type_chatpresenter_voice"
        rxBusTag["time"] = time.toString()
        rxBusTag["file"] = path?:""
        RxBus.getInstance().post(rxBusTag)
        iView?.showRecorder()
    }

    override fun showLoading(eventTag: String, operate: String) {

    }

    override fun hideLoading(eventTag: String, operate: String) {

    }

    override fun call(t: String, eventTag: String, operateTag: String) {

    }

    override fun onCompleted(eventTag: String, operateTag: String) {

    }

    override fun onCancel() {
        recorder?.discard()
    }

    override fun onLeftRelease(seconds: Double) {
        saveRecording(seconds)
        iView?.showPreview()
    }

    override fun onStart() {
        PermissionManager.with(mActivityContext)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(object : PermissionCallback {
                    override fun onGranted() {
                        // A recording starts only in the IDLE call state; otherwise an error toast
                        // is shown and no recorder is created.
                        if (EMClient.getInstance().callManager().callState == EMCallStateChangeListener.CallState.IDLE) {
                            initAudioManager()
                        } else {
                            ToastUtils.getInstance().showError("提示", "您正在连麦中，无法发送语音").show()

                        }
                    }
                })
    }

    private fun initAudioManager() {
        // The recorder writes under IntentKeys.AUDIO_DIR and sends its callbacks to this
        // presenter.
        recorder = AudioRecorderManager.getInstance(IntentKeys.AUDIO_DIR)
        recorder?.setListener(this)
        recorder?.start(mActivityContext)
    }

    /**
     * Unlike onLeftRelease, this path skips the preview and posts the recording right away.
     */
    override fun onFinish(seconds: Double) {
        saveRecording(seconds)
        onSendClick( )
    }

    override fun onTooShort() {
        recorder?.discard()
    }

    private fun saveRecording(seconds: Double) {
        // filePath is read before stop() is called, so path keeps the file that the recorder
        // reported while it was still active.
        path = recorder?.filePath
        recorder?.stop()
        time = seconds
    }

    override fun onPlayRequested(button: LFCircleMediaButton?) {

        // With a null button, nothing is played.
        if (button != null) {
            try {
                // Any earlier playback is released first. The button is bound to
                // AudioPlayer.player only once the new file is prepared.
                AudioPlayer.release()
                AudioPlayer.playFilePrepared(path, object : MediaPlayer.OnPreparedListener{
                    override fun onPrepared(player: MediaPlayer?) {
                        button.setMediaPlayer(AudioPlayer.player);
                        button.start();
                    }
                }, object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(player: MediaPlayer) {
                        // On completion, playback ends the same way as a manual pause: the button
                        // stops and the player is released.
                        onPauseRequested(button)
                    }
                })
            } catch (e: IOException) {
                // A failure to open the recorded file is reported with an error toast, and no
                // playback starts.
                e.printStackTrace()
                ToastUtils.getInstance().showError("提示", "语音播放失败").show()
            }
        }
    }

    override fun wellPrepared() {
        iView?.startRecording()
    }

    override fun onPauseRequested(button: LFCircleMediaButton?) {

        button?.stop();
        AudioPlayer.release();

    }

    override fun detachView() {
        // Stops any recording and preview playback in progress before the view is detached.
        recorder?.stop()
        AudioPlayer.release()
        // The base detach runs only after the recorder and player have been stopped.
        super.detachView()
    }
}
