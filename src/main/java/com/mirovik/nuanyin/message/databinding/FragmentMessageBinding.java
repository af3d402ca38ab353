/*
 * Binds the fragment_message layout: a root LinearLayout plus a title FrameLayout, a
 * SlidingTabLayout and a NoScrollViewPager, the last three exposed as public fields. No variables
 * or expressions exist, so setVariable declines every id and executeBindings only clears the dirty
 * mask. Each factory ends in the constructor, which fills a 4-slot array from the view tree and
 * schedules a single pass.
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
import android.widget.LinearLayout;

import com.lftablayout.lib.SlidingTabLayout;
import com.mirovik.nuanyin.core.widget.NoScrollViewPager;
import com.mirovik.nuanyin.message.R;

public class FragmentMessageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids come from both com.mirovik.nuanyin.message.R and com.mirovik.nuanyin.R. Each value is a slot
        // in the 4-slot mapBindings array, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flTitle, 1);
        sViewsWithIds.put(R.id.tablayout, 2);
        // The slot numbers here are the indexes the constructor reads back: titleFrame is
        // bindings[1], tabLayout is bindings[2] and viewPager is bindings[3].
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.viewpager, 3);
    }

    public final FrameLayout titleFrame;
    private final LinearLayout rootLayout;
    public final SlidingTabLayout tabLayout;
    public final NoScrollViewPager viewPager;
    /**
     * Starts at -1, is set to 0x1 by the constructor's invalidateAll, and is cleared by each
     * executeBindings pass.
     */
    private long dirtyFlags = -1;

    public FragmentMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleFrame = (android.widget.FrameLayout) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root, located by its binding tag, has its tag reset. The id-mapped views keep
        // theirs.
        this.rootLayout.setTag(null);
        this.tabLayout = (com.lftablayout.lib.SlidingTabLayout) bindings[2];
        this.viewPager = (com.mirovik.nuanyin.core.widget.NoScrollViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x1 is the only bit in use.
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
        // No variables are defined for this binding, so any id returns false and nothing changes.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every field id reports no change.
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
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear happen under the lock, so an invalidateAll racing with this pass
            // leaves a fresh 0x1 and another pass instead of a lost request.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        // The layout is taken from com.mirovik.nuanyin.R, not the module's own R.
        return (FragmentMessageBinding) DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_message, parent, attachToParent, bindingComponent);
    }

    public static FragmentMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMessageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind for the tag check.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_message, null, false), bindingComponent);
    }

    public static FragmentMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Example: passing a view tagged "layout/fragment_gift_0" fails equals and throws a
        // RuntimeException quoting that tag.
        if (!"layout/fragment_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMessageBinding(bindingComponent, view);
    }
}
