/*
 * Binds the inflated order screen to typed fields for its title bar, sliding tab layout and view
 * pager, and gives it a slot for a MineInfoPresenter. The static inflate and bind factories either
 * inflate the layout or check a view's tag, then build the binding. The constructor has
 * mapBindings fill an array by slot through viewIdMap and then schedules a first rebind. Dirty
 * flags are shared state guarded by the instance lock. executeBindings only takes and clears them,
 * so no view content changes here.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lftablayout.lib.SlidingTabLayout;
import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.mine.presenter.MineInfoPresenter;

public class ActivityMineOrderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings fills. Slot 0 is the root, so the
     * mapped slots run from 1 to 3, and the size 4 passed in the constructor has to stay one above
     * the highest slot.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.myTitleBar, 1);
        viewIdMap.put(R.id.tablayout, 2);
        viewIdMap.put(R.id.viewpager, 3);
    }

    // views
    private final LinearLayout rootLayout;
    public final LFTitleBar titleBar;
    public final SlidingTabLayout tabLayout;
    public final ViewPager viewPager;

    // variables
    private MineInfoPresenter presenter;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineOrderBinding(DataBindingComponent bindingComp, View root) {
        super(bindingComp, root, 0);
        // Uses 4 slots: the root at index 0 plus the three mapped views.
        Object[] bindings = mapBindings(bindingComp, root, 4, bindingIncludes, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        // Once the root's layout tag is cleared, a later bind() on the same view fails the tag
        // check and throws.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        this.tabLayout = (SlidingTabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit. No other bit is ever set in this class.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
            // Variable id 13 is the only id accepted. Any other id returns false, so the caller
            // can tell the variable was not taken. A value under id 13 that is not a
            // MineInfoPresenter throws ClassCastException from the cast.
            switch(variableId) {
                case 13 :
                    setPresenter((MineInfoPresenter) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setPresenter(MineInfoPresenter Presenter) {
        // Only stores the reference. No dirty bit is set and no rebind is requested.
        this.presenter = Presenter;
    }

    public MineInfoPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock that invalidateAll uses, so a flag set
        // after this point survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityMineOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        // The layout id comes from com.mirovik.nuanyin.R, while the view ids in viewIdMap come
        // from this module's R.
        return (ActivityMineOrderBinding)DataBindingUtil.<ActivityMineOrderBinding>inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_order, root, attachToRoot, bindingComp);
    }
    public static ActivityMineOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        // Inflates without a parent and then goes through bind, so the tag check applies here as
        // well.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_order, null, false), bindingComp);
    }
    public static ActivityMineOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineOrderBinding bind(View view, DataBindingComponent bindingComp) {
        // Only an unbound root inflated from activity_mine_order carries this tag. Any other view
        // throws, and the message includes its actual tag.
        if (!"layout/activity_mine_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineOrderBinding(bindingComp, view);
    }
}
