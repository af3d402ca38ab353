/*
 * Lets an activity close by dragging its content to the right from the left edge. onCreate makes
 * the window see-through so the page below can show. onPostCreate wraps the existing content in a
 * SwipeBackLayout, whose ViewDragHelper tracks edge drags, settles the content back to 0 or off to
 * the right, and finishes the activity once the content reaches the full width.
 */
package com.mirovik.nuanyin.core.utils.swipeback

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.v4.widget.ViewDragHelper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 侧滑返回：从左边缘向右拖动页面，超过三分之一宽度或快速滑动即关闭页面
 */
object SwipeBackUtils {

    /**
     * 窗口透明，拖动时露出下面的页面
     */
    fun onCreate(activity: Activity) {
        activity.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true)
        }
    }

    /**
     * 页面内容放进可拖动的容器
     */
    fun onPostCreate(activity: Activity) {
        val decor = activity.window.decorView as ViewGroup
        // The decor's first child is the current content root. It has to be removed before it can
        // be added to the new layout, because a view can have only one parent.
        val content = decor.getChildAt(0)
        decor.removeView(content)
        val layout = SwipeBackLayout(activity)
        layout.addView(content)
        decor.addView(layout)
    }

    /**
     * 容器随页面销毁，无需另行释放
     */
    fun onDestroy(activity: Activity) {
    }

    private class SwipeBackLayout(private val activity: Activity) : FrameLayout(activity) {
        private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            // No touch captures the content directly, so a drag can only start from the left edge
            // through onEdgeDragStarted below.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean = false

            override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
                dragHelper.captureChildView(getChildAt(0), pointerId)
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = left.coerceIn(0, width)

            override fun getViewHorizontalDragRange(child: View): Int = width

            override fun onViewReleased(child: View, xvel: Float, yvel: Float) {
                // For a width of 1080 px, releasing past 360 px or moving right faster than 1000
                // px/s slides the page off; otherwise it snaps back to 0.
                val close = child.left > width / 3 || xvel > 1000
                dragHelper.settleCapturedViewAt(if (close) width else 0, 0)
                invalidate()
            }

            override fun onViewPositionChanged(child: View, left: Int, top: Int, dx: Int, dy: Int) {
                if (left >= width) {
                    activity.finish()
                }
            }
        })

        init {
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT)
        }

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragHelper.shouldInterceptTouchEvent(ev)

        override fun onTouchEvent(event: MotionEvent): Boolean {
            dragHelper.processTouchEvent(event)
            return true
        }

        override fun computeScroll() {
            if (dragHelper.continueSettling(true)) {
                postInvalidateOnAnimation()
            }
        }
    }
}
