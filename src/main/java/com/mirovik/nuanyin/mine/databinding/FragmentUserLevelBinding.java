/*
 * Binds the user-level screen's layout to typed view fields and has no bound variables. The static
 * table maps ten view IDs to slots 1 to 10 in the array that mapBindings fills, and the
 * constructor casts each slot to its field, with slot 0 as the root scroll view. Every inflate
 * overload ends in bind or DataBindingUtil.inflate, and bind rejects any view whose tag is not
 * this layout's root tag. A rebind only clears the dirty flag, because no variable or expression
 * feeds these views.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirovik.nuanyin.core.widget.RoundImageView;
import com.mirovik.nuanyin.mine.R;

public class FragmentUserLevelBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view ID to its index in the mapBindings result array. The count of 11
     * passed to mapBindings covers indices 0 to 10, so a new entry with a higher index also needs
     * that count raised.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivLevel, 1);
        sViewsWithIds.put(R.id.tvLevelName, 2);
        sViewsWithIds.put(R.id.llInfo, 3);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.ivHeadImg, 4);
        sViewsWithIds.put(R.id.tvDiff, 5);
        sViewsWithIds.put(R.id.tvLevel, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.tvNextLevel, 8);
        sViewsWithIds.put(R.id.tvTaskTitle, 9);
        sViewsWithIds.put(R.id.recycler, 10);
    }

    public final RoundImageView ivHeadImg;
    public final ImageView ivLevel;
    public final LinearLayout llInfo;
    public final ProgressBar progress;
    public final RecyclerView recycler;
    private final NestedScrollView rootScroll;

    public final TextView tvDiff;
    public final TextView tvLevel;
    public final TextView tvLevelName;
    public final TextView tvNextLevel;
    public final TextView tvTaskTitle;

    /**
     * Holds the pending-rebind bits, and a nonzero value makes hasPendingBindings return true. The
     * constructor's -1 is replaced by 1 when invalidateAll runs at the end of the constructor.
     */
    private long mDirtyFlags;

    public FragmentUserLevelBinding(DataBindingComponent component, View view){
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root view that was passed in. Each cast below assumes its ID resolves to
        // the widget type declared for the field; otherwise construction throws
        // ClassCastException.
        final Object[] viewIds = ViewDataBinding.mapBindings(component, view, 11, FragmentUserLevelBinding.sIncludes, FragmentUserLevelBinding.sViewsWithIds);
        this.ivHeadImg = (RoundImageView) viewIds[4];
        this.ivLevel = (ImageView) viewIds[1];
        this.llInfo = (LinearLayout) viewIds[3];
        this.rootScroll = (NestedScrollView)viewIds[0];
        // Clears the plain tag that bind checked. setRootTag then attaches this binding to the
        // root, which lets DataBindingUtil.getBinding find it from the view.
        this.rootScroll.setTag((Object)null);
        this.progress = (ProgressBar) viewIds[7];
        this.recycler = (RecyclerView) viewIds[10];
        this.tvDiff = (TextView) viewIds[5];
        this.tvLevel = (TextView) viewIds[6];
        this.tvLevelName = (TextView) viewIds[2];
        this.tvNextLevel = (TextView) viewIds[8];
        this.tvTaskTitle = (TextView) viewIds[9];
        this.setRootTag(view);
        // Marks everything dirty and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(final int index, final Object object, final int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the same lock that invalidateAll uses. No view is
        // updated because nothing is bound.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * rawBinding is passed on unchanged as attachToRoot.
     */
    public static FragmentUserLevelBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean rawBinding) {
        return inflate(layoutInflater, viewGroup, rawBinding, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserLevelBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params, and the caller must add the
        // returned root view itself.
        return  DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_user_level, root, attachToRoot, bindingComponent);
    }

    public static FragmentUserLevelBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserLevelBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no container layout params until it is added
        // somewhere.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_user_level, null, false), bindingComponent);
    }

    public static FragmentUserLevelBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserLevelBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A null tag or any other tag fails this check and throws, and the actual tag text appears
        // in the message (for example "null").
        if ("layout/fragment_user_level_0".equals(view.getTag())) {
            return new FragmentUserLevelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
