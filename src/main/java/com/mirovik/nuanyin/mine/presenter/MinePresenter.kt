/*
 * Drives the personal-center screen. getMyDetail fires two requests tagged "queryMyDetail" and
 * "queryPersonDetails", call parses each response body into mineInfo or minePersonInfo by that
 * tag, and onCompleted hands the stored object to the view. The click handlers route to other
 * screens with ARouter, post an RxBus event, or open a dialog or the GBaoManager page. Most
 * handlers do nothing until minePersonInfo has been loaded. attachView must run before
 * onMineGBaoClick because it creates the lateinit manager.
 */
package com.mirovik.nuanyin.mine.presenter

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.mine.contract.IMineContract
import com.mirovik.nuanyin.thirdparty.data.model.MineInfo
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.mirovik.nuanyin.thirdparty.plugins.gbao.GBaoManager
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.RedDotUtils
import com.mirovik.nuanyin.thirdparty.widget.ShareDialog
import com.trello.rxlifecycle.FragmentEvent

class MinePresenter(context: Context) : BasePresenterImp<IMineContract.View>(context), IMineContract.Presenter {

    /**
     * Created in attachView from mActivityContext cast to Activity, so that cast throws if the
     * presenter was built with a non-Activity context.
     */
    private lateinit var mGBaoManager: GBaoManager
    private var mineInfo: MineInfo? = null
    /**
     * Holds the last parsed person details. Most click handlers check that it is non-null, and
     * some pass it on as a Parcelable under key_person_info.
     */
    private var minePersonInfo: MinePersonInfo? = null

    override fun attachView(view: IMineContract.View) {
        super.attachView(view)
        mGBaoManager = GBaoManager(mActivityContext as Activity)
    }

    override fun showLoading(eventTag: String, operate: String) {

    }

    override fun hideLoading(eventTag: String, operate: String) {
    }

    /**
     * Tags not listed here are ignored. Each matching response replaces the stored value, so a
     * later getMyDetail refreshes it.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        when (eventTag) {
            "queryPersonDetails" ->  minePersonInfo = MineResponse().getPersonInfo(t)
            "queryMyDetail" ->  mineInfo = MineResponse().getInfo(t)
        }
    }

    /**
     * Only forwards what call stored; if the field is still null the view is not updated.
     */
    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            "queryPersonDetails" -> {
                if (minePersonInfo != null) {
                    iView?.updatePersonDetail(minePersonInfo!!)
                }
            }
            "queryMyDetail" -> {
                if (mineInfo != null) {
                    iView?.updateMineDetail(mineInfo!!)
                }
            }
        }
    }

    override fun getMyDetail() {
        //个人基本信息
        enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), mService.getMyExDetail(), this, "queryMyDetail", "")
        // Both requests stop when the fragment reaches DESTROY. Each fills its own field, so
        // neither depends on the other finishing first.
        enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), mService.getPersonDetails(), this, "queryPersonDetails", "")
    }

    fun onMineInfoClick() {
        if (minePersonInfo != null) ARouter.getInstance().build("/mine/ui/activity/MineInfoActivity").withParcelable("key_person_info", minePersonInfo).navigation()
    }

    /**
     * Navigation is left to whichever RxBus subscriber handles type_minepresenter_goto_message,
     * and the value 1 is sent along with it.
     */
    fun onMineMessageClick() {
        if (minePersonInfo != null) {
            val map = hashMapOf<String, Any>()
            map["type"] = "type_minepresenter_goto_message"
            map["value"] = 1
            RxBus.getInstance().post(map)
        }
    }

    //跳转G宝
    fun onMineGBaoClick() {
        if (minePersonInfo != null) {
            // The page opens only when person details are loaded and the user repository reports a
            // login; otherwise the tap is silently ignored.
            if (UserRepositoryImpl.getInstance().isLoggedIn()) {
                mGBaoManager.openHomePage()
            }
        }
    }

    /**
     * Voice card, setting and share are not gated and act even before person details arrive.
     */
    fun onMineVoiceCardClick() {
        ARouter.getInstance().build("/mine/ui/activity/MineVoiceCardActivity").navigation()
    }

    //进入订单页面
    fun onMineOrderClick() {
        if (minePersonInfo != null) {
            RedDotUtils.clearOrderDots()
            ARouter.getInstance().build("/mine/ui/activity/MineOrderActivity").navigation()
        }
    }

    //进入相册页面
    fun onMineAlbumClick() {
        if (minePersonInfo != null) {
            RedDotUtils.clearOrderDots()
            ARouter.getInstance().build("/mine/ui/activity/MineAlbumActivity").navigation()
        }
    }

    //进入已发布页面
    fun onMineReleaseClick() {
        if (minePersonInfo != null) ARouter.getInstance().build("/mine/ui/activity/MineReleaseActivity").navigation()
    }

    //跳转等级页面
    fun onMineLevelClick() {
        if (minePersonInfo != null) {
            RedDotUtils.clearTaskDots()
            ARouter.getInstance().build("/mine/ui/activity/MineLevelActivity").withParcelable("key_person_info", minePersonInfo).navigation()
        }
    }

    //跳转礼物
    fun onMineGiftClick() {
        if (minePersonInfo != null) ARouter.getInstance().build("/mine/ui/activity/MineGiftActivity").navigation()

    }

    //跳转评价
    fun onMineValuateClick() {
        if (minePersonInfo != null) ARouter.getInstance().build("/mine/ui/activity/MineValuateActivity").navigation()
    }

    //跳转实名认证
    fun onMineAuthenticationClick() {
        if (minePersonInfo != null) ARouter.getInstance().build("/mine/ui/activity/MineAuthenticationActivity").navigation()
    }

    //设置
    fun onMineSettingClick() {
        ARouter.getInstance().build("/mine/ui/activity/MineSettingActivity").navigation()
    }

    //分享
    fun onMineShareClick() {
        ShareDialog(mActivityContext).show()
    }
}
