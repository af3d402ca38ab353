/*
 * Binds the activity_main layout to typed view fields. A static id table tells mapBindings which
 * array slot each view lands in, and the constructor copies those slots into final fields. Callers
 * get an instance through the inflate overloads or through bind, which checks the root tag before
 * constructing. No binding variables are declared, so setVariable and onFieldChange always return
 * false. The only shared state is dirtyFlags, guarded by the instance lock: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.mirovik.nuanyin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lftablayout.lib.CommonTabLayout;
import com.mirovik.nuanyin.R;
import com.mirovik.nuanyin.core.widget.NoScrollViewPager;

public class ActivityMainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps a view id to its slot in the array mapBindings returns. Slot 0 is not listed and is
     * read as the root, so viewpager lands in slot 1 and tablayout in slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.tablayout, 2);
    }

    // views
    public final NoScrollViewPager viewPager;

    public final CommonTabLayout tabLayout;

    private final FrameLayout root;

    /**
     * Non-zero means a rebind is pending. It starts at -1 (all bits set), and the constructor's
     * invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        // Reads and zeroes the flags in one locked step, so hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 is one more than the largest slot in sViewsWithIds, so indices 0 to 2 line
        // up with the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.root = (FrameLayout) bindings[0];
        // Clears the tag on the slot-0 root view, the same tag that bind compares against the
        // layout string.
        this.root.setTag(null);
        this.tabLayout = (CommonTabLayout) bindings[2];
        this.viewPager = (NoScrollViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        // Goes through DataBindingUtil.inflate instead of bind, so no tag check runs in this
        // method; the cast fails with ClassCastException if a different binding comes back.
        return (ActivityMainBinding)DataBindingUtil.inflate(inflater, R.layout.activity_main, parent, attachToParent, component);
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates with no parent and hands the view to bind, so the tag check applies on this
        // path.
        return bind(inflater.inflate(R.layout.activity_main, null, false), component);
    }
    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(View view, DataBindingComponent component) {
        // Calling equals on the literal keeps a null tag from throwing NullPointerException. A
        // null tag, or any other string such as layout/activity_main_1, reaches the
        // RuntimeException instead.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(component, view);
    }
}
