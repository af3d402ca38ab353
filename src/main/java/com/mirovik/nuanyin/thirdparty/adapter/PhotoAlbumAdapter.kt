/*
 * Shows a photo picker grid of image path strings, with a camera tile at position 0 when the
 * folder model allows taking photos. setImageFolderModel sets that flag along with the data.
 * getItemViewType reads the flag to choose a layout, setItemChildListener registers click targets
 * for that layout, and fillData draws only picker cells. The selection is a list of paths held
 * here: setSelectedImages replaces it and redraws every cell, and selected paths get a flag icon
 * and a color mask.
 */
package com.mirovik.nuanyin.thirdparty.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper
import cn.bingoogolapple.photopicker.imageloader.BGAImage
import cn.bingoogolapple.photopicker.model.BGAImageFolderModel
import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil
import com.mirovik.nuanyin.thirdparty.R

class PhotoAlbumAdapter(recycler: RecyclerView) : BGARecyclerViewAdapter<String>(recycler, R.layout.bga_pp_item_photo_picker) {

    private var mTakePhotoEnabled: Boolean = false
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show on the next
     * redraw.
     */
    var selectedImages: ArrayList<String> = ArrayList()
        private set
    /**
     * One sixth of the screen width; for example, 1080 gives 180.
     */
    private val imageSize: Int

    init {
        // Used as both the width and the height for thumbnail decoding in fillData.
        imageSize = BGAPhotoPickerUtil.getScreenWidth(recycler.context) / 6
    }

    override fun getItemViewType(i: Int): Int {
        // Layout ids serve as view type ids; only index 0 can be the camera tile, and only while
        // taking photos is enabled.
        return if (mTakePhotoEnabled && i == 0) R.layout.item_photo_album_camera else cn.bingoogolapple.photopicker.R.layout.bga_pp_item_photo_picker
    }

    override fun setItemChildListener(vh: BGAViewHolderHelper?, i: Int) {
        // Here i is the view type, that is, a layout id, not a position.
        if (i == R.layout.item_photo_album_camera) {
            vh!!.setItemChildClickListener(R.id.iv_item_photo_camera_camera)
        } else {
            vh!!.setItemChildClickListener(R.id.iv_item_photo_picker_flag)
            vh.setItemChildClickListener(R.id.iv_item_photo_picker_photo)
        }
    }

    override fun fillData(helper: BGAViewHolderHelper, i: Int, s:String) {
        // The camera tile is skipped, so its data string is never drawn.
        if (getItemViewType(i) == cn.bingoogolapple.photopicker.R.layout.bga_pp_item_photo_picker) {
            BGAImage.displayImage(mRecyclerView.context as Activity, helper.getImageView(R.id.iv_item_photo_picker_photo), s, R.mipmap.bga_pp_ic_holder_dark, R.mipmap.bga_pp_ic_holder_dark, imageSize, imageSize, null)
            if (selectedImages.contains(s)) {
                helper.setImageResource(R.id.iv_item_photo_picker_flag, R.drawable.msg_btn_normalpicture_sel)
                helper.getImageView(R.id.iv_item_photo_picker_photo).setColorFilter(ContextCompat.getColor(helper.convertView.context, R.color.bga_pp_photo_selected_mask))
            } else {
                helper.setImageResource(R.id.iv_item_photo_picker_flag,R.drawable.msg_btn_normalpicture_nor)
                // Clears the mask, because a recycled view may still carry one from a selected
                // path.
                helper.getImageView(R.id.iv_item_photo_picker_photo).colorFilter = null
            }
        }
    }

    fun setSelectedImages(selectedImages: ArrayList<String>?) {
        // A null list keeps the current selection, but every cell is still redrawn.
        if (selectedImages != null) {
            this.selectedImages = selectedImages
        }
        notifyDataSetChanged()
    }

    fun getSelectedCount(): Int {
        return selectedImages.size
    }


    fun setImageFolderModel(imageFolderModel: BGAImageFolderModel?) {
        // A null model throws here; the flag is set before setData so the refresh triggered by
        // setData uses the new view types.
        mTakePhotoEnabled = imageFolderModel!!.isTakePhotoEnabled
        this.setData(imageFolderModel.images)
    }
}
