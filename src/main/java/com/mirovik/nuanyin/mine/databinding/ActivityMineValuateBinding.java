/*
 * Binds a layout holding a title bar, a sliding tab strip and a ViewPager, and exposes these three
 * views as public fields for callers to wire up in code. There are no layout variables or observed
 * fields, so mDirtyFlags is the only binding state: invalidateAll sets it and executeBindings
 * clears it. Every static inflate and bind path ends in the constructor, which maps the views into
 * slots and schedules one rebind.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lftablayout.lib.SlidingTabLayout;
import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;

public class ActivityMineValuateBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LFTitleBar titleBar;
    public final SlidingTabLayout tabLayout;
    public final ViewPager viewPager;
    private final LinearLayout mRootLayout;
    /**
     * Starts with all bits set, so hasPendingBindings reports true from construction. The
     * constructor's invalidateAll then narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineValuateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Allocates four slots. Slot 0 is the root, and slots 1 to 3 are filled from the id table
        // in the static block, so the casts below depend on that table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleBar = (com.ralrivan.lib.LFTitleBar) bindings[1];
        this.tabLayout = (SlidingTabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        // Stores this binding on the root view. The root's layout tag, which bind checked, was
        // cleared just above.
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
        // There are no layout variables, so every id is rejected with false and the value is
        // ignored.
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
            // Copies and resets the flags under the lock, so an invalidateAll that arrives later
            // is kept for the next pass. No views are updated from them here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myTitleBar, 1);
        sViewsWithIds.put(R.id.tablayout, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
    }
    public static ActivityMineValuateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineValuateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_valuate, root, attachToRoot, bindingComponent);
    }
    public static ActivityMineValuateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineValuateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, so the root's XML layout_ params are not
        // applied before bind runs.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_valuate, null, false), bindingComponent);
    }
    public static ActivityMineValuateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineValuateBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this check, because equals on the literal returns false. It throws
        // here rather than with a NullPointerException.
        if (!"layout/activity_mine_valuate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineValuateBinding(bindingComponent, view);
    }
}
