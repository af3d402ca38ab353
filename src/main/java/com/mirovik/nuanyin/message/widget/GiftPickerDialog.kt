/*
 * Bottom-anchored dialog that pages emoji grids in a ViewPager with a CircleIndicator. onCreate
 * builds the fragments array first, then a PagerAdapter whose page count is that array's size,
 * two. Each page is a new eight-column RecyclerView over the full Emoji.getEmoji() list. The
 * window is then made transparent, full width, bottom-aligned and animated. The secondary
 * constructor only stores the context and the listener.
 */
package com.mirovik.nuanyin.message.widget

import android.content.Context
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager

import com.mirovik.nuanyin.core.listener.CommonDialogListener
import com.mirovik.nuanyin.core.ui.fragment.LazyFragment
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.chat.EmojiAdapter
import com.mirovik.nuanyin.thirdparty.data.model.Emoji
import com.mirovik.nuanyin.message.ui.fragment.EmojiFragment

import me.relex.circleindicator.CircleIndicator

class GiftPickerDialog(context: Context) : AlertDialog(context) {
    private var viewPager: ViewPager? = null
    private var fragments: Array<LazyFragment>? = null
    private var indicator: CircleIndicator? = null
    private var mContext: Context? = null
    private var listener: CommonDialogListener? = null

    constructor(context: Context, listener: CommonDialogListener?) : this(context) {
        mContext = context
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_gift_picker_dialog)
        viewPager = findViewById(R.id.viewpager)
        indicator = findViewById(R.id.indicator)
        // This must be assigned before the adapter, because getCount reads fragments with !! as
        // soon as the pager queries it.
        fragments = getFragments()
        // A dialog's views are not in the activity's view tree, where a fragment manager looks for
        // the pager, so each page shows the emoji grid of its EmojiFragment as a plain view.
        viewPager?.adapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = RecyclerView(context)
                page.layoutManager = GridLayoutManager(context, 8)
                page.adapter = EmojiAdapter(R.layout.item_emoji, Emoji.getEmoji())
                container.addView(page)
                return page
            }

            // Each page is its RecyclerView itself, so destroyItem detaches that view and
            // isViewFromObject matches by identity.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }

            override fun isViewFromObject(view: View, item: Any): Boolean {
                return view === item
            }

            override fun getCount(): Int {
                return fragments!!.size
            }
        }

        // This is attached after the adapter, since the indicator takes its dot count from the
        // pager's adapter.
        indicator?.setViewPager(viewPager)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window work with the soft keyboard. The
        // transparent background drops the default dialog frame.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        val wl=window.attributes
        wl.width=window.windowManager.defaultDisplay.width
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.UpInDownOutAnimation)
    }

    /**
     * Two EmojiFragment instances are created with arguments "1" and "2". The pager reads only the
     * array length.
     */
    private fun getFragments(): Array<LazyFragment> {
        return arrayOf(
                (EmojiFragment.newInstance("1")) as LazyFragment,
                (EmojiFragment.newInstance("2")) as LazyFragment
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    override fun dismiss() {
        super.dismiss()
    }
}
