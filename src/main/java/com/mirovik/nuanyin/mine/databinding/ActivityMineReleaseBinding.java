/*
 * Binds the release screen's layout to its title bar, a sliding tab layout and a view pager, and
 * holds a MineInfoPresenter slot. The static factories inflate the layout or check a given view's
 * tag before constructing the binding. The constructor places views into array slots through
 * viewIdMap and calls invalidateAll to schedule a first pass. That pass clears the dirty flags
 * under the instance lock and leaves the views unchanged, so the presenter is only stored.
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

public class ActivityMineReleaseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

    /**
     * Gives myTitleBar, tablayout and viewpager slots 1 to 3. Slot 0 stays for the root, which is
     * why the constructor asks for 4 slots.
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
     * All bits are set until invalidateAll runs, so hasPendingBindings starts out true.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineReleaseBinding(DataBindingComponent bindingComp, View root) {
        super(bindingComp, root, 0);
        // The slot count 4 must exceed the highest slot number in viewIdMap, or a mapped view has
        // no place in the array.
        Object[] bindings = mapBindings(bindingComp, root, 4, bindingIncludes, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        // After its layout tag is cleared, the root no longer passes the check in bind(), so
        // binding the same view twice throws.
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
                // Full-rebind bit. setPresenter leaves the flags alone in this class.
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
            switch(variableId) {
                // Accepts only variable id 13. Any other id gives false, and a value that is not a
                // MineInfoPresenter throws ClassCastException.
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
        // Stores the presenter without marking anything dirty, so no rebind follows a change.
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
        synchronized(this) {
            // Reads and zeroes the flags under the lock, so bits set by another thread after this
            // line wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityMineReleaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineReleaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        // Uses the app R for the layout id while viewIdMap uses this module's R.
        return (ActivityMineReleaseBinding)DataBindingUtil.<ActivityMineReleaseBinding>inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_release, root, attachToRoot, bindingComp);
    }
    public static ActivityMineReleaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineReleaseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        // Inflates detached from any parent, then relies on bind for the tag check.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_release, null, false), bindingComp);
    }
    public static ActivityMineReleaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineReleaseBinding bind(View view, DataBindingComponent bindingComp) {
        // A view not inflated from activity_mine_release, or already bound, fails here with its
        // actual tag in the message.
        if (!"layout/activity_mine_release_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineReleaseBinding(bindingComp, view);
    }
}
