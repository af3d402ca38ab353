/*
 * Returns the display height in pixels through AppGlobals' installed context.
 */
package com.mirovik.nuanyin.core.utils

/**
 * 屏幕工具类
 */
object ScreenUtils {

    /**
     * 屏幕高度（px）
     */
    fun getScreenHeight(): Int {
        return AppGlobals.getContext().resources.displayMetrics.heightPixels
    }
}
