/*
 * Swaps visibility between this list and a separate empty view. An AdapterDataObserver tracks the
 * current adapter. On each full change, insert or removal, the list is hidden and the empty view
 * shown when the adapter has no items, and the reverse otherwise.
 */
package com.meltetec.lib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MyRecyclerView extends RecyclerView {

    private static final String TAG = "MyRecycleView";
    private View emptyView;

    // 监测数据源变化
    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Log.i(TAG, "onItemRangeInserted"+itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void updateEmptyView() {
        // Both an empty view and an adapter are needed; until both are set, visibility is left
        // untouched. With 0 items the empty view becomes VISIBLE and this list GONE; with 3 items
        // the list is VISIBLE and the empty view GONE.
        if (emptyView != null && getAdapter() != null) {
            final boolean isEmpty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
            setVisibility(isEmpty ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Read before super.setAdapter so the observer is removed from the outgoing adapter rather
        // than the new one.
        final RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }

        updateEmptyView();
    }

    public void setEmptyView(final View emptyView) {
        // Applies the rule at once, so an adapter set earlier is reflected without waiting for a
        // data change.
        this.emptyView = emptyView;
        updateEmptyView();
    }
}
