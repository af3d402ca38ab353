/*
 * Keeps a subclass's empty view in step with the list's contents. One DataSetObserver is moved
 * from the old adapter to the new one whenever an adapter is set. Each change or invalidation
 * re-counts the rows and calls showEmptyView or hideEmptyView. Subclasses decide what showing or
 * hiding means; this class only decides when.
 */
package com.meltetec.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

/**
 * 扩展ExpandableListView基类,监测空视图状态,当列表数据源为空的时候会自动显示空View
 */
public abstract class BaseExpandableListView extends ExpandableListView {

    public BaseExpandableListView(Context context) {
        super(context);
    }

    public BaseExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //数据回调
    private DataSetObserver observer = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            updateEmptyState();
        }
    };

    // 更新空状态
    private void updateEmptyState() {
        // With no adapter nothing happens, so clearing the adapter leaves the empty view as it
        // last was. The count comes from the adapter returned by getAdapter(), and zero rows
        // counts as empty.
        if (getAdapter() != null) {
            final boolean isEmpty = getAdapter().getCount() == 0;
            if (isEmpty) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is read before super.setAdapter replaces it. Otherwise the observer
        // could not be unregistered, and the outgoing adapter would keep calling back into this
        // view.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }

        // Registering fires no change, so the empty state is evaluated once here for the new
        // adapter's starting contents.
        updateEmptyState();
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        // 观察者注册在ExpandableListAdapter上，需从同一个适配器上注销
        final ExpandableListAdapter oldAdapter = getExpandableListAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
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

}
