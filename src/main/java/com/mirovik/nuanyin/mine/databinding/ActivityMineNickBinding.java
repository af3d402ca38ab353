/*
 * Wraps the nickname editing layout, exposing the title bar and the nickname text field, and keeps
 * a MineInfoPresenter for callers. Every inflate and bind overload leads to the constructor, which
 * maps the views by id, marks the binding dirty and requests a rebind. The presenter is set
 * through setPresenter or setVariable with id 13 and read back through getPresenter; no view
 * depends on it. Setting it changes no dirty bit, and executeBindings only clears the flags.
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

public class ActivityMineNickBinding extends ViewDataBinding {
	
    private static final IncludedLayouts includes = null;
    
    /**
     * Slot 0 is the root; these ids take slots 1 and 2, which the constructor casts to the title
     * bar and text field.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.myTitleBar, 1);
        viewsWithIds.put(R.id.etNickName, 2);
    }
    
    public final EditText etNickName;
    
    private final LinearLayout rootLayout;
    
    public final LFTitleBar titleBar;
    
    private MineInfoPresenter presenter;
    
    /**
     * Starts fully set so the binding reads as pending; the constructor's invalidateAll then sets
     * 0x2.
     */
    private long dirtyFlags = -1;

    public ActivityMineNickBinding(DataBindingComponent bindingComponent, View root) {
    	super(bindingComponent, root, 0);
        // Three slots cover the root and the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.etNickName = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done; bind matched it before the constructor
        // ran.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
	        // 0x2 is this binding's full-invalidation bit and the only bit set anywhere in the
	        // class.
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
        // Turns false only when the id misses the presenter case, telling the caller the variable
        // was not taken.
        boolean variableSet = true;
        switch (variableId) {
            // presenter variable id
            case 13 :
                // Any non-null value other than a MineInfoPresenter throws ClassCastException
                // here; null is accepted and clears the field.
                setPresenter((com.mirovik.nuanyin.mine.presenter.MineInfoPresenter) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    /**
     * Plain assignment: no dirty bit and no rebind follow, so nothing pending changes.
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
            // Reading and zeroing in one locked block keeps a concurrent invalidateAll from being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    
    public static ActivityMineNickBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineNickBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMineNickBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_nick, root, attachToRoot, bindingComponent);
    }

    public static ActivityMineNickBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineNickBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated detached with no parent, then validated by bind.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_nick, null, false), bindingComponent);
    }

    public static ActivityMineNickBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineNickBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the root's tag is null or belongs to another layout, so no binding is built
        // on the wrong view tree.
        if (!"layout/activity_mine_nick_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineNickBinding(bindingComponent, view);
    }
}
