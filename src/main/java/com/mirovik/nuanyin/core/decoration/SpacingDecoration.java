/*
 * Insets every item by spacing on all four sides, so neighbours sit 2 × spacing apart: a spacing
 * of 8 leaves 16 px between items and 8 px at the edges.
 */
package com.mirovik.nuanyin.core.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每项四周留出相同的间距（px）
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
