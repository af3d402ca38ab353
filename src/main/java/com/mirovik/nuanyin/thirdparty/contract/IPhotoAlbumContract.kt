/*
 * Contract for the album photo picker. The presenter loads image folders through a
 * BGALoadPhotoTask and handles grid child clicks and activity results from the camera and preview
 * screens. It drives the view through these calls, and the view hands back the selection, album
 * data and capture manager on request.
 */
package com.mirovik.nuanyin.thirdparty.contract

import android.content.Intent
import android.os.Bundle
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener
import cn.bingoogolapple.photopicker.model.BGAImageFolderModel
import cn.bingoogolapple.photopicker.util.BGAImageCaptureManager
import cn.bingoogolapple.photopicker.util.BGALoadPhotoTask
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

/**
 * 相册选图
 */
interface IPhotoAlbumContract {

    interface View : BaseView {
        fun setLoadPhotoTask(task: BGALoadPhotoTask?)
        fun setImageFolderModels(result: ArrayList<BGAImageFolderModel>?)
        fun setOriginalChecked(checked: Boolean)
        fun setInteractive(interactive: Boolean)
        // 显示第一个相册的图片
        fun loadPhotos()
        fun getSelectedCount(): Int
        fun skipTakePhoto(takePhotoIntent: Intent?)
        fun skipPreview(intent: Intent)
        fun AlbumItem(position: Int): String
        fun getSelectedImages(): ArrayList<String>
        fun notifyItemChanged(position: Int)
        fun getAlbumData(): List<String>
        fun getImageCaptureManager(): BGAImageCaptureManager?
        fun getCapturePhotoPath(): String?
        fun deletePhotoFile()
        fun refreshGallery()
        fun getSelectedImages(data: Intent?): ArrayList<String>
        fun setSelectedImages(selectedImages: ArrayList<String>)
        fun isFromTakePhoto(data: Intent?): Boolean
        fun setSize(s: String)
    }

    /**
     * Because it is a BGAOnItemChildClickListener, the presenter itself can be set on the grid
     * adapter to receive child clicks.
     */
    interface Presenter : BasePresenter<View>, BGAOnItemChildClickListener {
        fun initialize(bundle: Bundle?)
        fun loadPhotos(): BGALoadPhotoTask
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onViewDetached()
    }
}
