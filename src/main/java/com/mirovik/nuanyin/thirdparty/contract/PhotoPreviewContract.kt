package com.mirovik.nuanyin.thirdparty.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.adapter.PhotoPagerAdapter
import uk.co.senab.photoview.PhotoViewAttacher

interface PhotoPreviewContract {
    interface View2 : BaseView {
        fun setScreenOrientation(pos: Int): String?
    }

    /**
     * Besides initialize, the presenter receives item deletions from the pager adapter and taps on
     * the photo view.
     */
    interface Presenter : BasePresenter<View2>, PhotoPagerAdapter.OnItemDeleteListener, PhotoViewAttacher.OnViewTapListener {
        fun initialize()
    }
}
