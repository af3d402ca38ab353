/*
 * Wraps the inflated feedback layout and exposes its title bar and text field as fields. Each
 * static inflate overload ends in the constructor, either through DataBindingUtil.inflate or
 * through bind, which first checks the root's layout tag. The constructor finds the views through
 * mapBindings, then marks the binding dirty and requests a rebind. The layout declares no
 * variables, so executeBindings only clears the dirty flag and never touches a view.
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

public class ActivityMineFeedbackBinding extends ViewDataBinding {
	
    private static final IncludedLayouts includes = null;
    
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * the ids take slots 1 and 2 and the array size is 3.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.myTitleBar, 1);
        viewsWithIds.put(R.id.etFeedback, 2);
    }
    
    public final EditText etFeedback;
    
    private final LinearLayout rootLayout;
    
    public final LFTitleBar titleBar;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public ActivityMineFeedbackBinding(DataBindingComponent bindingComponent, View root) {
    	super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.etFeedback = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping, so the layout marker that bind compares against no
        // longer sits on the view.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        // Stores this binding on the root view so DataBindingUtil can later look it up from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with the one in executeBindings, so a flag set here cannot fall between
        // that method's read and its reset.
        synchronized (this) {
	        dirtyFlags = 0x1L;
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
        // Every variable id is rejected with false, because this layout has none to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step; after this, hasPendingBindings returns
        // false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    
    public static ActivityMineFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMineFeedbackBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_feedback, root, attachToRoot, bindingComponent);
    }

    public static ActivityMineFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineFeedbackBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller gets a detached tree and
        // must add binding.getRoot() itself.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_feedback, null, false), bindingComponent);
    }

    public static ActivityMineFeedbackBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineFeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails this equals check; the exception text then
        // shows the found tag, e.g. "view tag isn't correct on view:null".
        if (!"layout/activity_mine_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineFeedbackBinding(bindingComponent, view);
    }
}
