/*
 * Voice-call screen. It reads conversation id, state, mode and order id from the launch extras,
 * hands them to PhonePresenter, and implements the view callbacks that fill in the peer's profile,
 * voice card and call time and switch between the incoming and connected panels. It also listens
 * on RxBus for a map whose type is stop_phone and lets the presenter hang up by the current call
 * state; detachView drops that subscription before detaching the presenter.
 */
package com.mirovik.nuanyin.message.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.IPhoneContract
import com.mirovik.nuanyin.message.databinding.ActivityPhoneBinding
import com.mirovik.nuanyin.message.presenter.PhonePresenter
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.data.model.VoiceCard
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import rx.Subscription

/**
 * 语音通话页面
 */
@Route(path = "/message/ui/activity/PhoneActivity")
class PhoneActivity : BaseAppCompatActivity(), IPhoneContract.View {

    private var binding: ActivityPhoneBinding? = null
    private var presenter: PhonePresenter? = null
    /**
     * The four extras are kept raw and passed on unchanged; state decides whether the presenter
     * dials or waits to answer.
     */
    private var conversationId: String? = null
    private var state: String? = null
    private var phoneMode: String? = null
    private var orderId: String? = null
    private var rxBusSubscription: Subscription? = null

    override fun getBundleExtras(extras: Bundle?) {
        conversationId = extras?.getString("conversation_id")
        state = extras?.getString("state")
        phoneMode = extras?.getString("phone_mode")
        orderId = extras?.getString("order_id")
    }

    override fun initPresenter() {
        presenter = PhonePresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(mbinder: ViewDataBinding?) {
        binding = mbinder as ActivityPhoneBinding
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_phone
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initialize() {
        // Set before presenter.initialize, which may already dial, so the layout's buttons reach
        // the presenter from the start.
        binding?.presenter = presenter
        presenter?.initialize(conversationId, state, phoneMode, orderId)
    }

    override fun setEventBeforeInit() {
    }

    override fun setEventAfterInit() {
        // 手机来电或去电(EMVoiceService 发出 stop_phone)时挂断
        rxBusSubscription = RxBus.getInstance().toObservable(Map::class.java).subscribe {
            if (it["type"] == "stop_phone") presenter?.onPhoneCall()
        }
    }

    override fun viewWillAppear() {
    }

    override fun viewWillDisappear() {
    }

    override fun detachView() {
        // Unsubscribing first keeps a late stop_phone from reaching a detached presenter.
        RxUtils.unsubscribe(rxBusSubscription)
        presenter?.detachView()
    }

    override fun showUser(user: User) {
        binding?.nameText?.text = user.nickName
        // A missing age or constellation shows as empty text instead of "null".
        binding?.ageText?.text = user.age ?: ""
        binding?.constellationText?.text = user.constellation ?: ""
        // No portrait URL becomes an empty string and the default avatar drawable is passed;
        // binding!! throws if the binding was never set.
        ImageLoader.instance.load(this, user.headPortraitUrl ?: "", R.drawable.defalut_msg_avatar_headimage,
                R.drawable.defalut_msg_avatar_headimage, binding!!.avatarImage)
    }

    override fun showVoiceCard(voiceCard: VoiceCard) {
        ImageLoader.instance.load(this, voiceCard.voiceCardUrl ?: "", binding!!.cardImage)
        // Example: charmValue null shows "魅力 0".
        binding?.scoreText?.text = "魅力 " + (voiceCard.charmValue ?: "0")
    }

    override fun showIncoming() {
        // Only makes the connect panel visible; nothing here hides it again.
        binding?.connectLayout?.visibility = View.VISIBLE
    }

    override fun showConnected() {
        // Swaps the calling panel for the connected panel; this runs once, from the presenter's
        // answer path.
        binding?.callLayout?.visibility = View.GONE
        binding?.connectedLayout?.visibility = View.VISIBLE
    }

    override fun setCallTime(time: String) {
        binding?.timeText?.text = time
    }

    override fun setHandsFree(on: Boolean) {
        // Example: on shows the selected hands-free icon, off the normal one.
        binding?.handsFreeImage?.setImageResource(if (on) R.drawable.phone_btn_handsfree_sel else R.drawable.phone_btn_handsfree_nor)
    }

    override fun toggleMute() {
        // Only flips the checkbox; PhonePresenter.onMuteCheckedChanged is where the microphone is
        // actually muted.
        binding?.checkBox?.toggle()
    }
}
