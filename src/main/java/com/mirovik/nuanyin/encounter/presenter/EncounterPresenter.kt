/*
 * Drives the encounter screen: each method starts a request through mService with an event tag,
 * and two callbacks then handle the reply. call parses the raw text into a field chosen by that
 * tag, and onCompleted reads the same field to update the view or open a dialog. The fields
 * therefore carry state from call to onCompleted, and from one request to later actions:
 * queryBalance reads the last free-time result, and gotoEncounter and onSoundWaveClick read the
 * last sound-wave result. Starting an encounter checks login, the free count, the balance, the
 * voice card and the call state, in that order, before opening the wait screen. Every request is
 * bound to the view's fragment DESTROY event.
 */
package com.mirovik.nuanyin.encounter.presenter

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.hyphenate.chat.EMCallStateChangeListener
import com.hyphenate.chat.EMClient
import com.mirovik.nuanyin.core.listener.CommonDialogListener
import com.mirovik.nuanyin.core.utils.SpanBuilder
import com.mirovik.nuanyin.encounter.contract.IEncounterContract
import com.mirovik.nuanyin.encounter.ui.dialog.SoundWaveDialog
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.data.model.EncounterFreeTime
import com.mirovik.nuanyin.thirdparty.data.model.EncounterSwitch
import com.mirovik.nuanyin.thirdparty.data.model.EncounterUser
import com.mirovik.nuanyin.thirdparty.data.model.SoundWave
import com.mirovik.nuanyin.thirdparty.dialog.DialogManager
import com.mirovik.nuanyin.thirdparty.integration.request.api.EncounterRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.SoundWaveRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRequest
import com.mirovik.nuanyin.thirdparty.response.EncounterResponse
import com.mirovik.nuanyin.thirdparty.response.SoundWaveResponse
import com.mirovik.nuanyin.thirdparty.response.UserListResponse
import com.mirovik.nuanyin.thirdparty.plugins.recharge.RechargeLauncher
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.DialogUtils
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.trello.rxlifecycle.FragmentEvent

class EncounterPresenter(context: Context) :
        BasePresenterImp<IEncounterContract.View>(context), IEncounterContract.Presenter {

    /**
     * Set only when the balance text parses as an Int; a failed parse leaves the earlier value,
     * and null means onCompleted ignores the balance tag.
     */
    private var mBalance: Int? = null
    private var mEncounterSwitch: EncounterSwitch? = null
    /**
     * Null until a getFreeMeetTime reply is parsed; queryBalance treats null like an empty free
     * count.
     */
    private var mFreeTime: EncounterFreeTime? = null
    private var mAllEncounterList: List<EncounterUser>? = null
    private var mSoundWaveDialog: SoundWaveDialog? = null
    /**
     * Null until querySoundWave succeeds; until then hasVoiceCard is false and onSoundWaveClick
     * shows the appraisal prompt.
     */
    private var mSoundWave: SoundWave? = null

    override fun showLoading(eventTag: String, operate: String) {}

    override fun hideLoading(eventTag: String, operate: String) {}

    /**
     * Parses only; view work waits for onCompleted with the same tag. Tags with no branch here,
     * such as "key_meet_match_list" and "key_meet_switch", store nothing.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_meet_all_list" -> mAllEncounterList = EncounterResponse().getMeetUsers(t)
            "key_meet_free_time" -> mFreeTime = EncounterResponse().getFreeTime(t)
            "key_meet_get_switch" -> mEncounterSwitch = EncounterResponse().getSwitch(t)
            "key_meet_get_balance" -> {
                try {
                    // toInt throws NumberFormatException on non-numeric text; the catch keeps that
                    // from escaping the callback.
                    mBalance = UserListResponse().getBalance(t).toInt()

                } catch (ex: NumberFormatException) {
                    ex.printStackTrace()
                }

            }
            SoundWaveRequest.key -> mSoundWave = SoundWaveResponse().getSoundWave(t)
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        // Each branch reads what call stored for the same tag. Branches that check for null do
        // nothing when parsing produced no value.
        when (eventTag) {
            "key_meet_all_list" -> if (mAllEncounterList != null) iView?.showOnlineMeetList(mAllEncounterList!!)
            "key_meet_free_time" -> iView?.showFreeMeetTime(mFreeTime?.free_num)
            "key_meet_get_switch" -> {
                if (mEncounterSwitch != null) {
                    iView?.showMeetSwitch(mEncounterSwitch!!.meetUserStatus == 1)
                    iView?.showReleaseGoods(mEncounterSwitch!!.hasReleaseGoods == 1)
                }
            }
            "key_meet_get_balance" -> if (mBalance != null) {
                // Strictly greater than 20: a balance of 21 starts an encounter, while exactly 20
                // opens the recharge dialog.
                if (mBalance!! > 20) {
                    gotoEncounter()
                } else {
                    showRechargeDialog()
                }
            }
            // Also runs when parsing returned null, in which case hasVoiceCard is false and the
            // card is hidden.
            SoundWaveRequest.key -> if (hasVoiceCard()) {
                iView?.showVoiceCard(true)
            } else {
                iView?.showVoiceCard(false)
            }
        }
    }

    /**
     * Opens the sound-wave dialog only when a result has loaded and it has a voiceUrl. The dialog
     * is kept in a field so detachView can dismiss it.
     */
    fun onSoundWaveClick() {
        if (mSoundWave != null && mSoundWave!!.voiceUrl != null) {
            mSoundWaveDialog = SoundWaveDialog(mActivityContext, mSoundWave!!)
            mSoundWaveDialog!!.show()
        } else {
            showMadeCardDialog("今日心情将展示你当前的声音属性值\n查看前需要先完成声音鉴定哦~")
        }
    }

    private fun showMadeCardDialog(msg: String) {
        val params = createPromptMap(msg)
        DialogUtils.showCommonDialog(mActivityContext, EncounterPresenter.ShowMadeCardDialogListener(), params)
    }

    private fun hasVoiceCard(): Boolean {
        // Any hasVoiceCard value other than the string "0" counts as having a card.
        return mSoundWave != null && mSoundWave!!.hasVoiceCard != "0"
    }

    /**
     * isGetAll picks both the request parameters and the tag. Only the "key_meet_all_list" tag is
     * handled by call and onCompleted.
     */
    override fun getOnlineMeetList(isGetAll: Boolean) {
        if (isGetAll) {
            mService.getEncounter(
                EncounterRequest.getOnlineMeetListMap(true, null)
            ).run {
                enqueue(
                    iView?.bindUntilEvent(FragmentEvent.DESTROY),
                    this,
                    this@EncounterPresenter,
                    "key_meet_all_list",
                    ""
                )
            }

        } else {
            mService.getEncounter(
                EncounterRequest.getOnlineMeetListMap(false, null)
            ).run {
                enqueue(
                    iView?.bindUntilEvent(FragmentEvent.DESTROY),
                    this,
                    this@EncounterPresenter,
                    "key_meet_match_list",
                    ""
                )
            }
        }
    }

    /**
     * The "key_meet_switch" tag has no branch in call or onCompleted, so the reply changes no
     * field and no view.
     */
    override fun setMeetSwitch(isOpen: Boolean) {
        mService.setMeetUserSwitch(
            EncounterRequest.getMeetSwitchMap(isOpen)
        ).run {
            enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), this, this@EncounterPresenter, "key_meet_switch", "")
        }
    }

    /**
     * The reply fills mEncounterSwitch. onCompleted then shows each flag as true only when its
     * value equals 1.
     */
    override fun getUserMeetSwitch() {
        mService.userMeetAndRelease.run {
            enqueue(
                iView?.bindUntilEvent(FragmentEvent.DESTROY),
                this,
                this@EncounterPresenter,
                "key_meet_get_switch",
                ""
            )
        }
    }

    override fun getFreeMeetTime() {
        mService.hasFreeMeetUser().run {
            enqueue(
                iView?.bindUntilEvent(FragmentEvent.DESTROY),
                this,
                this@EncounterPresenter,
                "key_meet_free_time",
                ""
            )
        }
    }

    /**
     * Relies on the last getFreeMeetTime result. A null or empty free_num shows the used-up
     * dialog; "0" asks for the balance, which decides between a paid encounter and recharge.
     */
    override fun queryBalance() {
        // Without a logged-in user, only the progress dialog is shown and no request is made.
        if (mDataManager.userHelper().loginUser() == null) {
            DialogManager.getInstance().showProgressDialog()
        } else if (!TextUtils.isEmpty(mFreeTime?.free_num)) {
            if (TextUtils.equals(mFreeTime?.free_num, "0")) {
                mService.balanceQuery(UserRequest().userBalance).run {
                    enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), this, this@EncounterPresenter, "key_meet_get_balance", "")
                }
            } else {
                // Any non-empty value other than "0", for example "3", skips the balance check.
                gotoEncounter()
            }
        } else {
            showLessDialog()
        }
    }

    /**
     * The voice card is checked before the call state, so a user without a card sees the appraisal
     * prompt even while on a call.
     */
    private fun gotoEncounter() {
        if (!hasVoiceCard()) {
            showMadeCardDialog("邂逅前需要完成声音鉴定哦，\n我们将根据声音来匹配适合你的另一半~")
        } else {
            // Hyphenate's call manager must report IDLE; any other call state blocks the encounter
            // with a toast.
            if (EMClient.getInstance().callManager().callState === EMCallStateChangeListener.CallState.IDLE) {
                ARouter.getInstance().build("/encounter/ui/activity/EncounterWaitActivity").navigation()
            } else {
                ToastUtils.getInstance().showError("提示", "您正在连麦中，无法发起邂逅").show()
            }
        }
    }

    /**
     * Builds a two-part content span: a red 17-size title, a blank line, then the message in dark
     * 14-size text. The confirm, cancel and content keys are read by DialogUtils.showCommonDialog.
     */
    private fun createPromptMap(msg: String): HashMap<String, Any> {
        val title = SpanBuilder.getBuilder(mContext, "").append("提示").setForegroundColor(ContextCompat.getColor(mContext, R.color.c_FF515A)).setFontSize(17).append("\n\n").append(msg).setForegroundColor(ContextCompat.getColor(mContext, R.color.c_212020)).setFontSize(14).create()
        val params = HashMap<String, Any>()
        params["confirm"] = "去鉴定"
        params["cancel"] = "以后再说"
        params["content"] = title
        return params
    }

    private fun showRechargeDialog() {
        val params = HashMap<String, Any>()
        params["confirm"] = "立即充值"
        // The currency unit name comes from the encounter module's string resources, not from the
        // R imported at the top.
        params["content"] = "哇呜，${mContext.getString(com.mirovik.nuanyin.encounter.R.string.unit_name)}不足了需要充值才能继续邂逅哦"
        DialogUtils.showCommonDialog(mActivityContext, object : CommonDialogListener {
            override fun onConfirm(params: Map<String, Any>) {
                // Casts mActivityContext to Activity; this throws if the presenter was built with
                // a context that is not an Activity.
                RechargeLauncher(mActivityContext as Activity).openHomePage()
            }

            override fun onCancel(params: Map<String, Any>) {

            }

        }, params)
    }

    private fun showLessDialog() {
        val params = HashMap<String, Any>()
        params["confirm"] = "我知道了"
        params["content"] = "今天机会用完了，请明天再来吧"
        DialogUtils.showCommonDialog(mActivityContext, EncounterPresenter.ShowLessDialogListener(), params)
    }

    /**
     * Both callbacks do nothing, so the dialog only informs the user and closes.
     */
    class ShowLessDialogListener : CommonDialogListener {

        override fun onConfirm(params: Map<String, Any>) {}

        override fun onCancel(params: Map<String, Any>) {}
    }

    class ShowMadeCardDialogListener : CommonDialogListener {

        /**
         * Confirm opens the voice card edit screen and passes the edit status "2" under
         * "key_voice_card_edit_status".
         */
        override fun onConfirm(params: Map<String, Any>) {
            ARouter.getInstance().build("/mine/ui/activity/MineVoiceCardEditActivity")
                .withString("key_voice_card_edit_status", "2")
                .navigation()
        }

        override fun onCancel(params: Map<String, Any>) {

        }
    }

    /**
     * Must finish before gotoEncounter or onSoundWaveClick can see a voice card; its reply also
     * toggles the card in the view.
     */
    override fun querySoundWave() {
        val request = SoundWaveRequest()
        mService.queryVoiceScore(
            request.voiceParams("")
        ).run {
            enqueue(
                iView?.bindUntilEvent(FragmentEvent.DESTROY),
                this,
                this@EncounterPresenter,
                SoundWaveRequest.key,
                ""
            )
        }
    }

    /**
     * Dismisses any open sound-wave dialog before the base class detaches the view, so the dialog
     * is not left open after the view is gone.
     */
    override fun detachView() {
        mSoundWaveDialog?.dismiss()
        super.detachView()
    }
}
