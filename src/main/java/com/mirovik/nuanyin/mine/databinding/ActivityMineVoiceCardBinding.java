/*
 * Binds the voice card screen, exposing its sections, image, voice button and texts as public
 * fields, and sends clicks on two text views to a MineVoiceCardPresenter. The presenter sits in
 * mPresenter and is read only when a click fires. setPresenter therefore just marks bit 0x1 and
 * requests a rebind, while attaching the listeners depends on bit 0x2, which invalidateAll sets.
 * The constructor maps views into twelve slots, builds two click callbacks with source ids 1 and
 * 2, then calls invalidateAll so the first executeBindings attaches them. A click that arrives
 * before a presenter is set does nothing.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradero.lib.LFCircleMediaButton;
import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.mine.presenter.MineVoiceCardPresenter;

public class ActivityMineVoiceCardBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView cardImage;
    public final LFCircleMediaButton voiceButton;
    public final LinearLayout cardLayout;
    public final LinearLayout emptyLayout;
    public final LinearLayout newLayout;
    public final LinearLayout oldLayout;
    public final LFTitleBar titleBar;
    public final TextView hintText;
    public final TextView remadeText;
    private final LinearLayout mRootLayout;
    /**
     * Slots 1 and 2 have no entry in sViewsWithIds. mapBindings fills them from their binding
     * tags, which the constructor clears after the cast.
     */
    private final TextView mboundView1;
    private final TextView mboundView2;
    // variables
    private MineVoiceCardPresenter mPresenter;
    // listeners
    private final View.OnClickListener mCallback40;
    private final View.OnClickListener mCallback39;
    /**
     * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation. -1L has both bits set
     * until invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineVoiceCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: 0 is the root, 1 and 2 are the clickable text views, and 3 to 11 come from
        // the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.cardImage = (ImageView) bindings[6];
        this.voiceButton = (LFCircleMediaButton) bindings[10];
        this.cardLayout = (LinearLayout) bindings[5];
        this.emptyLayout = (LinearLayout) bindings[4];
        this.newLayout = (LinearLayout) bindings[7];
        this.oldLayout = (LinearLayout) bindings[9];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.titleBar = (com.ralrivan.lib.LFTitleBar) bindings[3];
        this.hintText = (TextView) bindings[8];
        this.remadeText = (TextView) bindings[11];
        setRootTag(root);
        // listeners
        mCallback40 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback39 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced. executeBindings does no work
            // for 0x1 alone.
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
            // Id 13 is the presenter. A value of another type throws ClassCastException at the
            // cast, and null clears the presenter.
            case 13 :
                setPresenter((MineVoiceCardPresenter) variable);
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
        MineVoiceCardPresenter presenter = mPresenter;
        // click listeners are attached only on the initial binding pass
        if ((dirtyFlags & 0x2L) != 0) {
            // Slot 1 gets source 1 and slot 2 gets source 2, so tapping slot 1 calls onMadeClick
            // and tapping slot 2 calls onEncounterClick.
            this.mboundView1.setOnClickListener(mCallback39);
            this.mboundView2.setOnClickListener(mCallback40);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Copies the field to a local before the null check, so the call uses the same
                // reference that was tested. An unknown source id matches no case and is ignored.
                MineVoiceCardPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onMadeClick();
                }
                break;
            }
            case 2: {
                MineVoiceCardPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onEncounterClick();
                }
                break;
            }
        }
    }
    // getter/setter
    public MineVoiceCardPresenter getPresenter() {
        return mPresenter;
    }
    /**
     * Stores the field, marks 0x1, notifies observers of property 13 and requests a rebind. A
     * changed presenter is picked up by the next click because the callbacks read mPresenter when
     * they fire.
     */
    public void setPresenter(MineVoiceCardPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 3 because slots 0 to 2 are the root and the two tagged text views.
        // ivVoice and tvRemade resolve through the app-level R.
        sViewsWithIds.put(R.id.myTitleBar, 3);
        sViewsWithIds.put(R.id.llEmpty, 4);
        sViewsWithIds.put(R.id.llCard, 5);
        sViewsWithIds.put(R.id.ivCard, 6);
        sViewsWithIds.put(R.id.llNew, 7);
        sViewsWithIds.put(R.id.tvHint, 8);
        sViewsWithIds.put(R.id.llOld, 9);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.ivVoice, 10);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.tvRemade, 11);
    }
    public static ActivityMineVoiceCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineVoiceCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_voice_card, root, attachToRoot, bindingComponent);
    }
    public static ActivityMineVoiceCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineVoiceCardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_voice_card, null, false), bindingComponent);
    }
    public static ActivityMineVoiceCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineVoiceCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails this check and throws. The message includes the tag that was
        // found.
        if (!"layout/activity_mine_voice_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineVoiceCardBinding(bindingComponent, view);
    }
}
