/*
 * Shows a list in which each row is one group of categories, keyed by an integer group id. The row
 * title comes from a name map, and the row body is a tag layout with one tag for each category
 * that has an id. Tapping a tag passes the matching ServeTag to the presenter, if one was given.
 * setCategoryTypes replaces the name map and redraws every row, so titles stay blank until it has
 * been called.
 */
package com.mirovik.nuanyin.recommend.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sytatia.lib.SytaTia
import com.sytatia.lib.LFTagLayout
import com.sytatia.lib.TagAdapter
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.contract.IServePickerContract
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.data.model.Category
import com.mirovik.nuanyin.thirdparty.data.model.ServeTag
import java.util.ArrayList
import java.util.HashMap

class ServePickerAdapter : BaseQuickAdapter<Map.Entry<Int, List<Category>>, BaseViewHolder> {

    private var presenter: IServePickerContract.Presenter? = null

    /**
     * Maps a group id to its title. It stays null until setCategoryTypes runs, and while it is
     * null every title is "".
     */
    private var categoryNames: MutableMap<Int, String>? = null

    constructor(layoutId: Int, data: List<Map.Entry<Int, List<Category>>>) : super(layoutId, data)

    constructor(layoutId: Int, presenter: IServePickerContract.Presenter?, data: List<Map.Entry<Int, List<Category>>>) : this(layoutId, data) {
        this.presenter = presenter
    }

    override fun convert(helper: BaseViewHolder, item: Map.Entry<Int, List<Category>>) {
        val tagLayout: LFTagLayout = helper.getView(R.id.itemTag)

        // group's name
        helper.setText(R.id.tvTitle, getCategoryName(item.key))

        // one tag for each category of the group that has an id
        val tags = ArrayList<ServeTag>()
        // Each tag stores the id and the charging type as strings and starts unselected. Its image
        // URL comes from the category repository.
        item.value.filter { it?.id != null }.forEach { category ->
            tags.add(ServeTag(category.getName(), category.getId().toString() + "", category.getChargingType().toString() + "", false, DataManager.getInstance().categoryRepository.getCategoryUrl(category)))
        }

        // A new adapter is built on every bind, over this row's own tags list.
        val adapter: TagAdapter<ServeTag> = object : TagAdapter<ServeTag>(tags) {
            override fun getView(parent: SytaTia, convertView: View, t: ServeTag, position: Int): View {
                val tvItem: TextView = convertView.findViewById(R.id.tvItem)
                val image: ImageView = convertView.findViewById(R.id.ivItem)
                val url = t.imageUrl

                ImageLoader.load(mContext, url, image);

                tvItem.text = t.name

                return convertView
            }
        }

        tagLayout.setOnTagClickListener(object : LFTagLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: SytaTia?): Boolean {
                // The position indexes the same tags list the adapter was built from, so it points
                // back to the tapped category. With no presenter the tap does nothing, but the
                // method still returns true.
                presenter?.onTagClick(tags[position])
                return true
            }

        })
        tagLayout.adapter = adapter
    }

    /**
     * A key with no entry, or a map that was never set, gives an empty title.
     */
    private fun getCategoryName(key: Int): String = categoryNames?.get(key) ?: ""

    fun setCategoryTypes(categoryTypes: ArrayList<Category>?) {
        categoryNames = HashMap()
        // If two categories share an id, the later name wins. A null list leaves the map empty, so
        // every title becomes "".
        categoryTypes?.forEach { categoryNames?.set(it.id, it.name) }
        notifyDataSetChanged()
    }

}
