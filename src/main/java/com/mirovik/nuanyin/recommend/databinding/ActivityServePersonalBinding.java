/*
 * Connects the serve-personal layout's views to public fields and sends clicks on three rows and
 * the title bar's right icon to a ServePersonalPresenter. The constructor fills the view fields
 * from the inflated hierarchy, creates listener objects that each carry a numeric source id, and
 * calls invalidateAll. That call sets dirty bit 0x2 and requests a rebind, and executeBindings
 * attaches the listeners only while that bit is set. The click callbacks read the presenter when a
 * click happens and do nothing while it is null, so setPresenter can come before or after the
 * first bind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.recommend.R;
import com.mirovik.nuanyin.recommend.presenter.ServePersonalPresenter;
import com.mirovik.nuanyin.thirdparty.widget.SdoRefreshLayout;
import com.mirovik.nuanyin.thirdparty.widget.SdoSwipRefreshLayout;

public class ActivityServePersonalBinding extends android.databinding.ViewDataBinding implements android.databinding.b.a.a.a_2, android.databinding.b.a.d.a {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots 5 to 9 of the array that mapBindings returns; slots 0 to 4
     * are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.swipeRefresh, 6);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.recycler, 7);
        sViewsWithIds.put(R.id.llFunction, 8);
        sViewsWithIds.put(R.id.tvFollowed, 9);
    }

    public final LinearLayout llFunction;
    private final LinearLayout llFirstRow;
    private final LinearLayout llFourthRow;
    private final LinearLayout llSecondRow;
    private final LinearLayout llThirdRow;
    public final RecyclerView recyclerView;
    public final SdoRefreshLayout refreshLayout;
    public final SdoSwipRefreshLayout swipeRefreshLayout;
    public final TextView tvFollowed;
    private ServePersonalPresenter presenter;
    public final LFTitleBar titleBar;
    /**
     * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation. The starting value -1 sets
     * every bit until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    private final android.view.View.OnClickListener onClickListener3;
    private final LFTitleBar.IvRightOneClickListener onRightIconClickListener;


    private final android.view.View.OnClickListener onClickListener4;

    private final android.view.View.OnClickListener onClickListener2;

    
    public ActivityServePersonalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is the slot count, covering indices 0 to 9; the highest index, 9, is tvFollowed.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.llFunction = (LinearLayout) bindings[8];
        this.llFirstRow = (LinearLayout) bindings[0];
        // Clearing the tag used to find this view during mapping leaves the view with no tag
        // afterward.
        this.llFirstRow.setTag(null);
        this.llFourthRow = (LinearLayout) bindings[4];
        this.llFourthRow.setTag(null);
        this.llSecondRow = (LinearLayout) bindings[2];
        this.llSecondRow.setTag(null);
        this.llThirdRow = (LinearLayout) bindings[3];
        this.llThirdRow.setTag(null);
        this.recyclerView = (RecyclerView) bindings[7];
        this.refreshLayout = (SdoRefreshLayout) bindings[5];
        this.swipeRefreshLayout = (SdoSwipRefreshLayout) bindings[6];
        this.titleBar = (LFTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.tvFollowed = (TextView) bindings[9];
        // Records this binding on the root view so the binding can be looked up from that view.
        setRootTag(root);
        // listeners
        onClickListener3 = new android.databinding.b.a.d(this, 3);
        // Built with source id 1; _internalCallbackIvRightOneClick does not look at the id and
        // calls onMoreClick.
        onRightIconClickListener = new android.databinding.b.a.a(this, 1);
        onClickListener4 = new android.databinding.b.a.d(this, 4);
        onClickListener2 = new android.databinding.b.a.d(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x1 is replaced. The 0x2 bit alone makes
            // executeBindings attach every listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is set, including the initial -1 before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // 13 is the presenter's variable id, the same id setPresenter passes to
            // notifyPropertyChanged. Any other id returns false to show the variable is not part
            // of this layout.
            case 13:
                setPresenter((ServePersonalPresenter) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(ServePersonalPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // Schedules executeBindings. Because no view setter depends on bit 0x1, that pass changes
        // nothing unless 0x2 is also set.
        super.requestRebind();
    }
    public ServePersonalPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so no field change ever marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means bits set during this pass stay for
        // the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServePersonalPresenter presenterJavaLangObjectNull = presenter;
        // Listeners are attached only after invalidateAll. A presenter change alone (0x1) skips
        // this block, because the callbacks read the presenter at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.llFourthRow.setOnClickListener(onClickListener4);
            this.llSecondRow.setOnClickListener(onClickListener2);
            this.llThirdRow.setOnClickListener(onClickListener3);
            this.titleBar.setIvRightOneClickListener(onRightIconClickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        ServePersonalPresenter presenter = this.presenter;

        boolean presenterJavaLangObjectNull = false;

        // A click that arrives before setPresenter is dropped.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            // Source ids 4, 3 and 2 match the listeners on llFourthRow, llThirdRow and
            // llSecondRow. Any other id falls through and does nothing.
            switch(sourceId) {
                case 4: {
                    presenter.onChatClick();
                    break;
                }
                case 3: {
                    presenter.onFollowClick();
                    break;
                }
                case 2: {
                    presenter.onPreOrderClick();
                    break;
                }
            }
        }
    }
    @Override
    public final void _internalCallbackIvRightOneClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        ServePersonalPresenter presenter = this.presenter;

        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        // The right-icon click is ignored while no presenter is set.
        if (presenterJavaLangObjectNull) {

            presenter.onMoreClick();
        }
    }
    public static ActivityServePersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityServePersonalBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_serve_personal, root, attachToRoot, bindingComponent);
    }
    public static ActivityServePersonalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePersonalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to check that the root carries this
        // layout's tag.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_serve_personal, null, false), bindingComponent);
    }
    public static ActivityServePersonalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePersonalBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries the tag "layout/activity_serve_personal_0". Any
        // other view, including one with a null tag, causes a RuntimeException.
        if (!"layout/activity_serve_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityServePersonalBinding(bindingComponent, view);
    }
}
