/*
 * Runs a one-to-one chat screen as the passive view of a ChatPresenter: it holds the message list
 * shown in a RecyclerView and a three-page function panel (voice, photo, emoji) under the input
 * box. Input, refresh, touch and layout events on the widgets go to the presenter, which calls
 * back the view methods here to add, prepend, update or remove messages and to open or close the
 * panel. The data list is handed to ChatAdapter, and each change to it is followed by a notify
 * call whose position adds the adapter's header count. The measured soft-keyboard height sets the
 * panel height, so the panel takes the keyboard's place.
 */
package com.mirovik.nuanyin.message.ui.activity

import android.content.Intent
import android.databinding.ViewDataBinding
import android.graphics.Rect
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.bingoogolapple.photopicker.util.BGAImageCaptureManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMMessageBody
import com.hyphenate.chat.EMTextMessageBody
import com.mirovik.nuanyin.core.ui.fragment.LazyFragment
import com.mirovik.nuanyin.core.utils.KeyboardUtils
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.ScreenUtils
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.chat.ChatAdapter
import com.mirovik.nuanyin.message.contract.chat.ChatContractPresenter
import com.mirovik.nuanyin.message.contract.chat.ChatContractView
import com.mirovik.nuanyin.message.databinding.ActivityChatBinding
import com.mirovik.nuanyin.message.emoji.EmojiHelper
import com.mirovik.nuanyin.message.presenter.ChatPresenter
import com.mirovik.nuanyin.message.ui.fragment.EmojiFragment
import com.mirovik.nuanyin.message.ui.fragment.PhotoPickerFragment
import com.mirovik.nuanyin.message.ui.fragment.VoiceRecordFragment
import com.mirovik.nuanyin.thirdparty.constant.Constant
import com.mirovik.nuanyin.thirdparty.data.model.Gift
import com.mirovik.nuanyin.thirdparty.data.model.Message
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.utils.GiveGiftToast
import com.trello.rxlifecycle.ActivityEvent
import java.io.File
import java.util.ArrayList

@Route(path = "/message/ui/activity/ChatActivity")
class ChatActivity : BaseAppCompatActivity(), ChatContractView {

    private var binding: ActivityChatBinding? = null

    private var presenter: ChatContractPresenter? = null

    private var chatAdapter: ChatAdapter<Message>? = null

    private var functionAdapter: FragmentStatePagerAdapter? = null


    /**
     * Message list given to ChatAdapter; list index i maps to adapter position i +
     * headerLayoutCount, e.g. with one header, index 0 is position 1.
     */
    private var data: ArrayList<Message>? = null
    private var fragments: ArrayList<LazyFragment>? = null
    private var imageCaptureManager: BGAImageCaptureManager? = null
    /**
     * Last measured keyboard height in pixels; 0 means the keyboard was hidden at the last
     * measurement.
     */
    private var keyboardHeight = 0
    /**
     * Height given to the function panel; replaced by each non-zero keyboard height, so it keeps
     * the last keyboard size after the keyboard closes.
     */
    private var expressionHeight = 600
    private var lastPosition = 0
    private var user: User? = null

    /**
     * If the conversation_id extra is absent, hxUserId is null.
     */
    override fun getBundleExtras(extras: Bundle?) {
        // 会话对方的环信id，资料由 presenter 向服务器查询
        user = User()
        user?.hxUserId = extras?.getString("conversation_id")
    }

    override fun initPresenter() {
        presenter = ChatPresenter(this)
        // Must run before initialize, which casts presenter to ChatPresenter and would throw on
        // null.
        presenter!!.attachView(this)
    }

    override fun convertViewDataBinding(viewDataBinding: ViewDataBinding?) {
        binding = viewDataBinding as ActivityChatBinding
    }

    override fun getSoftInputMode(): Int {
        // SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_HIDDEN
        return 18
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_chat
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun setEventBeforeInit() {

    }

    override fun initialize() {
        // Created before ChatAdapter, which receives it through data!!.
        data = ArrayList()

        val file = File(Environment.getExternalStorageDirectory(), Constant.IMAGE_DIR)
        imageCaptureManager = BGAImageCaptureManager(this, file)
        // Bus events of type Map are forwarded to the presenter until the activity is destroyed,
        // which ends the subscription.
        RxBus.getInstance().toObservable(Map::class.java)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe { event ->
                    presenter?.handleEvent(event)
                }
        chatAdapter  = ChatAdapter(data!!,presenter)
        binding?.recyclerView?.adapter = chatAdapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        binding?.presenter = presenter as ChatPresenter
        fragments = createFragments()
        // Returns the prebuilt fragment instances rather than creating new ones, so page i is
        // always fragments[i].
        functionAdapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(i: Int): Fragment {
                return fragments!![i]
            }

            override fun getCount(): Int {
                return fragments!!.size
            }
        }
        binding?.viewPager?.adapter = functionAdapter
        // With three pages and a limit of 3, no page is torn down while swiping between them.
        binding?.viewPager?.offscreenPageLimit = 3

        binding?.indicator?.setViewPager(binding?.viewPager)
        requestInputFocus()
        // Passes the user holding only the conversation id; the presenter fills in the rest.
        presenter?.setUser(user)

    }

    /**
     * Page order fixes the indexes used by the open methods: 0 voice, 1 photo, 2 emoji.
     */
    private fun createFragments(): ArrayList<LazyFragment> {
        val fList: MutableList<LazyFragment> = ArrayList()
        fList.add(VoiceRecordFragment.newInstance(""))
        fList.add(PhotoPickerFragment.newInstance(""))
        fList.add(EmojiFragment.newInstance("1"))
        return fList as ArrayList<LazyFragment>

    }

    override fun addSystemHeader(txt: String) {
        chatAdapter?.addHeaderView(getSystemMsgView(txt))
    }

    private fun getSystemMsgView(s: String): View {
        // Inflated against the RecyclerView's parent only for layout params; false keeps it
        // unattached so the adapter can add it as a header.
        val view = layoutInflater.inflate(R.layout.layout_header_chat_system_msg, binding?.recyclerView?.parent as ViewGroup, false)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        tvContent.text = s
        return view
    }

    override fun setEventAfterInit() {
        // The presenter is registered as every input listener, so all editing, send-key,
        // pull-to-refresh, touch and layout events are decided there.
        binding?.etContent?.setOnEditorActionListener(presenter)
        binding?.etContent?.addTextChangedListener(presenter)
        binding?.swipeRefreshLayout?.setOnRefreshListener(presenter)
        binding?.recyclerView?.setOnTouchListener(presenter)
        binding?.etContent?.viewTreeObserver?.addOnGlobalLayoutListener(presenter)
        binding?.etContent?.setOnTouchListener(presenter)

    }

    override fun viewWillAppear() {
        presenter?.resume()
    }

    override fun viewWillDisappear() {
        // Pause is called before stop on each disappearance.
        presenter?.pause()
        presenter?.stop()
    }

    override fun onDestroy() {
        // Audio playback in the adapter is stopped before the base class tears the activity down.
        chatAdapter?.stopPlayback()
        super.onDestroy()
    }

    override fun refreshFinish() {
        binding?.swipeRefreshLayout?.setRefreshing(false)
    }

    override fun clearContent() {
        binding?.etContent?.setText("")
    }

    /**
     * Puts the message at index 0, which maps to adapter position headerLayoutCount, then scrolls
     * to the end of the list; runs on the UI thread because callers may not be on it.
     */
    override fun addMessage(m: Message) {
        runOnUiThread {
            if (data != null) {
                data?.add(0, m)
                chatAdapter?.notifyItemInserted(chatAdapter!!.headerLayoutCount)
            }
            scrollToLatest()
        }
    }


    /**
     * Appends at the end; with 2 headers and a list grown to 10, the new item is notified at
     * position 9 + 2 = 11.
     */
    override fun insertMessage(message: Message){
        runOnUiThread {
            if(data != null){
                data?.add(message)
                chatAdapter?.notifyItemInserted(data!!.size - 1 + chatAdapter!!.headerLayoutCount)
            }
            scrollToLatest()
        }
    }

    private fun requestInputFocus() {
        binding?.etContent?.isFocusable = true
        binding?.etContent?.requestFocus()
    }

    /**
     * Keyboard height is screen height minus the bottom of the visible frame: a 1920 screen with
     * the visible area ending at 1100 gives 820, which also becomes the panel height; a difference
     * of 0 leaves expressionHeight unchanged.
     */
    override fun measureKeyboardHeight() {
        //软键盘的高度
        val r = Rect()
        //获取当前界面可视部分
        window.decorView.getWindowVisibleDisplayFrame(r)
        //获取屏幕的高度
        val screenHeight: Int = ScreenUtils.getScreenHeight()
        //计算软键盘的高度
        keyboardHeight = screenHeight - r.bottom
        if (keyboardHeight != 0) {
            expressionHeight = keyboardHeight
        }
    }

    override fun releaseResources() {
        presenter?.detachView()
    }


    /**
     * Only scrolls while a keyboard height was measured, i.e. after the keyboard was seen open.
     */
    override fun scrollToLastPositionByKeyboard() {
        if (keyboardHeight != 0) scrollToLatest()
    }

    override fun clearTabSelected() {
        binding?.ivVoice?.setBackgroundResource(R.drawable.msg_tab_micphone_nor)
        binding?.ivPicture?.setBackgroundResource(R.drawable.msg_tab_picture_nor)
        binding?.ivEmoji?.setBackgroundResource(R.drawable.msg_tab_face_nor)
    }

    /**
     * Does nothing until the RecyclerView and its layout manager exist, and nothing on an empty
     * list; otherwise jumps to the last message's adapter position.
     */
    private fun scrollToLatest() {
        if (binding?.recyclerView == null || binding?.recyclerView?.layoutManager == null) {
            return
        }
        lastPosition = (binding?.recyclerView?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (data != null && data!!.size > 0) {
            binding?.recyclerView?.scrollToPosition(data!!.size - 1 + chatAdapter!!.headerLayoutCount)
        }
    }

    /**
     * Returns the id of the first message, in list order, whose chat message has a non-empty
     * msgId; "" when the list is empty or no message qualifies.
     */
    override fun getTopDataMsgId(): String {

        if (data != null && data!!.size > 0) {
            for (message in data!!) {
                if (message != null) {
                    if(message.getEmMessage() !=null){
                        if (message.getEmMessage()!!.msgId != null && message.getEmMessage()!!.msgId.length > 0) {
                            message.type
                            return message.emMessage!!.msgId
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * True only when the message has a text body equal to the hint_chat_rule string resource.
     */
    private fun isHintMessage(message: Message?): Boolean{
        var body:EMMessageBody? = message?.emMessage!!.body
        if(body is EMTextMessageBody) {
            var textMsg:EMTextMessageBody? = body as EMTextMessageBody?
            if(textMsg!!.message.toString() == getResources().getString(R.string.hint_chat_rule)){
                return true
            }

        }
        return false
    }

    /**
     * Older messages go to the front; the range starts after the headers, e.g. 20 messages with 1
     * header are notified as positions 1 to 20.
     */
    override fun insertMessages(idxStart: Int, msgs: ArrayList<Message>) {
        data?.addAll(0, msgs)
        chatAdapter?.notifyItemRangeInserted(chatAdapter!!.headerLayoutCount, msgs.size)
    }

    /**
     * Appends a batch and redraws the whole list, then scrolls to the newest item.
     */
    override fun addMessages(msgs: ArrayList<Message>) {
        data?.addAll(msgs)
        chatAdapter?.notifyDataSetChanged()
        scrollToLatest()
    }

    /**
     * Enables or disables the send button and swaps its background to match.
     */
    override fun setTranslucentStatus(wearing: Boolean) {
        binding?.tvSend?.isClickable = wearing
        if (wearing) {
            binding?.tvSend?.background = resources.getDrawable(R.drawable.shape_solid_de49aa_semi_circle_9)
        } else {
            binding?.tvSend?.background = resources.getDrawable(R.drawable.shape_solid_dddddd_semi_circle_9)
        }
    }


    override fun skipTakePhoto(){
        // The result returns to onActivityResult under requestCodeTakePhoto, and the presenter can
        // read the file path through getCapturePhotoPath.
        startActivityForResult(imageCaptureManager?.takePictureIntent, requestCodeTakePhoto)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All activity results are forwarded so the presenter decides which request codes it
        // handles.
        presenter?.onActivityResult(requestCode,resultCode,data)
    }

    override fun showGiftEffect(user: User, gift: Gift) {
        runOnUiThread((GiftEffectTask(user, gift)))
    }


    /**
     * Nested without inner, so it keeps no reference to the activity.
     */
    private class GiftEffectTask(private val user: User, private val gift: Gift) : Runnable {
        override fun run() {
            GiveGiftToast.getInstance().showGiveGiftToast(user, gift)
        }

    }

    override fun setTitle(titleStr: String){
        binding?.titleBar?.setTvTitleText(titleStr)
    }

    /**
     * Updates only the first message whose type is 1001; intimacy "85" sets its text to "85% 亲密度".
     */
    override fun updIntimacy(intimacy: String){
        data?.let {
            if (it.size > 0) {
                for (i in it.indices) {
                    if (it[i] != null && it[i].type == 1001) {
                        it[i].setExtString(intimacy + "% " + "亲密度")
                        chatAdapter?.notifyItemChanged(i + chatAdapter!!.headerLayoutCount)
                        break
                    }
                }
            }
        }
    }

    /**
     * Matches by msgId and refreshes only the first match; no data is changed here, the row is
     * rebound from its existing message.
     */
    override fun updMessage(message: EMMessage){
        data?.let {
            if (it.size > 0) {
                for (i in it.indices) {
                    if (it[i] != null && it[i].emMessage != null) {
                        if(it[i].emMessage!!.msgId == message.msgId){
                            chatAdapter?.notifyItemChanged(i + chatAdapter!!.headerLayoutCount)
                            break
                        }
                    }
                }
            }
        }
    }


    override fun getCapturePhotoPath(): String? {
        return imageCaptureManager?.currentPhotoPath
    }

    override fun setChatMenuVisible(visible:Boolean){
        binding?.titleBar?.setIvRightOneVisible(if(visible) View.VISIBLE else View.GONE)
    }

    override fun setOrderWindowVisible(visible:Boolean){
        binding?.titleBar?.setIvRightTwoVisible(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Returns null when pos is at or past the end of the list or the list is missing.
     */
    override fun getData(pos: Int): Message? {
        if (data != null && data!!.size > pos) {
            return data!![pos]
        }
        return null
    }

    override fun appendExpression(txt: String) {
        binding?.etContent?.insertExpression(EmojiHelper.getExpressions(), txt)
    }


    /**
     * Content height is locked only when the keyboard is up, so the panel replaces the keyboard
     * without the list resizing; the panel height is set before it is shown.
     */
    override fun openEmoji() {
        if (keyboardHeight == 0) unlockContentHeight() else lockContentHeight()
        clearTabSelected()
        binding?.ivEmoji?.setBackgroundResource(R.drawable.msg_tab_face_sel)
        binding?.viewPager?.setCurrentItem(2, false)
        requestInputFocus()
        KeyboardUtils.closeKeyboard(binding?.etContent)
        binding?.flFunction?.layoutParams?.height =  expressionHeight
        setScreenOrientation(View.VISIBLE)
        scrollToLatest()
    }

    /**
     * Same sequence as openEmoji, but selects the photo tab and page 1.
     */
    override fun openPhotoPicker(){
        if (keyboardHeight == 0) unlockContentHeight() else lockContentHeight()
        clearTabSelected()
        binding?.ivPicture?.setBackgroundResource(R.drawable.msg_tab_picture_sel)
        binding?.viewPager?.setCurrentItem(1, false)
        requestInputFocus()
        KeyboardUtils.closeKeyboard(binding?.etContent)
        binding?.flFunction?.layoutParams?.height =  expressionHeight
        setScreenOrientation(View.VISIBLE)
        scrollToLatest()
    }

    /**
     * Same sequence as openEmoji, but selects the voice tab and page 0.
     */
    override fun openVoiceRecorder(){
        if (keyboardHeight == 0) unlockContentHeight() else lockContentHeight()
        clearTabSelected()
        binding?.ivVoice?.setBackgroundResource(R.drawable.msg_tab_micphone_sel)
        binding?.viewPager?.setCurrentItem(0, false)
        requestInputFocus()
        KeyboardUtils.closeKeyboard(binding?.etContent)
        binding?.flFunction?.layoutParams?.height =  expressionHeight
        setScreenOrientation(View.VISIBLE)
        scrollToLatest()
    }

    /**
     * Also hides the soft keyboard; closeFunctionKeyboard does the rest without touching the
     * keyboard.
     */
    override fun closeAllKeyboard(){
        clearTabSelected()
        unlockContentHeight()
        setScreenOrientation(View.GONE)
        KeyboardUtils.closeKeyboard(binding?.etContent)
    }

    override fun closeFunctionKeyboard() {
        clearTabSelected()
        unlockContentHeight()
        setScreenOrientation(View.GONE)
    }

    override fun isSupportSwipeBack(): Boolean {
        return true
    }

    /**
     * Zero height with weight 1 lets the content area fill whatever space the panel or keyboard
     * leaves.
     */
    private fun unlockContentHeight() {
        val layoutParams = binding?.flContent?.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = 0
        layoutParams.weight = 1.0f
    }

    /**
     * Fixes the content area at its current pixel height so later keyboard or panel changes do not
     * resize it.
     */
    private fun lockContentHeight() {
        val layoutParams = binding?.flContent?.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = binding?.flContent?.height ?: 0
        layoutParams.weight = 0.0f
    }

    /**
     * Back first closes an open function panel and consumes the key; only when the panel is
     * already hidden does the default back handling run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (binding == null || binding!!.flFunction == null) {
                    return super.onKeyDown(keyCode, event)
                }
                if (binding!!.flFunction!!.visibility == View.VISIBLE) {
                    unlockContentHeight()
                    clearTabSelected()
                    setScreenOrientation(View.GONE)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Sets the function panel's visibility only when it differs, and clears every tab highlight
     * whenever the panel ends up hidden.
     */
    override fun setScreenOrientation(visibility: Int) {
        if (binding?.flFunction?.visibility != visibility) {
            binding?.flFunction?.visibility = visibility
        }
        if (binding?.flFunction?.visibility == View.GONE) {
            clearTabSelected()
        }
    }

    override fun notifyMessageDeleted(position: Int) {
        chatAdapter?.removeItem(position)
    }

    companion object {
        /**
         * Request code passed with the camera intent in skipTakePhoto.
         */
        val requestCodeTakePhoto = 1
    }
}
