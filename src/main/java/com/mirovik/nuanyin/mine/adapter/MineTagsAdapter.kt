/*
 * Supplies the TextView for each Tag in a tag layout, styled by an integer mode that is compared
 * against the mode constants of MineSelectTagActivity. getView fetches the TextView, gives it a
 * StateListDrawable background and a colour-state-list text colour, then sets the tag name. The
 * background combines a white rounded rectangle for the default state with a second rectangle for
 * the checked state. The checked fill and both border colours come from per-mode lookups. Each
 * lookup is an if-else chain whose final branch covers any mode that matches no constant.
 */
package com.mirovik.nuanyin.mine.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.TextView
import com.sytatia.lib.SytaTia
import com.sytatia.lib.LFTagAdapter
import com.sytatia.lib.Tag
import com.mirovik.nuanyin.core.utils.DensityUtils
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.ui.activity.MineSelectTagActivity

class MineTagsAdapter(private var tagMode: Int, datas: MutableList<Tag>?) : LFTagAdapter<Tag>(datas) {

    /**
     * Returns null when the view has no tvItem, since every step uses safe calls. A null tag
     * leaves the text null.
     */
    override fun getView(p0: SytaTia, view: View, tag: Tag?, p3: Int): TextView? {
        val textView = view.findViewById<TextView>(R.id.tvItem)
        // The border width 1 goes to setStroke as raw pixels, while the corner 13 is converted
        // from dp inside getTagDrawable.
        textView?.setBackgroundDrawable(getTagDrawable("#ffffff", getBorderColor(tagMode), getClickBgColor(tagMode), getClickBorderColor(tagMode), 1, 13))
        // Loads the colour state list by resource id, so the text colour can change with view
        // state alongside the background.
        textView?.setTextColor(p0.context.resources.getColorStateList(getTextColor(tagMode)))
        textView?.text = tag?.name
        return textView
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string. Every caller here
     * passes a #rrggbb literal.
     */
    private fun getTagDrawable(bgColor: String, borderColor: String, clickBgColor: String, clickBorColor: String, borderWidth: Int, corner: Int): Drawable {
        val defcolor = Color.parseColor(bgColor)
        val defBroderColor = Color.parseColor(borderColor)
        val clickColor = Color.parseColor(clickBgColor)
        val clickBroderColor = Color.parseColor(clickBorColor)

        // Fill, shape, radius and a stroke with the unchecked border colour make up the look shown
        // whenever the view is not checked.
        val defbackground = GradientDrawable()
        //指定颜色，可以为渐变色RadialGradient 等
        defbackground.setColor(defcolor)     //第一个参数为ColorInt
        //shape 属性，rectangle ，oval 等
        defbackground.shape = GradientDrawable.RECTANGLE
        //设置圆角度数
        defbackground.cornerRadius = DensityUtils.dp2px(corner.toFloat()).toFloat()

        //stroke为设置描边，width 描边width，color 描边颜色 dashWidth 和 dashGap却和描边为虚线有关 dashWidth 道阔 dashGap 间隔
        defbackground.setStroke(borderWidth, defBroderColor)


        // Built the same way as the default background, differing only in fill and stroke colour,
        // so the shape does not jump when the state changes.
        val clickBackground = GradientDrawable()
        //指定颜色，可以为渐变色RadialGradient 等
        clickBackground.setColor(clickColor)     //第一个参数为ColorInt
        //shape 属性，rectangle ，oval 等
        clickBackground.shape = GradientDrawable.RECTANGLE
        //设置圆角度数
        clickBackground.cornerRadius = DensityUtils.dp2px(corner.toFloat()).toFloat()

        //stroke为设置描边，width 描边width，color 描边颜色 dashWidth 和 dashGap却和描边为虚线有关 dashWidth 道阔 dashGap 间隔
        clickBackground.setStroke(borderWidth, clickBroderColor)

        // StateListDrawable picks the first entry whose state set matches, and the empty set
        // matches every state. Adding the empty set first would hide the checked background.
        val phoneDrawable = StateListDrawable()
        // checked state first, the empty state set is the fallback
        phoneDrawable.addState(intArrayOf(android.R.attr.state_checked), clickBackground)
        phoneDrawable.addState(intArrayOf(), defbackground)

        return phoneDrawable
    }

    /**
     * Only foodMode gets a coloured checked fill, #6e49e7. Every other mode keeps white, so its
     * checked look differs from the default only by border and text colour.
     */
    private fun getClickBgColor(mode: Int): String {
        if (mode == MineSelectTagActivity.foodMode) {
            return "#6e49e7"
        } else {
            return "#ffffff"
        }
    }

    /**
     * Picks the text colour resource per mode. Any mode not matched falls back to the same
     * resource as foodMode.
     */
    private fun getTextColor(mode: Int): Int {
        if (mode == MineSelectTagActivity.foodMode) {
            return R.color.selector_tag_mine_selector
        } else if (mode == MineSelectTagActivity.gameMode) {
            return R.color.selector_tag_sport_selector
        } else if (mode == MineSelectTagActivity.mineMode) {
            return R.color.selector_tag_game_selector
        } else if (mode == MineSelectTagActivity.movieMode) {
            return R.color.selector_tag_music_selector
        } else if (mode == MineSelectTagActivity.musicMode) {
            return R.color.selector_tag_movie_selector
        } else if (mode == MineSelectTagActivity.sportMode) {
            return R.color.selector_tag_food_selector
        } else {
            return R.color.selector_tag_mine_selector
        }
    }

    /**
     * Border for the unchecked state. foodMode uses its own colour and every other mode uses grey.
     */
    private fun getBorderColor(mode: Int): String {
        if (mode == MineSelectTagActivity.foodMode) {
            return "#6e49e7"
        } else {
            return "#666666"
        }
    }

    /**
     * Border for the checked state, with one colour per mode. An unmatched mode gets the foodMode
     * colour.
     */
    private fun getClickBorderColor(mode: Int): String {
        if (mode == MineSelectTagActivity.foodMode) {
            return "#6e49e7"
        } else if (mode == MineSelectTagActivity.gameMode) {
            return "#457aff"
        } else if (mode == MineSelectTagActivity.mineMode) {
            return "#21d2c3"
        } else if (mode == MineSelectTagActivity.movieMode) {
            return "#ff5c5c"
        } else if (mode == MineSelectTagActivity.musicMode) {
            return "#ea3bbf"
        } else if (mode == MineSelectTagActivity.sportMode) {
            return "#ff4784"
        } else {
            return "#6e49e7"
        }
    }


}
