/*
 * Runs one chat screen with a single peer. setUser opens the local conversation, shows the first
 * page of stored messages and starts the profile and gift queries. Every reply passes first
 * through call, which parses and stores it by event tag, and then through onCompleted, which
 * pushes the stored state to the title, menu or order popup. Text, voice, image and gift messages
 * all go through send, which hands them to appInfo and inserts them into the list. Incoming
 * messages and UI actions arrive as event maps in handleEvent.
 */
package com.mirovik.nuanyin.message.presenter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.ralrivan.lib.LFTitleBar
import com.mirovik.nuanyin.core.utils.JsonUtils
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.chat.ChatContractPresenter
import com.mirovik.nuanyin.message.contract.chat.ChatContractView
import com.mirovik.nuanyin.message.order.OrderPopup
import com.mirovik.nuanyin.message.ui.activity.ChatActivity
import com.mirovik.nuanyin.message.ui.popup.ChatMenu
import com.mirovik.nuanyin.thirdparty.data.model.Gift
import com.mirovik.nuanyin.thirdparty.data.model.Message
import com.mirovik.nuanyin.thirdparty.data.model.Order
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.integration.request.api.FollowRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.GiftListRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.OrderRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.GiftResponse
import com.mirovik.nuanyin.thirdparty.response.OrderResponse
import com.mirovik.nuanyin.thirdparty.response.UserListResponse
import com.mirovik.nuanyin.thirdparty.utils.PopupHelper
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.trello.rxlifecycle.ActivityEvent

/**
 * 聊天：会话的消息、发送文字/表情/语音/图片/礼物、标题菜单(关注、拉黑、举报)与订单弹窗
 */
class ChatPresenter(context: Context) : BasePresenterImp<ChatContractView>(context), ChatContractPresenter,
        PopupHelper.ItemClickListener, ChatMenu.OnChatMenuItemClickListener {

    /**
     * Number of messages per page, both for the first load and for each pull for older messages.
     */
    private val pageSize = 20
    /**
     * keyUser, keyGifts and keyOrderAction are event tags that route replies in call and
     * onCompleted.
     */
    private val keyUser = "key_chat_user"
    private val keyGifts = "key_chat_gifts"
    /**
     * Order action replies share this tag, so call stores the returned order exactly as the order
     * query does.
     */
    private val keyOrderAction = "key_chat_order_action"
    private val userRequest = UserRequest()
    private val orderRequest = OrderRequest()

    //会话对方
    private var user: User? = null
    /**
     * Stays null until setUser gets a user with an hxUserId. Every later use goes through ?., so
     * loads, read marks and deletes do nothing before then.
     */
    private var conversation: EMConversation? = null
    /**
     * Filled from order replies. While it is null, orderAction returns without sending anything.
     */
    private var order: Order? = null
    //与对方的关系：1 已关注 2 被关注 3 互相关注
    private var relation = 0
    /**
     * chatMenu and orderPopup are created lazily on the first title-button click and reused
     * afterwards.
     */
    private var chatMenu: ChatMenu? = null
    private var orderPopup: OrderPopup? = null

    override fun setUser(user: User?) {
        this.user = user
        // Without an hxUserId only the user field is set: no conversation, title, messages or
        // requests.
        val hxUserId = user?.hxUserId ?: return
        // Records the peer of the open chat; detachView overwrites it when the screen is detached.
        mDataManager.prefs.putValue("current_chat_user", hxUserId)
        conversation = mDataManager.appInfo.getConversation(hxUserId, EMConversation.EMConversationType.Chat, true)
        conversation?.markAllMessagesAsRead()
        // The title comes first from the local user cache and is replaced by the network nickname
        // in onCompleted for keyUser.
        iView?.setTitle(mDataManager.userRepository.getUserByExternalId(hxUserId)?.nickName ?: "")
        iView?.addSystemHeader(mContext.resources.getString(R.string.hint_chat_rule))
        // The first page uses the same database call as onRefresh, but with no anchor message id.
        iView?.addMessages(toMessages(conversation?.loadMoreMsgFromDB("", pageSize)))
        // 助手、通知会话没有标题菜单与订单
        val isUser = hxUserId != "hx_assistant" && hxUserId != "hx_notify"
        iView?.setChatMenuVisible(isUser)
        iView?.setOrderWindowVisible(isUser)
        if (isUser) {
            // The profile reply reaches onCompleted, which calls resume. This is where relation
            // and order first load when the user given to setUser has no id.
            enqueue(iView?.bindUntilEvent<String>(ActivityEvent.DESTROY), mService.queryUserInfoByHxId(userRequest.hxUserParams(hxUserId)), this, keyUser, "")
        }
        //礼物消息按礼物id显示，礼物框读取本地礼物
        enqueue(iView?.bindUntilEvent<String>(ActivityEvent.DESTROY), mService.queryGiftList(GiftListRequest().emptyParams()), this, keyGifts, "")
    }

    /**
     * 关系与订单在每次回到页面时更新
     */
    override fun resume() {
        // Without a server-side user id neither query is sent.
        val id = user?.id ?: return
        enqueue(iView?.bindUntilEvent<String>(ActivityEvent.DESTROY), mService.queryFollowRelation(userRequest.getRelationship(id)), this, UserRequest.KEY_RELATION_SHIP, "")
        enqueue(iView?.bindUntilEvent<String>(ActivityEvent.DESTROY), mService.getRefundOrderByUser(orderRequest.otherUserOrderParams(id, "")), this, OrderRequest.KEY_QUERY_ORDER, "")
    }

    override fun pause() {
        // Marks everything read, so messages inserted while the screen was open are not left
        // unread.
        conversation?.markAllMessagesAsRead()
    }

    override fun stop() {
        chatMenu?.dismiss()
        orderPopup?.dismiss()
    }

    override fun detachView() {
        orderPopup?.release()
        mDataManager.prefs.putValue("current_chat_user", "")
        super.detachView()
    }

    /**
     * Only parses and stores. The matching onCompleted reads these fields, so the relation and
     * order are set before the menu and popup use them.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        when (eventTag) {
            keyUser -> {
                val result = UserListResponse().getUser(t)
                // If the profile cannot be parsed, the earlier user object is kept.
                if (result != null) {
                    mDataManager.userRepository.upsertUser(result)
                    user = result
                }
            }
            keyGifts -> mDataManager.giftRepository.saveGifts(GiftResponse().getGifts(t))
            // A follow reply carries the new relation too, so it updates the same field as the
            // relation query.
            UserRequest.KEY_RELATION_SHIP, FollowRequest.key -> relation = UserListResponse().getRelation(t)
            OrderRequest.KEY_QUERY_ORDER, keyOrderAction -> order = OrderResponse().getOrder(t)
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            keyUser -> {
                iView?.setTitle(user?.nickName ?: "")
                // After the profile replaces user, user.id is known, so resume can now query the
                // relation and order.
                resume()
            }
            UserRequest.KEY_RELATION_SHIP, FollowRequest.key -> {
                chatMenu?.setRelationship(relation)
                orderPopup?.setFollowState(relation)
            }
            OrderRequest.KEY_QUERY_ORDER, keyOrderAction -> orderPopup?.setOrder(order)
            // UserRequest.key is the blacklist reply; on success the chat screen closes.
            UserRequest.key -> {
                ToastUtils.getInstance().showSuccess("提示", "已拉黑").show()
                iView?.close()
            }
        }
    }

    /**
     * 会话中的消息转为列表项：收到的 1~9，发出的加 100，系统提示 1000
     */
    private fun toMessage(m: EMMessage): Message {
        // Checks run in order: a system ext type wins regardless of sender; then image and voice
        // bodies; then gift and call ext keys; otherwise text. Because bodies are checked before
        // ext keys, a gift is only recognized on a message that is neither image nor voice.
        val ext = m.ext()
        if (ext["extMsgType"] == Message.SYSTEM_MSG_TXT) {
            return Message(Message.SYSTEM_MSG_TXT, m)
        }
        val type = when {
            m.body is EMImageMessageBody -> Message.LEFT_MSG_IMAGE
            m.body is EMVoiceMessageBody -> Message.LEFT_MSG_VOICE
            ext.containsKey("extGiftId") -> Message.LEFT_MSG_GIFT
            ext.containsKey("extCallResult") -> Message.LEFT_MSG_PHONE
            else -> Message.LEFT_MSG_TXT
        }
        // A received image maps to LEFT_MSG_IMAGE. The same image sent by the logged-in user maps
        // to LEFT_MSG_IMAGE + 100.
        return Message(if (m.from == EMClient.getInstance().currentUser) type + 100 else type, m)
    }

    private fun toMessages(list: List<EMMessage>?): ArrayList<Message> {
        val messages = ArrayList<Message>()
        // A null list yields an empty list rather than null.
        list?.mapTo(messages) { toMessage(it) }
        return messages
    }

    /**
     * 发送并显示在列表末尾
     */
    private fun send(message: EMMessage?) {
        // A null message, for example when appInfo could not create one, is neither sent nor
        // shown.
        if (message == null) return
        mDataManager.appInfo.sendMessage2(message)
        iView?.insertMessage(toMessage(message))
    }

    fun sendTextMessage(text: String) {
        // Blank text is dropped, and the input box is then not cleared.
        if (text.isBlank()) return
        send(mDataManager.appInfo.createTextMessage(text, user?.hxUserId))
        iView?.clearContent()
    }

    override fun handleEvent(event: Map<*, *>) {
        // Every event carries "type" and usually "value". Voice events add "file" and "time".
        val value = event["value"]
        when (event["type"]) {
            "type_emojiadapter_expression" -> iView?.appendExpression(value.toString())
            "type_chatpresenter_voice" -> {
                val file = event["file"]?.toString()
                if (!file.isNullOrEmpty() && user?.hxUserId != null) {
                    // The time is parsed through a string to a double and truncated, so "3.7"
                    // becomes 3 seconds.
                    val seconds = event["time"].toString().toDouble().toInt()
                    val message = EMMessage.createVoiceSendMessage(file, seconds, user?.hxUserId)
                    // The duration is also stored as a string in ext, next to the value given to
                    // the message body.
                    message.setAttribute("extDuration", seconds.toString())
                    send(message)
                }
            }
            "type_chatpresenter_photo" -> {
                // value is a JSON array of paths. Each path is sent as its own image message, in
                // array order.
                val paths = JsonUtils.getInstance().fromJsonType<List<String>>(value.toString(), object : com.google.gson.reflect.TypeToken<List<String>>() {}.type)
                paths?.forEach { send(mDataManager.appInfo.createImageMessage(it, false, user?.hxUserId)) }
                iView?.closeAllKeyboard()
            }
            "type_chatpresenter_gift" -> {
                val gift = value as Gift
                // A gift goes out as a text message carrying the gift name plus extGiftId, which
                // is what makes toMessage classify it as a gift.
                val message = mDataManager.appInfo.createTextMessage(gift.name, user?.hxUserId)
                message?.setAttribute("extGiftId", gift.giftId.toString())
                send(message)
                val me = mDataManager.userRepository.getCurrentUser()
                // The effect is shown with the current user as the giver.
                if (me != null) iView?.showGiftEffect(me, gift)
            }
            "type_message_received" -> (value as? List<*>)?.filterIsInstance<EMMessage>()
                    ?.filter { it.from == user?.hxUserId }
                    ?.forEach { iView?.insertMessage(toMessage(it)) }
            "type_chatpresenter_message_changed" -> {
                // Only a message addressed to this chat's peer is inserted; any other is ignored.
                val message = value as? EMMessage
                if (message != null && message.to == user?.hxUserId) iView?.insertMessage(toMessage(message))
            }
            "type_message_changed" -> (value as? EMMessage)?.let { iView?.updMessage(it) }
            "type_notify_order_status_change" -> resume()
            "type_follow" -> {
                val id = user?.id ?: return
                // The follow flag from the event is passed on unchanged; the reply updates
                // relation through FollowRequest.key.
                enqueue(iView?.bindUntilEvent<String>(ActivityEvent.DESTROY), mService.followUser(FollowRequest().follow(id, value.toString())), this, FollowRequest.key, "")
            }
            "type_order_accepted" -> orderAction { mService.acceptOrder(orderRequest.orderIdParams(it.id)) }
            "type_order_refuse" -> orderAction { mService.refuseOrder(orderRequest.orderIdParams(it.id)) }
            "type_order_complete" -> orderAction { mService.finishOrder(orderRequest.orderIdParams(it.id)) }
            "type_order_complain" -> ARouter.getInstance().build("/mine/ui/activity/MineComplaintActivity")
                    .withString("order_id", order?.id).navigation()
            "type_order_continue", "type_order_submit", "type_order_free_chat" -> ARouter.getInstance()
                    .build("/recommend/ui/activity/ServePurchaseDialogActivity")
                    .withString("id", user?.id)
                    .withString("type", "type_chat_order")
                    .navigation()
        }
    }

    /**
     * Sends the given request only when an order is loaded. Its reply is tagged keyOrderAction, so
     * call stores the returned order and onCompleted refreshes the popup with it.
     */
    private fun orderAction(request: (Order) -> rx.Observable<String>) {
        val current = order ?: return
        enqueue(iView?.bindUntilEvent<String>(ActivityEvent.DESTROY), request(current), this, keyOrderAction, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ChatActivity.requestCodeTakePhoto && resultCode == Activity.RESULT_OK) {
            // The photo path comes from the view; if it is null, nothing is sent.
            val path = iView?.getCapturePhotoPath() ?: return
            send(mDataManager.appInfo.createImageMessage(path, false, user?.hxUserId))
        }
    }

    /**
     * 重拨语音通话
     */
    override fun redial() {
        // The CONNECTING state opens the call screen as an outgoing call to this peer, tied to the
        // current order id when one is loaded.
        ARouter.getInstance().build("/message/ui/activity/PhoneActivity")
                .withString("state", "CONNECTING")
                .withString("conversation_id", user?.hxUserId)
                .withString("phone_mode", "phone_mode_voice_call")
                .withString("order_id", order?.id)
                .navigation()
    }

    //点击输入框：收起功能面板，弹出软键盘
    fun hideKeyboard() {
        iView?.closeFunctionKeyboard()
    }

    fun onVoiceClick() {
        iView?.openVoiceRecorder()
    }

    fun onPhotoClick() {
        iView?.openPhotoPicker()
    }

    fun onCameraClick() {
        iView?.skipTakePhoto()
    }

    fun onGiftClick() {
        // The picker is told to post its result with type "type_chatpresenter_gift", which
        // handleEvent turns into a gift message.
        ARouter.getInstance().build("/message/ui/activity/GiftPickerDialogActivity")
                .withString("user_id", user?.id)
                .withString("type", "type_chatpresenter_gift")
                .navigation()
    }

    fun onRedPacketClick() {
    }

    fun onEmojiClick() {
        iView?.openEmoji()
    }

    /**
     * 标题菜单：关注、拉黑、举报
     */
    fun onRightOneClick(titleBar: LFTitleBar) {
        // The menu is built once and reused. The relation is reapplied on every show because it
        // may have changed since the last one.
        if (chatMenu == null) {
            chatMenu = ChatMenu(mActivityContext)
            chatMenu?.setOnChatMenuItemClickListener(this)
        }
        chatMenu?.setRelationship(relation)
        chatMenu?.showAsDropDown(titleBar)
    }

    override fun chatMenuItemClick(item: String) {
        val id = user?.id ?: return
        val res = mContext.resources
        when (item) {
            // Items are matched by their displayed strings, so the menu labels and these resources
            // must agree.
            res.getString(R.string.follow), res.getString(R.string.followed) -> {
                // When relation is 1 or 3 the flag sent is "0", otherwise "1". For example,
                // relation 2 sends "1".
                val follow = if (relation == 1 || relation == 3) "0" else "1"
                enqueue(iView?.bindUntilEvent<String>(ActivityEvent.DESTROY), mService.followUser(FollowRequest().follow(id, follow)), this, FollowRequest.key, "")
            }
            res.getString(R.string.blacklist) ->
                enqueue(iView?.bindUntilEvent<String>(ActivityEvent.DESTROY), mService.addBlacklist(userRequest.getDefriend(id)), this, UserRequest.key, "")
            res.getString(R.string.tip_off) -> ARouter.getInstance().build("/mine/ui/activity/MineComplaintActivity")
                    .withString("report_user_id", id).navigation()
        }
    }

    /**
     * 订单弹窗
     */
    fun onRightTwoClick(titleBar: LFTitleBar) {
        // The first click builds the popup with the current order; later clicks pass it the latest
        // order.
        if (orderPopup == null) {
            orderPopup = OrderPopup(mActivityContext, order)
        } else {
            orderPopup?.setOrder(order)
        }
        orderPopup?.setFollowState(relation)
        orderPopup?.showAsDropDown(titleBar)
    }

    /**
     * 长按消息菜单：复制、删除
     */
    override fun onItemClick(v: View?, position: Int, data: String?) {
        // The labels "复制" and "删除" are matched literally. Copy only acts on text bodies; other
        // bodies return silently.
        val message = iView?.getData(position)?.emMessage ?: return
        when (data) {
            "复制" -> {
                val body = message.body as? EMTextMessageBody ?: return
                val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("message", body.message))
            }
            "删除" -> {
                // The message is deleted from the local conversation first, then the row at the
                // same position is removed from the view.
                conversation?.removeMessage(message.msgId)
                iView?.notifyMessageDeleted(position)
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // Returning true consumes the send action, so the keyboard does not handle it further.
            sendTextMessage(v?.text.toString())
            return true
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Runs after every edit; null or empty text passes false.
        iView?.setTranslucentStatus(!s.isNullOrEmpty())
    }

    /**
     * 下拉加载更早的消息
     */
    override fun onRefresh() {
        // The anchor is the id of the oldest message shown. When nothing older exists, the list is
        // left alone but the spinner still stops.
        val older = toMessages(conversation?.loadMoreMsgFromDB(iView?.getTopDataMsgId() ?: "", pageSize))
        if (older.isNotEmpty()) {
            iView?.insertMessages(0, older)
        }
        iView?.refreshFinish()
    }

    //点击列表收起键盘与功能面板，点击输入框只收起功能面板
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            if (v is EditText) iView?.closeFunctionKeyboard() else iView?.closeAllKeyboard()
        }
        // Returns false so the touch still reaches the touched view after the panels are closed.
        return false
    }

    override fun onGlobalLayout() {
        // Runs on every layout pass, so each keyboard change re-measures the keyboard and scrolls
        // to the last message.
        iView?.measureKeyboardHeight()
        iView?.scrollToLastPositionByKeyboard()
    }
}
