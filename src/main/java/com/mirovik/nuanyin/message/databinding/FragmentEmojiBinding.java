/*
 * Binds the fragment_emoji layout, a root FrameLayout holding a RecyclerView, with no variables or
 * expressions: setVariable rejects every id and executeBindings only clears the dirty mask. The
 * static factories inflate or take a view and finish in the constructor, which captures both views
 * and schedules one rebind.
 */
package com.mirovik.nuanyin.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mirovik.nuanyin.R;

public class FragmentEmojiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // R.id.recycler takes slot 1. Slot 0 is the tagged root, so the array has 2 slots.
        sViewsWithIds.put(R.id.recycler, 1);
    }

    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;
    /**
     * Any nonzero value means a rebind is pending, and it stays nonzero until the first
     * executeBindings pass.
     */
    private long dirtyFlags = -1;

    public FragmentEmojiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Only the tagged root has its tag cleared. The RecyclerView is found by id and keeps its
        // tag.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This binding has no variables, so any id returns false and nothing is stored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the mask under the lock is the whole pass, and it is what turns
            // hasPendingBindings false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentEmojiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEmojiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (FragmentEmojiBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_emoji, parent, attachToParent, bindingComponent);
    }

    public static FragmentEmojiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEmojiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then passes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_emoji, null, false), bindingComponent);
    }

    public static FragmentEmojiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEmojiBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tag other than "layout/fragment_emoji_0", including no tag at all, throws
        // RuntimeException.
        if (!"layout/fragment_emoji_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEmojiBinding(bindingComponent, view);
    }
}
