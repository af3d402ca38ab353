/*
 * Wraps the gift screen layout, exposing a title bar, a sliding tab layout and a view pager as
 * fields, and holds a MineInfoPresenter. The static inflate and bind overloads all reach the
 * constructor, which maps the views by id, flags the binding dirty and requests a rebind. A
 * presenter can arrive through setPresenter or through setVariable with id 13. It is only stored
 * and handed back by getPresenter: no view reads it, and storing it sets no dirty bit and requests
 * no rebind. executeBindings therefore just clears the flags.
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

public class ActivityMineGiftBinding extends ViewDataBinding {
	
    private static final IncludedLayouts includes = null;
    
    /**
     * Ids take slots 1 to 3 and the root takes slot 0, which is why mapBindings is asked for 4
     * slots.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.myTitleBar, 1);
        viewsWithIds.put(R.id.tablayout, 2);
        viewsWithIds.put(R.id.viewpager, 3);
    }
    
    private final LinearLayout rootLayout;
    
    public final LFTitleBar titleBar;
    
    public final SlidingTabLayout tabLayout;
    
    public final ViewPager viewPager;

    private MineInfoPresenter presenter;
    
    /**
     * All bits set at first, so the binding reads as pending until the constructor's invalidateAll
     * replaces this with 0x2.
     */
    private long dirtyFlags = -1;

    public ActivityMineGiftBinding(DataBindingComponent bindingComponent, View root) {
    	super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the root's layout tag once mapping is done, so only this binding, stored by
        // setRootTag, stays attached to the view.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        this.tabLayout = (SlidingTabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
	        // Full invalidation uses bit 0x2 here; nothing in this class sets any other bit, so
	        // the flags are only ever 0x2, 0 or the initial -1.
	        dirtyFlags = 0x2L;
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
        // Assumes the id is handled and turns false only when the switch reaches default, so the
        // caller learns whether this layout owns that variable.
        boolean variableSet = true;
        switch (variableId) {
            // presenter variable id
            case 13 :
                // A non-null value that is not a MineInfoPresenter makes this cast throw
                // ClassCastException; null passes the cast and clears the stored presenter.
                setPresenter((com.mirovik.nuanyin.mine.presenter.MineInfoPresenter) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    /**
     * Only replaces the field: no flag changes and no rebind is requested, so hasPendingBindings
     * is unaffected.
     */
    public void setPresenter(MineInfoPresenter Presenter) {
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
            // The read and the reset happen under one lock so a concurrent invalidateAll is not
            // wiped out between them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    
    public static ActivityMineGiftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineGiftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMineGiftBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_gift, root, attachToRoot, bindingComponent);
    }

    public static ActivityMineGiftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineGiftBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The tree is inflated with no parent and not attached, then validated by bind like any
        // view handed in from outside.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_gift, null, false), bindingComponent);
    }

    public static ActivityMineGiftBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineGiftBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this layout's marker, including null, before a
        // binding is built on it.
        if (!"layout/activity_mine_gift_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineGiftBinding(bindingComponent, view);
    }
}
