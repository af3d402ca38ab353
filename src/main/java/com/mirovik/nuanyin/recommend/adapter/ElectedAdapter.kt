/*
 * Binds type-1 Serve items into grid cells, each with a picture, a shortened name and price text,
 * the seller's name with gender and online icons, and an audio button; clicking the cell opens the
 * detail route. Only one row plays audio at a time. selectedPosition holds that row's index in the
 * data (its layout position minus the header count), and each bind starts or stops the row's
 * button by comparing against it. A play click releases the shared AudioPlayer and plays the
 * item's voiceUrl; once the file is prepared, startMediaPlay marks the row and refreshes the old
 * and new rows. Completion or pause calls stopMediaPlayer, which clears the mark and refreshes the
 * old row.
 */
package com.mirovik.nuanyin.recommend.adapter

import android.media.MediaPlayer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.SpanBuilder
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.ServeUnit

class ElectedAdapter<T: Serve>(data: List<T>): BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {
    //圆角大小
    private val cornerRadius = 10
    //选择的音频位置
    private var selectedPosition: Int

    /**
     * -1 means no row is playing; addItemType maps item type 1 to the cell layout, and convert
     * binds nothing for other types.
     */
    init {
        //初始化
        selectedPosition = -1
        addItemType(1, R.layout.item_elected)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {
        super.onAttachedToRecyclerView(recyclerView)
        // The !! throws on a null RecyclerView, and the span lookup is installed only when the
        // layout manager is a grid.
        val manager = recyclerView!!.layoutManager
        if (manager is GridLayoutManager) {
            manager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                // View types 273 and 819 take 2 spans and every other position takes 1. For
                // example, with one header, position 0 returns 2 and the first item at position 1
                // returns 1.
                override fun getSpanSize(position: Int): Int {
                    // 头部和底部视图占满整行
                    return if(getItemViewType(position) == 273 || getItemViewType(position) == 819) 2 else 1
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        when(item.type) {
            1 -> {
                var tvContent: String

                // Names longer than 7 characters keep their first 6 plus '...', so a 9-character
                // name shows 6 characters and '...', while a 7-character name is shown whole.
                if(item.name.length>7){
                    tvContent = "${item.name.substring(0,6)}..."
                }else{
                    tvContent = item.name
                }

                //商品标题和产品价格 字符串拼接
                val s: SpannableStringBuilder = SpanBuilder.of(mContext, "")
                        .append(tvContent).color(ContextCompat.getColor(mContext, R.color.c_212020)).size(12)
                        .append("\n").append(item.unitPrice).color(ContextCompat.getColor(mContext, R.color.c_DE49AA)).size(16)
                        .append("" + mContext.resources.getString(R.string.unit_name) + "/" + item.quantity + ServeUnit.getNameByUnit(item.unit.toInt())).color(ContextCompat.getColor(mContext, R.color.c_DE49AA)).size(12)
                        .build()

                //图片：商品图片urls
                ImageLoader.load(mContext, item.headPicUrl ?: "", helper.getView<View>(R.id.ivItem) as ImageView)
                // tvContent gets two lines: the styled name, then the unit price at size 16
                // followed by the unit string, '/', the quantity and the unit name at size 12.
                helper.setText(R.id.tvContent, s)

                //用户性别
                val sexType = item.sellerGender
                // Gender is compared through its string form, so only a value that prints as '0'
                // picks icon_service_male; any other value picks the other icon.
                val sexImg = if (sexType.toString() == "0") R.drawable.icon_service_male else R.drawable.icon_service_man

                //用户是否在线
                var onLineRes = if (item.sellerOnline === -1)
                    // Only sellerOnline equal to -1 shows the offline icon; any other value shows
                    // the online one.
                    R.drawable.msg_icon_offline
                else
                    R.drawable.msg_icon_line

                var userName: String

                // Seller names longer than 6 characters keep their first 5 plus '...', so a
                // 6-character name is shown whole.
                if (item.sellerName.length>6){
                    userName = "${item.sellerName.substring(0,5)}..."
                }else{
                    userName = item.sellerName
                }

                //字符串拼接 姓名+图片+图片
                val s2: SpannableStringBuilder = SpanBuilder.of(mContext, "")
                        .append(userName).color(ContextCompat.getColor(mContext, R.color.c_FFFFFF)).size(14)
                        .append("  ")
                        .append("图片").image(sexImg)
                        .append("  ")
                        .append("图片").image(onLineRes)
                        .build()
                // The two '图片' segments carry the gender and online icons set by image(), each
                // separated by two spaces.
                helper.setText(R.id.tvRemark, s2)

                //音频
                var view = helper.getView<View>(R.id.ivVoice) as LFCircleMediaButton
                //播放按钮
                view.mediaPlayer = AudioPlayer.player

                // selectedPosition is a data index, so the holder's layout position is shifted by
                // the header count before comparing. A recycled holder that is not the playing row
                // gets stop(), so no stale playing state carries over.
                if (selectedPosition==helper.layoutPosition-getHeaderLayoutCount()){
                    view.start()
                }else{
                    view.stop()
                }

                //设置音频播放监听器
                view.onMediaButtonClickListener = object : LFCircleMediaButton.OnMediaButtonClickListener{
                    // playPosition is captured at click time, so the later prepared callback marks
                    // the row that was clicked.
                    override fun onPlayRequested(button: LFCircleMediaButton?) {
                        //播放从头开始
                        val playPosition = helper.layoutPosition
                        // Releasing first stops any other row's audio before the new file starts.
                        // That row's button is refreshed later, in startMediaPlay.
                        AudioPlayer.release()
                        //用外放模式播放
                        AudioPlayer.playFileWithSpeaker(mContext, item.voiceUrl, MediaPlayer.OnPreparedListener { p0 ->
                            //音频加载完毕播放音频
                            p0.start()

                            //切换状态
                            startMediaPlay(playPosition)
                        }, MediaPlayer.OnCompletionListener {
                            //异步完成播放状态
                            stopMediaPlayer()
                        })

                    }

                    // Pause does not keep the playback position: stopMediaPlayer releases the
                    // player, so the next play starts over.
                    override fun onPauseRequested(button: LFCircleMediaButton?) {
                        //暂停播放
                        stopMediaPlayer()
                    }

                }

                //设置条目点击监听器
                helper.setOnClickListener(R.id.llItem, View.OnClickListener {
                    //跳转至详情
                    ARouter.getInstance().build("/recommend/ui/activity/ServeDetailActivity")
                            .withString("data", item.id.toString())
                            .navigation()
                })
            }
        }

    }

    /***
     * 停止播放媒体文件
     */
    fun stopMediaPlayer() {
        // Clears the mark and refreshes the formerly playing row, whose rebind calls stop() on its
        // button. The header count is added back to get the adapter position, e.g. data index 2
        // with one header refreshes position 3.
        val oldPosition = selectedPosition
        selectedPosition = -1
        AudioPlayer.release()
        // With nothing playing (-1), only the player is released and no row is refreshed.
        if (oldPosition != -1)
            notifyItemChanged(oldPosition + headerLayoutCount)
    }

    /***
     * 播放媒体文件切换状态
     */
    private fun startMediaPlay(layoutPosition: Int) {
        // Stores the new row's data index, refreshes the previous row (if any) so its button
        // stops, then the new row so its button starts. layoutPosition is already an adapter
        // position, so it is notified without adjustment.
        val oldPosition = selectedPosition
        selectedPosition = layoutPosition - getHeaderLayoutCount()

        if (oldPosition != -1)
            notifyItemChanged(oldPosition + headerLayoutCount)
        notifyItemChanged(layoutPosition)
    }

    /***
     * 释放播放器资源
     */
    fun destroy() {
        // Only releases the shared player; selectedPosition and the rows' buttons stay as they
        // are.
        AudioPlayer.release()
    }
}
