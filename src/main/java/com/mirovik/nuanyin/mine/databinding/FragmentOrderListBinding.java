/*
 * Gives typed access to the views of the fragment_order_list layout: a refresh container, a
 * swipe-refresh layout and a RecyclerView. It declares no variables and observes no fields, so
 * setVariable rejects every id and executeBindings only clears the dirty flags. Callers work with
 * the public view fields directly. Instances come from the static inflate and bind methods, which
 * check the root view's layout tag.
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

public class FragmentOrderListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Bit 0x1 marks a pending full invalidation; the -1 start value is replaced by the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    public final RecyclerView recycler;
    public final SdoRefreshLayout sdoRefresh;
    public final SdoSwipRefreshLayout swipeRefresh;

    private final LinearLayout rootLayout;

    static {
        // There are no included layouts, and the three views are located by id into slots 1–3.
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.sdoRefresh, 1);
        viewsWithIds.put(R.id.swipeRefresh, 2);
        viewsWithIds.put(R.id.recycler, 3);

    }

    public FragmentOrderListBinding(DataBindingComponent bindingComponent, View root) {
        // 0 local fields: nothing here is observed.
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root LinearLayout and 1–3 are the id-mapped views.
        Object[] os = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);

        this.rootLayout = (LinearLayout) os[0];
        // Only the root's tag is cleared; the id-mapped views are left as found.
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
            // True only between an invalidation and the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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

    public static FragmentOrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentOrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentOrderListBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_order_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentOrderListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentOrderListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, without going through
        // DataBindingUtil.inflate.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_order_list, null, false), bindingComponent);
    }
    public static FragmentOrderListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentOrderListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the root tag equals this layout's tag string; a null tag
        // also fails.
        if (!"layout/fragment_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderListBinding(bindingComponent, view);
    }
}
