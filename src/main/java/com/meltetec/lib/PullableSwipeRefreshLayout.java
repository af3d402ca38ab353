package com.meltetec.lib;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout that can be MelteTec's content: it refreshes on its own pull-down, and lets
 * MelteTec load more once its list is scrolled to the end.
 */
public class PullableSwipeRefreshLayout extends SwipeRefreshLayout implements Pullable {

    private RecyclerView recycler;

    public PullableSwipeRefreshLayout(Context context) {
        super(context);
    }

    public PullableSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecycler(RecyclerView recycler) {
        this.recycler = recycler;
    }

    /**
     * Pulling down is this layout's own refresh, never MelteTec's.
     */
    @Override
    public boolean canPullDown() {
        return false;
    }

    /**
     * True once the list can scroll no further down (or holds too few rows to scroll). Without
     * setRecycler, the list is the RecyclerView this layout holds.
     */
    @Override
    public boolean canPullUp() {
        RecyclerView list = recycler;
        for (int i = 0; list == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) list = (RecyclerView) getChildAt(i);
        }
        return list != null && !list.canScrollVertically(1);
    }
}
