/*
 * A RecyclerView that lets a SlideTouchHelper decide, on each first-finger down, whether to take
 * the gesture. It supplies that helper with its attached children and their adapter positions.
 */
package com.vellalin.lib.slidelayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellalin.lib.touch.SlideTouchHelper;

public class LFSlideRecyclerView extends RecyclerView implements SlideTouchHelper.ChildProvider {

    protected SlideTouchHelper slideHelper;

    public LFSlideRecyclerView(Context context) {
        this(context, null);
    }

    public LFSlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFSlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    private void initHelper() {
        slideHelper = new SlideTouchHelper(getContext(), this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean intercept = super.onInterceptTouchEvent(e);
        // An action from any pointer other than the first is intercepted, so extra fingers never
        // reach the items.
        if (e.getActionIndex() != 0) {
            return true;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The helper receives the super result and may turn it to true, for example to
                // close a row left open on another item.
                intercept = slideHelper.interceptTouch(e, intercept);
                break;
        }
        return intercept;
    }

    @Override
    public int getRealChildCount() {
        return getChildCount();
    }

    @Override
    public View childAt(int offset) {
        return getChildAt(offset);
    }

    @Override
    public int positionOf(View view) {
        return getChildAdapterPosition(view);
    }

    @Override
    public View viewForPosition(int position, View view) {
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        // Falls back to the given view when that adapter position has no holder.
        return holder != null ? holder.itemView : view;
    }
}
