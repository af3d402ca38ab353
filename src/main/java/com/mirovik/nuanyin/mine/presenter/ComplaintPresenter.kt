/*
 * Handles complaints about an order and reports about a user. Photos picked in the album arrive as
 * a bus event carrying local paths; each is uploaded, and each success adds its URL to imageUrls
 * and shows the image. complaint and reportUser send the text with those URLs joined by commas,
 * and completion of either request shows a success toast and closes the view.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.mirovik.nuanyin.core.utils.JsonUtils
import com.mirovik.nuanyin.mine.contract.IMineComplaintContract
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadCallback
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadManager
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.trello.rxlifecycle.ActivityEvent

/**
 * 投诉订单或举报用户：相册选中的图片先上传，提交时带上图片地址
 */
class ComplaintPresenter(context: Context) : BasePresenterImp<IMineComplaintContract.View>(context), IMineComplaintContract.Presenter {

    /**
     * URLs of finished uploads only, in the order uploads succeed; nothing here removes entries.
     */
    private val imageUrls = ArrayList<String>()

    private val uploadManager = UploadManager(UploadManager.AVATAR, object : UploadCallback() {
        override fun onSuccess(tag: String, index: Int, oUrl: String, lUrl: String?) {
            // Only oUrl is kept and later submitted.
            imageUrls.add(oUrl)
            iView?.showImage(oUrl)
        }

        override fun onFail(tag: String, index: Int, message: String) {
            // A failed file adds no URL, so a submission goes ahead without it.
            ToastUtils.getInstance().showError("提示", "上传失败").show()
        }
    })

    override fun onCompleted(eventTag: String, operateTag: String) {
        // Same reaction for both request tags, since the form is done either way.
        ToastUtils.getInstance().showSuccess("提示", "提交成功").show()
        iView?.close()
    }

    override fun complaint(orderId: String, type: Int, content: String) {
        // Example: two finished uploads give "a,b" for URLs a and b; none gives an empty string.
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY),
                mService.complaintOrder(PersonRequest.complaintParams(orderId, type, content, TextUtils.join(",", imageUrls))),
                this, PersonRequest.COMPLAINT_ORDER_KEY, "")
    }

    override fun reportUser(reportId: String, type: Int, content: String) {
        enqueue(iView?.bindUntilEvent(ActivityEvent.DESTROY),
                mService.reportUser(PersonRequest.reportParams(reportId, type, content, TextUtils.join(",", imageUrls))),
                this, PersonRequest.REPORT_USER_KEY, "")
    }

    /**
     * The photo album answers with type_minecomplaint_photo and a JSON list of local paths.
     */
    override fun handleSubscribeEvent(t: Map<*, *>?) {
        // A null map or any other type is ignored.
        if (t != null && TextUtils.equals(t["type"]?.toString(), "type_minecomplaint_photo")) {
            // value is read as a JSON array of strings; if parsing gives null, nothing is
            // uploaded.
            val paths: List<String>? = JsonUtils.getInstance().fromJsonType(t["value"].toString(), object : TypeToken<List<String>>() {}.type)
            paths?.forEach { uploadManager.upload(it) }
        }
    }
}
