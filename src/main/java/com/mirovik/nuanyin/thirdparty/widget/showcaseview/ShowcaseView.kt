/*
 * Builder calls ignore their arguments and return the same builder, so a chain of them always
 * compiles and runs. build() gives a ShowcaseView whose show() has an empty body.
 */
package com.mirovik.nuanyin.thirdparty.widget.showcaseview

import android.app.Activity
import android.view.View

/**
 * 新手引导。只有 MainActivity.showGuide 用到它，而它未被调用：只保留其调用的成员
 */
class ShowcaseView private constructor() {

    fun show() {
    }

    class Builder(activity: Activity) {
        fun singleShot(key: String) = this

        fun setStyle(style: Int) = this

        fun setTarget(view: View?) = this

        fun setTargetImage(drawable: Int, offsetX: Float, offsetY: Float, scale: Float, below: Boolean) = this

        fun build() = ShowcaseView()
    }
}
