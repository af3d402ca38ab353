/*
 * Keeps the serve-publish form and a Serve model in step in both directions, and sends seven kinds
 * of click to a ServePublishPresenter. setData registers the Serve as observed field 0, so its
 * property changes come back through onFieldChange and onChangeData, which set one dirty bit per
 * property. executeBindings then calls only the getters whose bits are set and pushes the results
 * into the matching views. In the other direction, text watchers installed during the full pass
 * (bit 0x200) trigger InverseBindingListeners that copy view text into the current Serve through
 * its setters. Click callbacks read the presenter when the click happens and are skipped while it
 * is null.
 */
package com.mirovik.nuanyin.recommend.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatia.lib.LFTagLayout;
import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.recommend.R;
import com.mirovik.nuanyin.recommend.presenter.ServePublishPresenter;
import com.mirovik.nuanyin.thirdparty.data.model.Serve;
import com.mirovik.nuanyin.thirdparty.widget.RecorderButton;

public class ActivityServePublishBinding extends android.databinding.ViewDataBinding implements android.databinding.b.a.d.a {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids listed here fill slots 14 to 19. Slots 0 to 13 are the views whose tags the
        // constructor clears, and those slots take bound text or click listeners.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myTitleBar, 14);
        sViewsWithIds.put(R.id.tagLayout, 15);
        sViewsWithIds.put(R.id.tvTags, 16);
        sViewsWithIds.put(R.id.recorder, 17);
        sViewsWithIds.put(R.id.llPlayer, 18);
        sViewsWithIds.put(R.id.tvDuring, 19);
    }

    public final EditText etGameLevel;
    public final ImageView ivBack;
    public final ImageView ivPlay;
    public final FrameLayout flPlayer;
    private final LinearLayout llRootOne;
    private final LinearLayout llRootTwo;
    private final TextView tvCategoryHint;
    private final TextView tvCategoryName;
    private final LinearLayout llCategory;
    private final LinearLayout llPrice;
    private final EditText etUnitPrice;
    private final EditText etName;
    private final EditText etRemark;
    public final LFTitleBar titleBar;
    public final RecorderButton recorderButton;
    public final LFTagLayout tagLayout;
    public final TextView tvAction;
    public final TextView tvDuring;
    public final TextView tvQuantity;
    public final TextView tvTags;
    private ServePublishPresenter presenter;
    private Serve data;
    /**
     * Bit map: 0x1 is the whole data object, 0x2 the presenter, 0x4 categoryName, 0x8 property 14,
     * 0x10 property 25, 0x20 unitPrice, 0x40 gameLevel, 0x80 name, 0x100 remark and 0x200 a full
     * invalidation. The initial -1 sets them all.
     */
    private long mDirtyFlags = -1L;

    private final android.view.View.OnClickListener onPlayClickListener;
    private final android.view.View.OnClickListener onCategoryHintClickListener;
    private final android.view.View.OnClickListener onPriceClickListener;
    private final android.view.View.OnClickListener onBackClickListener;
    private final android.view.View.OnClickListener onRootTwoClickListener;


    private final android.view.View.OnClickListener onCategoryClickListener;

    private final android.view.View.OnClickListener onActionClickListener;

    
    public ActivityServePublishBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields. The Serve set through setData takes local
        // field id 0.
        super(bindingComponent, root, 1);
        // 20 slots, indices 0 to 19; the highest, 19, is tvDuring.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.etGameLevel = (EditText) bindings[7];
        this.etGameLevel.setTag(null);
        this.ivBack = (ImageView) bindings[10];
        this.ivBack.setTag(null);
        this.ivPlay = (ImageView) bindings[11];
        this.ivPlay.setTag(null);
        this.flPlayer = (FrameLayout) bindings[18];
        this.llRootOne = (LinearLayout) bindings[0];
        this.llRootOne.setTag(null);
        this.llRootTwo = (LinearLayout) bindings[1];
        this.llRootTwo.setTag(null);
        this.tvCategoryHint = (TextView) bindings[12];
        this.tvCategoryHint.setTag(null);
        this.tvCategoryName = (TextView) bindings[2];
        this.tvCategoryName.setTag(null);
        this.llCategory = (LinearLayout) bindings[3];
        this.llCategory.setTag(null);
        this.llPrice = (LinearLayout) bindings[5];
        this.llPrice.setTag(null);
        this.etUnitPrice = (EditText) bindings[6];
        this.etUnitPrice.setTag(null);
        this.etName = (EditText) bindings[8];
        this.etName.setTag(null);
        this.etRemark = (EditText) bindings[9];
        this.etRemark.setTag(null);
        this.titleBar = (LFTitleBar) bindings[14];
        this.recorderButton = (RecorderButton) bindings[17];
        this.tagLayout = (LFTagLayout) bindings[15];
        this.tvAction = (TextView) bindings[13];
        this.tvAction.setTag(null);
        this.tvDuring = (TextView) bindings[19];
        this.tvQuantity = (TextView) bindings[4];
        this.tvQuantity.setTag(null);
        this.tvTags = (TextView) bindings[16];
        setRootTag(root);
        // listeners
        onPlayClickListener = new android.databinding.b.a.d(this, 5);
        onCategoryHintClickListener = new android.databinding.b.a.d(this, 6);
        onPriceClickListener = new android.databinding.b.a.d(this, 3);
        onBackClickListener = new android.databinding.b.a.d(this, 4);
        onRootTwoClickListener = new android.databinding.b.a.d(this, 1);
        onCategoryClickListener = new android.databinding.b.a.d(this, 2);
        onActionClickListener = new android.databinding.b.a.d(this, 7);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x200 is included in every mask executeBindings tests, so the next pass fills all
            // text views and installs every watcher and listener.
            mDirtyFlags = 0x200L;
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
        boolean variableSet = true;
        switch(variableId) {
            // 13 and 5 are the same ids that setPresenter and setData pass to
            // notifyPropertyChanged. Unknown ids return false.
            case 13:
                setPresenter((ServePublishPresenter) variable);
                break;
            case 5:
                setData((Serve) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(ServePublishPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Clicks read this field when they happen, so a new presenter takes effect without any
            // view being updated.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public ServePublishPresenter getPresenter() {
        return presenter;
    }
    public void setData(Serve data) {
        // Moves observation slot 0 to the new Serve, so later property changes on it reach
        // onFieldChange; passing null leaves nothing observed.
        updateRegistration(0, data);
        this.data = data;
        synchronized(this) {
            // 0x1 is part of every text mask, so replacing the object refreshes all six bound
            // texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public Serve getData() {
        return data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the Serve, is observed; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeData((Serve) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(Serve Data, int fieldId) {
        // Returning true marks the binding dirty and leads to a rebind. Property ids not listed
        // return false and are ignored. For example, property 12 sets 0x80, and the next pass
        // reads only getName and updates only etName.
        switch (fieldId) {
            // the whole data object
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // categoryName
            case 2: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // gameLevel
            case 7: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // name
            case 12: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // quantity or unit
            case 14: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // remark
            case 15: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // quantity or unit
            case 25: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // unitPrice
            case 26: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServePublishPresenter presenterJavaLangObjectNull = presenter;
        // localize variables for thread safety
        // data.quantity + data.unit
        java.lang.String dataQuantityDataUnit = null;
        // data != null ? data.gameLevel : null
        java.lang.String dataGameLevel = null;
        // data != null ? data.remark : null
        java.lang.String dataRemark = null;
        // data
        Serve Data = data;
        // data != null ? data.unitPrice : null
        java.lang.String dataUnitPrice = null;
        // data != null ? data.categoryName : null
        java.lang.String dataCategoryName = null;
        // data.quantity
        java.lang.String dataQuantity = null;
        // data.unit
        java.lang.String dataUnit = null;
        // data != null ? data.name : null
        java.lang.String dataName = null;

        // 0x3fd is every bit except 0x2, so a pass caused only by setPresenter reads no getters
        // and leaves all texts unchanged.
        if ((dirtyFlags & 0x3fdL) != 0) {
            // 0x219 is 0x200, 0x10, 0x8 and 0x1. With quantity "2" and unit "h" the text becomes
            // "2h". With no data both parts stay null, and Java string concatenation then produces
            // "nullnull".
            if (((dirtyFlags & 0x219L) != 0)) {

                if (Data != null) {
                    // read data.unit
                    dataUnit = Data.getUnit();
                    // read data.quantity
                    dataQuantity = Data.getQuantity();
                }
                // read data.quantity + data.unit
                dataQuantityDataUnit = dataQuantity + dataUnit;
            }
            // Each single-property mask is 0x200, 0x1 and that property's own bit. Here 0x301
            // means a full pass, a new object or a remark change.
            if (((dirtyFlags & 0x301L) != 0)) {

                    // read data != null ? data.remark : null
                    dataRemark = (Data) != (null) ? Data.getRemark() : null;
            }
            if (((dirtyFlags & 0x241L) != 0)) {

                    // read data != null ? data.gameLevel : null
                    dataGameLevel = (Data) != (null) ? Data.getGameLevel() : null;
            }
            if (((dirtyFlags & 0x221L) != 0)) {

                    // read data != null ? data.unitPrice : null
                    dataUnitPrice = (Data) != (null) ? Data.getUnitPrice() : null;
            }
            if (((dirtyFlags & 0x205L) != 0)) {

                    // read data != null ? data.categoryName : null
                    dataCategoryName = (Data) != (null) ? Data.getCategoryName() : null;
            }
            if (((dirtyFlags & 0x281L) != 0)) {

                    // read data != null ? data.name : null
                    dataName = (Data) != (null) ? Data.getName() : null;
            }
        }
        // This uses the same mask as the read above, so the value set is never one left over from
        // a skipped read.
        if ((dirtyFlags & 0x241L) != 0) {
            // The binding adapter does not replace text that is already equal, so a value the
            // watcher just wrote into data is not pushed back into the view.
            TextViewBindingAdapter.setText(this.etGameLevel, dataGameLevel);
        }
        // Watchers and click listeners are installed only on a full pass, not each time a property
        // changes.
        if ((dirtyFlags & 0x200L) != 0) {
            // The final argument runs after each edit and copies the text into data.gameLevel.
            TextViewBindingAdapter.setTextWatcher(this.etGameLevel, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etGameLevelandroidTextAttrChanged);
            this.ivBack.setOnClickListener(onBackClickListener);
            this.ivPlay.setOnClickListener(onPlayClickListener);
            this.llRootTwo.setOnClickListener(onRootTwoClickListener);
            this.tvCategoryHint.setOnClickListener(onCategoryHintClickListener);
            // tvCategoryName is a plain TextView but still gets a watcher, so text set into it,
            // including by binding, reaches setCategoryName.
            TextViewBindingAdapter.setTextWatcher(this.tvCategoryName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvCategoryNameandroidTextAttrChanged);
            this.llCategory.setOnClickListener(onCategoryClickListener);
            this.llPrice.setOnClickListener(onPriceClickListener);
            TextViewBindingAdapter.setTextWatcher(this.etUnitPrice, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etUnitPriceandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etRemark, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etRemarkandroidTextAttrChanged);
            this.tvAction.setOnClickListener(onActionClickListener);
        }
        // 0x205 is the full, object and categoryName bits.
        if ((dirtyFlags & 0x205L) != 0) {
            TextViewBindingAdapter.setText(this.tvCategoryName, dataCategoryName);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            TextViewBindingAdapter.setText(this.etUnitPrice, dataUnitPrice);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            TextViewBindingAdapter.setText(this.etName, dataName);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.etRemark, dataRemark);
        }
        // Property changes 14 and 25 both land here through bits 0x8 and 0x10.
        if ((dirtyFlags & 0x219L) != 0) {
            TextViewBindingAdapter.setText(this.tvQuantity, dataQuantityDataUnit);
        }
    }
    /**
     * Runs from the watcher on etGameLevel. It writes to whatever Serve is bound at that moment
     * and drops the edit when no data is set.
     */
    private InverseBindingListener etGameLevelandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.gameLevel
            java.lang.String gameLevel = TextViewBindingAdapter.getTextString(etGameLevel);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            Serve Data = data;

            dataJavaLangObjectNull = (Data) != (null);
            if (dataJavaLangObjectNull) {


                Data.setGameLevel(gameLevel);
            }
        }
    };
    /**
     * Copies category text back into data.categoryName. This happens both when the user edits it
     * and when the binding itself sets new text into the view.
     */
    private InverseBindingListener tvCategoryNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.categoryName
            java.lang.String categoryName = TextViewBindingAdapter.getTextString(tvCategoryName);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            Serve Data = data;

            dataJavaLangObjectNull = (Data) != (null);
            if (dataJavaLangObjectNull) {


                Data.setCategoryName(categoryName);
            }
        }
    };
    /**
     * Stores the price as the raw text string; no numeric parsing happens here.
     */
    private InverseBindingListener etUnitPriceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.unitPrice
            java.lang.String unitPrice = TextViewBindingAdapter.getTextString(etUnitPrice);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            Serve Data = data;

            dataJavaLangObjectNull = (Data) != (null);
            if (dataJavaLangObjectNull) {


                Data.setUnitPrice(unitPrice);
            }
        }
    };
    /**
     * Writes etName's current text into data.name, ignoring the edit while data is null.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.name
            java.lang.String name = TextViewBindingAdapter.getTextString(etName);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            Serve Data = data;

            dataJavaLangObjectNull = (Data) != (null);
            if (dataJavaLangObjectNull) {


                Data.setName(name);
            }
        }
    };
    /**
     * Writes etRemark's current text into data.remark, ignoring the edit while data is null.
     */
    private InverseBindingListener etRemarkandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.remark
            java.lang.String remark = TextViewBindingAdapter.getTextString(etRemark);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            Serve Data = data;

            dataJavaLangObjectNull = (Data) != (null);
            if (dataJavaLangObjectNull) {


                Data.setRemark(remark);
            }
        }
    };
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        ServePublishPresenter presenter = this.presenter;

        boolean presenterJavaLangObjectNull = false;

        // The presenter is copied into a local first, so one click uses a single presenter value
        // even if setPresenter runs at the same time.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            // Unknown source ids match no case and do nothing.
            switch(sourceId) {
                case 5: {
                    presenter.onPlayClick();
                    break;
                }
                case 6: {
                    presenter.onCategoryHintClick();
                    break;
                }
                case 3: {
                    presenter.onPriceClick();
                    break;
                }
                case 4: {
                    presenter.onBackClick();
                    break;
                }
                case 7: {
                    presenter.onActionClick();
                    break;
                }
                case 1: {
                    presenter.onRootTwoClick();
                    break;
                }
                case 2: {
                    presenter.onCategoryClick();
                    break;
                }
            }
        }
    }
    public static ActivityServePublishBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePublishBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the layout's root.
        return (ActivityServePublishBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_serve_publish, root, attachToRoot, bindingComponent);
    }
    public static ActivityServePublishBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePublishBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and leaves the tag check to bind.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_serve_publish, null, false), bindingComponent);
    }
    public static ActivityServePublishBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServePublishBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout has the tag "layout/activity_serve_publish_0". Any other
        // view, or a null tag, causes a RuntimeException.
        if (!"layout/activity_serve_publish_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityServePublishBinding(bindingComponent, view);
    }
}
