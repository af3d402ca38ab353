/*
 * Binds the activity_encounter_wait layout to six view fields: a RelativeLayout root, a
 * FullVideoView, three TextViews and an ImageView. The static id table assigns each child a slot
 * in the array mapBindings returns, and the constructor casts every slot into its field. No
 * variables are declared, so setVariable and onFieldChange always return false. The inflate
 * overloads and bind create instances, and bind rejects a view whose tag does not match.
 * dirtyFlags, guarded by the instance lock, links invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.mirovik.nuanyin.encounter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirovik.nuanyin.R;

public class ActivityEncounterWaitBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Keys come from two R classes: videoView from com.mirovik.nuanyin.R, the rest from
     * com.mirovik.nuanyin.encounter.R. The values are slots in the mapBindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 go to the children; slot 0 is left for the root, so the array needs 6
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(com.mirovik.nuanyin.encounter.R.id.tvNum, 2);
        sViewsWithIds.put(com.mirovik.nuanyin.encounter.R.id.tvCalling, 3);
        sViewsWithIds.put(com.mirovik.nuanyin.encounter.R.id.ivTime, 4);
        sViewsWithIds.put(com.mirovik.nuanyin.encounter.R.id.tvTime, 5);
    }

    // views
    public final android.widget.ImageView ivTime;
    private final android.widget.RelativeLayout root;
    public final android.widget.TextView tvCalling;
    public final android.widget.TextView tvNum;
    public final android.widget.TextView tvTime;
    public final com.mirovik.nuanyin.thirdparty.widget.FullVideoView videoView;

    /**
     * -1 until the constructor's invalidateAll sets it to 1; non-zero means a rebind is pending.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

        // Reads and zeroes the flags in one locked step, so hasPendingBindings reports false
        // afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    public ActivityEncounterWaitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 6 is one more than the highest slot, 5 (tvTime). Adding a view to
        // sViewsWithIds needs a larger count, or its slot falls outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        // The casts follow the table: for example, tvCalling is keyed to slot 3, so bindings[3]
        // must be a TextView or ClassCastException is thrown.
        this.ivTime = (android.widget.ImageView) bindings[4];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the slot-0 root, the tag bind checked.
        this.root.setTag(null);
        this.tvCalling = (android.widget.TextView) bindings[3];
        this.tvNum = (android.widget.TextView) bindings[2];
        this.tvTime = (android.widget.TextView) bindings[5];
        // FullVideoView comes from slot 1, keyed by videoView.
        this.videoView = (com.mirovik.nuanyin.thirdparty.widget.FullVideoView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityEncounterWaitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEncounterWaitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        // No tag check on this path; the cast fails with ClassCastException if another binding
        // type comes back.
        return (ActivityEncounterWaitBinding)DataBindingUtil.inflate(inflater, R.layout.activity_encounter_wait, parent, attachToParent, component);
    }
    public static ActivityEncounterWaitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEncounterWaitBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates without a parent and passes through bind, so the tag is verified.
        return bind(inflater.inflate(R.layout.activity_encounter_wait, null, false), component);
    }
    public static ActivityEncounterWaitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEncounterWaitBinding bind(View view, DataBindingComponent component) {
        // The literal-first equals turns a null tag into the RuntimeException instead of a
        // NullPointerException.
        if (!"layout/activity_encounter_wait_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEncounterWaitBinding(component, view);
    }
}
