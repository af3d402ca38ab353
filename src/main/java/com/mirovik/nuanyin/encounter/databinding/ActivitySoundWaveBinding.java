/*
 * Binds the activity_sound_wave layout: it maps a CardView root, a background image, a subtitle, a
 * voice button and four stat TextViews, and holds one SoundWavePresenter variable. The constructor
 * builds two click listeners with source ids 1 and 2. executeBindings attaches them to the
 * background image and subtitle only when the full-rebind bit is set. _internalCallbackOnClick
 * switches on those same ids and calls the presenter current at that moment. dirtyFlags, guarded
 * by the instance lock, uses bit 0x1 for a presenter change and bit 0x2 for a full invalidation.
 */
package com.mirovik.nuanyin.encounter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirovik.nuanyin.R;

public class ActivitySoundWaveBinding extends ViewDataBinding implements android.databinding.b.a.d.a {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Only slots 3 to 7 are keyed by id here; slots 1 and 2 are absent from this table but are
     * read as backgroundImage and subtitle in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivVoice, 3);
        sViewsWithIds.put(R.id.tvCharm, 4);
        sViewsWithIds.put(R.id.tvAllure, 5);
        sViewsWithIds.put(R.id.tvShell, 6);
        sViewsWithIds.put(R.id.tvVitality, 7);
    }

    // views
    public final android.widget.TextView tvAllure;
    public final android.widget.TextView tvCharm;
    private final android.widget.ImageView backgroundImage;
    /**
     * Filled from slot 3, which is keyed by R.id.ivVoice.
     */
    public final com.dradero.lib.LFCircleMediaButton voiceButton;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView tvShell;
    public final android.widget.TextView tvVitality;
    private final android.support.v7.widget.CardView root;
    // variables
    private com.mirovik.nuanyin.encounter.presenter.SoundWavePresenter presenter;

    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    /**
     * Bit 0x1 is set by setPresenter and bit 0x2 by invalidateAll; the starting -1 has both set
     * until the constructor's invalidateAll narrows it to 2.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing drops any pending 0x1 bit, but 0x2 still makes the next
            // executeBindings attach the listeners.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        case 13 :
            // A value that is not a SoundWavePresenter throws ClassCastException; other ids return
            // false.
            setPresenter((com.mirovik.nuanyin.encounter.presenter.SoundWavePresenter) variable);
            return true;
        }
        return false;
    }

    public void setPresenter(com.mirovik.nuanyin.encounter.presenter.SoundWavePresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // ORs in bit 0x1 and keeps any pending 0x2 bit, so a full rebind already requested
            // still attaches the listeners.
            dirtyFlags |= 1L;
        }
        // 13 is the same id setVariable accepts for the presenter.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public com.mirovik.nuanyin.encounter.presenter.SoundWavePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and zeroes the flags under the lock, so a setPresenter racing with this method
            // leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mirovik.nuanyin.encounter.presenter.SoundWavePresenter presenter = this.presenter;
        // click listeners are only attached on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // Trace: after construction the flags are 2, so the first pass attaches both
            // listeners. A later setPresenter leaves only 0x1 set and skips this block, and the
            // listeners already attached stay in place.
            this.backgroundImage.setOnClickListener(mCallback2);
            this.subtitle.setOnClickListener(mCallback3);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        com.mirovik.nuanyin.encounter.presenter.SoundWavePresenter presenter = null;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // Routes by source id. Id 1 calls onBackgroundClick and id 2 calls onSubtitleClick, each
        // only when presenter is non-null, so a click before setPresenter or after
        // setPresenter(null) does nothing. Any other id is ignored. The presenter is read from the
        // field when this runs, not from the value held at bind time.
        switch(sourceId) {
            case 1: {
                presenter = this.presenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onBackgroundClick();
                }
                break;
            }
            case 2: {
                presenter = this.presenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onSubtitleClick();
                }
                break;
            }
        }
    }

    public ActivitySoundWaveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 is the root, 1 and 2 are the clickable views, and 3 to 7 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, sViewsWithIds);
        this.tvAllure = (android.widget.TextView) bindings[5];
        this.tvCharm = (android.widget.TextView) bindings[4];
        this.backgroundImage = (android.widget.ImageView) bindings[1];
        // Clears the tag on the background image, as is also done for the subtitle and root, which
        // are the views not keyed in sViewsWithIds.
        this.backgroundImage.setTag(null);
        this.voiceButton = (com.dradero.lib.LFCircleMediaButton) bindings[3];
        this.subtitle = (android.widget.TextView) bindings[2];
        this.subtitle.setTag(null);
        this.tvShell = (android.widget.TextView) bindings[6];
        this.tvVitality = (android.widget.TextView) bindings[7];
        this.root = (android.support.v7.widget.CardView) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.b.a.d(this, 1);
        mCallback3 = new android.databinding.b.a.d(this, 2);
        invalidateAll();
    }

    public static ActivitySoundWaveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySoundWaveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        return (ActivitySoundWaveBinding)DataBindingUtil.inflate(inflater, R.layout.activity_sound_wave, parent, attachToParent, component);
    }
    public static ActivitySoundWaveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySoundWaveBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.activity_sound_wave, null, false), component);
    }
    public static ActivitySoundWaveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySoundWaveBinding bind(View view, DataBindingComponent component) {
        // The literal-first equals turns a null tag into the RuntimeException rather than a
        // NullPointerException.
        if (!"layout/activity_sound_wave_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySoundWaveBinding(component, view);
    }
}
