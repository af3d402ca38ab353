/*
 * Binds the fragment_photo_picker layout and routes three clicks to a PhotoPickerPresenter. The
 * constructor maps seven views, creates one click listener per clickable view, each carrying a
 * source id, and schedules the first bind. That first executeBindings pass, driven by the
 * full-rebind flag 0x2, attaches the listeners. Later clicks arrive in _internalCallbackOnClick
 * with the source id and call whichever presenter is current at that moment. setPresenter only
 * stores the presenter and marks flag 0x1, so swapping presenters never needs the listeners
 * reattached.
 */
package com.mirovik.nuanyin.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovik.nuanyin.R;
import com.mirovik.nuanyin.message.presenter.PhotoPickerPresenter;

public class FragmentPhotoPickerBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids fill slots 4 to 6. Slots 0 to 3 are the root and the three tagged
        // clickable views, which gives the 7 slots passed to mapBindings.
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(com.mirovik.nuanyin.message.R.id.ivOriginal, 5);
        sViewsWithIds.put(com.mirovik.nuanyin.message.R.id.tvSize, 6);
    }
    // views
    public final ImageView originalImageView;
    public final LinearLayout originalLayout;
    private final LinearLayout contentLayout;
    private final TextView previewButton;
    public final RecyclerView recyclerView;
    public final TextView sendButton;
    public final TextView sizeText;
    // variables
    private PhotoPickerPresenter presenter;
    // listeners
    private final android.view.View.OnClickListener originalClickListener;
    private final android.view.View.OnClickListener sendClickListener;
    private final android.view.View.OnClickListener previewClickListener;

    public FragmentPhotoPickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.originalImageView = (ImageView) bindings[5];
        this.originalLayout = (LinearLayout) bindings[2];
        // Only views found by tag have their tag cleared here; the id-mapped views are not
        // touched.
        this.originalLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.previewButton = (TextView) bindings[1];
        this.previewButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.sendButton = (TextView) bindings[3];
        this.sendButton.setTag(null);
        this.sizeText = (TextView) bindings[6];
        setRootTag(root);
        // listeners
        this.originalClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.sendClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.previewClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it drops any pending presenter bit. Nothing in
                // executeBindings depends on 0x1 alone, so no work is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 13 is the presenter variable, and a value of another type throws
            // ClassCastException at the cast. Any other id returns false, so the caller knows it
            // was not applied.
            case 13 :
                setPresenter((PhotoPickerPresenter) variable);
            return true;
        }
        return false;
    }

    public void setPresenter(PhotoPickerPresenter presenter) {
        this.presenter = presenter;
        // The write is synchronized because executeBindings reads and clears the flags under the
        // same lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that variable 13 changed,
        // before the rebind is scheduled.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public PhotoPickerPresenter getPresenter() {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // The presenter is read but bound to no view; clicks look it up again at click time.
            PhotoPickerPresenter presenterGet = presenter;
        // Listeners are set only on a full rebind. For example, after the first pass the flags are
        // 0; setPresenter makes them 0x1, and 0x1 & 0x2 is 0, so the next pass leaves the
        // listeners in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.originalLayout.setOnClickListener(originalClickListener);
            this.previewButton.setOnClickListener(previewClickListener);
            this.sendButton.setOnClickListener(sendClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case rereads the presenter field, so a click before setPresenter or after
        // setPresenter(null) is silently ignored. Source 2 calls onOriginalClick, 3 calls
        // onConfirmClick and 1 calls onPhotoAlbumClick.
        switch(sourceId) {
            case 2: {
                // presenter
                PhotoPickerPresenter presenter = FragmentPhotoPickerBinding.this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                boolean presenterJavaLangObjectNullpresenter = (presenter) != (null);


                presenterJavaLangObjectNull = presenterJavaLangObjectNullpresenter;
                if (presenterJavaLangObjectNull) {
                    presenter.onOriginalClick();
                }
                break;
            }
            case 3: {
                // presenter
                PhotoPickerPresenter presenter = FragmentPhotoPickerBinding.this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                boolean presenterJavaLangObjectNullpresenter = (presenter) != (null);


                presenterJavaLangObjectNull = presenterJavaLangObjectNullpresenter;
                if (presenterJavaLangObjectNull) {
                    presenter.onConfirmClick();
                }
                break;
            }
            case 1: {
                // presenter
                PhotoPickerPresenter presenter = FragmentPhotoPickerBinding.this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                boolean presenterJavaLangObjectNullpresenter = (presenter) != (null);


                presenterJavaLangObjectNull = presenterJavaLangObjectNullpresenter;
                if (presenterJavaLangObjectNull) {
                    presenter.onPhotoAlbumClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentPhotoPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPhotoPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentPhotoPickerBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_photo_picker, root, attachToRoot, bindingComponent);
    }
    public static FragmentPhotoPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPhotoPickerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_photo_picker, null, false), bindingComponent);
    }
    public static FragmentPhotoPickerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPhotoPickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including a null tag, throws instead of producing a
        // binding with wrongly typed slots.
        if (!"layout/fragment_photo_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPhotoPickerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
