/*
 * Holds complaint image URLs plus one blank entry, which the constructor puts at index 0. add()
 * inserts each new URL ahead of everything, so with an empty starting list the blank entry stays
 * last. convert attaches the album-picker click to the last position.
 */
package com.mirovik.nuanyin.mine.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R

class MineComplaintImgAdapter(layoutId: Int, datas: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutId, datas) {
    init {
        mData.add(0, "")
    }

    /**
     * Inserting at 0 shifts every earlier entry, including the blank one, so the whole list is
     * redrawn.
     */
    fun add(url: String) {
        mData.add(0, url)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val image = helper.getView<ImageView>(R.id.image)
        if (!TextUtils.isEmpty(item)) {
            ImageLoader.instance.load(mContext, item, image)
        }
        // Only the last position opens the album picker.
        if (helper.adapterPosition == mData.size - 1) {
            image.isClickable = true
            image.setOnClickListener(View.OnClickListener { openAlbum() })
        } else {
            //取消设置监听,复用rv时,没有setOnClickListener倒置错误监听
            image.isClickable = false
        }
    }

    /**
     * Passes max_count and type as strings in a Bundle to the album picker route.
     */
    private fun openAlbum() {
        val bundle = Bundle()
        bundle.putString("max_count", "-1")
        bundle.putString("type", "type_minecomplaint_photo")
        ARouter.getInstance().build("/thirdparty/ui/activity/PhotoAlbumActivity").with(bundle).navigation()
    }
}
