/*
 * Gives typed access to the views of the fragment_release_list layout: a refresh container, a
 * swipe-refresh layout and a RecyclerView. With no variables and no observed fields, setVariable
 * refuses every id and executeBindings does nothing beyond clearing the dirty flags. Callers use
 * the public view fields directly. The static inflate and bind methods create instances after
 * checking the root view's layout tag.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.thirdparty.widget.SdoRefreshLayout;
import com.mirovik.nuanyin.thirdparty.widget.SdoSwipRefreshLayout;

public class FragmentReleaseListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Bit 0x1 marks a pending full invalidation; the constructor's invalidateAll overwrites the -1
     * start value.
     */
    private long dirtyFlags = -1;
    public final RecyclerView recycler;
    public final SdoRefreshLayout sdoRefresh;
    public final SdoSwipRefreshLayout swipeRefresh;

    private final LinearLayout rootLayout;

    static {
        // There are no includes; the refresh container, the swipe layout and the RecyclerView take
        // slots 1, 2 and 3 by id.
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.sdoRefresh, 1);
        viewsWithIds.put(R.id.swipeRefresh, 2);
        viewsWithIds.put(R.id.recycler, 3);

    }


    public FragmentReleaseListBinding(DataBindingComponent bindingComponent, View root) {
        // 0 local fields, since nothing is observed.
        super(bindingComponent, root, 0);
        // Four slots in total: slot 0 is the root LinearLayout.
        Object[] os = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);

        this.rootLayout = (LinearLayout) os[0];
        // The root is the only view whose tag is cleared.
        this.rootLayout.setTag(null);

        this.recycler = (RecyclerView) os[3];
        this.sdoRefresh = (SdoRefreshLayout) os[1];
        this.swipeRefresh = (SdoSwipRefreshLayout) os[2];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only from an invalidation until the next executeBindings clears the flag.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            default :
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentReleaseListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentReleaseListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentReleaseListBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_release_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentReleaseListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentReleaseListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and calls bind directly instead of DataBindingUtil.inflate.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_release_list, null, false), bindingComponent);
    }
    public static FragmentReleaseListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentReleaseListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tag that is null or differs from this layout's tag string throws
        // RuntimeException.
        if (!"layout/fragment_release_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentReleaseListBinding(bindingComponent, view);
    }
}
