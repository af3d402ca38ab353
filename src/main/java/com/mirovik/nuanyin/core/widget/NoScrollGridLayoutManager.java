/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime with setCanScroll.
 * When it is off, canScrollVertically reports false so vertical drags are ignored; when it is on,
 * it falls back to the normal orientation check.
 */
package com.mirovik.nuanyin.core.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可关闭竖向滚动的 GridLayoutManager
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {
    private boolean canScroll = true;

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll && super.canScrollVertically();
    }
}
