/*
 * Binds the fragment_voice_record layout, which includes a layout_recorder sub-layout, and routes
 * two button clicks to a VoiceRecordPresenter. The included binding is held in layoutRecorder, and
 * onFieldChange maps local field 0 to it, setting flag 0x1 here. invalidateAll and
 * hasPendingBindings cover both this binding and the included one. Each executeBindings pass ends
 * by running the included binding's pending work, so parent and child are bound together. Click
 * listeners are attached on the full-rebind flag 0x4 and look up the presenter only when clicked.
 */
package com.mirovik.nuanyin.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradero.lib.LFCircleMediaButton;
import com.mirovik.nuanyin.message.R;
import com.mirovik.nuanyin.message.presenter.VoiceRecordPresenter;
import com.mirovik.nuanyin.thirdparty.databinding.LayoutRecorderBinding;

public class FragmentVoiceRecordBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the 6 binding slots. Its entry for slot 0 says the root
        // holds one layout_recorder include, whose binding goes in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"layout_recorder"}, new int[] {3}, new int[] {R.layout.layout_recorder});
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take slots 4 and 5; slots 1 and 2 are the tagged start and stop buttons.
        sViewsWithIds.put(R.id.llPlayer, 4);
        sViewsWithIds.put(R.id.btnPlayer, 5);
    }
    // views
    public final LFCircleMediaButton playerButton;
    public final LayoutRecorderBinding layoutRecorder;
    public final LinearLayout playerLayout;
    private final FrameLayout containerLayout;
    public final TextView startButton;
    public final TextView stopButton;
    // variables
    private VoiceRecordPresenter presenter;
    // listeners
    private final android.view.View.OnClickListener startClickListener;
    private final android.view.View.OnClickListener stopClickListener;

    public FragmentVoiceRecordBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one local observed-field slot, which onFieldChange uses for the included
        // recorder binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.playerButton = (LFCircleMediaButton) bindings[5];
        this.layoutRecorder = (LayoutRecorderBinding) bindings[3];
        // Marks this binding as the container of the included one, so the two are bound together
        // rather than on their own.
        setContainedBinding(this.layoutRecorder);
        this.playerLayout = (LinearLayout) bindings[4];
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.startButton = (TextView) bindings[1];
        this.startButton.setTag(null);
        this.stopButton = (TextView) bindings[2];
        this.stopButton.setTag(null);
        setRootTag(root);
        // listeners
        this.startClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.stopClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child too, so a full rebind here also redoes every binding in the
        // included layout.
        layoutRecorder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, even when this binding's own
        // flags are clear.
        if (layoutRecorder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only id 13 is accepted, as the presenter; the cast throws ClassCastException for any
            // other type.
            case 13 :
                setPresenter((VoiceRecordPresenter) variable);
            return true;
        }
        return false;
    }

    public void setPresenter(VoiceRecordPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // 0x2 marks the presenter. executeBindings has no branch on it, so the rebind this
            // schedules only reruns the included binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public VoiceRecordPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included recorder binding; other ids are ignored.
                return onChangeLayoutRecorder((LayoutRecorderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutRecorder(LayoutRecorderBinding LayoutRecorder, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the recorder sets 0x1 and returns true, asking for a rebind. Other
            // field ids return false and change no flags.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            VoiceRecordPresenter presenterGet = presenter;
        // Only the full-rebind bit attaches listeners. After a presenter change the flags are 0x2,
        // and 0x2 & 0x4 is 0, so listeners that are already set stay in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.startButton.setOnClickListener(startClickListener);
            this.stopButton.setOnClickListener(stopClickListener);
        }
        // Runs last and regardless of flags, so the included layout is bound in the same pass as
        // its container.
        executeBindingsOn(layoutRecorder);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // With no presenter set, a click does nothing. Otherwise 1 calls onCancelClick and 2 calls
        // onSendClick.
        switch(sourceId) {
            // Source 1 is startClickListener, attached to startButton.
            case 1: {
                // presenter
                VoiceRecordPresenter presenter = FragmentVoiceRecordBinding.this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                boolean presenterJavaLangObjectNullpresenter = (presenter) != (null);


                presenterJavaLangObjectNull = presenterJavaLangObjectNullpresenter;
                if (presenterJavaLangObjectNull) {
                    presenter.onCancelClick();
                }
                break;
            }
            // Source 2 is stopClickListener, attached to stopButton.
            case 2: {
                // presenter
                VoiceRecordPresenter presenter = FragmentVoiceRecordBinding.this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                boolean presenterJavaLangObjectNullpresenter = (presenter) != (null);


                presenterJavaLangObjectNull = presenterJavaLangObjectNullpresenter;
                if (presenterJavaLangObjectNull) {
                    presenter.onSendClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentVoiceRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentVoiceRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentVoiceRecordBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.fragment_voice_record, root, attachToRoot, bindingComponent);
    }
    public static FragmentVoiceRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentVoiceRecordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is still checked.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.fragment_voice_record, null, false), bindingComponent);
    }
    public static FragmentVoiceRecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentVoiceRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root lacking this layout's tag, including a null tag, throws here.
        if (!"layout/fragment_voice_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVoiceRecordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): layoutRecorder
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
