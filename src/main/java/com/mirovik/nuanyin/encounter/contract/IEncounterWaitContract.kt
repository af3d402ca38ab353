/*
 * EncounterWaitActivity implements View and EncounterWaitPresenter implements Presenter. The same
 * presenter is also handed to the confirm dialog, so its next button can call nextMatch, which
 * moves to the next match and leads to another showConfirmDialog.
 */
package com.mirovik.nuanyin.encounter.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.EncounterUser
import com.mirovik.nuanyin.thirdparty.data.model.EncounterVoiceCard

interface IEncounterWaitContract {

    interface View : BaseView {
        //匹配到的人数
        fun showMatchCount(count: Int)

        //已等待的秒数
        fun showWaitTime(seconds: Long)

        //匹配到的人及其语音名片
        fun showConfirmDialog(user: EncounterUser, voiceCard: EncounterVoiceCard)
    }

    interface Presenter : BasePresenter<View> {
        fun initialize()

        //换下一个匹配的人
        fun nextMatch()
    }
}
