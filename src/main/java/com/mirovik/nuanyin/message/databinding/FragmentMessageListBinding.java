/*
 * Binds the fragment_message_list layout. The constructor pulls four views out of the inflated
 * tree: the root FrameLayout, the refresh layout, the swipe refresh layout and the slide recycler
 * view. It exposes the last three as public fields. The layout has no variables or observed
 * fields, so the dirty-flag cycle does no view work: invalidateAll sets a flag, requestRebind
 * schedules executeBindings, and executeBindings clears the flag. Callers get an instance through
 * inflate or bind, and both end in the constructor.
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

public class FragmentMessageListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array mapBindings returns. Slot 0 is the root, found by
        // its binding tag rather than an id, which is why 4 slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.recycler, 3);
    }
    // views
    private final FrameLayout frameLayout;

    public FragmentMessageListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root, once the view has been
        // captured.
        this.frameLayout.setTag(null);
        this.recyclerView = (LFSlideRecyclerView) bindings[3];
        this.refreshLayout = (SdoRefreshLayout) bindings[1];
        this.swipeRefreshLayout = (SdoSwipRefreshLayout) bindings[2];
        setRootTag(root);
        // Field initializers have already set every flag bit; invalidateAll narrows that to the
        // single full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No layout variables exist, so every id is reported as unhandled.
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
            // Only clears the flags, which makes hasPendingBindings return false; there are no
            // expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public final LFSlideRecyclerView recyclerView;
    public final SdoRefreshLayout refreshLayout;
    public final SdoSwipRefreshLayout swipeRefreshLayout;
    public static FragmentMessageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMessageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMessageListBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_message_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentMessageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMessageListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_message_list, null, false), bindingComponent);
    }
    public static FragmentMessageListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMessageListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view inflated from any other layout. A null tag also fails the equals check
        // and throws.
        if (!"layout/fragment_message_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMessageListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
