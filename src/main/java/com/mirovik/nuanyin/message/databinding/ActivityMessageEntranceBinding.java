/*
 * Connects the activity_message_entrance layout to an EntrancePresenter. The constructor captures
 * a root frame, a button and an inner frame, and a button click reaches the presenter's
 * onActionClick only while a presenter is set. Every inflate and bind factory ends in the
 * constructor, whose invalidateAll call makes the first executeBindings pass attach the click
 * listener. The dirtyFlags mask is read and written only inside synchronized(this): 0x2 marks a
 * full rebind and 0x1 a presenter change.
 */
package com.mirovik.nuanyin.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.mirovik.nuanyin.R;
import com.mirovik.nuanyin.message.presenter.EntrancePresenter;

public class ActivityMessageEntranceBinding extends ViewDataBinding implements android.databinding.b.a.d.a {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts R.id.frameLayout in slot 2 of the mapBindings array. Slots 0 and 1, the root and the
     * button, are found by their binding tags, which gives the size 3 used in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout, 2);
    }

    public final FrameLayout frameLayout;
    private final FrameLayout container;
    private final Button actionButton;
    private long dirtyFlags = -1;
    private final View.OnClickListener clickListener;
    private EntrancePresenter presenter;

    public ActivityMessageEntranceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.frameLayout = (android.widget.FrameLayout) bindings[2];
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.actionButton = (android.widget.Button) bindings[1];
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new android.databinding.b.a.d(this, 1);
        // Runs last, after clickListener is assigned, because the rebind it schedules sets that
        // listener on the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            case 13:
                setPresenter((com.mirovik.nuanyin.message.presenter.EntrancePresenter) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the presenter before raising bit 0x1, so callbacks and any later rebind see it.
     * notifyPropertyChanged(13) reports the change under the same id that setVariable accepts.
     */
    public void setPresenter(EntrancePresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public EntrancePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the mask in one locked step matters: a flag raised during this
            // pass becomes a fresh bit with its own pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mirovik.nuanyin.message.presenter.EntrancePresenter presenter = this.presenter;
        // Example: right after construction the mask is 0x2, so 0x2 & 0x2 != 0 and the listener is
        // attached. After only setPresenter the mask is 0x1, the test fails and the existing
        // listener stays, since clicks read this.presenter when they happen.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {

        // presenter
        com.mirovik.nuanyin.message.presenter.EntrancePresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // Reading the field once into a local keeps the null check and the call on the same
        // object. With no presenter set, a click does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onActionClick();
        }
    }

    public static ActivityMessageEntranceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMessageEntranceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (ActivityMessageEntranceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_message_entrance, parent, attachToParent, bindingComponent);
    }

    public static ActivityMessageEntranceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMessageEntranceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes through bind, so the new root
        // must carry the tag checked there.
        return bind(inflater.inflate(R.layout.activity_message_entrance, null, false), bindingComponent);
    }

    public static ActivityMessageEntranceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMessageEntranceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Example: a view with no tag fails the equals test and produces "view tag isn't correct
        // on view:null".
        if (!"layout/activity_message_entrance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageEntranceBinding(bindingComponent, view);
    }
}
