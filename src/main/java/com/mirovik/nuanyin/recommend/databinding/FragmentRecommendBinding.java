/*
 * Connects the fragment_recommend layout to a RecommendPresenter and exposes its tab layout, pager
 * and gender image as fields. Construction maps five views into slots, creates one click listener
 * with source id 1 and calls invalidateAll. invalidateAll sets bit 0x2, so the next
 * executeBindings attaches that listener to recommendContainer. setPresenter stores the presenter
 * and raises only bit 0x1. The listener picks up the current presenter at tap time, so no
 * reattachment is needed.
 */
package com.mirovik.nuanyin.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lftablayout.lib.LFSlidingTabLayout;
import com.mirovik.nuanyin.recommend.R;
import com.mirovik.nuanyin.recommend.presenter.RecommendPresenter;

/**
 * Binding for fragment_recommend. A click on recommendContainer calls the presenter's
 * onFilterClick, and nothing happens while no presenter is set.
 */
public class FragmentRecommendBinding extends ViewDataBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 2 to 4 come from these ids. Slots 0 and 1 are the two FrameLayouts, which are
        // found by tag.
        sViewsWithIds.put(R.id.tablayout, 2);
        sViewsWithIds.put(R.id.ivGender, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
    }

    public final ImageView ivGender;
    /**
     * Set to -1 to mark everything dirty until invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;
    private RecommendPresenter mPresenter;
    private final FrameLayout tabBarContainer;
    private final FrameLayout recommendContainer;
    public final LFSlidingTabLayout tabLayout;
    public final ViewPager viewPager;

    private final View.OnClickListener containerClickListener;

    public FragmentRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, 0 to 4, matching the highest index above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivGender = (ImageView) bindings[3];
        this.tabBarContainer = (FrameLayout) bindings[0];
        this.tabBarContainer.setTag(null);
        this.recommendContainer = (FrameLayout) bindings[1];
        // Tags are cleared only on the two FrameLayouts matched by tag. The id-mapped views keep
        // theirs.
        this.recommendContainer.setTag(null);
        this.tabLayout = (LFSlidingTabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[4];
        setRootTag(root);
        // listeners
        containerClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than OR-ing, so a pending presenter bit is dropped.
            // executeBindings would ignore that bit anyway.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 13 must carry a RecommendPresenter or the cast throws. Other ids return false.
            case 13:
                setPresenter((RecommendPresenter) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(RecommendPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // Only bit 0x1 is raised, so the rebind this schedules skips the listener block in
            // executeBindings.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public RecommendPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and reset under the lock, so a concurrent setPresenter is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecommendPresenter Presenter = mPresenter;

        // For example, flags of 2 after construction attach the listener once. Flags of 1 after
        // setPresenter skip this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.recommendContainer.setOnClickListener(containerClickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked, so a second listener added to this class would also call
        // onFilterClick unless a switch is added.
        boolean PresenterJavaLangObjectNull = false;
        // The presenter is read at tap time, so the listener calls whichever presenter is current.
        RecommendPresenter Presenter = mPresenter;
        PresenterJavaLangObjectNull = Presenter != null;
        if (PresenterJavaLangObjectNull) {
            Presenter.onFilterClick();
        }
    }
    public static FragmentRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentRecommendBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_recommend, root, attachToRoot, bindingComponent);
    }
    public static FragmentRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecommendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_recommend, null, false), bindingComponent);
    }
    public static FragmentRecommendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag raises a RuntimeException before construction.
        if (!"layout/fragment_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecommendBinding(bindingComponent, view);
    }

}
