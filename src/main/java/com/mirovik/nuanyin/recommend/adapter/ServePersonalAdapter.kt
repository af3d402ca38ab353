/*
 * Binds serve rows of type 1 with a cover, title, a styled price and score line, a remark and a
 * voice button. Clips play one at a time through the shared AudioPlayer. mSelectedPosition holds
 * the data index of the playing row, or -1 when none plays. startMediaPlay and stopMediaPlayer
 * update it and refresh the old and new rows, and convert then starts or stops each row's button
 * to match. destroy releases the player for the list's owner.
 */
package com.mirovik.nuanyin.recommend.adapter

import android.media.MediaPlayer
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.NumberFormatUtils
import com.mirovik.nuanyin.core.utils.SpanBuilder
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.ServeUnit

class ServePersonalAdapter<T : Serve>(data: List<T>) : BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_multi_serve_personal)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        when (item!!.type) {
            1 -> {
                val mediaButton = helper.getView<LFCircleMediaButton>(R.id.ivVoice)

                // The subtitle is built from the unit price, then the currency name with "/",
                // quantity and unit name, then the score icon and the score divided by 10. A score
                // of 48 shows 4.8.
                val subTitle = SpanBuilder.getBuilder(mContext, "")
                        .append(item.getUnitPrice().toString())
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_DE49AA))
                        .setFontSize(16)
                        .append(mContext.getResources().getString(R.string.unit_name) + "/" + item.quantity + ServeUnit.getNameByUnit(item.unit.toInt()))
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_DE49AA))
                        .setFontSize(12)
                        .append("  ")
                        .append("图片")
                        .setResourceId(R.drawable.icon_service_score)
                        .append(NumberFormatUtils.format(NumberFormatUtils.TYPE_KEEP_ONE_DECIMAL, item.score / 10.0))
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_A1A1A1))
                        .setFontSize(11)
                        .create()
                ImageLoader.load(mContext, item.converUrl
                        ?: "", helper.getView<ImageView>(R.id.ivItem))
                // The category name is wrapped in full-width brackets ahead of the serve name.
                helper.setText(R.id.tvTitle, "【" + item.categoryName + "】" + item.name)
                helper.setText(R.id.tvSubTitle, subTitle)
                helper.setText(R.id.tvContent, item.remark)

                //播放器
                mediaButton.setMediaPlayer(AudioPlayer.player)//初始化
                // Only the playing row calls start and every other row calls stop, so a recycled
                // view never keeps another row's state.
                if (mSelectedPosition == helper.layoutPosition - headerLayoutCount) {
                    mediaButton.start()
                } else {
                    mediaButton.stop()
                }
                mediaButton.setOnMediaButtonClickListener(object:LFCircleMediaButton.OnMediaButtonClickListener{
                    override fun onPlayRequested(button: LFCircleMediaButton?) {
                        // The position is read when the click happens, not when the row was bound,
                        // so it matches the row's current place after list changes.
                        val playPosition = helper.layoutPosition
                        // Any earlier clip is released first, so two rows never play at once.
                        AudioPlayer.release()
                        AudioPlayer.playFileWithSpeaker(mContext, item!!.voiceUrl, object : MediaPlayer.OnPreparedListener{
                            override fun onPrepared(mediaPlayer: MediaPlayer?) {
                                mediaPlayer?.start()
                                // The selection moves only once the clip is prepared and started.
                                // The rows are refreshed when playback really begins, not while it
                                // loads.
                                startMediaPlay(playPosition)
                            }
                        }, object : MediaPlayer.OnCompletionListener{
                            override fun onCompletion(mediaPlayer: MediaPlayer?) {
                                // Finishing a clip clears the selection, so the row's button
                                // redraws as stopped.
                                stopMediaPlayer()
                            }
                        })
                    }

                    override fun onPauseRequested(button: LFCircleMediaButton?) {
                        // A pause is handled as a full stop: the clip is released, and the next
                        // play starts from the beginning.
                        stopMediaPlayer()
                    }
                })

                helper.setOnClickListener(R.id.llItem, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Opens the detail screen and passes the serve id as a string under the
                        // key "data".
                        ARouter.getInstance().build("/recommend/ui/activity/ServeDetailActivity")
                                .withString("data", item.id.toString())
                                .navigation()
                    }

                })

            }
        }
    }

    /**
     * This index excludes headers, so the header count is added back before any notifyItemChanged
     * call.
     */
    private var mSelectedPosition = -1

    /**
     * The selection is cleared before the refresh, so the rebound row takes the stop branch in
     * convert. With selection 2 and one header, adapter position 3 is refreshed.
     */
    private fun stopMediaPlayer(){
        val oldSelection: Int = mSelectedPosition
        mSelectedPosition = -1
        AudioPlayer.release()
        if (oldSelection != -1) {
            notifyItemChanged(oldSelection + headerLayoutCount)
        }
    }

    /**
     * Takes a layout position that includes headers. With layoutPosition 4 and one header it
     * stores 3, refreshes the old row if there was one, then refreshes row 4 so that row starts
     * its button.
     */
    private fun startMediaPlay(layoutPosition: Int) {
        val oldSelection: Int = mSelectedPosition
        mSelectedPosition = layoutPosition - headerLayoutCount
        if (oldSelection != -1) {
            notifyItemChanged(oldSelection + headerLayoutCount)
        }
        notifyItemChanged(layoutPosition)
    }

    /**
     * Releases the shared player so no clip keeps playing after the list is gone.
     */
    fun destroy(){
        AudioPlayer.release()
    }
}
