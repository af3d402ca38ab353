/*
 * Connects the serve-picker layout to public title bar and recycler fields and has no variables,
 * listeners or observed fields. Its dirty flag only tracks whether invalidateAll has run since the
 * last executeBindings, and executeBindings just clears it.
 */
package com.mirovik.nuanyin.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.recommend.R;

public class ActivityServePickerBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts myTitleBar in slot 1 and recycler in slot 2; slot 0 is the root LinearLayout, whose tag
     * the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myTitleBar, 1);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.recycler, 2);
    }

    private final LinearLayout rootLayout;
    public final LFTitleBar titleBar;
    public final RecyclerView recyclerView;
    /**
     * Starts at -1 so hasPendingBindings reports true before the constructor's invalidateAll sets
     * it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityServePickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots, indices 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this binding uses; it marks a full invalidation.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock is the whole bind: no view in this layout takes a bound
            // value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityServePickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityServePickerBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_serve_picker, root, attachToRoot, bindingComponent);
    }
    public static ActivityServePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePickerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_serve_picker, null, false), bindingComponent);
    }
    /**
     * Uses the default DataBindingComponent.
     */
    public static ActivityServePickerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not "layout/activity_serve_picker_0", or is null, causes a
        // RuntimeException instead of a binding.
        if (!"layout/activity_serve_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityServePickerBinding(bindingComponent, view);
    }
}
