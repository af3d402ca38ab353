/*
 * Wraps the hobby editing layout, exposing the title bar and the hobby text field, and keeps a
 * MineInfoPresenter for callers. Inflating through DataBindingUtil or through inflate followed by
 * bind leads to the constructor, which maps views by id, marks the binding dirty and requests a
 * rebind. The presenter enters through setPresenter or setVariable with id 13 and leaves only
 * through getPresenter. Since no view depends on it, executeBindings has nothing to apply and only
 * resets the dirty flags.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.mine.presenter.MineInfoPresenter;

public class ActivityMineHobbyBinding extends ViewDataBinding {
	
    private static final IncludedLayouts includes = null;
    
    /**
     * mapBindings puts the root in slot 0 and these two ids in slots 1 and 2, matching the fields
     * cast in the constructor.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.myTitleBar, 1);
        viewsWithIds.put(R.id.etHobby, 2);
    }
    
    public final EditText etHobby;
    
    private final LinearLayout rootLayout;
    
    public final LFTitleBar titleBar;
    
    private MineInfoPresenter presenter;
    
    /**
     * -1 keeps every bit set until invalidateAll in the constructor sets 0x2, so a fresh binding
     * always reports pending work.
     */
    private long dirtyFlags = -1;

    public ActivityMineHobbyBinding(DataBindingComponent bindingComponent, View root) {
    	super(bindingComponent, root, 0);
        // The 3 is the slot count: root plus the two mapped ids; a smaller count would leave no
        // room for slot 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.etHobby = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping; bind has already matched it by the time the
        // constructor runs.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
	        // Bit 0x2 marks a full rebind; it stays set until executeBindings swaps it to zero.
	        dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work as long as any bit is set, which includes the -1 set at
        // construction.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stays true only for the presenter id; any other id reaches default and returns false
        // without changing state.
        boolean variableSet = true;
        switch (variableId) {
            // presenter variable id
            case 13 :
                setPresenter((com.mirovik.nuanyin.mine.presenter.MineInfoPresenter) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    /**
     * Assignment only; the dirty flags and the rebind queue are left alone, so nothing on screen
     * reacts to the new presenter.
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
        // Taking and zeroing the flags together under the lock is the only thing this method does.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    
    public static ActivityMineHobbyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineHobbyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMineHobbyBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_hobby, root, attachToRoot, bindingComponent);
    }

    public static ActivityMineHobbyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineHobbyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_hobby, null, false), bindingComponent);
    }

    public static ActivityMineHobbyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineHobbyBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view carrying null or another layout's tag makes equals fail and throws before any
        // binding exists for it.
        if (!"layout/activity_mine_hobby_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineHobbyBinding(bindingComponent, view);
    }
}
