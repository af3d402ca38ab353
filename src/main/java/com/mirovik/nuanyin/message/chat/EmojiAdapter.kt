/*
 * Binds each emoji entry to an image tile whose drawable is looked up by the entry's name in the
 * classic emoji set. Tapping a tile posts a map with a type tag and that name on RxBus, so
 * subscribers receive the pick without holding this adapter.
 */
package com.mirovik.nuanyin.message.chat

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.emoji.EmojiHelper
import com.mirovik.nuanyin.thirdparty.data.model.EmojiIcon

class EmojiAdapter(layoutId: Int, datas: List<EmojiIcon>) : BaseQuickAdapter<EmojiIcon, BaseViewHolder>(layoutId, datas) {

    override fun convert(helper: BaseViewHolder, item: EmojiIcon) {
        val ivItem = helper.getView<ImageView>(R.id.ivItem)

        val drawable = mContext.resources.getDrawable(EmojiHelper.getImgByName(EmojiHelper.TYPE_EMOJI_CLASSIC, item.name))
        if (drawable != null) {
            ivItem.setImageDrawable(drawable)
        }

        ivItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The "type" key lets subscribers on the shared bus tell this event apart from
                // other map events.
                val eventMap = hashMapOf<String, Any>("type" to "type_emojiadapter_expression", "value" to item.name)
                RxBus.getInstance().post(eventMap)
            }

        })


    }
}
