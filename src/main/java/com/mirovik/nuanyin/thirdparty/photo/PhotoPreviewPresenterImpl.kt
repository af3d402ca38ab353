/*
 * Closes the preview on any tap, whatever its coordinates; initialize and onItemDelete do nothing.
 */
package com.mirovik.nuanyin.thirdparty.photo

import android.content.Context
import android.view.View
import com.mirovik.nuanyin.thirdparty.contract.IPhotoPreviewContract

/**
 * 图片预览：点击图片退出预览；删除由界面的删除按钮确认后完成，长按不做处理
 */
class PhotoPreviewPresenterImpl(context: Context) : BasePresenterImp<IPhotoPreviewContract.View>(context), IPhotoPreviewContract.Presenter {

    override fun initialize() {
    }

    override fun onViewTap(view: View?, x: Float, y: Float) {
        iView?.close()
    }

    /**
     * Empty, so any removal for this position is left to the view.
     */
    override fun onItemDelete(position: Int) {
    }
}
