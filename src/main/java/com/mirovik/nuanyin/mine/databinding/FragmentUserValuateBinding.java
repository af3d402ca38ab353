/*
 * Binds the user-evaluation screen's layout, a LinearLayout root holding two refresh containers
 * and a list, to typed fields and has no bound variables. The static table maps three IDs to slots
 * 1 to 3 of the mapBindings array, and the constructor casts slot 0 to the root and the rest to
 * their fields. The inflate overloads delegate to bind or DataBindingUtil.inflate, and bind
 * accepts only a view tagged as this layout's root.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.thirdparty.widget.SdoRefreshLayout;
import com.mirovik.nuanyin.thirdparty.widget.SdoSwipRefreshLayout;

public class FragmentUserValuateBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to indices 1 to 3. The count of 4 passed to mapBindings must stay one above
     * the highest index.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sdoRefresh, 1);
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }

    private final LinearLayout llRoot;
    public final RecyclerView recycler;
    public final SdoRefreshLayout sdoRefresh;
    public final SdoSwipRefreshLayout swipeRefresh;

    /**
     * A nonzero value means a rebind is pending. It is set to 1 by invalidateAll and to 0 by
     * executeBindings.
     */
    private long mDirtyFlags;

    public FragmentUserValuateBinding(DataBindingComponent component, View view){
        super(component, view, 0);
        this.mDirtyFlags = -1;
        final Object[] viewIds = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.llRoot = (LinearLayout)viewIds[0];
        // Clears the root's plain tag after bind matched it. The binding is attached through
        // setRootTag instead.
        this.llRoot.setTag(null);
        this.recycler = (RecyclerView) viewIds[3];
        this.sdoRefresh = (SdoRefreshLayout) viewIds[1];
        this.swipeRefresh = (SdoSwipRefreshLayout) viewIds[2];
        this.setRootTag(view);
        // Schedules the first rebind, so hasPendingBindings returns true until executeBindings
        // runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(final int index, final Object object, final int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags under the lock shared with invalidateAll. There are no expressions
        // to apply.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * rawBinding is forwarded as attachToRoot.
     */
    public static FragmentUserValuateBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean rawBinding) {
        return inflate(layoutInflater, viewGroup, rawBinding, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserValuateBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // Uses the layout resource from the app-level R class, and the result is the binding that
        // DataBindingUtil builds for it.
        return  DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_user_valuate, root, attachToRoot, bindingComponent);
    }

    public static FragmentUserValuateBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserValuateBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then validates and wraps the root through bind.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_user_valuate, null, false), bindingComponent);
    }

    public static FragmentUserValuateBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserValuateBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Any tag other than this layout's root tag, null included, throws a RuntimeException that
        // names the tag found.
        if ("layout/fragment_user_valuate_0".equals(view.getTag())) {
            return new FragmentUserValuateBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
