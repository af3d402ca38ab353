/*
 * Wraps the level screen layout and exposes its title bar, a title row with back and help images,
 * a sliding tab layout and a pager as fields. The inflate overloads reach the constructor through
 * DataBindingUtil or through bind, which first checks the root's layout tag. The constructor maps
 * seven slots by view id, then marks the binding dirty and requests a rebind. No variables exist,
 * so setVariable rejects every id and executeBindings only clears the dirty flag.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lftablayout.lib.SlidingTabLayout;
import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.core.widget.NoScrollViewPager;
import com.mirovik.nuanyin.mine.R;

public class ActivityMineLevelBinding extends ViewDataBinding {
	
    private static final IncludedLayouts includes = null;
    
    /**
     * Six ids fill slots 1 to 6 and the root takes slot 0; the constructor casts each slot to the
     * matching widget type.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.myTitleBar, 1);
        viewsWithIds.put(R.id.rlTitle, 2);
        viewsWithIds.put(R.id.ivBack, 3);
        viewsWithIds.put(R.id.tablayout, 4);
        viewsWithIds.put(R.id.ivHelp, 5);
        viewsWithIds.put(R.id.viewpager, 6);
    }
    
    public final ImageView ivBack;
    
    public final ImageView ivHelp;
    
    private final LinearLayout rootLayout;
    
    public final LFTitleBar titleBar;
    
    public final RelativeLayout rlTitle;
    
    public final SlidingTabLayout tabLayout;
    
    public final NoScrollViewPager viewPager;
    
    /**
     * Every bit is set at the start, so the binding reports pending work until the first
     * executeBindings, even after invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public ActivityMineLevelBinding(DataBindingComponent bindingComponent, View root) {
    	super(bindingComponent, root, 0);
        // Seven is the slot count; the highest index read below is 6, the pager.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.ivBack = (ImageView) bindings[3];
        this.ivHelp = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, so the marker checked by bind is gone from the
        // view.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        this.rlTitle = (RelativeLayout) bindings[2];
        this.tabLayout = (SlidingTabLayout) bindings[4];
        this.viewPager = (NoScrollViewPager) bindings[6];
        // The binding is recorded on the root so DataBindingUtil can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
	        // This layout uses a single bit, 0x1, for full invalidation.
	        dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is set, which covers the initial -1 and the 0x1 set by
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, false tells the caller that no id belongs to this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock; no view is updated afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    
    public static ActivityMineLevelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineLevelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMineLevelBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_level, root, attachToRoot, bindingComponent);
    }

    public static ActivityMineLevelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineLevelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The tree is built with no parent and not attached, then checked by bind like any
        // external view.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_level, null, false), bindingComponent);
    }

    public static ActivityMineLevelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineLevelBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag, null included, throws a RuntimeException naming the tag
        // it found.
        if (!"layout/activity_mine_level_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineLevelBinding(bindingComponent, view);
    }
}
