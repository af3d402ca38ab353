/*
 * Ties the views of the serve purchase dialog layout to a ServePurchaseDialogPresenter, so that
 * taps on the confirm and close views reach that presenter. The constructor pulls views out of the
 * inflated tree into fixed slots and calls invalidateAll, which marks listener binding as pending.
 * The next executeBindings then attaches the two click listeners, and both of them route to
 * _internalCallbackOnClick. That method reads mPresenter at tap time, so setPresenter works
 * whether it is called before or after the listeners are attached. The static inflate and bind
 * helpers build instances.
 */
package com.mirovik.nuanyin.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatia.lib.LFTagLayout;
import com.mirovik.nuanyin.R;
import com.mirovik.nuanyin.recommend.presenter.ServePurchaseDialogPresenter;

public class ActivityServePurchaseDialogBinding extends ViewDataBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array that mapBindings returns. Slots 0 to 2 are not listed
     * here because those views are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvItem, 3);
        sViewsWithIds.put(com.mirovik.nuanyin.recommend.R.id.tags, 4);
        sViewsWithIds.put(R.id.serveTag, 5);
        sViewsWithIds.put(R.id.ivItem, 6);
    }

    public final ImageView closeButton;
    public final ImageView ivItem;
    /**
     * Bit 0x1 marks a presenter change and bit 0x2 marks that the click listeners must be
     * attached. The value -1 sets every bit until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    private ServePurchaseDialogPresenter mPresenter;
    private final FrameLayout rootLayout;
    public final LFTagLayout serveTagLayout;
    private final TextView confirmButton;
    public final LFTagLayout tagLayout;
    public final TextView tvItem;

    private final View.OnClickListener confirmClickListener;
    private final View.OnClickListener closeClickListener;

    public ActivityServePurchaseDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array holds 7 slots, indices 0 to 6, which matches the highest index in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.closeButton = (ImageView) bindings[2];
        // Clears the tag on views that were matched by tag. Views matched by id keep their tags.
        this.closeButton.setTag(null);
        this.ivItem = (ImageView) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton = (TextView) bindings[1];
        this.confirmButton.setTag(null);
        this.serveTagLayout = (LFTagLayout) bindings[5];
        this.tagLayout = (LFTagLayout) bindings[4];
        this.tvItem = (TextView) bindings[3];
        setRootTag(root);
        // listeners
        confirmClickListener = new OnClickListener(this, 1);
        closeClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns exactly 2 rather than OR-ing, so any pending presenter bit is dropped.
            // executeBindings does nothing with bit 0x1 in any case.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 13 is accepted, and it must carry a ServePurchaseDialogPresenter or the cast
            // throws ClassCastException. Any other id returns false.
            case 13:
                setPresenter((ServePurchaseDialogPresenter) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(ServePurchaseDialogPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // Only bit 0x1 is raised, so the rebind does not reattach listeners. The new presenter
            // still takes effect because clicks look up mPresenter when they happen.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public ServePurchaseDialogPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so a setPresenter on another thread during
        // binding raises its bit again instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServePurchaseDialogPresenter Presenter = mPresenter;

        // For example, right after construction the flags are 2, so the listeners are attached.
        // After a later setPresenter the flags are 1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(closeClickListener);
            this.confirmButton.setOnClickListener(confirmClickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean PresenterJavaLangObjectNull = false;
        switch(sourceId) {
            // Source 1 is the confirm TextView. If no presenter is set the tap is dropped, and
            // source ids other than 1 or 2 do nothing.
            case 1: {
                ServePurchaseDialogPresenter Presenter = mPresenter;
                PresenterJavaLangObjectNull = Presenter != null;
                if (PresenterJavaLangObjectNull) {
                    Presenter.onPreOrderClick();
                }
                break;
            }
            case 2: {
                ServePurchaseDialogPresenter Presenter = mPresenter;
                PresenterJavaLangObjectNull = Presenter != null;
                if (PresenterJavaLangObjectNull) {
                    Presenter.onIvCloseClick();
                }
                break;
            }
        }
    }
    public static ActivityServePurchaseDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePurchaseDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityServePurchaseDialogBinding)DataBindingUtil.inflate(inflater, R.layout.activity_serve_purchase_dialog, root, attachToRoot, bindingComponent);
    }
    public static ActivityServePurchaseDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePurchaseDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_serve_purchase_dialog, null, false), bindingComponent);
    }
    public static ActivityServePurchaseDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePurchaseDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout fails here with a RuntimeException
        // before construction.
        if (!"layout/activity_serve_purchase_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityServePurchaseDialogBinding(bindingComponent, view);
    }

}
