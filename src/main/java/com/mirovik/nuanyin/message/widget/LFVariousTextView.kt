/*
 * Text view whose setVariousText turns emoji names in the given string into images of the classic
 * set, sized from the view's text size.
 */
package com.mirovik.nuanyin.message.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.mirovik.nuanyin.message.emoji.EmojiHelper
import com.mirovik.nuanyin.message.order.EmojiUtils

/**
 * 显示文字与表情的文本框：文字中的表情名显示为图片
 */
class LFVariousTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setVariousText(content: String) {
        // textSize is in pixels and is truncated to Int for the image size.
        text = EmojiUtils.textToEmoji(EmojiHelper.TYPE_EMOJI_CLASSIC, context, textSize.toInt(), content)
    }
}
