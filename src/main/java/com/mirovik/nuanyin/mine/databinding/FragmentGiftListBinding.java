/*
 * Binds the gift list layout, exposing a swipe-refresh container and the RecyclerView inside it as
 * public fields. The layout has no variables and no observed fields, so mDirtyFlags is the only
 * binding state: invalidateAll sets it and executeBindings clears it. Every static inflate and
 * bind path ends in the constructor, which maps views into three slots and schedules one rebind.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.thirdparty.widget.SdoSwipRefreshLayout;

public class FragmentGiftListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RecyclerView recyclerView;
    public final SdoSwipRefreshLayout swipeRefresh;
    private final LinearLayout mRootLayout;
    /**
     * All bits start set, so hasPendingBindings reports true until the first executeBindings. The
     * constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentGiftListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, and the static table puts swipeRefresh in 1 and recycler in
        // 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        // Slot 1 is the refresh layout and slot 2 is the list, matching the static table rather
        // than the order of the fields.
        this.swipeRefresh = (SdoSwipRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id returns false and the value is ignored.
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags under the lock. No view is updated from them, so only
            // hasPendingBindings changes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefresh, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }
    public static FragmentGiftListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentGiftListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_gift_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentGiftListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentGiftListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, so the root's XML layout_ params are not applied
        // before bind checks the tag.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_gift_list, null, false), bindingComponent);
    }
    public static FragmentGiftListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentGiftListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails this check and throws, so a view from another layout is
        // never bound.
        if (!"layout/fragment_gift_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGiftListBinding(bindingComponent, view);
    }
}
