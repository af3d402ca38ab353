/*
 * Holds typed references to the base web view screen's title bar, web view and footer layout,
 * which are found by view id when the binding is built. Every static inflate and bind path ends in
 * the constructor. The constructor maps the view tree once, links the binding to the root view and
 * marks it dirty. No variables are bound, so setVariable rejects every id and executeBindings only
 * clears the flag that hasPendingBindings reports.
 */
package com.mirovik.nuanyin.thirdparty.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.webview.widget.CommonWebView;

public class ActivityBaseWebviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the three ids take slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.footLayout, 3);
    }

    public final LinearLayout footLayout;
    private final LinearLayout rootLayout;
    public final LFTitleBar titleBar;
    public final CommonWebView webView;
    // runtime fields
    private long mDirtyFlags = -1L;

    public ActivityBaseWebviewBinding(DataBindingComponent bindingComponent,View root) {
        super(bindingComponent,root,0);
        // The size 4 has to cover the root slot plus the three id slots listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent,root, 4, sIncludes, sViewsWithIds);
        this.footLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag associates this binding instance with the
        // root view.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        this.webView = (CommonWebView) bindings[2];
        setRootTag(root);
        // 刷新变量
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the same lock that invalidateAll uses means an
        // invalidate that races this pass is either consumed here or kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


    }

    public static ActivityBaseWebviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBaseWebviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout under the given parent and return its binding.
        return DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_base_webview, root, attachToRoot, bindingComponent);
    }
    public static ActivityBaseWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBaseWebviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container; bind then
        // checks the tag and wraps the view.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_base_webview, null, false), bindingComponent);
    }
    public static ActivityBaseWebviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBaseWebviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. A null or different tag throws, and
        // the message includes the tag value.
        if (!"layout/activity_base_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseWebviewBinding(bindingComponent, view);
    }




}
