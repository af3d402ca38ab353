/*
 * Wraps the recorder layout, whose root is a RecorderLayout, and exposes that root together with
 * the hint text and the left, middle and right images. The hint text and the three images are
 * found by view id. Construction maps the views, clears the root's tag, links the binding to the
 * root and marks it dirty. No variables are bound, so executeBindings only resets the flag.
 */
package com.mirovik.nuanyin.thirdparty.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdenia.lib.RecorderLayout;
import com.mirovik.nuanyin.R;

public class LayoutRecorderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvHint, 1);
        sViewsWithIds.put(com.mirovik.nuanyin.thirdparty.R.id.ivLeft, 2);
        sViewsWithIds.put(com.mirovik.nuanyin.thirdparty.R.id.ivMiddle, 3);
        // The hint uses slot 1 and the three images use slots 2 to 4, leaving slot 0 for the root;
        // mapBindings therefore receives size 5.
        sViewsWithIds.put(com.mirovik.nuanyin.thirdparty.R.id.ivRight, 4);
    }

    public final ImageView leftImage;
    public final ImageView middleImage;
    public final ImageView rightImage;
    /**
     * Public here, unlike the private root fields of the other bindings, so callers can reach the
     * RecorderLayout directly.
     */
    public final RecorderLayout rootLayout;
    public final TextView hintTextView;
    // runtime fields
    private long mDirtyFlags = -1L;

    public LayoutRecorderBinding(DataBindingComponent bindingComponent,View root) {
        super(bindingComponent,root,0);
        Object[] bindings = mapBindings(bindingComponent,root, 5, sIncludes, sViewsWithIds);
        this.leftImage = (ImageView) bindings[2];
        this.middleImage = (ImageView) bindings[3];
        this.rightImage = (ImageView) bindings[4];
        this.rootLayout = (RecorderLayout) bindings[0];
        // Clears the root's layout tag before setRootTag associates the view with this binding
        // instance.
        this.rootLayout.setTag(null);
        this.hintTextView = (TextView) bindings[1];
        setRootTag(root);
        // 刷新变量
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // The single dirty bit stays set until requestRebind leads to a pass of executeBindings
        // that consumes it.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen under one lock, so an invalidateAll running at the same
        // time is never half-applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


    }

    public static LayoutRecorderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRecorderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout under the given parent and return its binding.
        return DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.thirdparty.R.layout.layout_recorder, root, attachToRoot, bindingComponent);
    }
    public static LayoutRecorderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRecorderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mirovik.nuanyin.thirdparty.R.layout.layout_recorder, null, false), bindingComponent);
    }
    public static LayoutRecorderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRecorderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root with this layout's tag is accepted. A null or different tag throws, and the
        // message includes the tag.
        if (!"layout/layout_recorder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRecorderBinding(bindingComponent, view);
    }




}
