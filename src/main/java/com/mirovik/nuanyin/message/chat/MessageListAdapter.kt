/*
 * Binds one Conversation to a row of the conversation list. Each row shows a name, an avatar, an
 * online dot, a preview and time of the last message, and an unread badge. Tapping the row opens
 * the chat screen by route with the conversation id. Tapping the delete button asks the presenter
 * to remove the conversation and then drops the row from the adapter's own data list. Both click
 * handlers close the slide layout before doing anything else.
 */
package com.mirovik.nuanyin.message.chat

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.vellalin.lib.slidelayout.LFSlideLayout
import com.mirovik.nuanyin.core.utils.DateUtils
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.IMessageListContract
import com.mirovik.nuanyin.thirdparty.data.model.Conversation

/**
 * 会话列表适配器
 */
class MessageListAdapter(layoutId: Int, datas: List<Conversation>, private val presenter: IMessageListContract.Presenter?)
    : BaseQuickAdapter<Conversation, BaseViewHolder>(layoutId, datas) {

    override fun convert(helper: BaseViewHolder, item: Conversation) {
        // 行宽为屏幕宽，侧滑才露出删除
        helper.getView<View>(R.id.llItem).layoutParams.width = mContext.resources.displayMetrics.widthPixels
        val conversationId = item.emConversation.conversationId()
        val user = item.fromUser
        // When no user is attached, the raw conversation id stands in for the nickname.
        helper.setText(R.id.tvName, user?.nickName ?: conversationId)
        ImageLoader.instance.load(mContext, user?.headPortraitUrl ?: "",
                R.drawable.defalut_msg_avatar_headimage, R.drawable.defalut_msg_avatar_headimage,
                helper.getView(R.id.ivAvatar))
        //在线状态(获取不到状态时显示为不在线)
        helper.setImageResource(R.id.ivStatus, if (user?.status == null || user.status == "-1") R.drawable.msg_icon_offline else R.drawable.msg_icon_line)

        val lastMessage = item.emConversation.lastMessage
        val body = lastMessage?.body
        // Only a text body shows its content. Image and voice bodies show a fixed label, and any
        // other body type, or no last message at all, shows an empty preview.
        helper.setText(R.id.tvContent, when (body) {
            is EMTextMessageBody -> body.message
            is EMImageMessageBody -> "[图片]"
            is EMVoiceMessageBody -> "[语音]"
            else -> ""
        })
        // With no last message the time is left empty, not formatted.
        helper.setText(R.id.tvTime, if (lastMessage == null) "" else DateUtils.getInstance().getRelativeTimeOrDate(lastMessage.msgTime))
        //未读数
        val unread = item.emConversation.unreadMsgCount
        helper.setText(R.id.tvCount, unread.toString())
        // The count text is set even at zero, but the badge is only visible when there is at least
        // one unread message.
        helper.getView<View>(R.id.tvCount).visibility = if (unread > 0) View.VISIBLE else View.GONE

        helper.setOnClickListener(R.id.llItem, View.OnClickListener {
            helper.getView<LFSlideLayout>(R.id.slideLayout).scrollToStart()
            ARouter.getInstance().build("/message/ui/activity/ChatActivity")
                    .withString("conversation_id", conversationId)
                    .navigation()
        })

        //删除会话
        helper.setOnClickListener(R.id.tvDel, View.OnClickListener {
            helper.getView<LFSlideLayout>(R.id.slideLayout).scrollToStart()
            // layoutPosition counts header views, so headerLayoutCount is subtracted to get the
            // index into mData. For example, with one header, a row at layout position 3 is mData
            // index 2.
            val position = helper.layoutPosition - headerLayoutCount
            // The presenter removes the conversation first. The row is dropped from mData and
            // animated out even when presenter is null.
            presenter?.removeConversation(conversationId)
            mData.removeAt(position)
            notifyItemRemoved(position)
        })
    }
}
