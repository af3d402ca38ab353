package com.mirovik.nuanyin.core.utils

import android.util.TypedValue

object DensityUtils {
    /**
     * The object itself, for callers that reach it as DensityUtils.instance.
     */
    @JvmField
    val instance = this


    /**
     * dp 转 px
     */
    fun dp2px(dpVal: Float): Int {
        // The result is truncated toward zero, e.g. 1.5dp at density 1.5 is 2.25px and returns 2.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal,
                AppGlobals.getContext().resources
                        .displayMetrics).toInt()
    }

    /**
     * sp to px
     */
    fun sp2px(spVal: Float): Int {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spVal,
                AppGlobals.getContext().resources
                        .displayMetrics).toInt()
    }

    /**
     * px 转 dp
     */
    fun px2dp(pxVal: Float): Float {
        // At density 2.0, 30px gives 15dp.
        val scale = AppGlobals.getContext().resources.displayMetrics.density
        return pxVal / scale
    }

    /**
     * px to sp
     */
    fun px2sp(pxVal: Float): Float {
        // scaledDensity includes the user's font scale, so the result differs from px2dp when that
        // scale is not 1.
        val fontScale = AppGlobals.getContext().resources.displayMetrics.scaledDensity
        return pxVal / fontScale
    }

}
