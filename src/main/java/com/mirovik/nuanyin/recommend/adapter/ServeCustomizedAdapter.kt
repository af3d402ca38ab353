/*
 * Shows a serve's pain-point tags as a row of quick tags. The serve's tags are turned into a Tag
 * list by the serve repository. An anonymous tag adapter then writes each tag's name into the
 * tvItem text view of its tag view.
 */
package com.mirovik.nuanyin.recommend.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sytatia.lib.SytaTia
import com.sytatia.lib.LFTagAdapter
import com.sytatia.lib.LFTagLayout
import com.sytatia.lib.Tag
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.data.model.Serve

/**
 * 服务项痛点快捷标签
 */
class ServeCustomizedAdapter<T : Serve>(data: List<T>) : BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {

    init {
        addItemType(3, R.layout.item_multi_serve_customized_fixed)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        // Binding switches on the serve's type field, and only 3 fills the tag layout. Rows with
        // other values stay as inflated.
        when (item!!.type) {
            3 -> {//默认固定
                val tagLayout = helper.getView<LFTagLayout>(R.id.itemTag)
                val tagList = DataManager.getInstance().serveRepository.toTagList(item.tags)
                // A new tag adapter is set on every bind, so a recycled row never keeps the
                // previous serve's tags.
                tagLayout.setAdapter(object : LFTagAdapter<Tag>(tagList) {
                    override fun getView(sytaTia: SytaTia, view: View, tag: Tag, i: Int): View {
                        val tvItem = view.findViewById<TextView>(R.id.tvItem)
                        tvItem.text = tag.name
                        return tvItem
                    }
                })
            }
        }
    }
}
