/*
 * Wires the activity_mine_complanint layout, whose root is a ScrollView, to typed view fields: a
 * radio group, a text input, a recycler list, a submit button and a title bar. It also holds one
 * presenter variable. A static inflate or bind call checks the root tag before the constructor
 * casts the mapped slots into fields. The presenter is stored and returned but not read during
 * binding, so executeBindings only clears the dirty flags.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;

public class ActivityMineComplanintBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Five ids take slots 1 to 5, with the root kept at 0. The radio group is at slot 2 and
        // the submit button at slot 5, matching the casts below.
        sViewsWithIds.put(R.id.myTitleBar, 1);
        sViewsWithIds.put(R.id.group, 2);
        sViewsWithIds.put(R.id.etDescribe, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.btnSubmit, 5);
    }

    // views
    public final Button btnSubmit;
    public final EditText etDescribe;
    public final RadioGroup group;
    /**
     * The root is a ScrollView here rather than a LinearLayout, and the cast below must match the
     * layout's outer element.
     */
    private final ScrollView rootLayout;
    public final LFTitleBar titleBar;
    public final RecyclerView recycler;
    // variables
    private com.mirovik.nuanyin.mine.presenter.ComplaintPresenter presenter;

    private long mDirtyFlags = -1L;

    public ActivityMineComplanintBinding(DataBindingComponent __bindingComponent,
                                         View __root) {
        super(__bindingComponent, __root, 0);
        // The size 6 is one more than the highest slot, 5.
        final Object[] __bindingsArr = mapBindings(__bindingComponent, __root, 6, sIncludes,
                sViewsWithIds);
        this.btnSubmit = (Button) __bindingsArr[5];
        this.etDescribe = (EditText) __bindingsArr[3];
        this.group = (RadioGroup) __bindingsArr[2];
        this.rootLayout = (ScrollView) __bindingsArr[0];
        // Clearing the root's tag removes the layout tag that bind checked, and setRootTag then
        // ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) __bindingsArr[1];
        this.recycler = (RecyclerView) __bindingsArr[4];
        setRootTag(__root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This sets bit 0x2 only; setPresenter does not touch the flags, so this is the only
            // path besides the constructor that marks the binding dirty.
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Only id 13 is accepted and cast to the presenter type. Other ids return false and
            // leave the presenter untouched.
            case 13:
                setPresenter((com.mirovik.nuanyin.mine.presenter.ComplaintPresenter) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(com.mirovik.nuanyin.mine.presenter.ComplaintPresenter presenter) {
        // The presenter is stored without a dirty bit or a rebind request, so it is available to
        // callers through getPresenter but changes no view.
        this.presenter = presenter;
    }

    public com.mirovik.nuanyin.mine.presenter.ComplaintPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset to zero inside the lock; there are no expressions to apply.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMineComplanintBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot) {
        return inflate(inflater, navRoot, attachToNavRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineComplanintBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot, DataBindingComponent bindingComponent) {
        return (ActivityMineComplanintBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_complanint, navRoot, attachToNavRoot, bindingComponent);
    }
    public static ActivityMineComplanintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineComplanintBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This inflates with no parent and passes through bind, so the tag check also applies
        // here.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_complanint, null, false), bindingComponent);
    }
    public static ActivityMineComplanintBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineComplanintBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged anything other than this layout string, or not tagged at all, throws a
        // RuntimeException.
        if (!"layout/activity_mine_complanint_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineComplanintBinding(bindingComponent, view);
    }
}
