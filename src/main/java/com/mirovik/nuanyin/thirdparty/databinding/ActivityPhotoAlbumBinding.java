/*
 * Binds the photo album layout's confirm text, preview text and bottom bar to a
 * PhotoAlbumPresenter. It also exposes the title bar, recycler, original-size checkbox and size
 * text, all found by id. Three click listeners, each tagged with a source id, are attached on the
 * first full rebind. Clicks are forwarded through _internalCallbackOnClick, which reads the
 * current presenter at click time and skips the call when none is set. A click on the bottom bar
 * reports the checkbox's current checked state to the presenter rather than changing it.
 */
package com.mirovik.nuanyin.thirdparty.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.photo.PhotoAlbumPresenter;

public class ActivityPhotoAlbumBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.myTitleBar, 4);
        // Slots 4 to 7 are filled by id lookup. The root, confirm text, bottom bar and preview
        // text take slots 0 to 3 from their layout tags, which matches the array size of 8 below.
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.recycler, 5);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.cbOriginal, 6);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.tvSize, 7);
    }

    /**
     * Read by the bottom-bar click handler, which skips the presenter call when this field is
     * null.
     */
    public final CheckBox originalCheckBox;
    public final LinearLayout bottomLayout;
    private final LinearLayout rootLayout;
    private final TextView confirmTextView;
    private final TextView previewTextView;
    public final LFTitleBar titleBar;
    public final RecyclerView recycler;
    public final TextView sizeTextView;
    // 表达式变量值
    private PhotoAlbumPresenter presenter;

    // runtime fields
    private long mDirtyFlags = -1L;
    /**
     * Field names do not match source ids: mCallback9 is id 1 (confirm), mCallback10 is id 2
     * (bottom bar) and mCallback11 is id 3 (preview).
     */
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback9;

    public ActivityPhotoAlbumBinding(DataBindingComponent bindingComponent,View root) {
        super(bindingComponent,root,0);
        Object[] bindings = mapBindings(bindingComponent,root, 8, sIncludes, sViewsWithIds);
        this.originalCheckBox = (CheckBox) bindings[6];
        this.bottomLayout = (LinearLayout) bindings[2];
        this.bottomLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmTextView = (TextView) bindings[1];
        this.confirmTextView.setTag(null);
        this.previewTextView = (TextView) bindings[3];
        this.previewTextView.setTag(null);
        this.titleBar = (LFTitleBar) bindings[4];
        this.recycler = (RecyclerView) bindings[5];
        this.sizeTextView = (TextView) bindings[7];
        setRootTag(root);
        // 点击回调
        this.mCallback11 = new OnClickListener(this, 3);
        this.mCallback9 = new OnClickListener(this, 1);
        this.mCallback10 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2L is the full-invalidate bit that makes executeBindings attach the listeners;
            // setPresenter uses bit 0x1 instead.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int originId, Object object) {
        boolean variableSet = true;
        // 13 is the only accepted variable id. Other ids return false and leave the presenter
        // untouched.
        if (13 == originId) {
            setPresenter((PhotoAlbumPresenter) object);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(PhotoAlbumPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // ORs in bit 0x1 without clearing other bits. If it is called before the first pass,
            // the flags become 0x3, and the listeners are still attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public PhotoAlbumPresenter getPresenter() {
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
        PhotoAlbumPresenter presenter = this.presenter;


        // Listeners are attached only when bit 0x2 is set, so a later setPresenter (bit 0x1) never
        // re-attaches them; the handler below fetches the presenter itself.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bottomLayout.setOnClickListener(mCallback10);

            this.confirmTextView.setOnClickListener(mCallback9);

            this.previewTextView.setOnClickListener(mCallback11);
      }
    }
    // 回调监听的处理方法
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case re-reads this.presenter, so a presenter swapped in after binding still
        // receives clicks.
        switch(sourceId) {
            case 3: {
                // 表达式变量
                PhotoAlbumPresenter presenter = this.presenter;
                // 表达式变量处理
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onPreviewClick();
                }
                break;
            }
            case 1: {
                // 表达式变量
                PhotoAlbumPresenter presenter = this.presenter;
                // 表达式变量处理
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onConfirmClick();
                }
                break;
            }
            case 2: {
                // 表达式变量
                PhotoAlbumPresenter presenter = this.presenter;
                // 表达式变量处理
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                // Both the presenter and the checkbox must be non-null, or the bottom-bar click is
                // dropped. For example, with the checkbox ticked and a presenter set, a click on
                // the bar calls onOriginalChecked(true).
                if (presenterJavaLangObjectNull&&(this.originalCheckBox) != (null)) {


                    originalCheckBox.isChecked();



                    presenter.onOriginalChecked(originalCheckBox.isChecked());
                }
                break;
            }
        }
    }

    public static ActivityPhotoAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhotoAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_photo_album, root, attachToRoot, bindingComponent);
    }
    public static ActivityPhotoAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhotoAlbumBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params are applied, then hands the view
        // to bind for the tag check.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_photo_album, null, false), bindingComponent);
    }
    public static ActivityPhotoAlbumBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhotoAlbumBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view whose tag is missing or different throws a RuntimeException instead of
        // producing a mis-mapped binding.
        if (!"layout/activity_photo_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhotoAlbumBinding(bindingComponent, view);
    }




}
