/*
 * Contract between EncounterFragment, which implements View, and its presenter. The fragment calls
 * the Presenter methods from clicks and visibility changes, and the presenter answers through the
 * View callbacks.
 */
package com.mirovik.nuanyin.encounter.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.EncounterUser

interface IEncounterContract {

    interface View : BaseView {
        //在线可邂逅的用户
        fun showOnlineMeetList(list: List<EncounterUser>)

        //今日免费邂逅次数
        fun showFreeMeetTime(freeNum: String?)

        //自己的邂逅开关
        fun showMeetSwitch(isOpen: Boolean)

        //是否发布过服务
        fun showReleaseGoods(hasRelease: Boolean)

        //是否有语音名片
        fun showVoiceCard(hasVoiceCard: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * EncounterFragment passes true here when it first becomes visible.
         */
        fun getOnlineMeetList(isGetAll: Boolean)

        fun setMeetSwitch(isOpen: Boolean)

        fun getUserMeetSwitch()

        fun getFreeMeetTime()

        //发起邂逅
        fun queryBalance()

        fun querySoundWave()
    }
}
