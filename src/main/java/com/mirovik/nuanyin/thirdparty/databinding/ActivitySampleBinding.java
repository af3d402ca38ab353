/*
 * Gives typed access to the sample layout's root frame and its recycler view, which is found by id
 * during construction. The static factories inflate a view or accept one, check its layout tag in
 * bind and build the binding. The constructor maps the views and schedules one rebind. Nothing is
 * bound to variables, so executeBindings only clears the dirty flag.
 */
package com.mirovik.nuanyin.thirdparty.databinding;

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

public class ActivitySampleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The recycler takes slot 1 and the root takes slot 0, giving the array size 2 used in the
        // constructor.
        sViewsWithIds.put(R.id.recycler, 1);
    }

    private final FrameLayout rootLayout;
    public final RecyclerView recycler;
    // runtime fields
    private long mDirtyFlags = -1L;

    public ActivitySampleBinding(DataBindingComponent bindingComponent,View root) {
        super(bindingComponent,root,0);
        Object[] bindings = mapBindings(bindingComponent,root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recycler = (RecyclerView) bindings[1];
        setRootTag(root);
        // 刷新变量
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1L is the only dirty bit used. hasPendingBindings stays true until executeBindings
            // resets the flags to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int originId, Object value) {
        // The layout declares no variables, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


    }

    public static ActivitySampleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout params.
     */
    public static ActivitySampleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_sample, root, attachToRoot, bindingComponent);
    }
    public static ActivitySampleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySampleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind before wrapping the view.
        return bind(inflater.inflate(R.layout.activity_sample, null, false), bindingComponent);
    }
    public static ActivitySampleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySampleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag when the view is not this layout's root,
        // including when the tag is null.
        if (!"layout/activity_sample_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySampleBinding(bindingComponent, view);
    }




}
