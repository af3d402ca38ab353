/*
 * Wires the activity_phone layout to a PhonePresenter. The constructor gathers 23 views into
 * fields and creates one checked-change listener object and seven click listener objects, each
 * holding this binding and a number. A full rebind, bit 0x2 of dirtyFlags as set by invalidateAll,
 * attaches those listeners to the checkbox and seven clickable views. _internalCallbackOnClick and
 * _internalCallbackOnCheckedChanged map a source number to a presenter call and do nothing while
 * no presenter is set. dirtyFlags is touched only inside synchronized(this), and every inflate and
 * bind factory ends in the constructor.
 */
package com.mirovik.nuanyin.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovik.nuanyin.core.widget.RoundImageView;
import com.mirovik.nuanyin.message.R;
import com.mirovik.nuanyin.message.presenter.PhonePresenter;

public class ActivityPhoneBinding extends ViewDataBinding implements android.databinding.b.a.c.a, android.databinding.b.a.d.a {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids come from both com.mirovik.nuanyin.message.R and com.mirovik.nuanyin.R. Each value is a slot
        // in the mapBindings array, so it must be unique and under 23.
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 22 come from this table, while slots 0 to 8 are filled from binding tags in
        // the layout. That is why only views in the low slots get setTag(null) in the constructor.
        sViewsWithIds.put(R.id.ivBackground, 9);
        sViewsWithIds.put(R.id.llUserInfo, 10);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.ivItem, 11);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.tvName, 12);
        sViewsWithIds.put(R.id.tvAge, 13);
        sViewsWithIds.put(R.id.tvConstellation, 14);
        sViewsWithIds.put(com.mirovik.nuanyin.R.id.tvTime, 15);
        sViewsWithIds.put(R.id.llCard, 16);
        sViewsWithIds.put(R.id.ivCard, 17);
        sViewsWithIds.put(R.id.tvScore, 18);
        sViewsWithIds.put(R.id.llCall, 19);
        sViewsWithIds.put(R.id.llConnected, 20);
        sViewsWithIds.put(R.id.ivHandsFree, 21);
        sViewsWithIds.put(R.id.llConnect, 22);
    }

    public final AppCompatCheckBox checkBox;
    public final android.widget.ImageView backgroundImage;
    public final ImageView cardImage;
    public final ImageView handsFreeImage;
    public final RoundImageView avatarImage;
    public final ImageView actionImage;
    private final LinearLayout endCallLayout;
    private final LinearLayout muteLayout;
    private final LinearLayout speakerLayout;
    private final ImageView switchImage;
    private final LinearLayout dialLayout;
    private final ImageView connectImage;
    public final LinearLayout callLayout;
    public final LinearLayout cardLayout;
    public final LinearLayout connectLayout;
    public final LinearLayout connectedLayout;
    public final LinearLayout userInfoLayout;
    public final TextView ageText;
    public final TextView constellationText;
    public final TextView nameText;
    public final TextView scoreText;
    public final TextView timeText;
    private final FrameLayout rootFrame;
    private final View.OnClickListener endCallListener;
    private final CompoundButton.OnCheckedChangeListener muteCheckedListener;
    private final View.OnClickListener hangupListener;
    private final View.OnClickListener connectListener;
    private final View.OnClickListener cardListener;
    private final View.OnClickListener switchListener;
    private final View.OnClickListener speakerListener;
    private final View.OnClickListener muteListener;
    /**
     * Begins at -1, every bit set, until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;
    private PhonePresenter presenter;

    public ActivityPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 23 slots hold the root in slot 0, eight tagged views in slots 1 to 8 and fourteen
        // id-mapped views in slots 9 to 22.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.checkBox = (android.support.v7.widget.AppCompatCheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.backgroundImage = (android.widget.ImageView) bindings[9];
        this.cardImage = (android.widget.ImageView) bindings[17];
        this.handsFreeImage = (android.widget.ImageView) bindings[21];
        this.avatarImage = (com.mirovik.nuanyin.core.widget.RoundImageView) bindings[11];
        this.actionImage = (android.widget.ImageView) bindings[8];
        this.actionImage.setTag(null);
        this.endCallLayout = (android.widget.LinearLayout) bindings[2];
        this.endCallLayout.setTag(null);
        this.muteLayout = (android.widget.LinearLayout) bindings[3];
        this.muteLayout.setTag(null);
        this.speakerLayout = (android.widget.LinearLayout) bindings[4];
        this.speakerLayout.setTag(null);
        this.switchImage = (android.widget.ImageView) bindings[5];
        this.switchImage.setTag(null);
        this.dialLayout = (android.widget.LinearLayout) bindings[6];
        this.dialLayout.setTag(null);
        this.connectImage = (android.widget.ImageView) bindings[7];
        this.connectImage.setTag(null);
        this.callLayout = (android.widget.LinearLayout) bindings[19];
        this.cardLayout = (android.widget.LinearLayout) bindings[16];
        this.connectLayout = (android.widget.LinearLayout) bindings[22];
        this.connectedLayout = (android.widget.LinearLayout) bindings[20];
        this.userInfoLayout = (android.widget.LinearLayout) bindings[10];
        this.ageText = (android.widget.TextView) bindings[13];
        this.constellationText = (android.widget.TextView) bindings[14];
        this.nameText = (android.widget.TextView) bindings[12];
        this.scoreText = (android.widget.TextView) bindings[18];
        this.timeText = (android.widget.TextView) bindings[15];
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Registers this binding on the root view, after which DataBindingUtil.getBinding(root)
        // can return it.
        setRootTag(root);
        // listeners
        this.endCallListener = new android.databinding.b.a.d(this, 2);
        this.muteCheckedListener = new android.databinding.b.a.c(this, 1);
        this.hangupListener = new android.databinding.b.a.d(this, 8);
        this.connectListener = new android.databinding.b.a.d(this, 7);
        this.cardListener = new android.databinding.b.a.d(this, 6);
        this.switchListener = new android.databinding.b.a.d(this, 5);
        this.speakerListener = new android.databinding.b.a.d(this, 4);
        this.muteListener = new android.databinding.b.a.d(this, 3);
        // Called last, once every listener field is assigned, because the pass it schedules
        // attaches them all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 is the only bit executeBindings reads, so a pending 0x1
            // can be dropped.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings pass, and again after
            // each setPresenter until the next pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 13 is the one accepted variable and goes to setPresenter. Any other id returns
            // false and changes nothing. A value of another type passed with id 13 throws
            // ClassCastException at the cast.
            case 13:
                setPresenter((PhonePresenter) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The presenter is stored before bit 0x1 is raised, so a pass or callback running afterwards
     * sees it. notifyPropertyChanged(13) uses the same id that setVariable matches.
     */
    public void setPresenter(PhonePresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public PhonePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every field id reports no change.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under the lock, so a flag raised by another thread
            // mid-pass survives as a fresh bit with its own requested rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PhonePresenter presenter = this.presenter;
        // Example: after construction the snapshot is 0x2, 0x2 & 0x2 != 0, and all eight listeners
        // are attached. After a lone setPresenter it is 0x1, 0x1 & 0x2 == 0, and nothing is
        // reattached, because every callback reads this.presenter when it runs.
        if ((dirtyFlags & 0x2L) != 0) {
            this.checkBox.setOnCheckedChangeListener(muteCheckedListener);
            this.endCallLayout.setOnClickListener(endCallListener);
            this.muteLayout.setOnClickListener(muteListener);
            this.speakerLayout.setOnClickListener(speakerListener);
            this.switchImage.setOnClickListener(switchListener);
            this.dialLayout.setOnClickListener(cardListener);
            this.connectImage.setOnClickListener(connectListener);
            this.actionImage.setOnClickListener(hangupListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {

        // A source number outside 2 to 8 matches no case and the click is ignored. Each case reads
        // the presenter field afresh into its own local.
        switch (sourceId) {
            // Number 2 belongs to endCallListener, which executeBindings sets on endCallLayout.
            case 2: {

                // presenter
                PhonePresenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                // The local copy keeps the null check and the call on the same object.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onEndCallClick();
                }
                break;
            }
            // Number 3 belongs to muteListener, which is set on muteLayout.
            case 3: {

                // presenter
                PhonePresenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onMuteClick();
                }
                break;
            }
            // Number 4 belongs to speakerListener, which is set on speakerLayout.
            case 4: {

                // presenter
                PhonePresenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onSpeakerClick();
                }
                break;
            }
            // Number 5 belongs to switchListener, which is set on switchImage.
            case 5: {

                // presenter
                PhonePresenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onSwitchClick();
                }
                break;
            }
            case 6: {

                // presenter
                PhonePresenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onCardClick();
                }
                break;
            }
            case 7: {

                // presenter
                PhonePresenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onSwitchClick();
                }
                break;
            }
            // Number 8 belongs to hangupListener, which executeBindings sets on actionImage.
            case 8: {

                // presenter
                PhonePresenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onHangupClick();
                }
                break;
            }
        }
    }

    /**
     * Number 1 is the only checked-change source, so sourceId is not examined. The presenter
     * receives the checkbox's current state, and nothing happens unless both the presenter and
     * checkBox are non-null.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton button, boolean checked) {

        // presenter
        PhonePresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull && checkBox != null) {
            checked = checkBox.isChecked();
            presenter.onMuteCheckedChanged(checkBox.isChecked());
        }
    }

    /**
     * Without a DataBindingComponent, these overloads fall back to
     * DataBindingUtil.getDefaultComponent().
     */
    public static ActivityPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        // The layout is taken from com.mirovik.nuanyin.R, not the module's own R.
        return (ActivityPhoneBinding) DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_phone, parent, attachToParent, bindingComponent);
    }

    public static ActivityPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then routes through bind, so the tag check below
        // applies to this path too.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_phone, null, false), bindingComponent);
    }

    public static ActivityPhoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly the tag "layout/activity_phone_0". A null or different tag
        // makes equals false and throws a RuntimeException naming that tag.
        if (!"layout/activity_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhoneBinding(bindingComponent, view);
    }
}
