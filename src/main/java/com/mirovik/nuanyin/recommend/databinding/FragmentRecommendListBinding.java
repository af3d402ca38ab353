/*
 * Gives typed access to the views of the fragment_recommend_list layout: a RecyclerView and two
 * refresh layouts under an AutoLinearLayout root. No variables or listeners are bound, so
 * setVariable refuses every id and executeBindings only resets the dirty flags. The constructor
 * maps four slots and calls invalidateAll. That leaves one pending rebind, and once it runs
 * hasPendingBindings returns false.
 */
package com.mirovik.nuanyin.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lfautolayout.lib.AutoLinearLayout;
import com.mirovik.nuanyin.recommend.R;
import com.mirovik.nuanyin.thirdparty.widget.SdoRefreshLayout;
import com.mirovik.nuanyin.thirdparty.widget.SdoSwipRefreshLayout;

public class FragmentRecommendListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids from this module's R and from com.mirovik.nuanyin.R map to slots 1 to 3. Slot 0 is the
        // root AutoLinearLayout.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.recycler, 3);
    }

    public final RecyclerView recyclerView;
    public final SdoRefreshLayout refreshLayout;
    public final SdoSwipRefreshLayout swipeRefreshLayout;
    private final AutoLinearLayout rootLayout;
    /**
     * Starts at -1. Only zero versus nonzero matters, because executeBindings reads no bits.
     */
    private long mDirtyFlags = -1L;

    public FragmentRecommendListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 4 slots: the root at 0 and the id-mapped views at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (AutoLinearLayout) bindings[0];
        // The root was matched by its tag, which is cleared here. The id-mapped views keep their
        // tags.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.refreshLayout = (SdoRefreshLayout) bindings[1];
        this.swipeRefreshLayout = (SdoSwipRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only nonzero value written after construction, and it only signals that a
            // rebind is pending.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        {
            // The result is false for any id, so this binding accepts no variables.
            variableSet= false;
        }
        return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 is all this method does. No view state changes.
            mDirtyFlags = 0;
        }

    }
    public static FragmentRecommendListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecommendListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout comes from com.mirovik.nuanyin.R, while two of the three slot ids come from
        // this module's R.
        return (FragmentRecommendListBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_recommend_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentRecommendListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecommendListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and then passed through bind, which checks the
        // root tag.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_recommend_list, null, false), bindingComponent);
    }
    public static FragmentRecommendListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecommendListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws a RuntimeException.
        if (!"layout/fragment_recommend_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecommendListBinding(bindingComponent, view);
    }

}
