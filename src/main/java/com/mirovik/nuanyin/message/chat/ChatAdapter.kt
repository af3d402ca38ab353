/*
 * Binds chat messages to chat rows in a RecyclerView, choosing one layout per item type: received
 * messages use types 1 to 9, sent messages use 101 to 109, and system rows use 1000 and 1001.
 * convert branches on the view type and calls shared helpers that fill in the time stamp, avatar,
 * send status and body of each row. The one piece of shared state is voiceClickedPosition.
 * toggleVoicePlayback, its completion callback and removeItem keep it up to date, and convert
 * reads it to choose the animated or the still voice icon. Adapter positions become mData indexes
 * by subtracting headerLayoutCount, and the long-press menus and redial taps are passed to the
 * presenter.
 */
package com.mirovik.nuanyin.message.chat

import android.media.MediaPlayer
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.chat.EMCallStateChangeListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMMessageBody
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.utils.DateUtils
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.SpanBuilder
import com.mirovik.nuanyin.core.utils.StringUtils
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.chat.ChatContractPresenter
import com.mirovik.nuanyin.message.widget.LFVariousTextView
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.data.model.Message
import com.mirovik.nuanyin.thirdparty.ui.activity.PhotoPreviewActivity
import com.mirovik.nuanyin.thirdparty.utils.PopupHelper
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.mirovik.nuanyin.thirdparty.webview.WebViewLauncher

/**
 * 聊天适配器
 */
class ChatAdapter<T : Message>(data: List<T>, private var presenter: ChatContractPresenter?): BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {

    /**
     * 判断显示时间间隔 30分钟
     */
    private val timePromptInterval = 30 * 60 * 1000
    /**
     * Holds the mData index of the voice message now playing, not its adapter position, or -1 when
     * nothing is playing.
     */
    private var voiceClickedPosition = -1   //已点击语音消息位置

    /**
     * Links each view type to a layout. Types 3, 4, 6, 7, 103, 104, 106 and 107 get a layout here,
     * but convert has no branch for them, so those rows are inflated and left unbound.
     */
    init {
        addItemType(1000, R.layout.item_multi_chat_system_msg_txt)
        addItemType(1001, R.layout.item_multi_chat_system_msg_intimacy)
        addItemType(1, R.layout.item_multi_chat_left_msg_txt)
        addItemType(2, R.layout.item_multi_chat_left_msg_image)
        addItemType(3, R.layout.item_multi_chat_left_msg_video)
        addItemType(4, R.layout.item_multi_chat_left_msg_location)
        addItemType(5, R.layout.item_multi_chat_left_msg_voice)
        addItemType(6, R.layout.item_multi_chat_left_msg_file)
        addItemType(7, R.layout.item_multi_chat_left_msg_cmd)
        addItemType(8, R.layout.item_multi_chat_left_msg_gift)
        addItemType(9, R.layout.item_multi_chat_left_msg_phone)
        addItemType(101, R.layout.item_multi_chat_right_msg_txt)
        addItemType(102, R.layout.item_multi_chat_right_msg_image)
        addItemType(103, R.layout.item_multi_chat_right_msg_video)
        addItemType(104, R.layout.item_multi_chat_right_msg_location)
        addItemType(105, R.layout.item_multi_chat_right_msg_voice)
        addItemType(106, R.layout.item_multi_chat_right_msg_file)
        addItemType(107, R.layout.item_multi_chat_right_msg_cmd)
        addItemType(108, R.layout.item_multi_chat_right_msg_gift)
        addItemType(109, R.layout.item_multi_chat_right_msg_phone)
    }

    /**
     * Received rows look up the sender with emMessage.from, and sent rows use the current user. If
     * no user is found, the avatar gets an empty URL and the avatar tap does nothing, because the
     * user id is null.
     */
    override fun convert(helper: BaseViewHolder, item: T) {
        when (helper.itemViewType) {
            //接收的文本消息
            1 -> {
                // The body may be null; showTextMsg ignores any body that is not a text body.
                val emMessage = item.emMessage
                val body = emMessage?.body
                showTime(helper)
                showAvatar(DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage.from)?.headPortraitUrl, helper)
                setHeadPortraitClickEvent(helper, item, DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage.from)?.id)
                showTextMsg(body, helper)
                showStatus(item, helper)
                setTextMessageLongClickEvent(helper)
            }
            //接收的图片消息
            2 -> {
                showTime(helper)
                val emMessage = item.emMessage
                val body = emMessage?.body
                showAvatar(DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage.from)?.headPortraitUrl, helper)
                setHeadPortraitClickEvent(helper, item, DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage.from)?.id)
                showImgMsg(body, helper)
                showStatus(item, helper)
                setPhotoLongClickEvent(helper)
            }
            //接收的语音消息
            5 -> {
                showTime(helper)
                val emMessage = item.emMessage
                val body = emMessage?.body
                showAvatar(DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage.from)?.headPortraitUrl, helper)
                showStatus(item, helper)
                val ivView = helper.getView<ImageView>(R.id.ivVoice)
                setHeadPortraitClickEvent(helper, item, DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage.from)?.id)
                if (body is EMVoiceMessageBody) {
                    val remoteUrl = body.remoteUrl
                    // Plays from the remote URL when it is non-empty and otherwise from the local
                    // file path, so a message with no upload URL still plays.
                    val voiceUrl = if (StringUtils.isEmpty(remoteUrl)) body.localUrl else body.remoteUrl
                    helper.setText(R.id.tvVoice, getVoiceTime(item))
                    // Both branches are needed because rows are recycled. Without the else branch,
                    // a reused holder would keep the animated icon from the message that used it
                    // before.
                    if (voiceClickedPosition == helper.layoutPosition - headerLayoutCount) {
                        ImageLoader.instance.loadGif(mContext, R.drawable.gif_receive, R.drawable.msg_dialogue_sound_receive, ivView)
                    } else {
                        ImageLoader.instance.load(mContext, R.drawable.msg_dialogue_sound_receive, R.drawable.msg_dialogue_sound_receive, ivView)
                    }
                    // The listener is set again on every bind, so it always holds this row's URL
                    // and never a URL from a row that used this holder before.
                    helper.setOnClickListener(R.id.llVoice, View.OnClickListener {
                        toggleVoicePlayback(helper, voiceUrl)
                    })
                }
            }
            //接收的礼物消息
            8 -> {
                showTime(helper)
                showAvatar(DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage.from)?.headPortraitUrl, helper)
                setHeadPortraitClickEvent(helper, item, DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage.from)?.id)
                showStatus(item, helper)
                showGiftMsg(item, helper)
            }
            //接受到的语音/视频通话
            9 -> {
                showTime(helper)
                showAvatar(DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage.from)?.headPortraitUrl, helper)
                setHeadPortraitClickEvent(helper, item, DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage.from)?.id)
                showStatus(item, helper)
                showCallResultMsg(item, helper)
            }
            //发出的文本消息
            101 -> {
                showTime(helper)
                val emMessage = item.emMessage
                val body = emMessage?.body
                showAvatar(DataManager.getInstance().userRepository.currentUser?.headPortraitUrl, helper)
                setHeadPortraitClickEvent(helper, item,  DataManager.getInstance().userRepository?.currentUser?.id)
                showTextMsg(body, helper)
                showStatus(item, helper)
                setTextMessageLongClickEvent(helper)
            }
            //发送的图片消息
            102 -> {
                showTime(helper)
                val emMessage = item.emMessage
                val body = emMessage?.body
                showAvatar(DataManager.getInstance().userRepository.currentUser?.headPortraitUrl, helper)
                setHeadPortraitClickEvent(helper, item, DataManager.getInstance().userRepository?.currentUser?.id)
                showImgMsg(body, helper)
                showStatus(item, helper)
                setPhotoLongClickEvent(helper)
            }
            //发送的语音消息
            105 -> {
                showTime(helper)
                val emMessage = item.emMessage
                val body = emMessage?.body
                showAvatar(DataManager.getInstance().userRepository.currentUser?.headPortraitUrl, helper)
                setHeadPortraitClickEvent(helper, item, DataManager.getInstance().userRepository?.currentUser?.id)
                showStatus(item, helper)
                //语音图标
                val ivView = helper.getView<ImageView>(R.id.ivVoice)
                if (body is EMVoiceMessageBody) {
                    val remoteUrl = body.remoteUrl
                    // Uses the same rule as the received voice row: the remote URL is used when it
                    // is present, and the local path otherwise.
                    val voiceUrl = if (StringUtils.isEmpty(remoteUrl)) body.localUrl else body.remoteUrl
                    helper.setText(R.id.tvVoice, getVoiceTime(item))
                    if (voiceClickedPosition == helper.layoutPosition - headerLayoutCount) {
                        ImageLoader.instance.loadGif(mContext, R.drawable.gif_send, R.drawable.msg_dialogue_sound_send, ivView)
                    } else {
                        ImageLoader.instance.load(mContext, R.drawable.msg_dialogue_sound_send, R.drawable.msg_dialogue_sound_send, ivView)
                    }
                    helper.setOnClickListener(R.id.llVoice, View.OnClickListener {
                        toggleVoicePlayback(helper, voiceUrl)
                    })
                }
            }
            //发送的礼物消息
            108 -> {
                showTime(helper)
                showAvatar(DataManager.getInstance().userRepository.currentUser?.headPortraitUrl, helper)
                setHeadPortraitClickEvent(helper, item, DataManager.getInstance().userRepository?.currentUser?.id)
                showGiftMsg(item, helper)
                showStatus(item, helper)
            }
            //发出的语音/视频通话
            109 -> {
                showTime(helper)
                showAvatar(DataManager.getInstance().userRepository.currentUser?.headPortraitUrl, helper)
                setHeadPortraitClickEvent(helper, item, DataManager.getInstance().userRepository?.currentUser?.id)
                showCallResultMsg(item, helper)
                showStatus(item, helper)
            }
            // System text rows show only the body text, with no time, avatar or status.
            1000 -> {
                val emMessage = item.emMessage
                showTextMsg(emMessage?.body, helper)
            }
            // The other user is looked up by emMessage.to, the recipient, and the current user
            // fills the second avatar.
            1001 -> {
                val v = ImageLoader.instance
                val context = mContext
                ImageLoader.instance.load(context, DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage?.to)?.headPortraitUrl ?: "",
                        R.drawable.defalut_msg_avatar_headimage, R.drawable.defalut_msg_avatar_headimage, helper.getView(R.id.ivOther))
                v.load(context, DataManager.getInstance().userRepository.currentUser?.headPortraitUrl ?: "",
                        R.drawable.defalut_msg_avatar_headimage, R.drawable.defalut_msg_avatar_headimage, helper.getView(R.id.ivMine))
                // Shows an empty name when the other user is unknown. Otherwise it shows the two
                // nicknames joined by "&", for example "Ann&Bo".
                helper.setText(R.id.tvName, if (DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage?.to) == null) "" else (DataManager.getInstance().userRepository.getUserByExternalId(item.emMessage?.to)?.nickName)
                        + "&" + DataManager.getInstance().userRepository.currentUser.nickName)
                helper.setText(R.id.tvContent, "给对方送礼物可增加亲密度")
                helper.setText(R.id.tvIntimacy, item.extString.toString())
            }
        }
    }

    ///语音消息点击触发事件
    private fun toggleVoicePlayback(helper: BaseViewHolder, voiceUrl: String?) {
        // Voice playback is refused while a call is not idle: a toast is shown and the method
        // returns before voiceClickedPosition or the player changes.
        if (EMClient.getInstance().callManager().callState != EMCallStateChangeListener.CallState.IDLE) {
            ToastUtils.getInstance().showError("提示", "您正在连麦中，无法播放语音").show()
            return
        }
        // Tapping the row that is already playing stops it. notifyItemChanged only schedules a
        // rebind, so by the time the row rebinds voiceClickedPosition is already -1 and the still
        // icon is shown.
        if (voiceClickedPosition == helper.layoutPosition - headerLayoutCount) {
            notifyItemChanged(voiceClickedPosition + headerLayoutCount)
            voiceClickedPosition = -1
            AudioPlayer.release()
        } else {
            // The player starts as soon as it is prepared. When playback completes, the stored
            // position is cleared and that row is refreshed so its animation stops.
            AudioPlayer.playFileWithSpeaker(mContext, voiceUrl, MediaPlayer.OnPreparedListener { mp -> mp.start() }, MediaPlayer.OnCompletionListener { _  ->
                val oldPosition = voiceClickedPosition
                voiceClickedPosition = -1
                // The guard skips the refresh when the row was already cleared, for example by a
                // second tap or by removeItem.
                if (oldPosition != -1) {
                    notifyItemChanged(oldPosition + headerLayoutCount)
                }
            })
            // The row that played before, if any, is refreshed so its animation stops. The tapped
            // row is then refreshed with its raw layoutPosition, which already includes headers.
            // Example: with one header and a tap on adapter row 5, voiceClickedPosition becomes 4;
            // if 2 was playing, adapter row 3 is refreshed.
            val oldPosition = voiceClickedPosition
            voiceClickedPosition = helper.layoutPosition - headerLayoutCount
            if (oldPosition != -1) {
                notifyItemChanged(oldPosition + headerLayoutCount)
            }
            notifyItemChanged(helper.layoutPosition)
        }
    }

    /**
     * 显示消息发送状态
     */
    private fun showStatus(item: T, helper: BaseViewHolder) {
        // A status of null, which means no message, is treated like any state other than FAIL: the
        // failure marker is hidden. Setting the marker in both branches resets recycled rows.
        val status = item.emMessage?.status()
        if (status == EMMessage.Status.FAIL) {
            helper.setVisible(R.id.tvStatus, true)
        } else {
            helper.setVisible(R.id.tvStatus, false)
        }
    }

    /**
     * 消息长按事件
     */
    private fun setTextMessageLongClickEvent(helper: BaseViewHolder) {
        // Passes the mData index to the popup menu. A non-null presenter must implement
        // PopupHelper.ItemClickListener, or the cast throws. Returning true consumes the long
        // press so no click follows it.
        helper.setOnLongClickListener(R.id.flMessage, {
            PopupHelper.getInstance().showMenuAtLocation(mContext, listOf("复制", "删除"), helper.getView<View>(R.id.flMessage), helper.layoutPosition - headerLayoutCount, presenter as PopupHelper.ItemClickListener?)
            true
        })
    }

    /**
     * Image rows get a menu with a delete item only, anchored on the photo and reported with the
     * same mData index.
     */
    private fun setPhotoLongClickEvent(helper: BaseViewHolder) {
        helper.setOnLongClickListener(R.id.ivPhoto, {
            PopupHelper.getInstance().showMenuAtLocation(mContext, listOf("删除"), helper.getView<View>(R.id.ivPhoto), helper.layoutPosition - headerLayoutCount, presenter as PopupHelper.ItemClickListener?)
            true
        })
    }

    /**
     * 显示头像
     */
    private fun showAvatar(headPortrait: String?, helper: BaseViewHolder) {
        // A null avatar URL becomes an empty string, and the default avatar drawable is passed for
        // both fallback images.
        val v = ImageLoader.instance
        val context = mContext
        v.load(context, headPortrait ?: "", R.drawable.defalut_msg_avatar_headimage, R.drawable.defalut_msg_avatar_headimage, helper.getView(R.id.ivAvatar))
    }

    /**
     * 显示消息时间
     */
    private fun showTime(helper: BaseViewHolder) {
        //系统、礼物、通话消息不显示时间
        if (mData[helper.layoutPosition - headerLayoutCount].type == 1000
                || mData[helper.layoutPosition - headerLayoutCount].type == 108
                || mData[helper.layoutPosition - headerLayoutCount].type == 8
                || mData[helper.layoutPosition - headerLayoutCount].type == 109
                || mData[helper.layoutPosition - headerLayoutCount].type == 9) {
            // Hiding the date in this branch also clears a date left on a recycled row.
            helper.setVisible(R.id.tvDate, false)

        } else if (helper.layoutPosition - headerLayoutCount == 0 && mData[0].emMessage?.msgTime != null) {
            // The first data item shows its time whenever its message has one, with no gap check.
            helper.setVisible(R.id.tvDate, true)
            helper.setText(R.id.tvDate, DateUtils.getInstance().getRelativeTimeOrDate(mData[0].emMessage.msgTime))
        } else if (helper.layoutPosition - headerLayoutCount > 0 && mData[helper.layoutPosition - headerLayoutCount].type != 1000
                && mData[helper.layoutPosition - headerLayoutCount - 1].type != 1000
                && mData[helper.layoutPosition - headerLayoutCount].emMessage.msgTime - mData[helper.layoutPosition - headerLayoutCount - 1].emMessage.msgTime > timePromptInterval) {
            // A later item shows its time only when it is more than 30 minutes after the item
            // before it and neither of them is type 1000. Example: a message at 10:00:00 followed
            // by one at 10:31:00 gives 1,860,000 ms, which is more than 1,800,000, so the date is
            // shown. A gap of exactly 30 minutes is not shown.
            helper.setVisible(R.id.tvDate, true)
            helper.setText(R.id.tvDate, DateUtils.getInstance().getRelativeTimeOrDate(mData[helper.layoutPosition - headerLayoutCount].emMessage.msgTime))
        } else {
            // This else is needed so a recycled row does not keep a date from an earlier bind.
            helper.setVisible(R.id.tvDate, false)
        }
    }

    /**
     * 点击头像跳转个人主页
     */
    private fun setHeadPortraitClickEvent(helper: BaseViewHolder, item: T, userId: String?) {
        // The listener is set again on every bind. When userId is null the tap does nothing.
        helper.setOnClickListener(R.id.ivAvatar, View.OnClickListener { if (userId != null) WebViewLauncher.openPersonalCenter(mContext, userId) })
    }

    /**
     * 显示图片消息
     */
    private fun showImgMsg(body: EMMessageBody?, helper: BaseViewHolder) {
        // The row shows the thumbnail and falls back to the full image URL when there is no
        // thumbnail. The preview tap always uses the full remoteUrl.
        if (body is EMImageMessageBody) {
            val remoteUrl = body.thumbnailUrl
            val url = if (StringUtils.isEmpty(remoteUrl)) body.remoteUrl else body.thumbnailUrl
            ImageLoader.instance.load(mContext, url, helper.getView<ImageView>(R.id.ivPhoto))
            setPhotoClickEvent(helper, body.remoteUrl)
        }
    }

    /**
     * 设置图片点击事件
     */
    private fun setPhotoClickEvent(helper: BaseViewHolder, url: String?) {
        // The position and lists are worked out when the photo is tapped, not when the row is
        // bound, so they match the current mData even after messages are added or removed.
        helper.setOnClickListener(R.id.ivPhoto, View.OnClickListener {
            ARouter.getInstance().build("/thirdparty/ui/activity/PhotoPreviewActivity")
                    .withInt(PhotoPreviewActivity.EXTRA_CURRENT_POSITION, getPreviewImagePosition(url))
                    .withInt(PhotoPreviewActivity.EXTRA_MAX_CHOOSE_COUNT, 1)
                    .withStringArrayList(PhotoPreviewActivity.EXTRA_SELECTED_IMAGES, getPreviewImages())
                    .withStringArrayList(PhotoPreviewActivity.EXTRA_PREVIEW_IMAGES, getPreviewImages())
                    .navigation()
        })
    }

    /**
     * 获取预览图片的位置
     */
    private fun getPreviewImagePosition(url: String?): Int {
        // Builds the list in the same order as getPreviewImages, so the index it returns points
        // into that list. Example: with images A, B and C, tapping B returns 1. A URL with no
        // match returns 0.
        val list = ArrayList<String>()
        for (message in mData) {
            val body = message.emMessage?.body
            if (body is EMImageMessageBody) {
                list.add(body.remoteUrl)
                if (body.remoteUrl == url) {
                    return list.size - 1
                }
            }
        }
        return 0
    }


    /**
     * Collects the full URL of each image message, sent or received, in data order; non-image
     * messages are skipped.
     */
    private fun getPreviewImages(): ArrayList<String> {
        val list = ArrayList<String>()
        for (message in mData) {
            val body = message.emMessage?.body
            if (body is EMImageMessageBody) {
                list.add(body.remoteUrl)
            }
        }
        return list
    }

    private fun showCallResultMsg(item: T, helper: BaseViewHolder) {
        var extCallResult: String? = null
        try {
            // A missing key makes toString() return the text "null", while an exception, such as
            // ext() returning null, leaves extCallResult as null.
            extCallResult = item.emMessage?.ext()!!["extCallResult"].toString()
        } catch (e: Exception) {

        }

        // Both null and the literal "null" count as no call result, so the content is cleared and
        // no redial click is set.
        if (extCallResult != null && !StringUtils.isEmpty(extCallResult) && extCallResult != "null") {
            val body = item.emMessage?.body
            if (body is EMTextMessageBody) {
                // Code "0" expects the body text to be a whole number of call seconds, and toInt()
                // here sits outside the try. For codes "1" to "5", the wording depends on whether
                // the current user sent the message.
                when (extCallResult) {
                    //通话
                    "0" -> helper.setText(R.id.tvContent, "通话时长    " + DateUtils.getInstance().formatDuration(body.message.toInt()))
                    //未接听
                    "1" -> if (item.emMessage?.from == DataManager.getInstance().userRepository.currentUser.hxUserId) {
                        helper.setText(R.id.tvContent, "对方未接听，点击重拨")
                    } else {
                        helper.setText(R.id.tvContent, "未接听")
                    }
                    //占线忙
                    "2" -> if (item.emMessage?.from == DataManager.getInstance().userRepository.currentUser.hxUserId) {
                        helper.setText(R.id.tvContent, "对方通话中，请稍后再拨")
                    } else {
                        helper.setText(R.id.tvContent, "未接听")
                    }
                    //取消
                    "3" -> if (item.emMessage?.from == DataManager.getInstance().userRepository.currentUser.hxUserId) {
                        helper.setText(R.id.tvContent, "已取消，点击重拨")
                    } else {
                        helper.setText(R.id.tvContent, "未接听")
                    }
                    //拒绝
                    "4" -> if (item.emMessage?.from == DataManager.getInstance().userRepository.currentUser.hxUserId) {
                        helper.setText(R.id.tvContent, "对方已拒绝")
                    } else {
                        helper.setText(R.id.tvContent, "已拒绝")
                    }
                    //暂无可用小鱼干
                    "5" -> if (item.emMessage?.from == DataManager.getInstance().userRepository.currentUser.hxUserId) {
                        helper.setText(R.id.tvContent, "可用小鱼干不足，本次连麦通话结束")
                    } else {
                        helper.setText(R.id.tvContent, "对方已挂断，本次连麦通话结束")
                    }
                    else -> helper.setText(R.id.tvContent, "")
                }
            }
            // The redial tap is set for every non-empty result code, whatever the wording; with a
            // null presenter it does nothing.
            helper.setOnClickListener(R.id.tvContent, View.OnClickListener {
                presenter?.redial()
            })
        } else {
            // Clears the text and the tap listener so a recycled call row does not keep the last
            // call's content or redial action.
            helper.setText(R.id.tvContent, "")
            helper.setOnClickListener(R.id.tvContent, null)
        }
    }

    /**
     * 显示礼物消息
     */
    private fun showGiftMsg(item: T, helper: BaseViewHolder) {
        var extGiftId: String? = null
        try {
            // Works the same way as the call result read: a missing key gives "null", and an
            // exception leaves the value null.
            extGiftId = item.emMessage?.ext()!!["extGiftId"].toString()
        } catch (e: Exception) {

        }
        if (extGiftId != null && !StringUtils.isEmpty(extGiftId) && extGiftId != "null") {
            // The id must be a whole number, because toInt() runs outside the try and would throw
            // otherwise.
            val gift = DataManager.getInstance().giftRepository.getGiftById(extGiftId.toInt())
            ImageLoader.instance.load(mContext, gift.url, helper.getView<ImageView>(R.id.ivGift))
            // Builds styled text: the gift name in 14 sp, then " X1" and a line break in 12 sp,
            // then the remark in 12 sp, each in its own color.
            val cs = SpanBuilder.create(mContext, "")
                    .append(gift.name)
                    .color(ContextCompat.getColor(mContext, R.color.c_212020)).size(14)
                    .append(" X1\n")
                    .color(ContextCompat.getColor(mContext, R.color.c_DE49AA)).size(12)
                    .append(gift.remark)
                    .color(ContextCompat.getColor(mContext, R.color.c_666666)).size(12)
                    .build()
            helper.setText(R.id.tvGift, cs)
        }
    }

    /**
     * 文本消息
     */
    private fun showTextMsg(body: EMMessageBody?, helper: BaseViewHolder) {
        // Text is shown through LFVariousTextView.setVariousText; a body that is not text leaves
        // the view unchanged.
        if (body is EMTextMessageBody) {
            val tvText = helper.getView<LFVariousTextView>(R.id.tvContent)
            tvText.setVariousText(body.message)
        }
    }

    /**
     * 语音时长
     */
    private fun getVoiceTime(item: T): String {
        // The duration comes from extDuration when present and otherwise from the voice body
        // length, with two apostrophes added; for example 12 becomes "12''". Any exception, such
        // as a body that is not a voice body, returns "".
        var time = ""
        try {
            val extTime = item.emMessage!!.ext()["extDuration"].toString()
            if (!TextUtils.isEmpty(extTime) && "null" != extTime) {
                time = "$extTime''"
            } else {
                time = (item.emMessage!!.body as EMVoiceMessageBody).length.toString() + "''"
            }
        } catch (e: Exception) {
        }
        return time
    }

    /**
     * 停止播放录音
     */
    fun stopPlayback() {
        // Only releases the shared AudioPlayer; voiceClickedPosition and the row icons are left
        // unchanged.
        AudioPlayer.release()
    }


    /**
     * position is an mData index. If the removed item is the one playing, playback stops. If the
     * playing item is after it, its index moves down by one; for example, playing 5 and removing 2
     * leaves 4.
     */
    fun removeItem(position: Int) {
        if (mData != null) {
            if (voiceClickedPosition == position) {
                voiceClickedPosition = -1
                AudioPlayer.release()
            } else if (voiceClickedPosition > position) {
                voiceClickedPosition--
            }
            mData.removeAt(position)
            // Adapter notifications add headerLayoutCount because adapter positions include the
            // headers while mData indexes do not.
            notifyItemRemoved(position + headerLayoutCount)
            // Every row from the removed index to the end is rebound, which keeps the first-row
            // time rule and the playing-row icon correct. Example: 10 items, remove index 3,
            // leaving 9, so 6 rows change.
            notifyItemRangeChanged(position + headerLayoutCount, mData!!.size - position)
        }
    }
}
