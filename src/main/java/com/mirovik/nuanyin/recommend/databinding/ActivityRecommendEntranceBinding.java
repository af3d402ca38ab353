/*
 * Ties the activity_recommend_entrance layout to a RecommendEntrancePresenter so that a tap on its
 * button calls the presenter's onActionButtonClick. The static bind and inflate methods check the
 * root tag and run the constructor, which takes the root, the button and frameLayout out of the
 * mapped view array and asks for a first rebind. That rebind, run through executeBindings,
 * attaches clickCallback to the button once. setPresenter may come before or after, because the
 * click handler reads the presenter field at click time.
 */
package com.mirovik.nuanyin.recommend.databinding;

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
import com.mirovik.nuanyin.recommend.presenter.RecommendEntrancePresenter;

public class ActivityRecommendEntranceBinding extends ViewDataBinding  implements android.databinding.b.a.d.a {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only frameLayout is found by id, in slot 2; the root and the button are tagged views in
     * slots 0 and 1, which is why mapBindings is asked for 3 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.frameLayout, 2);
    }
    // views
    public final FrameLayout frameLayout;
    private final FrameLayout rootLayout;
    private final Button actionButton;
    private final View.OnClickListener clickCallback;
    // variables
    private RecommendEntrancePresenter presenter;
    /**
     * Bit 0x2 means the listener still has to be attached and bit 0x1 means the presenter changed;
     * starting at -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ActivityRecommendEntranceBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (Button) bindings[1];
        this.actionButton.setTag(null);
        setRootTag(view);
        // listeners
        clickCallback = new android.databinding.b.a.d(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment also drops bit 0x1, which loses nothing because executeBindings
                // acts only on 0x2.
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
        // Only variable id 13 is accepted; any other id returns false so the caller knows the
        // value was not taken, and a value of the wrong type makes the cast throw
        // ClassCastException.
        switch(variableId) {
            case 13 : // presenter
                setPresenter((com.mirovik.nuanyin.recommend.presenter.RecommendEntrancePresenter) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(RecommendEntrancePresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public RecommendEntrancePresenter getPresenter() {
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
            // Flags are copied and cleared under the lock, so a setPresenter that races with this
            // pass marks bits for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        com.mirovik.nuanyin.recommend.presenter.RecommendEntrancePresenter Presenter = presenter;
        // Trace: the constructor leaves flags at 2, so the first pass sets the listener; a later
        // setPresenter leaves 1, and 1 & 2 is 0, so that pass does nothing.
        if ((dirtyFlags & 0x2L) != 0) {
        	
        	
                this.actionButton.setOnClickListener(clickCallback);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.mirovik.nuanyin.recommend.presenter.RecommendEntrancePresenter Presenter = presenter;
        // presenter != null
        boolean Presenterandroidx_databinding_viewDataBindingNonNull = false;



        // A tap before any presenter is set, or after it is set to null, is ignored.
        Presenterandroidx_databinding_viewDataBindingNonNull = (Presenter) != (null);
        if (Presenterandroidx_databinding_viewDataBindingNonNull) {

            Presenter.onActionButtonClick();
        }
    }
    public static ActivityRecommendEntranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRecommendEntranceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityRecommendEntranceBinding)DataBindingUtil.inflate(inflater, R.layout.activity_recommend_entrance, root, attachToRoot, bindingComponent);
    }
    public static ActivityRecommendEntranceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRecommendEntranceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_recommend_entrance, null, false), bindingComponent);
    }
    public static ActivityRecommendEntranceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRecommendEntranceBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of activity_recommend_entrance must carry this tag; any other view, including
        // one with no tag, raises a RuntimeException that names the tag found.
        if (!"layout/activity_recommend_entrance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecommendEntranceBinding(bindingComponent, view);
    }
}
