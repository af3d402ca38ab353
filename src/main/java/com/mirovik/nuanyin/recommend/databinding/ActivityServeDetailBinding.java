/*
 * Ties the activity_serve_detail layout to a ServeDetailPresenter and routes five taps to it: the
 * action layout, three text actions and the title bar's right icon. The constructor reads eighteen
 * views out of the mapped array, builds one listener per source id and requests a first rebind;
 * executeBindings then attaches all five listeners in one pass. Four taps arrive at
 * _internalCallbackOnClick, which picks the presenter method by source id, and the right icon
 * arrives at _internalCallbackIvRightOneClick. The presenter is read at tap time, so it can be set
 * or replaced at any moment without rebinding, and the public views are left for the activity to
 * fill.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.core.widget.RoundImageView;
import com.mirovik.nuanyin.recommend.R;
import com.mirovik.nuanyin.recommend.presenter.ServeDetailPresenter;
import com.mirovik.nuanyin.thirdparty.widget.SdoRefreshLayout;
import com.mirovik.nuanyin.thirdparty.widget.SdoSwipRefreshLayout;

public class ActivityServeDetailBinding extends ViewDataBinding  implements android.databinding.b.a.a.a_2, android.databinding.b.a.d.a {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id take slots 6 to 17, and their ids come from both the module R and
     * com.mirovik.nuanyin.R. Slots 0 to 5 are the tagged views: root 0, titleBar 1, actionLayout 2,
     * textActionOne 3, textActionTwo 4 and textActionThree 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llTitleBar, 6);
        sViewsWithIds.put(R.id.ivHead, 7);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.refresh_layout, 9);
        sViewsWithIds.put(R.id.swipeRefresh, 10);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.recycler, 11);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.ivAvator, 12);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.tvName, 13);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.tvSexAge, 14);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.ivStatus, 15);
        sViewsWithIds.put(R.id.llFunction, 16);
        sViewsWithIds.put(R.id.llEditServe, 17);
    }
    // views
    public final RoundImageView avatarImage;
    public final RoundImageView headImage;
    public final ImageView statusImage;
    public final LinearLayout actionLayout;
    public final LinearLayout editServeLayout;
    public final LinearLayout functionLayout;
    public final LinearLayout titleBarLayout;
    public final LFTitleBar titleBar;
    public final TextView nameText;
    public final TextView sexAgeText;
    public final TextView titleText;
    /**
     * The private views are the tagged ones that receive click listeners in executeBindings.
     */
    private final LinearLayout rootLayout;
    private final TextView textActionOne;
    private final TextView textActionThree;
    private final TextView textActionTwo;
    /**
     * Each listener is built with this binding and its own source id, 2 to 5 for plain clicks and
     * 1 for the right icon, and that id chooses the presenter method in the callbacks below.
     */
    private final View.OnClickListener callbackFive;
    private final View.OnClickListener callbackFour;
    private final View.OnClickListener callbackThree;
    private final View.OnClickListener callbackTwo;
    private final LFTitleBar.IvRightOneClickListener ivRightCallback;
    // variables
    private ServeDetailPresenter presenter;
    public final RecyclerView recyclerView;
    public final SdoRefreshLayout refreshLayout;
    public final SdoSwipRefreshLayout swipeRefreshLayout;
    /**
     * Bit 0x2 means the listeners still have to be attached and bit 0x1 means the presenter
     * changed; -1 keeps hasPendingBindings true until the first pass.
     */
    private long dirtyFlags = -1L;

    public ActivityServeDetailBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Each slot is cast to the type the layout must use for it; a layout with a different view
        // type in a slot makes the constructor throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, view, 18, sIncludes, sViewsWithIds);
        this.avatarImage = (RoundImageView) bindings[12];
        this.headImage = (RoundImageView) bindings[7];
        this.statusImage = (ImageView) bindings[15];
        this.actionLayout = (LinearLayout) bindings[2];
        // Only views found by tag have the tag cleared; views found by id keep theirs.
        this.actionLayout.setTag(null);
        this.editServeLayout = (LinearLayout) bindings[17];
        this.functionLayout = (LinearLayout) bindings[16];
        this.titleBarLayout = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textActionOne = (TextView) bindings[3];
        this.textActionOne.setTag(null);
        this.textActionThree = (TextView) bindings[5];
        this.textActionThree.setTag(null);
        this.textActionTwo = (TextView) bindings[4];
        this.textActionTwo.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.recyclerView = (RecyclerView) bindings[11];
        this.refreshLayout = (SdoRefreshLayout) bindings[9];
        this.swipeRefreshLayout = (SdoSwipRefreshLayout) bindings[10];
        this.nameText = (TextView) bindings[13];
        this.sexAgeText = (TextView) bindings[14];
        this.titleText = (TextView) bindings[8];
        setRootTag(view);
        // listeners
        callbackFive = new android.databinding.b.a.d(this, 5);
        callbackThree = new android.databinding.b.a.d(this, 3);
        callbackFour = new android.databinding.b.a.d(this, 4);
        ivRightCallback = new android.databinding.b.a.a(this, 1);
        callbackTwo = new android.databinding.b.a.d(this, 2);
        // Sets bit 0x2 so the first executeBindings attaches all five listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 13 is accepted; any other id returns false, and a value that is not a
        // ServeDetailPresenter fails the cast.
        switch(variableId) {
            case 13 : // presenter
                setPresenter((com.mirovik.nuanyin.recommend.presenter.ServeDetailPresenter) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(ServeDetailPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // This bit is never tested in executeBindings, so changing the presenter leaves the
            // listeners as they are and only affects which object the next tap reaches.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public ServeDetailPresenter getPresenter() {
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
            // Copying and clearing under the lock keeps bits set by a concurrent setPresenter for
            // the next pass.
            this.dirtyFlags = 0;
        }
        com.mirovik.nuanyin.recommend.presenter.ServeDetailPresenter Presenter = presenter;
        // Trace: the constructor leaves flags at 2, so all five listeners are set; a later
        // setPresenter leaves 1, and 1 & 2 is 0, so nothing is set again.
        if ((dirtyFlags & 0x2L) != 0) {
        	
        	
                this.actionLayout.setOnClickListener(callbackTwo);
                this.textActionOne.setOnClickListener(callbackThree);
                this.textActionTwo.setOnClickListener(callbackFour);
                this.textActionThree.setOnClickListener(callbackFive);
                // The right icon takes the title bar's own listener type rather than
                // View.OnClickListener, so its taps are handled apart from the four click sources.
                this.titleBar.setIvRightOneClickListener(ivRightCallback);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.mirovik.nuanyin.recommend.presenter.ServeDetailPresenter Presenter = presenter;
        // presenter != null
        boolean Presenterandroidx_databinding_viewDataBindingNonNull1 = false;
        // presenter != null
        boolean Presenterandroidx_databinding_viewDataBindingNonNull2 = false;
        // presenter != null
        boolean Presenterandroidx_databinding_viewDataBindingNonNull3 = false;
        // presenter != null
        boolean Presenterandroidx_databinding_viewDataBindingNonNull4 = false;



        // Source id to action: 2 from actionLayout calls onPersonalClick, 3 from textActionOne
        // calls onChatClick, 4 from textActionTwo calls onPreOrderClick, and 5 from
        // textActionThree calls onEditServeClick; any other id, such as 1, matches no case and
        // does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // presenter != null
                Presenterandroidx_databinding_viewDataBindingNonNull2 = (Presenter) != (null);
                if (Presenterandroidx_databinding_viewDataBindingNonNull2) {

                    Presenter.onPersonalClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter != null
                Presenterandroidx_databinding_viewDataBindingNonNull3 = (Presenter) != (null);
                if (Presenterandroidx_databinding_viewDataBindingNonNull3) {

                    Presenter.onChatClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // presenter != null
                Presenterandroidx_databinding_viewDataBindingNonNull1 = (Presenter) != (null);
                if (Presenterandroidx_databinding_viewDataBindingNonNull1) {

                    Presenter.onPreOrderClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // presenter != null
                Presenterandroidx_databinding_viewDataBindingNonNull4 = (Presenter) != (null);
                // In every case a null presenter means the tap is ignored.
                if (Presenterandroidx_databinding_viewDataBindingNonNull4) {

                    Presenter.onEditServeClick();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackIvRightOneClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.mirovik.nuanyin.recommend.presenter.ServeDetailPresenter Presenter = presenter;
        // presenter != null
        boolean Presenterandroidx_databinding_viewDataBindingNonNull = false;



        // The right icon tap is dropped when no presenter is set.
        Presenterandroidx_databinding_viewDataBindingNonNull = (Presenter) != (null);
        if (Presenterandroidx_databinding_viewDataBindingNonNull) {

            Presenter.onIvRightOneClick();
        }
    }
    public static ActivityServeDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServeDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout resource comes from com.mirovik.nuanyin.R, while the ids in sViewsWithIds
        // come from both that R and the module R.
        return (ActivityServeDetailBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_serve_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityServeDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServeDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_serve_detail, null, false), bindingComponent);
    }
    public static ActivityServeDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServeDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view without exactly this tag, a null tag included, fails with a RuntimeException
        // naming the tag found.
        if (!"layout/activity_serve_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityServeDetailBinding(bindingComponent, view);
    }
}
