/*
 * Hides the soft keyboard of the window a view is attached to, with hideKeyboard and closeKeyboard
 * forwarding to hideSoftInput. Also reads the status bar height that StatusBarManager uses.
 */
package com.mirovik.nuanyin.core.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘工具类
 */
object KeyboardUtils {

    /**
     * 隐藏 view 所在窗口的软键盘；view 为 null 时不做任何事
     */
    fun hideSoftInput(view: View?) {
        if (view == null) {
            return
        }
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(view: View?) {
        hideSoftInput(view)
    }

    fun closeKeyboard(view: View?) {
        hideSoftInput(view)
    }

    /**
     * 状态栏高度（px）
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The lookup returns 0 when the platform dimen is absent, and the height is then 0.
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}
