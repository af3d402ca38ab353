/*
 * Contract for the photo picker. The presenter loads album paths into setPhotos and is told the
 * selected paths on each change. The view reports the selection count and the original-image
 * option with its size.
 */
package com.mirovik.nuanyin.message.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IPhotoPickerContract {

    interface View : BaseView {
        //显示相册中的照片
        fun setPhotos(result: ArrayList<String>?)

        //已选照片数
        fun notifyPhotoPickerChanged(size: Int)

        /**
         * May return null when the view has no selection list.
         */
        fun getSelectedImages(): ArrayList<String>?

        //清除选择
        fun clear()

        //原图及其大小
        fun showOriginal(original: Boolean, calculateSize: String)
    }

    interface Presenter : BasePresenter<View> {
        fun initialize()

        //加载相册照片
        fun getPhotos()

        //选择改变
        fun onPhotoFlagClick(mSelectedImages: ArrayList<String>)
    }
}
