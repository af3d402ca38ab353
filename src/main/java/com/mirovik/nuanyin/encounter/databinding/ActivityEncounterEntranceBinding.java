/*
 * Binds the activity_encounter_entrance layout, which maps only its FrameLayout root. With no
 * variables declared, setVariable and onFieldChange always return false. Instances come from the
 * inflate overloads or from bind, which checks the root tag before constructing. dirtyFlags,
 * guarded by the instance lock, is the only state: invalidateAll sets it, hasPendingBindings tests
 * it and executeBindings clears it.
 */
package com.mirovik.nuanyin.encounter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mirovik.nuanyin.R;

public class ActivityEncounterEntranceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Null because no child view needs an id slot; mapBindings fills only slot 0, the root.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final FrameLayout root;

    /**
     * Initially -1 (all bits set); the constructor's invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 1 under the lock means hasPendingBindings returns true until executeBindings
            // clears it.
            dirtyFlags = 1L;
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
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        // Reads and zeroes the flags together under the lock, so no rebind request is lost between
        // the read and the reset.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    public ActivityEncounterEntranceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A slot count of 1 covers index 0, the root, which is cast to FrameLayout below.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, sViewsWithIds);
        this.root = (FrameLayout) bindings[0];
        // Clears the root tag compared in bind.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityEncounterEntranceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEncounterEntranceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        // Skips the tag check in bind; the cast throws ClassCastException if another binding type
        // is returned.
        return (ActivityEncounterEntranceBinding)DataBindingUtil.inflate(inflater, R.layout.activity_encounter_entrance, parent, attachToParent, component);
    }
    public static ActivityEncounterEntranceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEncounterEntranceBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates with no parent, then bind verifies the tag.
        return bind(inflater.inflate(R.layout.activity_encounter_entrance, null, false), component);
    }
    public static ActivityEncounterEntranceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEncounterEntranceBinding bind(View view, DataBindingComponent component) {
        // A null tag fails the literal-first equals without NullPointerException and reaches the
        // RuntimeException, as does any other string.
        if (!"layout/activity_encounter_entrance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEncounterEntranceBinding(component, view);
    }
}
