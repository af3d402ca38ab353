/*
 * Binds MineRelease items into list rows and lets each row play its voice clip through the one
 * shared AudioPlayer.player. mSelectedPosition holds the data index of the playing row, and
 * convert reads it to start or stop each row's LFCircleMediaButton. A play request releases the
 * player and starts the new file. Once it is prepared, startMediaPlay moves the index and
 * refreshes the old and new rows. Completion or a pause runs stopMediaPlayer, which clears the
 * index. Layout positions and data indexes differ by headerLayoutCount, which is added or
 * subtracted at each step.
 */
package com.mirovik.nuanyin.mine.adapter

import android.media.MediaPlayer
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sytatia.lib.LFTagLayout
import com.sytatia.lib.Tag
import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.ui.activity.MineSelectTagActivity
import com.mirovik.nuanyin.thirdparty.data.model.MineRelease
import com.mirovik.nuanyin.thirdparty.webview.WebViewLauncher

class MineReleaseListAdapter(layoutId: Int,
                             datas: List<MineRelease>,
                             mode: Int) : BaseQuickAdapter<MineRelease, BaseViewHolder>(layoutId, datas) {

    private val mCorner = 10
    private var mMode =  mode
    // -1 means no item is currently playing
    private var mSelectedPosition = -1

    fun update(list: List<MineRelease>?) {
        if (list != null && !list.isEmpty()) {
            mData.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun clear() {
        mData.clear()
    }

    override fun convert(helper: BaseViewHolder, item: MineRelease) {
        val voiceButton = helper.getView<LFCircleMediaButton>(R.id.ivVoice)
        helper.getView<LFTagLayout>(R.id.lfTag).adapter = MineTagsAdapter(MineSelectTagActivity.mineMode, mutableListOf(Tag(item.category_tag, "0", true)))
        ImageLoader.loadRound(mContext, item.cover_url
                ?: "", R.drawable.defalut_nomsg_nor, R.drawable.defalut_nomsg_nor, mCorner, helper.getView(R.id.ivItem))
        helper.setText(R.id.tvTitle, item.title)
        helper.setText(R.id.tvContent, item.content)
        voiceButton.mediaPlayer = AudioPlayer.player
        // Both sides are data indexes. With one header, the row at layout position 3 is data index
        // 2 and starts only if mSelectedPosition is 2. Any other rebound row is stopped.
        if (mSelectedPosition == helper.layoutPosition - headerLayoutCount) {
            voiceButton.start()
        } else {
            voiceButton.stop()
        }
        voiceButton.setOnMediaButtonClickListener(object : LFCircleMediaButton.OnMediaButtonClickListener {
            override fun onPlayRequested(button: LFCircleMediaButton?) {
                // Taken at click time because the prepared callback runs later. It is a layout
                // position, and startMediaPlay removes the header count from it.
                val playPosition = helper.layoutPosition
                // Releases any clip already playing before the new one starts on the shared
                // player.
                AudioPlayer.release()
                AudioPlayer.playFileWithSpeaker(mContext, item.voice_url,
                        MediaPlayer.OnPreparedListener { mp ->
                            mp.start()
                            // Runs only after playback has actually started, so the row switches
                            // to playing once there is sound.
                            startMediaPlay(playPosition)
                        },
                        MediaPlayer.OnCompletionListener {
                            stopMediaPlayer()
                        })
            }

            override fun onPauseRequested(button: LFCircleMediaButton?) {
                stopMediaPlayer()
            }

        })
        helper.setOnClickListener(R.id.llItem, View.OnClickListener {
            WebViewLauncher.openDetailPage(mContext, item.opus_id, 1 == mMode)
        })
    }

    private fun stopMediaPlayer() {
        // Cleared before the refresh so that convert stops the old row. With prePosition 2 and one
        // header, row 3 is refreshed.
        val prePosition = mSelectedPosition
        mSelectedPosition = -1
        AudioPlayer.release()
        // Skips the refresh when nothing was playing, since -1 plus the header count would point
        // at a real row.
        if (prePosition != -1) {
            notifyItemChanged(prePosition + headerLayoutCount)
        }
    }

    private fun startMediaPlay(layoutPosition: Int) {
        val prePosition = mSelectedPosition
        mSelectedPosition = layoutPosition - headerLayoutCount

        if (prePosition != -1) {
            notifyItemChanged(prePosition + headerLayoutCount)
        }
        // layoutPosition already counts the headers, so it is refreshed without adjustment.
        notifyItemChanged(layoutPosition)

    }

    /**
     * Calls AudioPlayer.release() without resetting mSelectedPosition or refreshing any row.
     */
    fun destroy() {
        AudioPlayer.release()
    }
}
