/*
 * Binds the settings screen to a title bar, a SlideButton, a cache text view, a logout button and
 * six clickable rows, and routes row clicks to a MineSettingPresenter. The constructor maps 11
 * slots, creates one OnClickListener per row with source ids 1 to 6, and calls invalidateAll. That
 * sets bit 0x2 so the next executeBindings attaches the listeners. A click comes back through
 * _internalCallbackOnClick with its source id, which reads the current presenter and calls the
 * matching row method. setPresenter sets bit 0x1, notifies property 13 and requests a rebind.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.mine.presenter.MineSettingPresenter;
import com.mirovik.nuanyin.thirdparty.widget.SlideButton;

public class ActivityMineSettingBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

    /**
     * The four ids take slots 7 to 10. Slots 1 to 6 hold the six rows, which have no id entry
     * here.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.myTitleBar, 7);
        viewIdMap.put(R.id.sbReceive, 8);
        viewIdMap.put(R.id.tvCache, 9);
        viewIdMap.put(R.id.btnLogout, 10);
    }

    // views
    public final Button logoutButton;
    private final LinearLayout rootLayout;
    private final LinearLayout firstRow;
    private final LinearLayout secondRow;
    private final LinearLayout thirdRow;
    private final LinearLayout fourthRow;
    private final LinearLayout fifthRow;
    private final LinearLayout sixthRow;
    public final LFTitleBar titleBar;
    public final SlideButton receiveSwitch;
    public final TextView cacheText;

    // variables
    private MineSettingPresenter presenter;

    /**
     * All bits are set before invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    // listeners
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener1;

    public ActivityMineSettingBinding(DataBindingComponent bindingComp, View root) {
        super(bindingComp, root, 0);
        // Uses 11 slots: the root, six rows and four mapped views.
        Object[] bindings = mapBindings(bindingComp, root, 11, bindingIncludes, viewIdMap);
        this.logoutButton = (Button) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstRow = (LinearLayout) bindings[1];
        // Each row's tag is cleared once the row is held in its slot, as with the root.
        this.firstRow.setTag(null);
        this.secondRow = (LinearLayout) bindings[2];
        this.secondRow.setTag(null);
        this.thirdRow = (LinearLayout) bindings[3];
        this.thirdRow.setTag(null);
        this.fourthRow = (LinearLayout) bindings[4];
        this.fourthRow.setTag(null);
        this.fifthRow = (LinearLayout) bindings[5];
        this.fifthRow.setTag(null);
        this.sixthRow = (LinearLayout) bindings[6];
        this.sixthRow.setTag(null);
        this.titleBar = (LFTitleBar) bindings[7];
        this.receiveSwitch = (SlideButton) bindings[8];
        this.cacheText = (TextView) bindings[9];
        setRootTag(root);
        // listeners
        this.clickListener6 = new OnClickListener(this, 6);
        this.clickListener2 = new OnClickListener(this, 2);
        this.clickListener4 = new OnClickListener(this, 4);
        this.clickListener3 = new OnClickListener(this, 3);
        this.clickListener5 = new OnClickListener(this, 5);
        this.clickListener1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings tests, so only a full invalidation
                // attaches the row listeners.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                // Id 13 is the presenter. Other ids return false, and a value of the wrong type
                // fails the cast.
                case 13 :
                    setPresenter((MineSettingPresenter) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setPresenter(MineSettingPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x1 records a presenter change but does not re-attach listeners. They don't need
            // it, because each click reads this.presenter when it happens.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for property 13, then schedules a rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public MineSettingPresenter getPresenter() {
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
            // Snapshot and reset under the lock. Bits set afterwards are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineSettingPresenter presenter = this.presenter;
        // After setPresenter alone the flags are 0x1, and 0x1 & 0x2 is 0, so this block is
        // skipped. After invalidateAll the flags are 0x2 and the listeners are attached.
        if ((dirtyFlags & 0x2L) != 0) {

                // Source id N on clickListenerN selects the row N handler in
                // _internalCallbackOnClick.
                this.firstRow.setOnClickListener(clickListener1);
                this.secondRow.setOnClickListener(clickListener2);
                this.thirdRow.setOnClickListener(clickListener3);
                this.fourthRow.setOnClickListener(clickListener4);
                this.fifthRow.setOnClickListener(clickListener5);
                this.sixthRow.setOnClickListener(clickListener6);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        boolean callbackArg_1;
        MineSettingPresenter presenter;
        // Cases are keyed by source id, not by order. Each case re-reads this.presenter at click
        // time, so the most recent presenter handles the click. A null presenter makes the click
        // do nothing, and an id outside 1 to 6 matches no case.
        switch(sourceId) {
            case 6: {
                presenter = this.presenter;
                callbackArg_1 = (presenter) != (null);
                if (callbackArg_1) {

                    presenter.onSixthRowClick();
                }
                break;
            }
            case 2: {
                presenter = this.presenter;
                callbackArg_1 = (presenter) != (null);
                if (callbackArg_1) {

                    presenter.onSecondRowClick();
                }
                break;
            }
            case 4: {
                presenter = this.presenter;
                callbackArg_1 = (presenter) != (null);
                if (callbackArg_1) {

                    presenter.onFourthRowClick();
                }
                break;
            }
            case 3: {
                presenter = this.presenter;
                callbackArg_1 = (presenter) != (null);
                if (callbackArg_1) {

                    presenter.onThirdRowClick();
                }
                break;
            }
            case 5: {
                presenter = this.presenter;
                callbackArg_1 = (presenter) != (null);
                if (callbackArg_1) {

                    presenter.onFifthRowClick();
                }
                break;
            }
            case 1: {
                presenter = this.presenter;
                callbackArg_1 = (presenter) != (null);
                if (callbackArg_1) {

                    presenter.onFirstRowClick();
                }
                break;
            }
        }
    }
    public static ActivityMineSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        // Inflates through DataBindingUtil with the app-level layout id.
        return (ActivityMineSettingBinding)DataBindingUtil.<ActivityMineSettingBinding>inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_setting, root, attachToRoot, bindingComp);
    }
    public static ActivityMineSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineSettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        // Inflates with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_setting, null, false), bindingComp);
    }
    public static ActivityMineSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineSettingBinding bind(View view, DataBindingComponent bindingComp) {
        // Only an unbound root of activity_mine_setting passes. Any other view throws with its
        // actual tag.
        if (!"layout/activity_mine_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineSettingBinding(bindingComp, view);
    }
}
