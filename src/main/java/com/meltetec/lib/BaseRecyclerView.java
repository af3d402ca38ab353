/*
 * Drives a subclass's empty view from a RecyclerView adapter. An AdapterDataObserver follows
 * whichever adapter is set. After a full change, an insert or a removal, it compares the item
 * count with getEmptyCount() and calls showEmptyView or hideEmptyView.
 */
package com.meltetec.lib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public abstract class BaseRecyclerView extends RecyclerView {

    private static final String TAG = "RecyclerView";

    // 监测数据源变化
    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Log.i(TAG, "onItemRangeInserted"+itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void updateEmptyState() {
        if (getAdapter() != null) {
            // Empty means exactly the count the subclass reports for no data, not zero. For
            // example, an adapter that always keeps one header row would return 1 from
            // getEmptyCount, so a count of 1 shows the empty view and 2 hides it.
            final boolean isEmpty = getAdapter().getItemCount() == getEmptyCount();
            if (isEmpty) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Read before super.setAdapter so the observer comes off the outgoing adapter. The final
        // update sets the state for the new adapter, since registering fires nothing.
        final RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }

        updateEmptyState();
    }

    /**
     * 显示空视图回调
     */
    protected abstract void showEmptyView();

    /**
     * 隐藏空视图回调
     */
    protected abstract void hideEmptyView();

    /**
     *  获取数据为空时适配器的条目数
     */
    protected abstract int getEmptyCount();
}
