/*
 * Runs the user's photo album screen: it pages photos from the server, uploads new images through
 * an UploadManager, registers each finished upload with the server, and deletes photos. Every
 * server request passes this presenter as callback together with an event tag and an operate tag.
 * call parses the raw response into fields, and onCompleted then reads those fields and updates
 * the view, so call must run before onCompleted. An upload is tracked in the view by a generated
 * tag, from a local placeholder through progress to its server id, or removed on failure.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import android.view.View
import com.mirovik.nuanyin.core.utils.JsonUtils
import com.mirovik.nuanyin.mine.contract.IMineAlbumContract
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.data.model.MineAlbum
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadCallback
import com.mirovik.nuanyin.thirdparty.plugins.uploader.UploadManager
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.PopupHelper
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.trello.rxlifecycle.ActivityEvent
import java.io.File

class MineAlbumPresenter(context: Context) :
    BasePresenterImp<IMineAlbumContract.View>(context), IMineAlbumContract.Presenter {
    /**
     * Written by call for the album query and read by the matching onCompleted.
     */
    private var mMyAlbum: List<MineAlbum>? = null
    /**
     * Server id of the added photo; while it is null, onCompleted skips the view update for an
     * add.
     */
    private var mAddPhotoId: String? = null

    /**
     * Each callback receives the tag given to upload, which the view uses as the item's key until
     * a server id replaces it.
     */
    private var mUpImgManager: UploadManager = UploadManager("avatar", object : UploadCallback() {
        override fun onStart(tag: String, actionTag: Int, baseImg: File) {
            val album = MineAlbum()
            // The placeholder shows the local file until the uploaded URLs arrive.
            album.thumbnail_url = "file://" + baseImg.absolutePath
            album.progress = 0.0
            album.id = tag
            iView?.addItem(album)

        }

        override fun onProgress(tag: String, actionTag: Int, progress: Double) {
            iView?.updateProgress(progress, tag)
        }

        override fun onSuccess(tag: String, actionTag: Int, url: String, thumbnailUrl: String) {
            // Uploading alone does not put the photo in the album; this second request registers
            // the URLs with the server.
            addUserAlbumPhoto(tag, url, thumbnailUrl)
        }

        override fun onFail(tag: String, actionTag: Int, msg: String) {
            iView?.removeItem(tag)
            ToastUtils.getInstance().showError("提示", "上传失败").show()
        }

        override fun onError(tag: String, e: Throwable) {
            iView?.removeItem(tag)
            ToastUtils.getInstance().showError("提示", "上传失败").show()
        }
    })

    /**
     * Only query and add responses are parsed, because a delete needs nothing beyond the id
     * already carried in operateTag.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_query_my_album" -> mMyAlbum = MineResponse().getAlbums(t)
            "key_add_my_album" -> mAddPhotoId = MineResponse().getPhotoId(t)
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            "key_delete_my_album" -> iView?.removeItem(operateTag)
            "key_query_my_album" -> {
                iView?.addMore(mMyAlbum)
                iView?.hideLoading()
                iView?.loadFinish()
            }
            "key_add_my_album" -> {
                mAddPhotoId?.let {
                    // operateTag carries the album JSON sent with the add request
                    val data = JsonUtils.getInstance().fromJsonClass(operateTag, MineAlbum::class.java)
                    // The upload tag, for example "tag1234", lets the view find the placeholder
                    // and give it the server id.
                    val tag = data.id
                    val shortUrl = data.photo_url
                    val longUrl = data.thumbnail_url
                    iView?.updateIdAndUrl(it, shortUrl, longUrl, tag)
                }
            }
        }
    }

    fun onIvRightOneClick(v: View) {
        PopupHelper.getInstance().showTextNotice(mActivityContext, v, mContext.getResources().getString(R.string.hint_upload_image_rule))
    }

    /**
     * These per-request hooks do nothing; the view's loading state is hidden only when the album
     * query completes or a request fails.
     */
    override fun showLoading(eventTag: String, operate: String) {

    }

    override fun hideLoading(eventTag: String, operate: String) {

    }

    override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
        super.onFailure(e, eventTag, operateTag)
        iView?.hideLoading()
    }

    override fun getPhotos(pageSize: Int, pageIndex: Int) {
        val params = PersonRequest.albumPageParams(pageSize, pageIndex)
        request(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.queryMyAlbum(params),
                this, "key_query_my_album", "")
    }

    override fun addUserAlbumPhoto(tag: String, url: String, thumbnailUrl: String) {
        // The album JSON travels as operateTag, so onCompleted can recover the upload tag and URLs
        // without holding them in a field.
        val albumStr = MineAlbum().let {
            it.photo_url = url
            it.thumbnail_url = thumbnailUrl
            it.id = tag
            JsonUtils.getInstance().toJson(it)
        }
        val params = PersonRequest.albumPhotoParams(url, thumbnailUrl)
        request(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.addUserAlbumPhoto(params),
                this, "key_add_my_album", albumStr)
    }

    override fun delUserAlbumPhoto(photoId: String) {
        val params = PersonRequest.deletePhotoParams(photoId)
        // photoId doubles as operateTag, so onCompleted removes exactly that item.
        request(iView?.bindUntilEvent(ActivityEvent.DESTROY), mService.deleteUserAlbumPhoto(params),
                this, "key_delete_my_album", photoId)
    }

    override fun compressUpload(file: File) {
        // The tag is "tag" followed by the current milliseconds, for example "tag1234567".
        mUpImgManager.upload("tag${System.currentTimeMillis()}", file)
    }
}
