/*
 * Contract for the call screen. The presenter is initialized once with the peer id, call state,
 * phone mode and order id. It then drives the view from the peer's profile and voice card through
 * the incoming and connected controls to the running timer and the audio toggles.
 */
package com.mirovik.nuanyin.message.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.data.model.VoiceCard

interface IPhoneContract {

    interface View : BaseView {
        //对方资料
        fun showUser(user: User)

        //对方声卡
        fun showVoiceCard(voiceCard: VoiceCard)

        //来电：显示接听
        fun showIncoming()

        //接通：显示静音、挂断、免提
        fun showConnected()

        /**
         * Takes already formatted text; the view does no formatting.
         */
        fun setCallTime(time: String)

        /**
         * Sets the speaker state explicitly, whereas toggleMute only flips.
         */
        fun setHandsFree(on: Boolean)

        fun toggleMute()
    }

    interface Presenter : BasePresenter<View> {
        //conversationId 对方环信id；state 为 CONNECTING 时是拨出
        fun initialize(conversationId: String?, state: String?, phoneMode: String?, orderId: String?)
    }
}
