/*
 * Records a spoken clip while a topic is shown, lets the user replay or redo it, then uploads it
 * and submits either a voice card (status "2") or a voice score. onStart asks for the microphone
 * permission, then creates and starts the recorder. Recorder callbacks save the file path and
 * switch the view to preview. onClick uploads the file, and upload success calls submit, which
 * adds gender, avatar URL and topic only for a card. The profile from loadDetail is kept so an
 * avatar upload can update and redisplay it. Recorder and player are released on back and in
 * detachView.
 */
package com.mirovik.nuanyin.mine.presenter

import android.Manifest
import android.content.Context
import android.media.MediaPlayer
import android.view.View
import com.dradero.lib.LFCircleMediaButton
import com.evdenia.lib.RecorderListener
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.manager.AudioRecorderManager
import com.mirovik.nuanyin.core.manager.permission.PermissionCallback
import com.mirovik.nuanyin.core.manager.permission.PermissionManager
import com.mirovik.nuanyin.mine.contract.IMineVoiceCardEditContract
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.VoiceCardRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadCallback
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadManager
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.ralrivan.lib.LFTitleBar
import com.trello.rxlifecycle.ActivityEvent
import java.io.File

/**
 * 声鉴卡制作（status "2"）与声音鉴定：按住录音，试听，选择性别与头像，上传声音后提交
 */
class MineVoiceCardEditPresenter(context: Context, private val status: String?) :
    BasePresenterImp<IMineVoiceCardEditContract.View>(context), IMineVoiceCardEditContract.Presenter,
    View.OnClickListener, LFTitleBar.IvBackClickListener, RecorderListener,
    LFCircleMediaButton.OnMediaButtonClickListener, AudioRecorderManager.AudioStateListener {

    companion object {
        /**
         * 录音时朗读的话题，"换一个"依次切换
         */
        private val TOPICS = arrayOf("用你最温柔的声音说一声早安", "读一句你最喜欢的歌词", "介绍一下今天的心情", "对未来的自己说一句话")
    }

    private var recorder: AudioRecorderManager? = null
    //录好的声音文件
    private var voicePath: String? = null
    /**
     * -1 means no sex has been chosen, and submit then leaves gender out of the params.
     */
    private var gender = -1
    private var personInfo: MinePersonInfo? = null
    /**
     * Index into TOPICS. The topic sent with a card is the one currently on screen.
     */
    private var topicIndex = 0

    private val avatarUploader = UploadManager(UploadManager.AVATAR, object : UploadCallback() {
        override fun onSuccess(tag: String, index: Int, oUrl: String, lUrl: String?) {
            // Only the local profile's URL changes; nothing reaches the server until submit. If
            // the profile has not loaded yet, the URL is dropped.
            personInfo?.pic_url = oUrl
            iView?.updateDetail(personInfo)
        }
    })

    private val voiceUploader = UploadManager(UploadManager.GOODS_AUDIO, object : UploadCallback() {
        override fun onSuccess(tag: String, index: Int, oUrl: String, lUrl: String?) {
            // The original URL of the upload becomes the voice URL in the submit params.
            submit(oUrl)
        }

        override fun onFail(tag: String, index: Int, message: String) {
            ToastUtils.getInstance().showError("提示", "上传失败").show()
        }
    })

    override fun call(t: String, eventTag: String, operateTag: String) {
        // Card and score answers carry nothing this screen keeps, so only the profile query is
        // parsed.
        if (eventTag == PersonRequest.QUERY_PERSON_DETAILS) personInfo = MineResponse().getPersonInfo(t)
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        // Any tag other than the profile query is a submit answer, so the screen closes after the
        // success toast.
        if (eventTag == PersonRequest.QUERY_PERSON_DETAILS) {
            iView?.updateDetail(personInfo)
        } else {
            ToastUtils.getInstance().showSuccess("提示", "提交成功").show()
            iView?.close()
        }
    }

    override fun loadDetail() {
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.getPersonDetails(), this, PersonRequest.QUERY_PERSON_DETAILS, "")
    }

    /**
     * The voice card shows the profile, so its rules are explained once before the first card.
     */
    override fun onStatusChanged() {
        // The flag is written before the prompt is shown, so the prompt appears only once while
        // the stored flag lasts. Other statuses never show it automatically.
        if (status == "2" && !mDataManager.prefs.getBooleanWithDefault("is_prompted_made_voice_card", false)) {
            mDataManager.prefs.putBoolean("is_prompted_made_voice_card", true)
            iView?.showPrompt()
        }
    }

    override fun loadData() {
        iView?.setTopic(TOPICS[topicIndex])
    }

    override fun setGender(gender: Int) {
        this.gender = gender
        // the user card shown again after an avatar upload keeps the chosen sex
        personInfo?.gender = gender
    }

    override fun uploadAvatar(file: File) {
        avatarUploader.upload(file)
    }

    override fun onBackClick(titleBar: LFTitleBar?) {
        // Drops any recording in progress and stops playback before leaving.
        recorder?.discard()
        AudioPlayer.release()
        iView?.close()
    }

    override fun onClick2(v: View) {
        onBackClick(null)
    }

    //头像
    fun onStartClick() {
        iView?.openOptionDialog()
    }

    //换一个话题
    fun onActionClick() {
        // Wraps around: with four topics, index 3 goes back to 0.
        topicIndex = (topicIndex + 1) % TOPICS.size
        iView?.setTopic(TOPICS[topicIndex])
    }

    fun onPromptClick() {
        iView?.showPrompt()
    }

    fun onSave() {
        // Uses the same submit path as the click; onClick does not read the view, so null is fine.
        onClick(null)
    }

    /**
     * 提交：先上传声音，上传完成后生成声鉴卡（其他状态只做声音鉴定）
     */
    override fun onClick(v: View?) {
        // Nothing happens without a saved take, for example after a redo has cleared voicePath.
        voicePath?.let { voiceUploader.upload(it) }
    }

    private fun submit(voiceUrl: String) {
        val params = VoiceCardRequest().buildVoiceUrlParams(voiceUrl)!!
        if (status == "2") {
            if (gender != -1) params["gender"] = gender.toString()
            personInfo?.pic_url?.let { params["pic_url"] = it }
            params["topic"] = TOPICS[topicIndex]
            // The card request is sent under VoiceCardRequest.key, and the score request under its
            // own literal key. Both tags reach the submit branch of onCompleted.
            enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.generateVoiceCard(params), this, VoiceCardRequest.key, "")
        } else {
            enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.generateVoiceScore(params), this, "key_generate_voice_score", "")
        }
    }

    override fun onStart() {
        PermissionManager.with(mActivityContext)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(object : PermissionCallback {
                    override fun onGranted() {
                        // The recorder exists only once permission is granted. Before that it is
                        // null, and the stop and discard calls elsewhere do nothing.
                        recorder = AudioRecorderManager.getInstance(IntentKeys.AUDIO_DIR)
                        recorder?.setListener(this@MineVoiceCardEditPresenter)
                        recorder?.start(mActivityContext)
                    }
                })
    }

    override fun wellPrepared() {
        iView?.startRecording()
    }

    /**
     * Reaching the time limit and releasing the button both save the take the same way.
     */
    override fun onFinish(time: Double) {
        saveRecording()
    }

    override fun onLeftRelease(time: Double) {
        saveRecording()
    }

    private fun saveRecording() {
        // Takes the path from the recorder, stops recording and switches the view to the playback
        // controls.
        voicePath = recorder?.filePath
        recorder?.stop()
        iView?.showPreview()
    }

    override fun onTooShort() {
        // A too-short take is discarded, and voicePath keeps whatever earlier take it held.
        recorder?.discard()
        ToastUtils.getInstance().showError("提示", "录音时间太短").show()
    }

    //重录
    override fun onCancel() {
        // Clearing the path as well means a submit does nothing until a new take is saved.
        recorder?.discard()
        voicePath = null
        AudioPlayer.release()
        iView?.showRecorder()
    }

    override fun onPlayRequested(button: LFCircleMediaButton?) {
        // With no button or no saved take there is nothing to play.
        if (button == null || voicePath == null) return
        // Any earlier playback is released first, so one player is used at a time.
        AudioPlayer.release()
        AudioPlayer.playFilePrepared(voicePath, MediaPlayer.OnPreparedListener {
            // The button is bound to the player only once it is prepared. On completion,
            // onPauseRequested stops the button and releases the player.
            button.setMediaPlayer(AudioPlayer.player)
            button.start()
        }, MediaPlayer.OnCompletionListener { onPauseRequested(button) })
    }

    override fun onPauseRequested(button: LFCircleMediaButton?) {
        button?.stop()
        AudioPlayer.release()
    }

    override fun detachView() {
        // Stops recording and playback before the base detach, so neither keeps running after the
        // screen goes away.
        recorder?.stop()
        AudioPlayer.release()
        super.detachView()
    }
}
