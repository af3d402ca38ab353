/*
 * Replaces emoji tokens in a string with inline images so that chat text shows pictures in place
 * of codes. Both overloads work the same way: they scan the text with RegexUtils.REGEX_EXPRESSION,
 * and for each match they look up an image resource through EmojiHelper.getImgByName. For each
 * match that has an image, they scale it to the text height and cover the match with a
 * CenteredImageSpan. The first overload builds a fresh SpannableString from source, and the second
 * marks up the SpannableString passed in.
 */
package com.mirovik.nuanyin.message.order

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import com.mirovik.nuanyin.core.utils.CenteredImageSpan
import com.mirovik.nuanyin.core.utils.RegexUtils
import com.mirovik.nuanyin.message.emoji.EmojiHelper
import java.util.regex.Pattern

object EmojiUtils {


    /**
     * 将文字转化为图片
     * @param textSize 文字/表情大小
     */
    fun textToEmoji(emojiType: Int, context: Context, textSize: Int, source: String): SpannableString {
        // Spans are attached to this new object, which is what the method returns.
        val spannableString = SpannableString(source)
        val res = context.resources
        val pattern = Pattern.compile(RegexUtils.REGEX_EXPRESSION)
        val matcher = pattern.matcher(spannableString)
        while (matcher.find()) {

            val key = matcher.group()

            val start = matcher.start()
            // A result of -1 means the key has no image, so that match stays as plain text.
            val resId = EmojiHelper.getImgByName(emojiType, key)
            if (resId != -1) {
                val p = Paint()
                p.textSize = textSize.toFloat()// 字体大小
                // The bounds are measured over the whole source and not only the key, so every
                // emoji in the text gets the same square side. For example, if the text at
                // textSize measures 30 px tall, each bitmap becomes 30×30.
                val targetRect = Rect()
                // 查询包围盒， 在下面对齐的时候要使用。
                p.getTextBounds(source, 0, source.length, targetRect)
                //根据字体高度设置表情大小,注意此处一定要和后面的ImageSpan的参数一致（一个代表则么来的width，另一个代表怎么布局）
                val bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, resId), targetRect.height(), targetRect.height(), true)

                val imageSpan = CenteredImageSpan(context, bitmap)

                // The span covers exactly the matched token, from start to start + key.length, so
                // the image is drawn in place of those characters.
                spannableString.setSpan(imageSpan, start, start + key.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }

    /**
     * 根据emoji的code查找图片并渲染到传入的SpannableString对象中
     * @param textSize   textSize emoji的尺寸，一般要和文本大小一致
     * @return 处理完表情后的SpannableString对象
     */
    fun textToEmoji(spannableString: SpannableString,emojiType: Int, context: Context, textSize: Int, source: String): SpannableString {

        // Match positions come from the given spannableString, while the image size is measured
        // from source. That SpannableString is changed in place.
        val res = context.resources
        val pattern = Pattern.compile(RegexUtils.REGEX_EXPRESSION)
        val matcher = pattern.matcher(spannableString)
        while (matcher.find()) {

            val key = matcher.group()

            val start = matcher.start()
            val resId = EmojiHelper.getImgByName(emojiType, key)
            if (resId != -1){
                val p = Paint()
                p.textSize = textSize.toFloat()// 字体大小
                val targetRect = Rect()
                // 查询包围盒， 在下面对齐的时候要使用。
                p.getTextBounds(source, 0, source.length, targetRect)
                //根据字体高度设置表情大小,注意此处一定要和后面的ImageSpan的参数一致（一个代表则么来的width，另一个代表怎么布局）
                val bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, resId), targetRect.height(), targetRect.height(), true)

                val imageSpan = CenteredImageSpan(context, bitmap)

                spannableString.setSpan(imageSpan, start, start + key.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

        }
        // This is the same instance the caller passed in, now carrying the image spans.
        return spannableString
    }
}
