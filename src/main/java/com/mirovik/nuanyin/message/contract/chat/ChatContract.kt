/*
 * Interfaces for the chat screen. The view exposes list edits (append, insert at the top for older
 * pages, delete by position, update one EMMessage), keyboard and panel control, and title, menu
 * and order-window toggles. The presenter is registered as the input's editor-action listener and
 * text watcher, the list's refresh listener, the touch listener and the global layout listener. It
 * is driven by resume, pause and stop plus event maps.
 */
package com.mirovik.nuanyin.message.contract.chat

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.hyphenate.chat.EMMessage
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.Gift
import com.mirovik.nuanyin.thirdparty.data.model.Message
import com.mirovik.nuanyin.thirdparty.data.model.User

/**
 * 聊天页面
 */
interface ChatContractView : BaseView {

    //会话顶部的系统提示
    fun addSystemHeader(txt: String)

    fun refreshFinish()

    //清空输入框
    fun clearContent()

    /**
     * Appends one message at the list end.
     */
    fun addMessage(m: Message)

    /**
     * ChatPresenter uses this for every message it sends and each live incoming message from the
     * peer.
     */
    fun insertMessage(message: Message)

    //插入更早的消息
    fun insertMessages(idxStart: Int, msgs: ArrayList<Message>)

    /**
     * Used for the first page of stored messages.
     */
    fun addMessages(msgs: ArrayList<Message>)

    /**
     * Together with scrollToLastPositionByKeyboard, this runs on every global layout pass.
     */
    fun measureKeyboardHeight()

    fun scrollToLastPositionByKeyboard()

    fun clearTabSelected()

    /**
     * ChatPresenter passes this id as the anchor when loading the next older page from the local
     * database.
     */
    fun getTopDataMsgId(): String

    //发送按钮是否可用
    fun setTranslucentStatus(wearing: Boolean)

    //拍照
    fun skipTakePhoto()

    /**
     * Returns null when no capture path is known; ChatPresenter then sends nothing.
     */
    fun getCapturePhotoPath(): String?

    fun showGiftEffect(user: User, gift: Gift)

    fun setTitle(titleStr: String)

    fun updIntimacy(intimacy: String)

    /**
     * Updates an existing row for this EMMessage instead of adding one.
     */
    fun updMessage(message: EMMessage)

    /**
     * Hidden for the assistant and notification conversations.
     */
    fun setChatMenuVisible(visible: Boolean)

    fun setOrderWindowVisible(visible: Boolean)

    /**
     * Returns null for a position with no message; long-press handling then stops.
     */
    fun getData(pos: Int): Message?

    //插入表情
    fun appendExpression(txt: String)

    fun openEmoji()

    fun openPhotoPicker()

    fun openVoiceRecorder()

    fun closeAllKeyboard()

    fun closeFunctionKeyboard()

    //显示或隐藏功能面板
    fun setScreenOrientation(visibility: Int)

    /**
     * Called after the message is already removed from the conversation.
     */
    fun notifyMessageDeleted(position: Int)
}

/**
 * The Presenter is also the input's, the list's and the layout's listener.
 */
interface ChatContractPresenter : BasePresenter<ChatContractView>, TextView.OnEditorActionListener, TextWatcher,
        SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    //会话对方
    fun setUser(user: User?)

    //接收事件
    fun handleEvent(event: Map<*, *>)

    /**
     * Re-queries the follow relation and the current order each time the screen returns.
     */
    fun resume()

    /**
     * ChatPresenter marks all messages read here.
     */
    fun pause()

    /**
     * Dismisses any open title menu and order popup.
     */
    fun stop()

    /**
     * Only the camera request with a successful result sends an image.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    //重拨
    fun redial()
}
