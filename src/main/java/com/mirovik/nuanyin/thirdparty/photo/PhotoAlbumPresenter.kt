/*
 * Presents the photo album screen: it loads device photos in the background, tracks which images
 * are picked, and returns the choice to the rest of the app. The selection list belongs to the
 * view, and this presenter edits it in place through iView. loadPhotos starts a BGALoadPhotoTask
 * with this presenter as its callback, so onPostExecute fills the view once folders arrive. Every
 * finished pick posts a map with "type" and JSON "value" on RxBus, then closes the view. The
 * camera path runs from the permission request to capture, then to a one-photo preview, and ends
 * in onActivityResult.
 */
package com.mirovik.nuanyin.thirdparty.photo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import cn.bingoogolapple.photopicker.R
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity
import cn.bingoogolapple.photopicker.model.BGAImageFolderModel
import cn.bingoogolapple.photopicker.util.BGAAsyncTask
import cn.bingoogolapple.photopicker.util.BGALoadPhotoTask

import com.mirovik.nuanyin.core.manager.permission.PermissionCallback
import com.mirovik.nuanyin.core.manager.permission.PermissionManager
import com.mirovik.nuanyin.core.utils.FileUtils
import com.mirovik.nuanyin.core.utils.JsonUtils
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.ToastUtils
import com.mirovik.nuanyin.thirdparty.contract.IPhotoAlbumContract
import com.mirovik.nuanyin.thirdparty.ui.activity.PhotoAlbumActivity

class PhotoAlbumPresenter(context: Context): BasePresenterImp<IPhotoAlbumContract.View>(context),
        BGAAsyncTask.Callback<ArrayList<BGAImageFolderModel>>,
        IPhotoAlbumContract.Presenter {

    /**
     * Set by loadPhotos, passed to the view in onPostExecute, and cancelled in onTaskCancelled.
     */
    private var photoTask: BGALoadPhotoTask? = null
    /**
     * A value of 1 switches toggleSelection into replace mode and lets the camera bypass the limit
     * check.
     */
    private var maxCount = 9 // 可选中数量
    /**
     * Echoed as the "type" key of every posted result map so subscribers can tell requests apart.
     */
    private var type = "" // 相册类型

    override fun onViewDetached() {

    }

    override fun onEventStart(eventTag: String, operate: String) {

    }

    override fun onEventEnd(eventTag: String, operate: String) {

    }

    override fun onEventTrack(t: String, eventTag: String, operateTag: String) {

    }

    override fun onEventLog(eventTag: String, operateTag: String) {

    }

    /**
     * 数据初始化工作
     */
    override fun initialize(bundle: Bundle?) {
        if (bundle != null) {
            if (bundle.getString("max_count") != null) {
                // A non-numeric string makes parseInt throw NumberFormatException; absent keys
                // keep the defaults of 9 and "".
                maxCount = Integer.parseInt(bundle.getString("max_count"))
            }
            if (bundle.getString("type") != null) {
                type = bundle.getString("type")
            }
        }
    }

    /**
     * 设置加载状态
     */
    fun setLoading(l: Boolean) {
        // Interaction is disabled while loading and enabled again when loading ends.
        iView?.setInteractive(!l)
    }

    /**
     * 完成选择
     */
    fun onConfirmClick() {
        val resultMap = HashMap<String, String>()
        resultMap["type"] = type
        // Serializes the view's current selection, and it is posted before close so subscribers
        // receive it.
        resultMap["value"] = JsonUtils.getInstance().toJson(iView?.getSelectedImages())
        RxBus.getInstance().post(resultMap)
        iView?.close()
    }

    /**
     * 切换原图：点击底栏时勾选框的状态取反
     */
    fun onOriginalChecked(checked: Boolean) {
        // The view passes the current state and the presenter applies its inverse.
        iView?.setOriginalChecked(!checked)
    }

    /**
     * 跳到预览界面
     */
    fun onPreviewClick() {
        // An empty selection shows a hint and opens nothing.
        if (iView?.getSelectedImages()?.size == 0) {
            ToastUtils.showShort("请选择要预览的图片")
            return
        }

        // The selection serves both as the selected set and as the list being paged, starting at
        // index 0 and marked as not from the camera.
        iView?.skipPreview(BGAPhotoPickerPreviewActivity.newIntent(mContext, maxCount, iView?.getSelectedImages(), iView?.getSelectedImages(), 0, false))
    }

    /**
     * 处理选择图片、拍照、预览界面回传
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoAlbumActivity.REQUEST_CODE_TAKE_PHOTO) {
                // 处理拍照回来的数据
                val photos = ArrayList<String>()
                // With no view, the list holds an empty path rather than null.
                photos.add(iView?.getCapturePhotoPath() ?: "")
                // The preview is capped at one image and flagged as a camera shot, which
                // getIsFromTakePhoto reads back later.
                iView?.skipPreview(BGAPhotoPickerPreviewActivity.newIntent(mContext, 1, photos, photos, 0, true))
            } else if (requestCode == PhotoAlbumActivity.REQUEST_CODE_PREVIEW) {
                // 处理预览界面回来的数据
                if (BGAPhotoPickerPreviewActivity.getIsFromTakePhoto(data)) {
                    // Refreshes the gallery so the newly captured file appears.
                    iView?.refreshGallery()
                }

                val resultMap = HashMap<String, String>()
                resultMap["type"] = type
                // Unlike onConfirmClick, the value comes from the selection returned by the
                // preview.
                resultMap["value"] = JsonUtils.getInstance().toJson(BGAPhotoPickerPreviewActivity.getSelectedImages(data))
                RxBus.getInstance().post(resultMap)
                iView?.close()
            }
        } else {
            // After a cancelled preview, a camera shot is deleted; otherwise the selection is
            // replaced by what the preview returned, keeping edits made there.
            if (resultCode == Activity.RESULT_CANCELED && requestCode == PhotoAlbumActivity.REQUEST_CODE_PREVIEW) {
                // 从预览界面取消返回
                if (iView!!.isFromTakePhoto(data)) {
                    iView?.deletePhotoFile()
                } else {
                    iView?.setSelectedImages(iView!!.getSelectedImages(data))
                }
            }
        }
    }

    /**
     * 获取图片并填充到界面上
     */
    override fun onPostExecute(imageFolderModelList: ArrayList<BGAImageFolderModel>?) {
        // The view receives the task before the folder list so it can hold both before loading
        // photos.
        iView?.setLoadPhotoTask(photoTask)
        iView?.setImageFolderModels(imageFolderModelList)
        iView?.loadPhotos()
        iView?.hideLoading()
    }

    /**
     * 关闭异步相应Task
     */
    override fun onTaskCancelled() {
        photoTask?.cancelTask()
    }

    /**
     * 处理点击事件，点击图片item、点击调用系统相机item、点击图片选中标签
     * @param parent recycleView
     * @param view  点击的item
     * @param position  点击的位置
     */
    override fun onItemChildClick(parent: ViewGroup, view: View, position: Int) {
        // Only these three child views react, and any other id is ignored.
        when (view.id) {
            R.id.iv_item_photo_camera_camera -> {
                onCameraClick()
            }
            R.id.iv_item_photo_picker_photo -> {
                // The preview index is the adapter position minus one, while toggleSelection
                // passes the position unchanged.
                previewPhotoAt(position - 1)
            }
            R.id.iv_item_photo_picker_flag -> {
                toggleSelection(position)
            }
        }
    }

    /**
     * 切换选择状态
     * @param position 选中的图片索引
     */
    private fun toggleSelection(position: Int) {
        val currentPicture = iView!!.AlbumItem(position)
        // With maxCount 1 and selection [A], tapping B removes A, refreshes A's row, then adds and
        // refreshes B; tapping A again only removes it, leaving the selection empty.
        if (maxCount == 1) {
            if (iView!!.getSelectedCount() > 0) {
                val removedPhoto = iView?.getSelectedImages()?.removeAt(0)
                if (TextUtils.equals(removedPhoto, currentPicture)) {
                    updateItem(position)
                } else {
                    // 更新之前位置的item
                    updateItem(iView!!.getAlbumData().indexOf(removedPhoto))
                    iView!!.getSelectedImages()?.add(currentPicture)
                    updateItem(position)
                }
            } else {
                iView?.getSelectedImages()?.add(currentPicture)
                updateItem(position)
            }
        } else {
            // Example: with maxCount 9 and 9 picked, tapping an unpicked photo shows the tip, but
            // tapping a picked one still deselects it.
            if (!iView!!.getSelectedImages().contains(currentPicture) && iView!!.getSelectedCount() == maxCount) {
                showMaxCountTip()
                return
            }

            if (iView!!.getSelectedImages().contains(currentPicture)) {
                iView!!.getSelectedImages().remove(currentPicture)
            } else {
                iView!!.getSelectedImages().add(currentPicture)
            }
            updateItem(position)
        }
    }

    /**
     * 刷新已选按钮
     * @param position 刷新的索引
     */
    private fun updateItem(position: Int) {
        // Recomputes the total file size of the whole selection on every change before redrawing
        // the row.
        iView?.setSize(FileUtils.calculateSize(iView!!.getSelectedImages()))
        iView?.notifyItemChanged(position)
    }

    /**
     * 预览图片界面界面
     * @param index 当前预览图片的索引
     */
    private fun previewPhotoAt(index: Int) {
        // The album data is cast to ArrayList because newIntent takes that type.
        iView?.skipPreview(BGAPhotoPickerPreviewActivity.newIntent(mContext, maxCount, iView!!.getSelectedImages(), iView!!.getAlbumData() as ArrayList<String>, index, false))
    }

    /**
     * 调用系统相机拍照处理
     */
    private fun onCameraClick() {
        // In single-choice mode the camera is always allowed; otherwise it is allowed only below
        // the limit.
        if (maxCount == 1) {
            requestTakePhoto()
        } else if (iView?.getSelectedCount() == maxCount) {
            showMaxCountTip()
        } else {
            requestTakePhoto()
        }
    }

    /**
     * 请求系统相机权限
     */
    private fun requestTakePhoto() {
        // Both storage and camera permissions are requested, and only the granted case is handled.
        PermissionManager.with(mActivityContext)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(object: PermissionCallback {
                    override fun onGranted() {
                        // Any exception while building or starting the capture intent ends in a
                        // toast instead of a crash.
                        try {
                            iView?.skipTakePhoto(iView?.getImageCaptureManager()?.getTakePictureIntent())
                        } catch (e: Exception) {
                            ToastUtils.showShort("当前设备不支持发送图片")
                        }
                    }

                })
    }

    /**
     * 显示最大选中提示
     */
    private fun showMaxCountTip() {
        val tip = "最多只能选择 " + maxCount + " 张图片"
        ToastUtils.showShort(tip)
    }

    /**
     * 加载所有图片
     * @return photoTask
     */
    override fun loadPhotos(): BGALoadPhotoTask {
        // perform starts the background load, and its result comes back through onPostExecute on
        // this presenter.
        photoTask = BGALoadPhotoTask(this, mContext, true).perform()
        return photoTask!!
    }
}
