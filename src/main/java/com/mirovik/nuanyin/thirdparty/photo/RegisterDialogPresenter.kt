package com.mirovik.nuanyin.thirdparty.photo

import android.content.Context
import com.mirovik.nuanyin.core.utils.JsonUtils2
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.thirdparty.contract.RegisterDialogContract
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRelationRequest
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadCallback
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadManager
import com.mirovik.nuanyin.thirdparty.response.UserResponse
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 首次登录填写资料：上传头像，提交昵称、性别、生日和头像；完成后发出 type_login_exit
 */
class RegisterDialogPresenter(context: Context) : BasePresenterImp<RegisterDialogContract.View2>(context),
    RegisterDialogContract.Presenter {

    private var request: Subscription? = null

    private val uploadManager = UploadManager(UploadManager.AVATAR, object : UploadCallback() {
        override fun onSuccess(tag: String?, index: Int, oUrl: String?, lUrl: String?) {
            iView?.setHeadPortrait(oUrl ?: "")
        }

        override fun onError(tag: String?, throwable: Throwable?) {
            iView?.setPrompt(throwable?.message ?: "头像上传失败")
        }
    })

    override fun uploadHeadImage(imgPath: String?) {
        uploadManager.upload(imgPath)
    }

    override fun updateUserInfo(type: String?, user: User?, headImg: String?, name: String?, sex: String?, date: String?) {
        val params = UserRelationRequest().profileParams(headImg, name, sex, date)
        request = mService.modifyPersonDetails(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                if (JsonUtils2.JsonParser.getInt(JsonUtils2.JsonParser.parse(t), "return_code") == 0) {
                    onRegistered(user, UserResponse().getUser(t))
                } else {
                    iView?.setPrompt(UserResponse().parseMessage(t) ?: "")
                }
            }, { iView?.setPrompt("网络异常，请稍后再试") })
    }

    /**
     * 保存新的资料，关闭对话框
     */
    private fun onRegistered(user: User?, profile: User?) {
        if (user != null && profile != null) {
            user.nickName = profile.nickName
            user.headPortraitUrl = profile.headPortraitUrl
            mDataManager.userRepository.setCurrentUser(user)
        }
        iView?.close()
        val map = HashMap<String, String>()
        map["type"] = "type_login_exit"
        RxBus.getInstance().post(map)
    }

    override fun detachView() {
        RxUtils.unsubscribe(request)
        super.detachView()
    }
}
