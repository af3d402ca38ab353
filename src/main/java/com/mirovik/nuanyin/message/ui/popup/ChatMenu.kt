/*
 * Full-width drop-down popup that lists chat actions as strings and reports the tapped string to a
 * listener before closing. initView, run from init, inflates the layout, configures the window and
 * builds an adapter over menuData. setData and setRelationship later refill that list and notify
 * the adapter. Until one of them is called, the menu has no rows.
 */
package com.mirovik.nuanyin.message.ui.popup

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.thirdparty.adapter.SampleAdapter

class ChatMenu(private val context: Context) : PopupWindow(context) {
    private var parentLayout: LinearLayout? = null  //总布局
    private var menuView: RecyclerView? = null
    private var menuData: ArrayList<String>? = null
    private var adapter: SampleAdapter<String>? = null
    private var listener: OnChatMenuItemClickListener? = null
    private var relationship = 0

    init {
        initView()
    }

    /**
     * Above Android N the height becomes the space from the anchor's visible bottom edge to the
     * bottom of the display. For example, a 1920 px display with the anchor ending at y=200 gives
     * 1720. Otherwise the height stays WRAP_CONTENT from initView.
     */
    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            val h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            height = h
        }
        super.showAsDropDown(anchor)
    }

    private fun initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_chat_menu, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true     //点击外部popupWindow消失
        val dw = ColorDrawable(ContextCompat.getColor(context, R.color.popwindow_shadow_translate_background))
        setBackgroundDrawable(dw)
        animationStyle = R.style.popupwindow_right_up_anim
        isTouchable = true
        parentLayout = contentView.findViewById(R.id.llParent)
        menuView = contentView.findViewById(R.id.rvMenu)
        menuView?.layoutManager = LinearLayoutManager(context)
        menuData = ArrayList()
        // A tap on a row passes that row's own string to the listener, if one is set, and then
        // closes the popup. Listeners therefore tell the actions apart by comparing against the
        // string resources.
        adapter = object : SampleAdapter<String>(R.layout.item_popupwindow_chat_menu, menuData ?: ArrayList()) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(R.id.tvItem, item)
                helper.setOnClickListener(R.id.llItem, View.OnClickListener {
                    listener?.chatMenuItemClick(item)
                    dismiss()
                })
            }
        }
        menuView?.adapter = adapter
    }

    /**
     * A null argument empties the menu. The list given to the adapter at construction is refilled
     * in place, then every row is redrawn.
     */
    fun setData(data: ArrayList<String>?) {
        menuData?.clear()
        menuData?.addAll(data ?: ArrayList())
        adapter?.notifyDataSetChanged()
    }

    fun setOnChatMenuItemClickListener(listener: OnChatMenuItemClickListener) {
        this.listener = listener
    }

    fun setRelationship(relationship: Int) {
        this.relationship = relationship
        // Codes 1 and 3 give followed, blacklist, tip_off. Any other value, including the default
        // 0, puts follow first with the same last two entries.
        val data = if (this.relationship == 1 || this.relationship == 3) {
            arrayListOf(context.resources.getString(R.string.followed),
                    context.resources.getString(R.string.blacklist),
                    context.resources.getString(R.string.tip_off))
        } else {
            arrayListOf(context.resources.getString(R.string.follow),
                    context.resources.getString(R.string.blacklist),
                    context.resources.getString(R.string.tip_off))
        }
        setData(data)
    }

    interface OnChatMenuItemClickListener {
        fun chatMenuItemClick(item: String)
    }
}
