/*
 * Wires the activity_mine_album layout to typed view fields and one presenter variable, and routes
 * the title bar's right-icon click to that presenter. The constructor maps the views, builds the
 * click listener once and calls invalidateAll; the first executeBindings then installs the
 * listener on the title bar. A click reads the presenter field at the moment it happens. So
 * setPresenter may come before or after the first bind, and a replaced presenter takes effect on
 * the next click.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.thirdparty.widget.SdoRefreshLayout;
import com.mirovik.nuanyin.thirdparty.widget.SdoSwipRefreshLayout;

public class ActivityMineAlbumBinding extends ViewDataBinding implements android.databinding.b.a.a.a_2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Only three ids are listed. Slot 1, the title bar, is not in this table but is still cast
        // from the mapped array, and its tag is cleared below the same way as the root's.
        sViewsWithIds.put(R.id.sdoRefresh, 2);
        sViewsWithIds.put(R.id.swipeRefresh, 3);
        sViewsWithIds.put(R.id.recycler, 4);
    }

    // views
    public final RecyclerView recycler;
    private final LinearLayout rootLayout;
    public final SdoRefreshLayout sdoRefresh;
    public final SdoSwipRefreshLayout swipeRefresh;
    public final LFTitleBar titleBar;
    // variables
    private com.mirovik.nuanyin.mine.presenter.MineAlbumPresenter presenter;
    // listeners
    private final LFTitleBar.IvRightOneClickListener refreshCallback;

    /**
     * Bit 0x1 marks a presenter change and bit 0x2 marks a full invalidation; the starting value
     * of -1 sets every bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineAlbumBinding(DataBindingComponent __bindingComponent,
                                    View __root) {
        super(__bindingComponent, __root, 0);
        final Object[] __bindingsArr = mapBindings(__bindingComponent, __root, 5, sIncludes,
                sViewsWithIds);
        this.rootLayout = (LinearLayout) __bindingsArr[0];
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) __bindingsArr[1];
        this.titleBar.setTag(null);
        this.recycler = (RecyclerView) __bindingsArr[4];
        this.sdoRefresh = (SdoRefreshLayout) __bindingsArr[2];
        this.swipeRefresh = (SdoSwipRefreshLayout) __bindingsArr[3];
        setRootTag(__root);
        // listeners
        this.refreshCallback = new android.databinding.b.a.a(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This sets only bit 0x2, which is the bit executeBindings checks before installing
            // the click listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 13 is the only id accepted. A value of any other type fails the cast with
            // ClassCastException, while null passes and clears the presenter.
            case 13:
                setPresenter((com.mirovik.nuanyin.mine.presenter.MineAlbumPresenter) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(com.mirovik.nuanyin.mine.presenter.MineAlbumPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 0x1 is set under the lock, but executeBindings acts only on 0x2. For example,
            // flags of 0x0 become 0x1, a rebind runs, and the listener is not set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public com.mirovik.nuanyin.mine.presenter.MineAlbumPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mirovik.nuanyin.mine.presenter.MineAlbumPresenter presenter = this.presenter;
        // This is true after construction or invalidateAll (flags 0x2 or 0x3) and false after a
        // lone setPresenter (0x1), so the listener is set once per full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleBar.setIvRightOneClickListener(this.refreshCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackIvRightOneClick(int sourceId , android.view.View callbackArg_0) {
        com.mirovik.nuanyin.mine.presenter.MineAlbumPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // With no presenter, the click does nothing. With one, it receives the title bar field
        // itself; sourceId and the clicked view argument are not used.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onIvRightOneClick(titleBar);
        }
    }

    public static ActivityMineAlbumBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot) {
        return inflate(inflater, navRoot, attachToNavRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAlbumBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot, DataBindingComponent bindingComponent) {
        return (ActivityMineAlbumBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_album, navRoot, attachToNavRoot, bindingComponent);
    }
    public static ActivityMineAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAlbumBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_album, null, false), bindingComponent);
    }
    public static ActivityMineAlbumBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAlbumBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must read exactly "layout/activity_mine_album_0"; otherwise a
        // RuntimeException is thrown that names the tag actually found.
        if (!"layout/activity_mine_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineAlbumBinding(bindingComponent, view);
    }
}
