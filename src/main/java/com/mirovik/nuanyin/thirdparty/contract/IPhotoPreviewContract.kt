/*
 * Pairs a photo-preview view that returns the photo string at a position, or null, with a
 * presenter that also handles item deletes and view taps.
 */
package com.mirovik.nuanyin.thirdparty.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.adapter.PhotoPreviewAdapter
import uk.co.senab.photoview.PhotoViewAttacher

interface IPhotoPreviewContract {
    interface View : BaseView {
        fun getPhoto(pos: Int): String?
    }

    interface Presenter : BasePresenter<View>, PhotoPreviewAdapter.OnItemDeleteListener, PhotoViewAttacher.OnViewTapListener {
        fun initialize()
    }
}
