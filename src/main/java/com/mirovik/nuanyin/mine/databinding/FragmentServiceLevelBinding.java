/*
 * Gives typed access to the fourteen id-marked views of the fragment_service_level layout: an
 * empty-state block with a release button, and a scrolling task area with level, head image,
 * progress and a RecyclerView. It holds no variables and observes no fields, so setVariable
 * rejects every id and executeBindings only clears the dirty flags. Callers fill these views
 * through the public fields. The static inflate and bind methods create instances after checking
 * the root view's layout tag.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirovik.nuanyin.core.widget.RoundImageView;
import com.mirovik.nuanyin.mine.R;

public class FragmentServiceLevelBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Bit 0x1 marks a pending full invalidation; the constructor's invalidateAll replaces the -1
     * start value.
     */
    private long dirtyFlags = -1;

    public final Button btnRelease;
    public final LinearLayout emptyLayout;
    public final ImageView imageView;
    public final RoundImageView ivHeadImg;
    public final ImageView ivLevel;
    public final LinearLayout llInfo;

    public final ProgressBar progress;
    public final RecyclerView recycler;
    public final NestedScrollView taskLayout;
    public final TextView tvDiff;
    public final TextView tvLevel;
    public final TextView tvLevelName;
    public final TextView tvNextLevel;
    public final TextView tvTaskTitle;

    private final FrameLayout rootLayout;

    static {
        // There are no includes; each view is placed by its id into slots 1–14.
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.emptyLayout, 1);
        viewsWithIds.put(R.id.imageView, 2);
        viewsWithIds.put(R.id.btnRelease, 3);
        viewsWithIds.put(R.id.taskLayout, 4);
        viewsWithIds.put(R.id.ivLevel, 5);
        viewsWithIds.put(R.id.tvLevelName, 6);
        viewsWithIds.put(R.id.llInfo, 7);
        // This id comes from the app's R class, unlike the others, which come from the module's R
        // class.
        viewsWithIds.put(com.mirovik.nuanyin.R.id.ivHeadImg, 8);
        viewsWithIds.put(R.id.tvDiff, 9);
        viewsWithIds.put(R.id.tvLevel, 10);
        viewsWithIds.put(R.id.progress, 11);
        viewsWithIds.put(R.id.tvNextLevel, 12);
        viewsWithIds.put(R.id.tvTaskTitle, 13);
        viewsWithIds.put(R.id.recycler, 14);

    }

    public FragmentServiceLevelBinding(DataBindingComponent bindingComponent, View root) {
        // 0 local fields, since nothing is observed.
        super(bindingComponent, root, 0);
        // Fifteen slots: slot 0 is the root FrameLayout and slots 1–14 follow the id map above, so
        // each cast below must match that map.
        Object[] os = mapBindings(bindingComponent, root, 15, includes, viewsWithIds);

        this.btnRelease = (Button) os[3];
        this.emptyLayout = (LinearLayout) os[1];
        this.imageView = (ImageView) os[2];
        this.ivHeadImg = (RoundImageView) os[8];
        this.ivLevel = (ImageView) os[5];
        this.llInfo = (LinearLayout) os[7];

        this.rootLayout = (FrameLayout) os[0];
        // The root is the only view whose tag is cleared; the id-mapped views are left as found.
        this.rootLayout.setTag(null);

        this.progress = (ProgressBar) os[11];
        this.recycler = (RecyclerView) os[14];
        this.taskLayout = (NestedScrollView) os[4];
        this.tvDiff = (TextView) os[9];
        this.tvLevel = (TextView) os[10];
        this.tvLevelName = (TextView) os[6];
        this.tvNextLevel = (TextView) os[12];
        this.tvTaskTitle = (TextView) os[13];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidation and the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            default :
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static FragmentServiceLevelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentServiceLevelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentServiceLevelBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_service_level, root, attachToRoot, bindingComponent);
    }
    public static FragmentServiceLevelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentServiceLevelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, without going through
        // DataBindingUtil.inflate.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_service_level, null, false), bindingComponent);
    }
    public static FragmentServiceLevelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentServiceLevelBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the root tag equals this layout's tag string; a null tag
        // also fails.
        if (!"layout/fragment_service_level_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentServiceLevelBinding(bindingComponent, view);
    }
}
