/*
 * Wires the activity_mine_about_our layout to typed view fields for a title bar, an info section
 * and two text views, and has no variables or expressions. A static inflate or bind call checks
 * the root tag and then constructs the binding. The constructor pulls each view out of the mapped
 * array by its fixed index. Dirty flags are read and written under the object lock, so
 * hasPendingBindings and executeBindings agree on whether a rebind is due.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;

public class ActivityMineAboutOurBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Each id is tied to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so ids start at 1, and the constructor casts each slot by these same numbers.
        sViewsWithIds.put(R.id.myTitleBar, 1);
        sViewsWithIds.put(R.id.llInfo, 2);
        sViewsWithIds.put(R.id.tvVersion, 3);
        sViewsWithIds.put(R.id.tvCopyright, 4);
    }

    // views
    public final LinearLayout llInfo;
    private final LinearLayout rootLayout;
    public final LFTitleBar titleBar;
    public final TextView tvCopyright;
    public final TextView tvVersion;

    /**
     * All 64 bits start set, so the binding counts as pending until invalidateAll narrows the
     * flags to 0x1 and executeBindings clears them.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineAboutOurBinding(DataBindingComponent __bindingComponent,
                                       View __root) {
        super(__bindingComponent, __root, 0);
        // The size 5 is one more than the highest slot in the table, 4, so the array has room for
        // slots 0 to 4.
        final Object[] __bindingsArr = mapBindings(__bindingComponent, __root, 5, sIncludes,
                sViewsWithIds);
        this.llInfo = (LinearLayout) __bindingsArr[2];
        this.rootLayout = (LinearLayout) __bindingsArr[0];
        // The root's tag is cleared after mapping so that the layout tag checked in bind no longer
        // sits on it; setRootTag then records this binding on the root view.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) __bindingsArr[1];
        this.tvCopyright = (TextView) __bindingsArr[4];
        this.tvVersion = (TextView) __bindingsArr[3];
        setRootTag(__root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so an invalidateAll racing with this
        // call still leaves a pending bit. The layout has no expressions, so the taken value is
        // applied to no view.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMineAboutOurBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot) {
        return inflate(inflater, navRoot, attachToNavRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAboutOurBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot, DataBindingComponent bindingComponent) {
        return (ActivityMineAboutOurBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_about_our, navRoot, attachToNavRoot, bindingComponent);
    }
    public static ActivityMineAboutOurBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAboutOurBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This overload inflates without a parent and passes through bind, so it gets the same tag
        // check as a view inflated elsewhere.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_about_our, null, false), bindingComponent);
    }
    public static ActivityMineAboutOurBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAboutOurBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this exact layout string is accepted; any other view,
        // including one with a null tag, throws.
        if (!"layout/activity_mine_about_our_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineAboutOurBinding(bindingComponent, view);
    }
}
