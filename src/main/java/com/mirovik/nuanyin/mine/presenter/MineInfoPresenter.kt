/*
 * Drives the personal-info screen: it loads the profile, sends single-field updates for avatar,
 * sex and birthday, and routes to the nick and hobby editors. Every request goes through enqueue
 * with this presenter as callback, so call parses each answer into minePersonInfo and onCompleted
 * pushes that field to the view. A modify answer therefore replaces the whole shown profile. The
 * avatar takes two steps: compressUpload hands the file to the uploader, and its success callback
 * sends the returned URL as pic_url. All requests are bound to the activity's DESTROY event.
 */
package com.mirovik.nuanyin.mine.presenter

import android.app.DatePickerDialog
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.mirovik.nuanyin.mine.contract.IMineInfoContract
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadCallback
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadManager
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.trello.rxlifecycle.ActivityEvent
import java.io.File
import java.util.Calendar

/**
 * 个人资料：头像、性别、生日在本页修改，昵称、爱好各有编辑页。每次修改的应答都是最新的资料。
 */
class MineInfoPresenter(context: Context, private var minePersonInfo: MinePersonInfo?) :
    BasePresenterImp<IMineInfoContract.View>(context), IMineInfoContract.Presenter {

    /**
     * Only the original URL in oUrl is saved. A failed upload shows a toast and leaves the profile
     * untouched.
     */
    private val uploadManager = UploadManager(UploadManager.AVATAR, object : UploadCallback() {
        override fun onSuccess(tag: String, index: Int, oUrl: String, lUrl: String?) {
            val info = MinePersonInfo()
            info.pic_url = oUrl
            modifyPersonInfo(info, PersonRequest.MODIFY_PERSON_PIC_KEY)
        }

        override fun onFail(tag: String, index: Int, message: String) {
            ToastUtils.getInstance().showError("提示", "上传失败").show()
        }
    })

    /**
     * Runs for queries and modifies alike, so the field holds whatever answer was parsed last.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        minePersonInfo = MineResponse().getPersonInfo(t)
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        iView?.updateDetail(minePersonInfo)
    }

    override fun getMyDetail() {
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.getPersonDetails(), this, PersonRequest.QUERY_PERSON_DETAILS, "")
    }

    override fun compressUpload(file: File) {
        uploadManager.upload(file)
    }

    override fun modifySex(isMale: Boolean) {
        val info = MinePersonInfo()
        // Male is sent as 1 and anything else as 0. Only this field is set on the fresh object;
        // the others keep their defaults.
        info.gender = if (isMale) 1 else 0
        modifyPersonInfo(info, PersonRequest.MODIFY_PERSON_SEX_KEY)
    }

    /**
     * No bus event changes this screen: edits made on the nick and hobby screens are read back
     * when it shows again.
     */
    override fun handleSubscribeEvent(t: Map<*, *>?) {
    }

    //昵称
    fun onFirstRowClick() {
        // The editor gets the current nick through key_nick_name. It is null when no profile was
        // passed in or loaded yet.
        ARouter.getInstance().build("/mine/ui/activity/MineNickActivity")
                .withString("key_nick_name", minePersonInfo?.nick_name).navigation()
    }

    //爱好
    fun onSecondRowClick() {
        ARouter.getInstance().build("/mine/ui/activity/MineHobbyActivity")
                .withString("key_hobby", minePersonInfo?.hobby).navigation()
    }

    //生日
    fun onThirdRowClick() {
        val calendar = Calendar.getInstance()
        // The picker starts eighteen years before the current date, but any date can still be
        // picked.
        calendar.add(Calendar.YEAR, -18)
        DatePickerDialog(mActivityContext, DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val info = MinePersonInfo()
            // DatePickerDialog months are zero-based, hence month + 1. A pick with month index 2
            // and day 5 becomes ...-03-05, with the year padded to four digits.
            info.birthday = String.format("%04d-%02d-%02d", year, month + 1, day)
            modifyPersonInfo(info, PersonRequest.MODIFY_PERSON_BIRTHDAY_KEY)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Shared by avatar, sex and birthday. Only the eventTag differs; call and onCompleted treat
     * every tag the same way.
     */
    private fun modifyPersonInfo(info: MinePersonInfo, eventTag: String) {
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.modifyPersonDetails(PersonRequest.personInfoParams(info)), this, eventTag, "")
    }
}
