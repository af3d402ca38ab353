/*
 * Holds typed references to the photo preview layout's title bar, view pager, delete bar and
 * delete button, all found by view id when the binding is constructed. Every static inflate and
 * bind path ends in the constructor. The constructor maps the tree, clears the root's tag and
 * marks the binding dirty. With no bound variables, setVariable returns false for any id and
 * executeBindings only resets the dirty flag.
 */
package com.mirovik.nuanyin.thirdparty.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.bingoogolapple.photopicker.widget.BGAHackyViewPager;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.thirdparty.R;

public class ActivityPhotoPreviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.myTitleBar, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
        sViewsWithIds.put(R.id.llDelete, 3);
        // Slots 1 to 4 are id lookups and slot 0 is the root, which is why mapBindings below gets
        // an array size of 5.
        sViewsWithIds.put(R.id.btDelete, 4);
    }

    public final Button deleteButton;
    public final LinearLayout deleteLayout;
    private final LinearLayout rootLayout;
    public final LFTitleBar titleBar;
    public final BGAHackyViewPager viewPager;
    // runtime fields
    private long mDirtyFlags = -1L;

    public ActivityPhotoPreviewBinding(DataBindingComponent bindingComponent,View root) {
        super(bindingComponent,root,0);
        Object[] bindings = mapBindings(bindingComponent,root, 5, sIncludes, sViewsWithIds);
        this.deleteButton = (Button) bindings[4];
        this.deleteLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the one view here mapped by tag, so only its tag is cleared. setRootTag then
        // associates this binding with the root.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        this.viewPager = (BGAHackyViewPager) bindings[2];
        setRootTag(root);
        // 刷新变量
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int originId, Object value) {
        // The layout has no variables, so every id is rejected and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags inside the same lock as invalidateAll keeps an invalidate
        // that races this pass from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


    }

    public static ActivityPhotoPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhotoPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_photo_preview, root, attachToRoot, bindingComponent);
    }
    public static ActivityPhotoPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhotoPreviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root gets no layout params from a container.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_photo_preview, null, false), bindingComponent);
    }
    public static ActivityPhotoPreviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhotoPreviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's tag, null included, by throwing a
        // RuntimeException that shows the tag.
        if (!"layout/activity_photo_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhotoPreviewBinding(bindingComponent, view);
    }




}
