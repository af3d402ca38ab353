/*
 * Binds the fragment_follow_list layout: a root FrameLayout, an SdoRefreshLayout, an
 * SdoSwipRefreshLayout and an LFSlideRecyclerView, with the last three exposed as public fields.
 * No variables or expressions are bound, so setVariable refuses every id and executeBindings only
 * clears the dirty mask. Every factory ends in the constructor, which fills a 4-slot array and
 * schedules one pass.
 */
package com.mirovik.nuanyin.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vellalin.lib.slidelayout.LFSlideRecyclerView;
import com.mirovik.nuanyin.message.R;
import com.mirovik.nuanyin.thirdparty.widget.SdoRefreshLayout;
import com.mirovik.nuanyin.thirdparty.widget.SdoSwipRefreshLayout;

public class FragmentFollowListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids come from both com.mirovik.nuanyin.message.R and com.mirovik.nuanyin.R. Each value is a slot
        // in the 4-slot mapBindings array, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        // The three id-mapped views fill slots 1 to 3. The constructor reads them back by these
        // same slot numbers, so changing a number here means changing the matching cast.
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.recycler, 3);
    }

    private final FrameLayout rootLayout;
    public final LFSlideRecyclerView recyclerView;
    public final SdoRefreshLayout refreshLayout;
    public final SdoSwipRefreshLayout swipeRefreshLayout;
    /**
     * The constructor's invalidateAll replaces -1 with 0x1. Any nonzero value means a pass is
     * pending.
     */
    private long dirtyFlags = -1;

    public FragmentFollowListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Only the root came from a binding tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.recyclerView = (com.vellalin.lib.slidelayout.LFSlideRecyclerView) bindings[3];
        this.refreshLayout = (com.mirovik.nuanyin.thirdparty.widget.SdoRefreshLayout) bindings[1];
        this.swipeRefreshLayout = (com.mirovik.nuanyin.thirdparty.widget.SdoSwipRefreshLayout) bindings[2];
        setRootTag(root);
        // Called after all fields are set, so the scheduled pass runs against a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single bit in use, and any set value reads as pending in
            // hasPendingBindings.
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
        // No variable ids exist for this layout, so callers always get false and nothing is
        // stored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field id reports no change.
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
            // Reading and zeroing under the lock is the whole pass. Afterwards hasPendingBindings
            // returns false until invalidateAll runs again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentFollowListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFollowListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        // The layout is taken from com.mirovik.nuanyin.R, not the module's own R.
        return (FragmentFollowListBinding) DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_follow_list, parent, attachToParent, bindingComponent);
    }

    public static FragmentFollowListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFollowListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, unattached, then runs bind so the tag check applies.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_follow_list, null, false), bindingComponent);
    }

    public static FragmentFollowListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFollowListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Example: a root inflated from a different layout carries a different tag, fails equals,
        // and throws with that tag in the message.
        if (!"layout/fragment_follow_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFollowListBinding(bindingComponent, view);
    }
}
