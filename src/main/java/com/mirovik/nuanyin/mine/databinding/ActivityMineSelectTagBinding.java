/*
 * Binds the tag-selection screen to its title bar and an LFTagLayout and declares no binding
 * variables. The factories inflate the layout or check a view's tag, then the constructor maps the
 * views into three slots and schedules a first pass. Because nothing is bound, setVariable always
 * returns false, and executeBindings only clears the dirty flags under the instance lock.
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

import com.sytatia.lib.LFTagLayout;
import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;

public class ActivityMineSelectTagBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

    /**
     * Gives the title bar slot 1 and the tag layout slot 2, leaving slot 0 for the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.myTitleBar, 1);
        viewIdMap.put(R.id.itemTag, 2);
    }

    // views
    public final LFTagLayout tagLayout;
    private final LinearLayout rootLayout;
    public final LFTitleBar titleBar;

    /**
     * Every bit is set at first, so the binding reports pending work until a pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineSelectTagBinding(DataBindingComponent bindingComp, View root) {
        super(bindingComp, root, 0);
        // Uses 3 slots: the root plus the two mapped views.
        Object[] bindings = mapBindings(bindingComp, root, 3, bindingIncludes, viewIdMap);
        this.tagLayout = (LFTagLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's layout tag makes a repeated bind() on this view fail its tag check.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, the single bit 0x1 stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false because the layout declares no variables.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags atomically so that hasPendingBindings turns false after
            // the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityMineSelectTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineSelectTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        // Inflates through DataBindingUtil using the app-level layout id.
        return (ActivityMineSelectTagBinding)DataBindingUtil.<ActivityMineSelectTagBinding>inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_select_tag, root, attachToRoot, bindingComp);
    }
    public static ActivityMineSelectTagBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineSelectTagBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        // Inflates with no parent, then checks the tag through bind.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_select_tag, null, false), bindingComp);
    }
    public static ActivityMineSelectTagBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineSelectTagBinding bind(View view, DataBindingComponent bindingComp) {
        // Only an unbound root of activity_mine_select_tag carries this tag. Otherwise this throws
        // with the tag found.
        if (!"layout/activity_mine_select_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineSelectTagBinding(bindingComp, view);
    }
}
