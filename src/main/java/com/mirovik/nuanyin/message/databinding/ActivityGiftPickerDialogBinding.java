/*
 * Wraps the inflated gift picker dialog layout. It exposes the pager, page indicator and balance
 * text, and sends taps on its single button to GiftPickerDialogPresenter.onRechargeClick. The
 * constructor maps five views, builds one click listener with source id 1 and calls invalidateAll,
 * whose bind pass attaches that listener to the button. The presenter can be set or replaced at
 * any time: the callback reads it when the tap happens and ignores the tap when it is null.
 */
package com.mirovik.nuanyin.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lfautolayout.lib.AutoFrameLayout;
import com.mirovik.nuanyin.R;
import com.mirovik.nuanyin.message.presenter.GiftPickerDialogPresenter;

import me.relex.circleindicator.CircleIndicator;

public class ActivityGiftPickerDialogBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 2 to 4 are found by id. Slot 0 is the root frame and slot 1 is the button, the two
     * views whose tags the constructor clears.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();;

    static {
        viewIdMap.put(R.id.viewpager, 2);
        viewIdMap.put(R.id.indicator, 3);
        viewIdMap.put(com.mirovik.nuanyin.message.R.id.tvBalance, 4);
    }

    // views
    public final CircleIndicator indicator;
    private final AutoFrameLayout rootLayout;
    private final Button actionButton;
    public final TextView balanceText;
    public final ViewPager viewPager;
    // variables
    private GiftPickerDialogPresenter presenter;
    // listeners
    private final View.OnClickListener clickListener;

    public ActivityGiftPickerDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The five slots cover indices 0 to 4, the highest being tvBalance.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
        this.indicator = (CircleIndicator) bindings[3];
        this.rootLayout = (AutoFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (Button) bindings[1];
        this.actionButton.setTag(null);
        this.balanceText = (TextView) bindings[4];
        this.viewPager = (ViewPager) bindings[2];
        // Stores this binding on the root view so the view can later be mapped back to it.
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Called last so that actionButton and clickListener are both assigned before the
        // requested pass joins them. It also replaces pendingFlags' initial -1 with 2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 2 drops any pending 0x1, a bit that executeBindings never tests.
                this.pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the -1 start value, means a bind pass is still owed.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 13 selects the presenter and its value is cast to GiftPickerDialogPresenter; any
            // other id returns false.
            case 13 :
                setPresenter((GiftPickerDialogPresenter) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(GiftPickerDialogPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Flag 0x1 alone leads to a pass that changes no view, since executeBindings tests
            // only 0x2.
            pendingFlags |= 0x1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public GiftPickerDialogPresenter getPresenter() {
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
            // Snapshot and clear under the lock so that flags set after this point are kept for
            // the next pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // variable values
        GiftPickerDialogPresenter presenter = this.presenter;
        // After construction the flags are 2, so 2 & 0x2 is nonzero and the button gets its
        // listener; a later setPresenter leaves the flags at 1 and this step is skipped.
        if ((dirtyFlags & 0x2) != 0) {
            this.actionButton.setOnClickListener(clickListener );
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        GiftPickerDialogPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;


        // Only one source id is ever built, so sourceId is not checked; a tap is ignored when no
        // presenter is set.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onRechargeClick();
        }
    }
    // dirty flag
    private long pendingFlags = -1;
    public static ActivityGiftPickerDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGiftPickerDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id comes from com.mirovik.nuanyin.R, while tvBalance comes from the message
        // module's R.
        return (ActivityGiftPickerDialogBinding)DataBindingUtil.inflate(inflater, R.layout.activity_gift_picker_dialog, root, attachToRoot, bindingComponent);
    }
    public static ActivityGiftPickerDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGiftPickerDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then bind checks the root tag before wrapping
        // the view.
        return bind(inflater.inflate(R.layout.activity_gift_picker_dialog, null, false), bindingComponent);
    }
    public static ActivityGiftPickerDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGiftPickerDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view is not the root of this
        // dialog layout.
        if (!"layout/activity_gift_picker_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGiftPickerDialogBinding(bindingComponent, view);
    }
}
