/*
 * Base for tag-cloud adapters: subclasses supply the count, views, items and a type for each
 * position. A single registered listener is told when the data changes.
 */
package com.mirovik.nuanyin.thirdparty.widget.tagcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagAdapter {
    private TagAdapter.OnDataChangedListener listener;

    public TagAdapter() {
    }

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getItemType(int position);

    public abstract void bindView(View view, int position);

    public final void notifyDataSetChanged() {
        // The listener is used without a null check, so one must be registered before notifying.
        this.listener.onChanged();
    }

    public void setOnDataChangedListener(TagAdapter.OnDataChangedListener listener) {
        this.listener = listener;
    }

    public interface OnDataChangedListener {
        void onChanged();
    }
}
