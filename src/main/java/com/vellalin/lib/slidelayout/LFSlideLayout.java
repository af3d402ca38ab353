/*
 * Scrolls its content horizontally and, when a drag ends, snaps fully to the start or the end.
 * onScrollChanged recomputes the scroll range and accumulates scrollOffset between the edges.
 * dispatchTouchEvent reads that offset on up or cancel and posts a smooth scroll through the
 * shared handler, which onDetachedFromWindow empties. atEnd records the edge last reached.
 */
package com.vellalin.lib.slidelayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import com.vellalin.lib.R;

public class LFSlideLayout extends HorizontalScrollView implements Slidable {

    private int scrollSlop;
    private float downX;
    private float downY;
    private float originX;
    private float originY;

    /**
     * Net distance scrolled since the view last rested at an edge. It is negative while moving
     * toward the end, positive while moving back, and reset to 0 at either edge.
     */
    private float scrollOffset;
    /**
     * Scroll position of the end edge, which is the content width minus the visible width. It
     * stays 0 until the first scroll change.
     */
    private int maxScroll;
    public final int OVERSCROLL_LIMIT = 100;

    private Handler handler;
    /**
     * Set true at maxScroll and false at 0, and left unchanged in between.
     */
    private Boolean atEnd = false;
    private Boolean locked = false;

    public LFSlideLayout(Context context) {
        this(context, null);
    }

    public LFSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        handler = new Handler();
        scrollOffset = 0;
        maxScroll = 0;

        applyStyle(context, attrs);
        initScroll(context);
    }

    private void applyStyle(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.lf_slide_layout);
        array.recycle();
    }

    private void initScroll(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        scrollSlop = config.getScaledTouchSlop();

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            originX = ev.getX();
            originY = ev.getY();
            break;
        // A cancelled drag snaps like a lifted finger and is passed on to the scroll view.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // snap open or closed depending on how far the drag went
            if (scrollOffset < 0 && scrollOffset <= -(maxScroll / 2) || scrollOffset > 0 && scrollOffset <= maxScroll / 2) {
                scrollToEnd();
            } else if (scrollOffset != 0){
                scrollToStart();
            }
            break;
        default:
            break;
        }
        // The event is always passed on, so the scroll view still handles the drag before the
        // posted snap runs.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Relies on the single content child. For example, content 600 wide in a view 400 wide
        // gives 200.
        maxScroll = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();

        if (getScrollX() == 0) {
            atEnd = false;
            scrollOffset = 0;
        } else if (getScrollX() == maxScroll) {
            atEnd = true;
            scrollOffset = 0;
        }else {
            // For example, scrolling from 200 to 170 adds 30.
            scrollOffset += oldl - l;
        }
    }

    @Override
    public void scrollToEnd() {
        // Posting defers the scroll until the current touch event has been fully handled.
        handler.post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(maxScroll, 0);
            }
        });
    }

    @Override
    public void scrollToStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public Boolean isAtEnd() {
        return atEnd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending snaps so none runs after the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }
}
