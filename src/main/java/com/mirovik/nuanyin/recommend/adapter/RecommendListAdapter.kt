/*
 * Binds type-1 Serve items into list rows, each with a picture, title, price text, the seller's
 * age on a gender-dependent background, an online icon, a tag strip and an audio button; clicking
 * the row opens the detail route. Only one row plays at a time. selectedPosition holds that row's
 * data index (its layout position minus headers), and each bind starts or stops the row's button
 * against it. A play click releases the shared AudioPlayer before playing voiceUrl. The prepared
 * callback calls startMediaPlay to mark and refresh rows, and completion or pause calls
 * stopMediaPlayer to clear the mark and refresh the old row.
 */
package com.mirovik.nuanyin.recommend.adapter

import android.media.MediaPlayer
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sytatia.lib.SytaTia
import com.sytatia.lib.LFTagAdapter
import com.sytatia.lib.LFTagLayout
import com.sytatia.lib.Tag
import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.SpanBuilder
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.ServeUnit

/***
 * 推荐列表适配器
 */
class RecommendListAdapter<T: Serve>(data: List<T>): BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {
    //选择的音频位置
    private var selectedPosition: Int
    init {
        //初始化
        selectedPosition = -1
        // -1 marks that no row is playing; only type 1 is registered, and convert binds nothing
        // for other types.
        addItemType(1, R.layout.item_multi_recommend_list)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        when(item.type) {
            // The price text holds the unit price at size 16, then the unit string, '/', the
            // quantity and the unit name at size 12; the title is set separately and is not
            // shortened.
            1 -> {
                //标签
                val tag = helper.getView<View>(R.id.serveTag) as LFTagLayout
                //详情内容
                val s: SpannableStringBuilder = SpanBuilder.of(mContext, "").append(item.unitPrice.toString()).color(ContextCompat.getColor(mContext, R.color.c_DE49AA)).size(16)
                        .append("" + mContext.resources.getString(R.string.unit_name) + "/" + item.quantity + ServeUnit.getNameByUnit(item.unit.toInt())).color(ContextCompat.getColor(mContext, R.color.c_DE49AA)).size(12)
                        .build()

                //图片：商品图片urls
                ImageLoader.load(mContext, item.headPicUrl ?: "",
                        helper.getView<View>(R.id.ivItem) as ImageView)

                //标题：商品标题
                helper.setText(R.id.tvTitle, item.name)

                //内容：商品价格/单位/数量
                helper.setText(R.id.tvContent, s)

                //头像旁提示内容：用户性别、年龄
                helper.setText(R.id.tvSexAge, item.sellerAge.toString())

                //用户性别
                helper.setBackgroundRes(R.id.tvSexAge, if (item.sellerGender.toString() == "0") R.drawable.icon_profile_female else R.drawable.icon_profile_male)

                //用户是否在线
                var onLineRes = if (item.sellerOnline === -1)
                    // Only sellerOnline equal to -1 shows the offline icon. The age is the text of
                    // tvSexAge, and gender picks only its background: a value printing as '0' gets
                    // the female icon, anything else the male one.
                    R.drawable.msg_icon_offline
                else
                    R.drawable.msg_icon_line
                // The repository turns item.tags into Tag objects, and a new tag adapter is set
                // each time the row is bound.
                helper.setImageResource(R.id.ivStatus, onLineRes)

                //标签
                val listTag = DataManager.getInstance().serveRepository.toTagList(item.tags)

                //标签设置适配器
                tag.setAdapter(object: LFTagAdapter<Tag>(listTag){
                    // For each tag, the TextView is found inside convertView, given the tag's name
                    // as its text, and returned as the tag's view.
                    override fun getView(parent: SytaTia, convertView: View, s: Tag, position: Int): View {
                        //设置文本
                        val tvTag = convertView.findViewById<TextView>(R.id.tvItem)
                        tvTag.text = s.name
                        return tvTag
                    }

                })

                //音频
                var view = helper.getView<View>(R.id.ivVoice) as LFCircleMediaButton
                //播放按钮
                view.mediaPlayer = AudioPlayer.player

                // Compares the data index of this row with the playing one, so a recycled holder
                // gets stop() unless its item is the one playing.
                if (selectedPosition==helper.layoutPosition-getHeaderLayoutCount()){
                    view.start()
                }else{
                    view.stop()
                }

                //设置音频播放监听器
                view.onMediaButtonClickListener = object : LFCircleMediaButton.OnMediaButtonClickListener{
                    // The position is read at click time and the player is released before the new
                    // file plays, so earlier audio stops. The row is marked only after the file is
                    // prepared and started.
                    override fun onPlayRequested(button: LFCircleMediaButton?) {
                        //播放从头开始
                        val playPosition = helper.layoutPosition
                        AudioPlayer.release()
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

                    // Pause releases the player and clears the mark rather than holding the
                    // playback position.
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
        // Clears the mark and rebinds the formerly playing row so its button stops. The header
        // count is added back, e.g. data index 0 with one header refreshes adapter position 1.
        val oldPosition = selectedPosition
        selectedPosition = -1
        AudioPlayer.release()
        // When nothing was playing, the player is still released but no row is refreshed.
        if (oldPosition != -1)
            notifyItemChanged(oldPosition + headerLayoutCount)
    }

    /***
     * 播放媒体文件切换状态
     */
    private fun startMediaPlay(layoutPosition: Int) {
        // Stores the new data index, refreshes the old row (if any) and then the clicked row;
        // layoutPosition is notified as is because it already counts headers.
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
        // Only releases the shared player; the playing mark and the buttons are not reset.
        AudioPlayer.release()
    }
}
