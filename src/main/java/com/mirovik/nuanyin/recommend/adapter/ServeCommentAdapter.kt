/*
 * Binds buyer comments of item type 1 into rows that show the avatar, masked name, a star rating
 * and the comment text. The point field is divided by 10 and formatted once, and that one string
 * drives both the rating bar and the numeric label.
 */
package com.mirovik.nuanyin.recommend.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.NumberFormatUtils
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.thirdparty.data.model.Comment
import com.willy.ratingbar.BaseRatingBar

class ServeCommentAdapter<T : Comment>(data: List<T>) : BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {

    init {
        // Only item type 1 has a layout, so convert binds nothing for comments of any other type.
        addItemType(1, R.layout.item_multi_serve_comment_common)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        when (item.itemType) {
            1 -> {
                val ratingBar = helper.getView<BaseRatingBar>(R.id.ratingBar)
                ImageLoader.load(mContext, item.buyerAvator
                        ?: "", helper.getView<ImageView>(R.id.ivAvator))
                helper.setText(R.id.tvName, item.buyerMaskName)
                // Point is stored at ten times the star value: point 45 gives 4.5 before
                // formatting.
                val stars = NumberFormatUtils.format(NumberFormatUtils.TYPE_KEEP_ONE_DECIMAL, item.point / 10.0)
                // The rating bar parses the formatted string back, so the bar and the label always
                // show the same value.
                ratingBar.rating = stars.toFloat()
                helper.setText(R.id.tvRating, stars)
                helper.setText(R.id.tvContent, item.content)
            }
        }
    }
}
