/*
 * Binds the order-detail screen to 21 typed view fields and gives it a slot for a
 * MineInfoPresenter. The fields cover a title bar, several linear and relative sections, text
 * views, a round avatar image and refuse and accept buttons. The factories inflate the layout or
 * verify a view's tag, then the constructor has mapBindings fill a 22-slot array keyed by
 * viewIdMap and casts each slot into its field. Dirty flags are read and cleared under the
 * instance lock. This binding itself writes no text or listeners; the views are only exposed
 * through the public fields.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.core.widget.RoundImageView;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.mine.presenter.MineInfoPresenter;

public class ActivityMineOrderDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

    /**
     * Ids come from both this module's R and com.mirovik.nuanyin.R. Only the slot number decides where
     * a view lands, so each slot must be unique, at least 1 and below 22.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.myTitleBar, 1);
        viewIdMap.put(R.id.llServant, 2);
        viewIdMap.put(com.mirovik.nuanyin.R.id.ivHeadImg, 3);
        viewIdMap.put(com.mirovik.nuanyin.R.id.tvNickName, 4);
        viewIdMap.put(R.id.tvSexAge, 5);
        viewIdMap.put(R.id.tvLevel, 6);
        viewIdMap.put(R.id.tvOnline, 7);
        viewIdMap.put(R.id.llDetail, 8);
        viewIdMap.put(R.id.tvType, 9);
        viewIdMap.put(com.mirovik.nuanyin.R.id.tvPrice, 10);
        viewIdMap.put(com.mirovik.nuanyin.R.id.tvCount, 11);
        viewIdMap.put(R.id.rlIncome, 12);
        viewIdMap.put(R.id.tvServiceCharge, 13);
        viewIdMap.put(R.id.tvRealIncome, 14);
        viewIdMap.put(R.id.llTotal, 15);
        viewIdMap.put(R.id.tvTotal, 16);
        viewIdMap.put(R.id.rlReason, 17);
        viewIdMap.put(R.id.tvReason, 18);
        viewIdMap.put(R.id.llBottom, 19);
        viewIdMap.put(R.id.btnRefuse, 20);
        viewIdMap.put(com.mirovik.nuanyin.R.id.btnAccept, 21);
    }

    // views
    public final Button acceptButton;
    public final Button refuseButton;
    public final RoundImageView avatarImage;
    public final LinearLayout bottomLayout;
    public final LinearLayout detailLayout;
    public final LinearLayout servantLayout;
    public final LinearLayout totalLayout;
    private final LinearLayout rootLayout;
    public final LFTitleBar titleBar;
    public final RelativeLayout incomeLayout;
    public final RelativeLayout reasonLayout;
    public final TextView countText;
    public final TextView levelText;
    public final TextView nickNameText;
    public final TextView onlineText;
    public final TextView priceText;
    public final TextView realIncomeText;
    public final TextView reasonText;
    public final TextView serviceChargeText;
    public final TextView sexAgeText;
    public final TextView totalText;
    public final TextView typeText;

    // variables
    private MineInfoPresenter presenter;

    /**
     * Every bit is set at first, so a binding counts as pending until invalidateAll replaces the
     * flags with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineOrderDetailBinding(DataBindingComponent bindingComp, View root) {
        super(bindingComp, root, 0);
        // The size 22 is the root slot plus 21 mapped slots, and it has to grow in step with
        // viewIdMap.
        Object[] bindings = mapBindings(bindingComp, root, 22, bindingIncludes, viewIdMap);
        // Fields are filled in a different order from their slots. Each cast must match the type
        // the layout gives that id. For example, slot 21 (btnAccept) must inflate as a Button, or
        // the constructor throws ClassCastException.
        this.acceptButton = (Button) bindings[21];
        this.refuseButton = (Button) bindings[20];
        // Slot 3 comes from ivHeadImg in com.mirovik.nuanyin.R, and that view must be a
        // RoundImageView.
        this.avatarImage = (RoundImageView) bindings[3];
        this.bottomLayout = (LinearLayout) bindings[19];
        this.detailLayout = (LinearLayout) bindings[8];
        this.servantLayout = (LinearLayout) bindings[2];
        this.totalLayout = (LinearLayout) bindings[15];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared. After that, bind() on this view fails its tag check.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        this.incomeLayout = (RelativeLayout) bindings[12];
        this.reasonLayout = (RelativeLayout) bindings[17];
        this.countText = (TextView) bindings[11];
        this.levelText = (TextView) bindings[6];
        this.nickNameText = (TextView) bindings[4];
        this.onlineText = (TextView) bindings[7];
        this.priceText = (TextView) bindings[10];
        this.realIncomeText = (TextView) bindings[14];
        this.reasonText = (TextView) bindings[18];
        this.serviceChargeText = (TextView) bindings[13];
        this.sexAgeText = (TextView) bindings[5];
        this.totalText = (TextView) bindings[16];
        this.typeText = (TextView) bindings[9];
        setRootTag(root);
        // Marks the whole binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything. setPresenter never adds a bit, so this is the
                // only value written besides 0.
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
                // Id 13 is the presenter. Every other id returns false, and a value of the wrong
                // type under 13 fails the cast.
                case 13 :
                    setPresenter((MineInfoPresenter) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setPresenter(MineInfoPresenter Presenter) {
        // A plain store: the presenter can change without setting a dirty flag or requesting a
        // rebind. getPresenter returns the last value stored, which may be null.
        this.presenter = Presenter;
    }

    public MineInfoPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and resets them atomically. A later invalidateAll or
        // setter call then starts a fresh set of bits.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityMineOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        // Inflation goes through DataBindingUtil with the app-level layout id and the given
        // component.
        return (ActivityMineOrderDetailBinding)DataBindingUtil.<ActivityMineOrderDetailBinding>inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_order_detail, root, attachToRoot, bindingComp);
    }
    public static ActivityMineOrderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineOrderDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        // Inflates with no parent and without attaching, then hands the view to bind for the tag
        // check.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_order_detail, null, false), bindingComp);
    }
    public static ActivityMineOrderDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineOrderDetailBinding bind(View view, DataBindingComponent bindingComp) {
        // A view from another layout, or one already bound, lacks this tag and makes bind throw
        // with the tag it found.
        if (!"layout/activity_mine_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineOrderDetailBinding(bindingComp, view);
    }
}
