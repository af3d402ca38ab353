/*
 * Reserves height pixels under every item and paints the drawable into that gap on each draw pass.
 * The line runs from the list's left padding plus paddingLeft to the edge of its right padding.
 */
package com.mirovik.nuanyin.core.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向列表的分割线：每项下方画一条 drawable，左侧留 paddingLeft（px），高 height（px）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int paddingLeft;
    private final int height;

    public DividerItemDecoration(Context context, int drawableId, int height) {
        this(context, drawableId, 0, height);
    }

    public DividerItemDecoration(Context context, int drawableId, int paddingLeft, int height) {
        this.divider = ContextCompat.getDrawable(context, drawableId);
        this.paddingLeft = paddingLeft;
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets the gap too, since every item is offset the same way.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts below the child's bottom margin; for example, a child bottom of 300
            // with a bottom margin of 8 and a height of 2 draws from y 308 to 310.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }
}
