/*
 * Draggable list whose rows show only their index among data rows. A row's index is its layout
 * position minus the header count, so with one header the first row shows 0.
 */
package com.mirovik.nuanyin.recommend.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.recommend.R

class ServeDragAdapter<T>(data: List<T>) : BaseItemDraggableAdapter<T, BaseViewHolder>(R.layout.item_serve_customized_drag, data) {

    override fun convert(helper: BaseViewHolder, t: T) {
        helper.setText(R.id.tvItem, "" + (helper.layoutPosition - headerLayoutCount))
    }
}
