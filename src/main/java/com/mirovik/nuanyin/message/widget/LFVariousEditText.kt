/*
 * Edit text that inserts an emoji name at the cursor and re-renders the whole text through
 * EmojiUtils with the classic emoji set, so names show as images.
 */
package com.mirovik.nuanyin.message.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.SpannableString
import android.util.AttributeSet
import com.mirovik.nuanyin.message.emoji.EmojiHelper
import com.mirovik.nuanyin.message.order.EmojiUtils

/**
 * 可插入表情的输入框：表情以名字(如"[微笑]")存在文字中，显示为图片
 */
class LFVariousEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * 在光标处插入表情名；不在表情表中的名字不插入
     */
    fun insertExpression(expressions: Map<String, Int>, name: String) {
        if (!expressions.containsKey(name)) {
            return
        }
        // selectionStart is -1 without a cursor, so the name then goes at the start.
        val start = Math.max(selectionStart, 0)
        val content = text.insert(start, name).toString()
        // The whole content is re-rendered, not just the new name, with images sized from the text
        // size.
        setText(EmojiUtils.textToEmoji(SpannableString(content), EmojiHelper.TYPE_EMOJI_CLASSIC, context, textSize.toInt(), content))
        // Example: cursor at 3, inserting "[微笑]" (4 chars) leaves the cursor at 7, just after the
        // name.
        setSelection(start + name.length)
    }
}
