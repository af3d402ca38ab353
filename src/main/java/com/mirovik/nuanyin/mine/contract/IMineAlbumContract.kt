/*
 * Contract between the album screen and its presenter: the presenter pages photos, compresses and
 * uploads a file, adds an uploaded photo under a tag with its URL and thumbnail URL, and deletes
 * one by id. The view receives pages, single items, upload progress by id, id and URL updates for
 * a tag, removals and the end of loading.
 */
package com.mirovik.nuanyin.mine.contract

import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.MineAlbum
import java.io.File

/**
 * 我的相册
 */
interface IMineAlbumContract {
    interface View : BaseView {
        fun addMore(list: List<MineAlbum>?)
        fun addItem(mineAlbum: MineAlbum)
        fun updateProgress(progress: Double, id: String)
        fun updateIdAndUrl(id: String, url: String, thumbnailUrl: String, tag: String)
        fun removeItem(id: String)
        fun loadFinish()
    }

    interface Presenter : BasePresenter<View> {
        fun getPhotos(pageSize: Int, pageIndex: Int)
        fun addUserAlbumPhoto(tag: String, url: String, thumbnailUrl: String)
        fun delUserAlbumPhoto(photoId: String)
        fun compressUpload(file: File)
    }
}
