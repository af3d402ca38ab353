/*
 * Binds the dialog_encounter_confirm layout to seven child view fields plus a private FrameLayout
 * root: five ImageViews, a LFCircleMediaButton and a TextView. The static table gives each child
 * an array slot, mapBindings fills the array, and the constructor casts each slot into its field.
 * The class declares no variables, so setVariable and onFieldChange always return false. Instances
 * come from the inflate overloads or from bind, which checks the root tag first. dirtyFlags,
 * guarded by the instance lock, is the state shared by invalidateAll, hasPendingBindings and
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

public class DialogEncounterConfirmBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 go to the children; slot 0 is left for the root, so the array needs 8
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBackground, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.ivCard, 3);
        sViewsWithIds.put(R.id.ivVoice, 4);
        sViewsWithIds.put(R.id.tvMatch, 5);
        sViewsWithIds.put(R.id.ivNext, 6);
        sViewsWithIds.put(R.id.ivCall, 7);
    }

    // views
    public final android.widget.ImageView ivBackground;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivCall;
    public final android.widget.ImageView ivCard;
    public final android.widget.ImageView ivNext;
    /**
     * Read from slot 4, which is keyed by R.id.ivVoice.
     */
    public final com.dradero.lib.LFCircleMediaButton voiceButton;
    private final android.widget.FrameLayout root;
    public final android.widget.TextView tvMatch;

    /**
     * -1 until the constructor's invalidateAll sets it to 1; any non-zero value makes
     * hasPendingBindings return true.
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

        // Snapshots and zeroes the flags under one lock, so hasPendingBindings returns false
        // afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    public DialogEncounterConfirmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 8 is one more than the highest slot, 7 (ivCall). A new entry in sViewsWithIds
        // needs a matching increase here.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, sViewsWithIds);
        // Each cast relies on the table: ivBack is keyed to slot 2, so bindings[2] must be an
        // ImageView or ClassCastException is thrown.
        this.ivBack = (android.widget.ImageView) bindings[2];
        this.ivBackground = (android.widget.ImageView) bindings[1];
        this.ivCall = (android.widget.ImageView) bindings[7];
        this.ivCard = (android.widget.ImageView) bindings[3];
        this.ivNext = (android.widget.ImageView) bindings[6];
        this.voiceButton = (com.dradero.lib.LFCircleMediaButton) bindings[4];
        this.root = (android.widget.FrameLayout) bindings[0];
        // Clears the slot-0 root tag that bind checked.
        this.root.setTag(null);
        this.tvMatch = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static DialogEncounterConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEncounterConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        // No tag check on this path; the cast throws ClassCastException if another binding type is
        // returned.
        return (DialogEncounterConfirmBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_encounter_confirm, parent, attachToParent, component);
    }
    public static DialogEncounterConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEncounterConfirmBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates without a parent and passes through bind, so the tag is verified.
        return bind(inflater.inflate(R.layout.dialog_encounter_confirm, null, false), component);
    }
    public static DialogEncounterConfirmBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEncounterConfirmBinding bind(View view, DataBindingComponent component) {
        // The literal-first equals makes a null tag reach the RuntimeException instead of a
        // NullPointerException.
        if (!"layout/dialog_encounter_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEncounterConfirmBinding(component, view);
    }
}
