/*
 * Keeps the album grid with an empty MineAlbum at position 0, which convert draws as the add tile,
 * and the photos after it. Uploads are tracked in place. A new item goes in at index 1 and carries
 * an upload tag in its id. updateProgress moves its spinner, and updateIdAndUrl swaps in the
 * server id and URLs and sets progress to 1, which hides the spinner. Tapping the add tile calls
 * the registered OnChangeAlbumListener. Tapping a photo whose thumbnail is not a local file opens
 * the preview screen with all such photos.
 */
package com.mirovik.nuanyin.mine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.utils.DensityUtils
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.thirdparty.data.model.MineAlbum
import com.mirovik.nuanyin.thirdparty.ui.activity.PhotoPreviewActivity
import com.mirovik.nuanyin.thirdparty.widget.ProgressWheel

class MineAlbumListAdapter(layoutId: Int, datas: List<MineAlbum>) : BaseQuickAdapter<MineAlbum, BaseViewHolder>(layoutId, datas) {
    /**
     * Callbacks the host screen registers through setAlbumListener; convert calls onAddClick when
     * the add tile is tapped.
     */
    interface OnChangeAlbumListener {
        fun onAddClick()
        fun onRemove(photoId: String)
    }

    /**
     * Stays null until setAlbumListener is called, and taps on the add tile are ignored while it
     * is null.
     */
    private var mListener: OnChangeAlbumListener? = null
    /**
     * Removes the last item whose id equals a non-empty id, using the base adapter's remove. If
     * one item is left afterwards, the list is emptied, so isEmpty stays true.
     */
    fun removeItem(id: String) {
        var currentPhotoIndex = -1
        for (i in mData.indices) {
            val album: MineAlbum = mData[i]
            if (TextUtils.equals(album.id, id) && !TextUtils.isEmpty(id)) {
                currentPhotoIndex = i
            }
        }
        if (currentPhotoIndex != -1) {
            remove(currentPhotoIndex)
        }
        if (mData.size == 1) {
            mData.clear()
        }
    }

    /**
     * firstLoad drops the old list first. An empty list gets the placeholder before the new
     * photos, so position 0 stays the add tile.
     */
    fun addMore(firstLoad: Boolean, datas: List<MineAlbum>) {
        if (firstLoad) {
            mData.clear()
        }
        if (mData.isEmpty()) {
            mData.add(MineAlbum())
        }
        mData.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * The item always lands at index 1, the position notified. For example, [add, A, B] becomes
     * [add, new, A, B], and an empty list first gets the placeholder.
     */
    fun addNewItem(mineAlbum: MineAlbum) {
        if (mData.isEmpty()) {
            mData.add(MineAlbum())
        }
        if (mData.size > 1) {
            mData.add(1, mineAlbum) // 保证add photo在第一张
        } else {
            mData.add(mineAlbum)
        }
        notifyItemInserted(1)
    }

    /**
     * Matches the item whose id still holds the upload tag. Values of 1 or more are ignored here,
     * because updateIdAndUrl finishes the item.
     */
    fun updateProgress(progress: Double, tag: String) {
        for (i in mData.indices) {
            val album: MineAlbum = mData[i]
            if (TextUtils.equals(album.id, tag) && progress < 1) {
                album.progress = progress
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Replacing the tag in id with the server id means later calls with the same tag no longer
     * match. Progress 1.0 makes convert hide the spinner.
     */
    fun updateIdAndUrl(id: String, url: String, thumbnailUrl: String, tag: String) {
        for (i in mData.indices) {
            val album: MineAlbum = mData[i]
            if (TextUtils.equals(album.id, tag)) {
                album.id = id
                album.photo_url = url
                album.thumbnail_url = thumbnailUrl
                album.progress = 1.0
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Returns the id of the first item with this photo_url, or null when none matches.
     */
    fun getIdByUrl(url: String): String? {
        for (album in mData) {
            if (TextUtils.equals(album.photo_url, url)) {
                return album.id
            }
        }
        return null
    }

    /**
     * Also true for a list with no items at all.
     */
    val isEmpty: Boolean
        get() = mData.size <= 1// 只有add，没有内容

    private fun hasUpload(photoPath: String?): Boolean {
        return photoPath != null && !photoPath.startsWith("file://")
    }

    override fun convert(helper: BaseViewHolder, item: MineAlbum) {
        val rootView = helper.getView<RelativeLayout>(R.id.rootView)
        val photoUrl = helper.getView<ImageView>(R.id.ivPhoto)
        val spinner = helper.getView<ProgressWheel>(R.id.pwSpinner)
        // Position 0 is drawn as a small add icon, and its click goes on rootView, not on the
        // image.
        if (helper.adapterPosition == 0) {
            val params = photoUrl.layoutParams as RelativeLayout.LayoutParams
            params.width = DensityUtils.instance.dp2px(35f)
            params.height = DensityUtils.instance.dp2px(30f)
            photoUrl.layoutParams = params
            ImageLoader.instance.load(mContext, R.drawable.icon_profile_photo, photoUrl)
            // A recycled row may have shown a photo: its spinner and photo click go.
            spinner.visibility = View.GONE
            photoUrl.setOnClickListener(null)
            photoUrl.isClickable = false
            rootView.setOnClickListener {
                if (mListener != null) {
                    mListener!!.onAddClick()
                }
            }
        } else {
            // A recycled add tile takes back its full size and drops its add click.
            val params = photoUrl.layoutParams as RelativeLayout.LayoutParams
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
            photoUrl.layoutParams = params
            rootView.setOnClickListener(null)
            ImageLoader.instance.load(mContext, item.thumbnail_url, R.drawable.defalut_nomsg_nor, photoUrl)
            if (item.progress < 1) {
                // The spinner takes degrees and the label takes a percent. For example, progress
                // 0.25 gives 90 and "25%".
                val progressDegree = item.progress * 360
                spinner.visibility = View.VISIBLE
                spinner.progress = progressDegree.toInt()
                spinner.text = (item.progress * 100).toInt().toString() + "%"
            } else {
                spinner.visibility = View.GONE
            }
            // A photo still uploading has a local thumbnail path, so tapping it does nothing.
            photoUrl.setOnClickListener(View.OnClickListener {
                if (hasUpload(item.thumbnail_url)) {
                    startPhotoPreview(item.thumbnail_url)
                }
            })
        }
    }

    /**
     * Builds the preview list from the photo_url of items that pass hasUpload. It opens at the
     * tapped thumbnail's index in that filtered list: filtered [X, Y] with Y tapped gives 1, and
     * with no match the index stays 0. The max count gets the full mData size.
     */
    private fun startPhotoPreview(thumbnailUrl: String) {
        val photoPaths = ArrayList<String>()
        // 需要删除有正在上传图片情况(没有上传返回的img file路径)
        val uploadImages = mData.filter { hasUpload(it.thumbnail_url) }
        var currentPhotoIndex = 0
        for (i in uploadImages.indices) {
            val album: MineAlbum = uploadImages[i]
            val photoUrl = album.photo_url
            photoPaths.add(photoUrl)
            val thumbUrl = album.thumbnail_url
            if (TextUtils.equals(thumbnailUrl, thumbUrl)) {
                currentPhotoIndex = i
            }
        }
        ARouter.getInstance().build("/thirdparty/ui/activity/PhotoPreviewActivity")
            .withInt(PhotoPreviewActivity.EXTRA_CURRENT_POSITION, currentPhotoIndex)
            .withInt(PhotoPreviewActivity.EXTRA_MAX_CHOOSE_COUNT, mData.size)
            .withStringArrayList(PhotoPreviewActivity.EXTRA_SELECTED_IMAGES, photoPaths)
            .withStringArrayList(PhotoPreviewActivity.EXTRA_PREVIEW_IMAGES, photoPaths)
            .withBoolean(PhotoPreviewActivity.EXTRA_HAS_DELETE, true)
            .navigation()
    }

    fun setAlbumListener(listener: OnChangeAlbumListener) {
        mListener = listener
    }

}
