/*
 * Binds the item_databinding_dummy layout, whose only mapped view is the root. It holds three
 * variables, an item event handler, a model and a BGABindingViewHolder, which can be set through
 * setVariable or through the typed setters. The setters and getters only store and return fields:
 * none of them marks dirtyFlags or requests a rebind, and executeBindings reads no variable.
 * dirtyFlags is shared under the instance lock by invalidateAll, hasPendingBindings and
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

import cn.bingoogolapple.androidcommon.adapter.BGABindingViewHolder;

import com.mirovik.nuanyin.R;

public class ItemDatabindingDummyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final View root;

    // variables
    private Object itemEventHandler;
    private Object model;
    private BGABindingViewHolder viewHolder;

    /**
     * Starts at -1 so a pending rebind is reported before the constructor's invalidateAll sets it
     * to 8.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is 1<<3 (bit 3). Nothing in this class sets bits 0 to 2.
            dirtyFlags = 8L;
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
        // Dispatches on the numeric variable id. Ids 10 and 11 accept any Object, 27 is cast to
        // BGABindingViewHolder, and any other id returns false so the caller knows the variable
        // was not taken.
        switch (variableId) {
        case 10 :
            setItemEventHandler(variable);
            return true;
        case 11 :
            setModel(variable);
            return true;
        case 27 :
            // A value of any other type throws ClassCastException here; null passes the cast and
            // clears the field.
            setViewHolder((BGABindingViewHolder) variable);
            return true;
        }
        return false;
    }

    public void setItemEventHandler(Object itemEventHandler) {
        // Stores the reference only; dirtyFlags is left as it is, so hasPendingBindings does not
        // change.
        this.itemEventHandler = itemEventHandler;
    }

    public Object getItemEventHandler() {
        return itemEventHandler;
    }

    public void setModel(Object model) {
        // Stores the model without marking a rebind, like the other setters.
        this.model = model;
    }

    public Object getModel() {
        return model;
    }

    public void setViewHolder(BGABindingViewHolder viewHolder) {
        // Stores the view holder only; nothing here reacts to the new value.
        this.viewHolder = viewHolder;
    }

    public BGABindingViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        // Snapshots and zeroes the flags under the lock, so hasPendingBindings turns false.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    public ItemDatabindingDummyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With sViewsWithIds null, the slot count 1 holds only the root. The root is typed as
        // plain View, so any root view type passes the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, sViewsWithIds);
        this.root = (View) bindings[0];
        // Clears the tag that bind compared with the layout string.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemDatabindingDummyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDatabindingDummyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        // No tag check on this path; the cast throws ClassCastException if the returned binding is
        // of another type.
        return (ItemDatabindingDummyBinding)DataBindingUtil.inflate(inflater, R.layout.item_databinding_dummy, parent, attachToParent, component);
    }
    public static ItemDatabindingDummyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDatabindingDummyBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates without a parent and goes through bind, so the tag check runs.
        return bind(inflater.inflate(R.layout.item_databinding_dummy, null, false), component);
    }
    public static ItemDatabindingDummyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDatabindingDummyBinding bind(View view, DataBindingComponent component) {
        // The literal-first equals handles a null tag without NullPointerException, which then
        // produces the RuntimeException.
        if (!"layout/item_databinding_dummy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDatabindingDummyBinding(component, view);
    }
}
