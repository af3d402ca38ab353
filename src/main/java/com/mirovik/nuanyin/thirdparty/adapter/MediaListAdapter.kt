/*
 * Binds a list of hash-map rows, each with a "photo" drawable id, a "type" of "video" or "voice"
 * and, for voice, a "value" naming an asset, and plays media only in the one selected row.
 * Clicking a row's parent moves the selection and redraws the old and new rows, and the rebind in
 * convert starts playback. Video rows play a bundled raw clip after releasing the shared
 * AudioPlayer. Voice rows play "<value>.mp3" from assets, and when a clip ends randomizeSelection
 * picks another row, so playback keeps moving. The sound checkbox mutes or unmutes whichever
 * player the row uses.
 */
package com.mirovik.nuanyin.thirdparty.adapter

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.utils.AppConfig
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.LogUtils
import com.mirovik.nuanyin.thirdparty.R
import com.waynell.videolist.widget.ScaleType
import com.waynell.videolist.widget.TextureVideoView
import java.util.Random

class MediaListAdapter(layoutId: Int, data: List<java.util.HashMap<String, Any>>) : BaseQuickAdapter<HashMap<String, Any>, BaseViewHolder>(layoutId, data), TextureVideoView.MediaPlayerCallback {

    override fun onVideoSizeChanged(p0: MediaPlayer?, p1: Int, p2: Int) {

    }

    /**
     * -1 means no row is selected. Values are compared with layoutPosition - headerLayoutCount, not with the raw
     * layout position.
     */
    private var selectedPosition = -1 //最近一次选中的position

    override fun convert(helper: BaseViewHolder, item: HashMap<String, Any>) {
        val ivItemPhoto = helper.getView<ImageView>(R.id.ivItem)
        val cbVoucher: CheckBox = helper.getView(R.id.cbVoice)
        val mVideoView: TextureVideoView? = helper.getView(R.id.video_view)
        // initVoice runs before the visibility changes below, so a newly selected row always
        // starts unmuted with the normal sound icon.
        if (selectedPosition == helper.layoutPosition - headerLayoutCount) initVoice(cbVoucher)
        // Every bound row, selected or not, gets crop scaling and this adapter as its player
        // callback.
        initVideoPlayer(mVideoView)
        val mContext = mContext
        //图片
        ImageLoader.load(mContext, item["photo"] as Int, item["photo"] as Int, ivItemPhoto)
        if (selectedPosition == helper.layoutPosition - headerLayoutCount) {


            helper.setVisible(R.id.view_mask, false)
            helper.setVisible(R.id.cbVoice, true)
            cbVoucher.isChecked = true
            // item["type"] must be non-null or !! throws; a type other than "video" or "voice"
            // removes the mask but starts nothing.
            if (item["type"]!! == "video") { //如果是视频
                helper.setVisible(R.id.ivItem, false)
                helper.setVisible(R.id.video_view, true)
                // Releasing the shared audio player stops a voice clip from the previously
                // selected row before the video starts.
                AudioPlayer.release()
                try {
                    val mVideoRawResId = R.raw.video_08
                    // Builds an android.resource URI from the app id and a fixed raw id, so every
                    // video row plays the same clip whatever its item holds.
                    val mVideoUri = "android.resource://" + AppConfig.appId + "/" + mVideoRawResId
                    mVideoView?.setVideoURI(Uri.parse(mVideoUri))
                    mVideoView?.start()
                } catch (e: Exception) {
                    LogUtils.log("找不到该文件")
                }

            } else if (item["type"]!! == "voice") { //语音
                helper.setVisible(R.id.ivItem, true)
                // Stops this holder's video view, which may still be playing after being recycled
                // from a video row.
                mVideoView?.stop()
                try {
                    // For example, value "hello" opens assets/hello.mp3; a missing file throws
                    // into the catch, which releases the player.
                    AudioPlayer.playAssetWithSpeaker(mContext, mContext.assets.openFd(item["value"].toString() + ".mp3"),
                            object : MediaPlayer.OnCompletionListener {
                                override fun onCompletion(mp: MediaPlayer?) {
                                    // A finished clip moves playback on to a random row.
                                    randomizeSelection()
                                }
                            })
                } catch (e: Exception) {
                    AudioPlayer.release()
                    LogUtils.log("找不到该文件")
                }

            }

        } else {
            // An unselected row shows the mask and hides and stops its video, which also halts a
            // recycled view that was still playing.
            helper.setVisible(R.id.cbVoice, false)
            helper.setVisible(R.id.view_mask, true)
            helper.setVisible(R.id.ivItem, true)
            helper.setVisible(R.id.video_view, false)
            mVideoView?.stop()
        }
        //语音/静音
        helper.setOnClickListener(R.id.cbVoice, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checkbox toggles before this listener runs, so isChecked is the new state:
                // checked means sound on.
                if (item["type"]!! == "video") {

                    if (cbVoucher.isChecked) {
                        cbVoucher.setButtonDrawable(R.drawable.default_btn_sound_nor)
                        mVideoView?.unMute()
                    } else {
                        cbVoucher.setButtonDrawable(R.drawable.default_btn_sound_sel)
                        mVideoView?.mute()
                    }
                } else if (item["type"]!! == "voice") {
                    if (cbVoucher.isChecked) {
                        cbVoucher.setButtonDrawable(R.drawable.default_btn_sound_nor)
                        AudioPlayer.resetVolume()
                    } else {
                        cbVoucher.setButtonDrawable(R.drawable.default_btn_sound_sel)
                        AudioPlayer.mute()
                    }
                }
            }
        })

        //点击父控件触发
        helper.setOnClickListener(R.id.flParent, object : View.OnClickListener {
            override fun onClick(view: View) {
                // Only rows whose header-adjusted position is 0 through 11 react to clicks.
                if (helper.layoutPosition - headerLayoutCount <= 11) {
                    updateSelection(helper)
                }
            }
        })
    }

    /**
     * 初始化声音
     */
    private fun initVoice(cbVoice: CheckBox) {
        // Binding the selected row resets the sound to on. AudioPlayer volume is shared, so this
        // also undoes an earlier mute.
        cbVoice.isChecked = true
        AudioPlayer.resetVolume()
        cbVoice.setButtonDrawable(R.drawable.default_btn_sound_nor)

    }

    /**
     * Initializes the video player
     */
    private fun initVideoPlayer(mVideoView: TextureVideoView?) {
        mVideoView?.setScaleType(ScaleType.CENTER_CROP)
        mVideoView?.setMediaPlayerCallback(this)
    }

    /**
     * Updates the selection to keep track of which item was last played
     *
     * @param helper [BaseViewHolder]
     */
    private fun updateSelection(helper: BaseViewHolder) {
        // Clicking the row that is already selected does nothing, so its playback is not
        // restarted.
        if (selectedPosition != helper.layoutPosition - headerLayoutCount) {
            val oldSelectedPosition = selectedPosition
            selectedPosition = helper.layoutPosition - headerLayoutCount

            // Redrawing the old row hides its media; redrawing the new row runs convert, which
            // starts playback.
            notifyItemChanged(oldSelectedPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onError(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {
        // Returning true tells MediaPlayer the error is handled, so no completion callback follows
        // it.
        return true
    }

    override fun onCompletion(p0: MediaPlayer?) {
    }

    override fun onBufferingUpdate(p0: MediaPlayer?, p1: Int) {
    }

    override fun onPrepared(p0: MediaPlayer?) {
    }

    override fun onInfo(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {
        return true
    }

    fun randomizeSelection() {
        val oldSelectedPosition = selectedPosition
        // nextInt(11) yields 0 to 10 and may pick the current row; then both notifies redraw that
        // row and its media starts again.
        selectedPosition = Random().nextInt(11)
        notifyItemChanged(oldSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    fun releaseAudio() {
        // Touches only the shared AudioPlayer; a playing video view is left alone.
        AudioPlayer.release()
    }
}
