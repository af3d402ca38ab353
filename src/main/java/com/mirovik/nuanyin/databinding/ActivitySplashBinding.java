/*
 * Binds the activity_splash layout, whose only mapped view is the FrameLayout root. It declares no
 * variables, so setVariable and onFieldChange always return false. Instances come from the inflate
 * overloads or from bind, which rejects views without the expected root tag. The only state is
 * dirtyFlags, guarded by the instance lock and shared by invalidateAll, hasPendingBindings and
 * executeBindings.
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

import com.mirovik.nuanyin.R;

public class ActivitySplashBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Null because no child view has an id slot; mapBindings fills slot 0 only.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final FrameLayout root;

    /**
     * Starts at -1 so a rebind is reported as pending even before the constructor's invalidateAll
     * sets it to 1.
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

        // Takes and zeroes the flags under the lock, after which hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A slot count of 1 covers just the root at index 0, which is read next as a FrameLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, sViewsWithIds);
        this.root = (FrameLayout) bindings[0];
        // Clears the root tag that bind checked.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        // This path skips the tag check in bind; the cast throws ClassCastException if another
        // binding type comes back.
        return (ActivitySplashBinding)DataBindingUtil.inflate(inflater, R.layout.activity_splash, parent, attachToParent, component);
    }
    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates without a parent and routes through bind, so the tag is checked here.
        return bind(inflater.inflate(R.layout.activity_splash, null, false), component);
    }
    public static ActivitySplashBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashBinding bind(View view, DataBindingComponent component) {
        // The literal comes first, so a null tag yields the RuntimeException instead of a
        // NullPointerException.
        if (!"layout/activity_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashBinding(component, view);
    }
}
