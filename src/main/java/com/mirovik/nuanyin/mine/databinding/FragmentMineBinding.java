/*
 * Binds the fragment_mine layout to a MinePresenter. The constructor maps the inflated view tree
 * into fields. A presenter given through setPresenter or setVariable reaches the included header
 * binding on the next executeBindings pass. A bitmask of dirty flags, guarded by synchronizing on
 * this binding, records what changed between passes, and invalidateAll marks the state that
 * attaches the eleven row click listeners. Each listener carries an integer that
 * _internalCallbackOnClick switches on to call one presenter method, and clicks do nothing while
 * no presenter is set.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.b.a.d;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.mine.presenter.MinePresenter;

public class FragmentMineBinding extends ViewDataBinding implements d.a {

    /**
     * Slot 1 (profileLayout) holds one included layout, layout_mine_header, whose binding lands in
     * slot 13. The 16 is the total slot count, matching the mapBindings call.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Views that are found by id alone are mapped to slots 14 and 15, which the constructor reads
     * as orderDot and taskDot.
     */
    private static final SparseIntArray viewsWithIds;

    /**
     * Dirty bits: 0x1 means the header binding reported a change, 0x2 means the presenter was
     * replaced, and 0x4 means full invalidation. It starts at -1 (all bits set), but the
     * constructor's invalidateAll replaces that with 0x4.
     */
    private long dirtyFlags = -1;
    /**
     * Binding of the included header layout; it receives the presenter in executeBindings and is
     * bound in the same pass as this binding.
     */
    public final LayoutMineHeaderBinding headerBinding;
    private final ScrollView scrollView;
    private final android.widget.LinearLayout profileLayout;
    private final LinearLayout serviceRow;
    private final LinearLayout releaseRow;
    private final LinearLayout valuateRow;
    private final LinearLayout walletRow;
    private final LinearLayout couponRow;
    private final LinearLayout addressRow;
    private final LinearLayout settingRow;
    private final LinearLayout feedbackRow;
    private final LinearLayout helpRow;
    private final LinearLayout aboutRow;
    private final LinearLayout logoutRow;
    public final TextView orderDot;
    public final TextView taskDot;
    /**
     * May be null; every click case reads it and skips the call when it is null.
     */
    private MinePresenter presenter;
    /**
     * Each listener is built once in the constructor and attached to its row only on a pass where
     * bit 0x4 is set.
     */
    private final android.view.View.OnClickListener couponClickListener;
    private final android.view.View.OnClickListener feedbackClickListener;
    private final android.view.View.OnClickListener addressClickListener;
    private final android.view.View.OnClickListener aboutClickListener;
    private final android.view.View.OnClickListener helpClickListener;
    private final android.view.View.OnClickListener walletClickListener;
    private final android.view.View.OnClickListener releaseClickListener;
    private final android.view.View.OnClickListener valuateClickListener;
    private final android.view.View.OnClickListener logoutClickListener;
    private final android.view.View.OnClickListener settingClickListener;
    private final android.view.View.OnClickListener serviceClickListener;

    static {
        includes = new ViewDataBinding.IncludedLayouts(16);
        includes.setIncludes(1, new String[] {"layout_mine_header"}, new int[] {13}, new int[]{R.layout.layout_mine_header});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvOrderDot, 14);
        viewsWithIds.put(R.id.tvTaskDot, 15);
    }
    public FragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, which onFieldChange handles as localFieldId 0,
        // the header binding.
        super(bindingComponent, root, 1);
        // Fills a 16-element array: slot 0 is the root ScrollView, 1 is the include container,
        // 2–12 are the rows, 13 is the header binding and 14–15 are the id-mapped TextViews.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewsWithIds);
        this.headerBinding = (LayoutMineHeaderBinding) bindings[13];
        // Makes this binding the parent of the header binding.
        setContainedBinding(this.headerBinding);
        this.scrollView = (ScrollView) bindings[0];
        // Clears the tag used to locate this view; the same is done for each row below, while
        // orderDot and taskDot are located by id and left untouched.
        this.scrollView.setTag(null);
        this.profileLayout = (android.widget.LinearLayout) bindings[1];
        this.profileLayout.setTag(null);
        this.serviceRow = (LinearLayout) bindings[10];
        this.serviceRow.setTag(null);
        this.releaseRow = (LinearLayout) bindings[11];
        this.releaseRow.setTag(null);
        this.valuateRow = (LinearLayout) bindings[12];
        this.valuateRow.setTag(null);
        this.walletRow = (LinearLayout) bindings[2];
        this.walletRow.setTag(null);
        this.couponRow = (LinearLayout) bindings[3];
        this.couponRow.setTag(null);
        this.addressRow = (LinearLayout) bindings[4];
        this.addressRow.setTag(null);
        this.settingRow = (LinearLayout) bindings[5];
        this.settingRow.setTag(null);
        this.feedbackRow = (LinearLayout) bindings[6];
        this.feedbackRow.setTag(null);
        this.helpRow = (LinearLayout) bindings[7];
        this.helpRow.setTag(null);
        this.aboutRow = (LinearLayout) bindings[8];
        this.aboutRow.setTag(null);
        this.logoutRow = (LinearLayout) bindings[9];
        this.logoutRow.setTag(null);
        this.orderDot = (TextView) bindings[14];
        this.taskDot = (TextView) bindings[15];
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        this.couponClickListener = new d(this, 2);
        this.feedbackClickListener = new d(this, 5);
        this.addressClickListener = new d(this, 3);
        this.aboutClickListener = new d(this, 7);
        this.helpClickListener = new d(this, 6);
        this.walletClickListener = new d(this, 1);
        this.releaseClickListener = new d(this, 10);
        this.valuateClickListener = new d(this, 11);
        this.logoutClickListener = new d(this, 8);
        this.settingClickListener = new d(this, 4);
        this.serviceClickListener = new d(this, 9);
        // Runs last, after every field is assigned, because it sets bit 0x4 and schedules the pass
        // that attaches the listeners and hands the presenter to the header.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 13 :
                setPresenter((MinePresenter) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the presenter before marking bit 0x2, so the next executeBindings reads the new
     * value. It then notifies observers of id 13 and schedules a rebind. Null is accepted, and
     * clicks then do nothing.
     */
    public void setPresenter(MinePresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public MinePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeadView((LayoutMineHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A change with field id 0 sets bit 0x1 and returns true; other ids return false. Bit 0x1
     * starts no work of its own, because executeBindingsOn(headerBinding) runs on every pass
     * anyway.
     */
    private boolean onChangeHeadView(LayoutMineHeaderBinding HeadView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MinePresenter presenter = this.presenter;
        // 0x6 covers a presenter change (0x2) or full invalidation (0x4). For example, after
        // setPresenter alone the flags are 0x2: 0x2 & 0x6 is nonzero, so the header gets the
        // presenter, while 0x2 & 0x4 is 0, so the listeners are not reattached.
        if ((dirtyFlags & 0x6L) != 0) {
            headerBinding.setPresenter(presenter);
        }
        // The listeners never change after construction, so they only need setting on full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            serviceRow.setOnClickListener(serviceClickListener);
            releaseRow.setOnClickListener(releaseClickListener);
            valuateRow.setOnClickListener(valuateClickListener);
            walletRow.setOnClickListener(walletClickListener);
            couponRow.setOnClickListener(couponClickListener);
            addressRow.setOnClickListener(addressClickListener);
            settingRow.setOnClickListener(settingClickListener);
            feedbackRow.setOnClickListener(feedbackClickListener);
            helpRow.setOnClickListener(helpClickListener);
            aboutRow.setOnClickListener(aboutClickListener);
            logoutRow.setOnClickListener(logoutClickListener);
        }
        // Runs the header's pending bindings on every pass, after it has received the presenter.
        executeBindingsOn(headerBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Switches on the integer each listener was built with; ids outside 1–11 fall through and
        // do nothing.
        switch(sourceId) {
            // Id 1 is walletClickListener on walletRow.
            case 1 :
                {
                    MinePresenter presenter = this.presenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onMineGBaoClick();
                    }
                    break;
                }
            // Id 2 is couponClickListener on couponRow.
            case 2 :
                {
                    MinePresenter presenter = this.presenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onMineVoiceCardClick();
                    }
                    break;
                }
            // Id 3 is addressClickListener on addressRow.
            case 3 :
                {
                    MinePresenter presenter = this.presenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onMineOrderClick();
                    }
                    break;
                }
            // Id 4 is settingClickListener on settingRow.
            case 4 :
                {
                    MinePresenter presenter = this.presenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onMineSettingClick();
                    }
                    break;
                }
            // Id 5 is feedbackClickListener on feedbackRow.
            case 5 :
                {
                    MinePresenter presenter = this.presenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onMineAlbumClick();
                    }
                    break;
                }
            // Id 6 is helpClickListener on helpRow.
            case 6 :
                {
                    MinePresenter presenter = this.presenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onMineLevelClick();
                    }
                    break;
                }
            // Id 7 is aboutClickListener on aboutRow.
            case 7 :
                {
                    MinePresenter presenter = this.presenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onMineGiftClick();
                    }
                    break;
                }
            // Id 8 is logoutClickListener on logoutRow.
            case 8 :
                {
                    MinePresenter presenter = this.presenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onMineAuthenticationClick();
                    }
                    break;
                }
            // Id 9 is serviceClickListener on serviceRow.
            case 9 :
                {
                    MinePresenter presenter = this.presenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onMineShareClick();
                    }
                    break;
                }
            // Id 10 is releaseClickListener on releaseRow.
            case 10 :
                {
                    MinePresenter presenter = this.presenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onMineReleaseClick();
                    }
                    break;
                }
            // Id 11 is valuateClickListener on valuateRow.
            case 11 :
                {
                    MinePresenter presenter = this.presenter;
                    boolean presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        presenter.onMineValuateClick();
                    }
                    break;
                }
        }
    }
    /**
     * Inflates fragment_mine through DataBindingUtil with the default component. The layout
     * resource comes from the app's R class, while the view ids come from the module's R class.
     */
    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMineBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }
    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the view straight to bind, without going through
        // DataBindingUtil.inflate.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_mine, null, false), bindingComponent);
    }
    public static FragmentMineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMineBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's exact tag string; a null or different tag throws
        // RuntimeException before any binding is built.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
}
