/*
 * Wires the activity_mine_black_list layout, a title bar above a sliding recycler list, to two
 * public view fields and a private root. It has no variables or expressions. A static inflate or
 * bind call checks the root tag and constructs the binding, and the constructor casts slots 1 and
 * 2 of the mapped array into the fields. The dirty flags exist only to report and clear a pending
 * rebind.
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

import com.vellalin.lib.slidelayout.LFSlideRecyclerView;
import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;

public class ActivityMineBlackListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Two ids take slots 1 and 2; slot 0 stays for the root, and the casts in the constructor
        // use the same numbers.
        sViewsWithIds.put(R.id.myTitleBar, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }

    // views
    public final LFSlideRecyclerView recycler;
    private final LinearLayout rootLayout;
    public final LFTitleBar titleBar;

    /**
     * All bits start set so a rebind counts as pending before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineBlackListBinding(DataBindingComponent __bindingComponent,
                                        View __root) {
        super(__bindingComponent, __root, 0);
        // The size 3 covers slots 0 to 2, one more than the highest mapped index.
        final Object[] __bindingsArr = mapBindings(__bindingComponent, __root, 3, sIncludes,
                sViewsWithIds);
        this.rootLayout = (LinearLayout) __bindingsArr[0];
        // The root's tag is cleared after mapping, and setRootTag then attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) __bindingsArr[1];
        this.recycler = (LFSlideRecyclerView) __bindingsArr[2];
        setRootTag(__root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags with 0x1, so a pending state from earlier collapses into
            // one bit.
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed inside the lock, so a concurrent invalidateAll cannot be
        // lost between the two steps; no view is updated.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMineBlackListBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot) {
        return inflate(inflater, navRoot, attachToNavRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineBlackListBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot, DataBindingComponent bindingComponent) {
        // This inflates through DataBindingUtil with navRoot as parent, attaching the view only
        // when attachToNavRoot is true.
        return (ActivityMineBlackListBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_black_list, navRoot, attachToNavRoot, bindingComponent);
    }
    public static ActivityMineBlackListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineBlackListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_black_list, null, false), bindingComponent);
    }
    public static ActivityMineBlackListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineBlackListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root tag other than "layout/activity_mine_black_list_0" stops construction with a
        // RuntimeException.
        if (!"layout/activity_mine_black_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineBlackListBinding(bindingComponent, view);
    }
}
