/*
 * Binds the voice card editing screen: user info, gender check boxes, a recorder, a player and
 * prompt texts are exposed as public fields. Clicks on five views are sent to a
 * MineVoiceCardEditPresenter, which is read from mPresenter at click time. The constructor maps
 * the views into twenty-six slots and creates five click callbacks with source ids 1 to 5. It then
 * calls invalidateAll so that bit 0x2 makes the next executeBindings attach the callbacks.
 * setPresenter only marks bit 0x1, so swapping the presenter never reattaches listeners, and
 * clicks made while no presenter is set do nothing.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradero.lib.LFCircleMediaButton;
import com.evdenia.lib.RecorderLayout;
import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.core.widget.RoundImageView;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.mine.presenter.MineVoiceCardEditPresenter;

public class ActivityMineVoiceCardEditBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LFCircleMediaButton playerButton;
    public final CheckBox boyCheckBox;
    public final CheckBox girlCheckBox;
    public final RoundImageView headImage;
    public final ImageView leftImage;
    public final ImageView middleImage;
    public final ImageView rightImage;
    public final LinearLayout startLayout;
    public final LinearLayout playerLayout;
    public final RecorderLayout recorderLayout;
    public final LinearLayout userInfoLayout;
    public final LFTitleBar titleBar;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final TextView birthdayText;
    public final TextView promptButton;
    public final TextView confirmText;
    public final TextView hintText;
    public final TextView infoText;
    public final TextView nicknameText;
    public final TextView promptText;
    public final TextView topicText;
    private final LinearLayout mRootLayout;
    /**
     * Despite their names, mboundView1, mboundView2 and mboundView3 hold slots 2, 3 and 4. With
     * startLayout in slot 1 and promptButton in slot 5, these are the five clickable views.
     */
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;
    private final TextView mboundView3;
    // variables
    private MineVoiceCardEditPresenter mPresenter;
    // listeners
    private final View.OnClickListener mCallback46;
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback47;
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback49;
    /**
     * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation. -1L has both set until the
     * constructor's invalidateAll stores 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineVoiceCardEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twenty-six slots: 0 is the root, 1 to 5 are the tagged clickable views found without the
        // id table, and 6 to 25 come from the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.playerButton = (LFCircleMediaButton) bindings[23];
        this.boyCheckBox = (CheckBox) bindings[12];
        this.girlCheckBox = (CheckBox) bindings[11];
        this.headImage = (RoundImageView) bindings[9];
        this.leftImage = (ImageView) bindings[19];
        this.middleImage = (ImageView) bindings[20];
        this.rightImage = (ImageView) bindings[21];
        this.startLayout = (LinearLayout) bindings[1];
        // startLayout and promptButton are public yet tagged like the private clickable views, so
        // their binding tags are cleared as well.
        this.startLayout.setTag(null);
        this.playerLayout = (LinearLayout) bindings[22];
        this.recorderLayout = (RecorderLayout) bindings[17];
        this.userInfoLayout = (LinearLayout) bindings[8];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[4];
        this.mboundView3.setTag(null);
        this.titleBar = (com.ralrivan.lib.LFTitleBar) bindings[6];
        this.scrollView = (ScrollView) bindings[7];
        this.titleText = (TextView) bindings[13];
        this.birthdayText = (TextView) bindings[14];
        this.promptButton = (TextView) bindings[5];
        this.promptButton.setTag(null);
        this.confirmText = (TextView) bindings[24];
        this.hintText = (TextView) bindings[18];
        this.infoText = (TextView) bindings[15];
        this.nicknameText = (TextView) bindings[10];
        this.promptText = (TextView) bindings[25];
        this.topicText = (TextView) bindings[16];
        setRootTag(root);
        // listeners
        mCallback46 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback50 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback47 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback45 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback49 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending 0x1 with 0x2. A 0x1 change alone leads executeBindings to
            // update nothing.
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
            // Id 13 is the presenter. A wrongly typed value throws ClassCastException from the
            // cast, and null clears the presenter so later clicks are ignored.
            case 13 :
                setPresenter((MineVoiceCardEditPresenter) variable);
                return true;
            default:
                return false;
        }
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the flags decide what runs below. Handlers do not use this local; they read
        // mPresenter when a click fires.
        MineVoiceCardEditPresenter presenter = mPresenter;
        // click listeners are attached only on the initial binding pass
        if ((dirtyFlags & 0x2L) != 0) {
            // Traced by source id: startLayout calls onStartClick, slot 2 onCancel, slot 3 onSave,
            // slot 4 onActionClick, and promptButton onPromptClick.
            this.startLayout.setOnClickListener(mCallback49);
            this.mboundView1.setOnClickListener(mCallback45);
            this.mboundView2.setOnClickListener(mCallback46);
            this.mboundView3.setOnClickListener(mCallback47);
            this.promptButton.setOnClickListener(mCallback50);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case copies mPresenter to a local and calls exactly one presenter method only when
        // that local is non-null. An id outside 1 to 5 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                MineVoiceCardEditPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onStartClick();
                }
                break;
            }
            case 2: {
                MineVoiceCardEditPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onCancel();
                }
                break;
            }
            case 3: {
                MineVoiceCardEditPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onSave();
                }
                break;
            }
            case 4: {
                MineVoiceCardEditPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onActionClick();
                }
                break;
            }
            case 5: {
                MineVoiceCardEditPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onPromptClick();
                }
                break;
            }
        }
    }
    // getter/setter
    public MineVoiceCardEditPresenter getPresenter() {
        return mPresenter;
    }
    /**
     * Stores the field before marking 0x1, notifying property 13 and requesting a rebind. A click
     * that arrives after the assignment already reaches the new presenter.
     */
    public void setPresenter(MineVoiceCardEditPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Some ids resolve through com.mirovik.nuanyin.R and the rest through this module's R. Each
        // must match a view in the layout, or its slot stays null.
        sViewsWithIds.put(R.id.myTitleBar, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.llUserInfo, 8);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.ivHeadImg, 9);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.tvNickName, 10);
        sViewsWithIds.put(R.id.cbGirl, 11);
        sViewsWithIds.put(R.id.cbBoy, 12);
        // R.id.textView fills slot 13, which the constructor exposes as titleText.
        sViewsWithIds.put(R.id.textView, 13);
        sViewsWithIds.put(R.id.tvBirthday, 14);
        sViewsWithIds.put(R.id.tvInfo, 15);
        sViewsWithIds.put(R.id.tvTopic, 16);
        sViewsWithIds.put(R.id.llRecord, 17);
        sViewsWithIds.put(R.id.tvHint, 18);
        sViewsWithIds.put(R.id.ivLeft, 19);
        sViewsWithIds.put(R.id.ivMiddle, 20);
        sViewsWithIds.put(R.id.ivRight, 21);
        sViewsWithIds.put(R.id.llPlayer, 22);
        // btnPlayer fills slot 23, which becomes playerButton, the LFCircleMediaButton inside the
        // player layout in slot 22.
        sViewsWithIds.put(R.id.btnPlayer, 23);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.tvConfirm, 24);
        sViewsWithIds.put(R.id.tvPrompt, 25);
    }
    public static ActivityMineVoiceCardEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineVoiceCardEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_voice_card_edit, root, attachToRoot, bindingComponent);
    }
    public static ActivityMineVoiceCardEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineVoiceCardEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_voice_card_edit, null, false), bindingComponent);
    }
    public static ActivityMineVoiceCardEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineVoiceCardEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or mismatched tag throws RuntimeException, so only a view inflated from this
        // layout can be bound.
        if (!"layout/activity_mine_voice_card_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineVoiceCardEditBinding(bindingComponent, view);
    }
}
