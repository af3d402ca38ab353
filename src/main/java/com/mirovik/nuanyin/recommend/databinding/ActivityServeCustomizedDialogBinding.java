/*
 * Ties the activity_serve_customized_dialog layout to a ServeCustomizedDialogPresenter so that a
 * tap on the close image calls its onCloseClick. The static bind and inflate methods check the
 * root tag and run the constructor, which takes the root, ivClose and recyclerView out of the
 * mapped view array and requests a first rebind. That rebind attaches clickCallback to ivClose
 * once; the presenter is read only when a tap arrives. recyclerView is left public for callers to
 * fill, and nothing here touches it.
 */
package com.mirovik.nuanyin.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mirovik.nuanyin.R;
import com.mirovik.nuanyin.recommend.presenter.ServeCustomizedDialogPresenter;

public class ActivityServeCustomizedDialogBinding extends ViewDataBinding  implements android.databinding.b.a.d.a {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The recycler is the one view found by id, in slot 2; the root and ivClose are tagged
        // views in slots 0 and 1, giving the 3 slots passed to mapBindings.
        sViewsWithIds.put(R.id.recycler, 2);
    }
    // views
    public final ImageView ivClose;
    public final RecyclerView recyclerView;
    private final FrameLayout rootLayout;
    private final View.OnClickListener clickCallback;
    // variables
    private ServeCustomizedDialogPresenter presenter;
    /**
     * Bit 0x2 stands for the listener still to attach and bit 0x1 for a presenter change; -1 makes
     * hasPendingBindings report true before the first pass.
     */
    private long dirtyFlags = -1L;

    public ActivityServeCustomizedDialogBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.ivClose = (ImageView) bindings[1];
        this.ivClose.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the tagged views get their tag cleared; the recycler was found by id and keeps its
        // tag as it is.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(view);
        // listeners
        clickCallback = new android.databinding.b.a.d(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x2, so the next executeBindings sets the listener
                // again.
                dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 13 is the only one taken; others return false, and a wrong type fails the
        // cast with ClassCastException.
        switch(variableId) {
            case 13 : // presenter
                setPresenter((com.mirovik.nuanyin.recommend.presenter.ServeCustomizedDialogPresenter) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(ServeCustomizedDialogPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Sets a bit that executeBindings never tests, so a new presenter causes no rebinding
            // work; the tap handler picks it up on the next tap.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public ServeCustomizedDialogPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under one lock means bits set by another thread during this
            // pass survive for the next one.
            this.dirtyFlags = 0;
        }
        com.mirovik.nuanyin.recommend.presenter.ServeCustomizedDialogPresenter Presenter = presenter;
        // Trace: after the constructor the flags are 2, so the listener is set; after setPresenter
        // alone they are 1, and 1 & 2 is 0, so nothing runs.
        if ((dirtyFlags & 0x2L) != 0) {
        	
        	
                this.ivClose.setOnClickListener(clickCallback);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.mirovik.nuanyin.recommend.presenter.ServeCustomizedDialogPresenter Presenter = presenter;
        // presenter != null
        boolean Presenterandroidx_databinding_viewDataBindingNonNull = false;



        // With no presenter set the tap is dropped.
        Presenterandroidx_databinding_viewDataBindingNonNull = (Presenter) != (null);
        if (Presenterandroidx_databinding_viewDataBindingNonNull) {

            Presenter.onCloseClick();
        }
    }
    public static ActivityServeCustomizedDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServeCustomizedDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityServeCustomizedDialogBinding)DataBindingUtil.inflate(inflater, R.layout.activity_serve_customized_dialog, root, attachToRoot, bindingComponent);
    }
    public static ActivityServeCustomizedDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServeCustomizedDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating without a parent still goes through bind, so the root tag check applies here
        // too.
        return bind(inflater.inflate(R.layout.activity_serve_customized_dialog, null, false), bindingComponent);
    }
    public static ActivityServeCustomizedDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServeCustomizedDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root view without this exact tag, a null tag included, fails with a RuntimeException
        // showing the tag found.
        if (!"layout/activity_serve_customized_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityServeCustomizedDialogBinding(bindingComponent, view);
    }
}
