/*
 * Shows each gift's icon with its quantity, and update swaps in a new list.
 */
package com.mirovik.nuanyin.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.thirdparty.data.model.MineGift

class MineGiftListAdapter(layoutId: Int, datas: List<MineGift>) : BaseQuickAdapter<MineGift, BaseViewHolder>(layoutId, datas) {
    fun update(datas: List<MineGift>) {
        // Assigns the passed list itself as the adapter's data, then redraws every row.
        mData = datas
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: MineGift) {
        // For example, quantity 3 is shown as "x3".
        helper.setText(R.id.tvCount, "x" + item.quantity)
        val iconUrl = item.icon_url
        ImageLoader.instance.load(mContext, iconUrl, helper.getView<ImageView>(R.id.ivGift))
    }
}
