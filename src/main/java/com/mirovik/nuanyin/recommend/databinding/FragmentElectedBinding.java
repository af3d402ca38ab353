/*
 * Wraps the fragment_elected layout so callers can reach its two refresh layouts and its
 * RecyclerView as fields. No variables or listeners are bound: setVariable refuses every id, and
 * executeBindings only clears the dirty flags. The constructor fills four slots from the view
 * tree, then invalidateAll schedules one rebind, after which hasPendingBindings reports false.
 */
package com.mirovik.nuanyin.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirovik.nuanyin.recommend.R;
import com.mirovik.nuanyin.thirdparty.widget.SdoRefreshLayout;
import com.mirovik.nuanyin.thirdparty.widget.SdoSwipRefreshLayout;

public class FragmentElectedBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids come from two R classes, this module's and com.mirovik.nuanyin. Each maps to a fixed
        // slot from 1 to 3, and slot 0 is the root CardView.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.recycler, 3);
    }

    private final CardView cardView;
    public final RecyclerView recyclerView;
    public final SdoRefreshLayout refreshLayout;
    public final SdoSwipRefreshLayout swipeRefreshLayout;
    /**
     * Starts at -1 until invalidateAll sets it to 1. Only zero versus nonzero matters, because
     * executeBindings reads no bits.
     */
    private long mDirtyFlags = -1L;

    public FragmentElectedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 4 slots: the root at 0 and the three id-mapped views at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        // The root was matched by its tag, which is cleared here. The id-mapped views keep their
        // tags.
        this.cardView.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.refreshLayout = (SdoRefreshLayout) bindings[1];
        this.swipeRefreshLayout = (SdoSwipRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Between construction or invalidateAll and the next executeBindings this field is
            // nonzero, and afterward it is 0.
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
            // Every id is refused, so a caller that sets a variable on this binding always gets
            // false.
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
            // Clearing the flags is the whole effect, which turns hasPendingBindings false. No
            // view is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    public static FragmentElectedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentElectedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout resource comes from com.mirovik.nuanyin.R, while two of the three slot ids
        // come from this module's R.
        return (FragmentElectedBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_elected, root, attachToRoot, bindingComponent);
    }
    public static FragmentElectedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentElectedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_elected, null, false), bindingComponent);
    }
    public static FragmentElectedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentElectedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException when the tag is null or names another layout.
        if (!"layout/fragment_elected_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentElectedBinding(bindingComponent, view);
    }

}
