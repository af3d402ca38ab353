/*
 * Wires the activity_mine_change_phone layout to typed view fields and holds one presenter
 * variable. The layout has three linear sections, two with a send button and a code input, plus
 * mobile-number fields and a title bar. A static inflate or bind call checks the root tag, and the
 * constructor casts each slot of the mapped array into its field. The presenter is only stored and
 * returned, and executeBindings writes nothing, so every view change is left to code holding these
 * fields.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;

public class ActivityMineChangePhoneBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Eleven ids fill slots 1 to 11 in layout order, and the casts below read the same
        // numbers. For example, btnOldSend sits at 5 and btnNewSend at 11.
        sViewsWithIds.put(R.id.myTitleBar, 1);
        sViewsWithIds.put(R.id.llVerifyMode, 2);
        sViewsWithIds.put(R.id.tvOldMobile, 3);
        sViewsWithIds.put(R.id.etOldCode, 4);
        sViewsWithIds.put(R.id.btnOldSend, 5);
        sViewsWithIds.put(R.id.llNewMobileMode, 6);
        sViewsWithIds.put(R.id.etNewMobile, 7);
        sViewsWithIds.put(R.id.llModifyMode, 8);
        sViewsWithIds.put(R.id.tvNewMobile, 9);
        sViewsWithIds.put(R.id.etNewCode, 10);
        sViewsWithIds.put(R.id.btnNewSend, 11);
    }

    // views
    public final Button btnNewSend;
    public final Button btnOldSend;
    public final EditText etNewCode;
    public final EditText etNewMobile;
    public final EditText etOldCode;
    public final LinearLayout llModifyMode;
    public final LinearLayout llNewMobileMode;
    public final LinearLayout llVerifyMode;
    private final LinearLayout rootLayout;
    public final LFTitleBar titleBar;
    public final TextView tvNewMobile;
    public final TextView tvOldMobile;
    // variables
    private com.mirovik.nuanyin.mine.presenter.MineChangePhonePresenter presenter;

    /**
     * The starting value of -1 sets every bit, so the binding reports a pending rebind until
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineChangePhoneBinding(DataBindingComponent __bindingComponent,
                                          View __root) {
        super(__bindingComponent, __root, 0);
        // The size 12 is one more than the highest slot, 11.
        final Object[] __bindingsArr = mapBindings(__bindingComponent, __root, 12, sIncludes,
                sViewsWithIds);
        this.btnNewSend = (Button) __bindingsArr[11];
        this.btnOldSend = (Button) __bindingsArr[5];
        this.etNewCode = (EditText) __bindingsArr[10];
        this.etNewMobile = (EditText) __bindingsArr[7];
        this.etOldCode = (EditText) __bindingsArr[4];
        this.llModifyMode = (LinearLayout) __bindingsArr[8];
        this.llNewMobileMode = (LinearLayout) __bindingsArr[6];
        this.llVerifyMode = (LinearLayout) __bindingsArr[2];
        this.rootLayout = (LinearLayout) __bindingsArr[0];
        // Only the root's tag is cleared after mapping; setRootTag then records this binding on
        // the root view.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) __bindingsArr[1];
        this.tvNewMobile = (TextView) __bindingsArr[9];
        this.tvOldMobile = (TextView) __bindingsArr[3];
        setRootTag(__root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is set here, leaving 0x1 for the presenter. setPresenter never sets
            // that bit, so flags change only through invalidateAll and executeBindings.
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
            // Id 13 is the only accepted id. Its value is cast to the presenter type, so any other
            // type throws and null clears the field.
            case 13:
                setPresenter((com.mirovik.nuanyin.mine.presenter.MineChangePhonePresenter) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(com.mirovik.nuanyin.mine.presenter.MineChangePhonePresenter presenter) {
        // The presenter is only stored: no dirty bit is set and no rebind is requested, and
        // executeBindings reads nothing from it, so replacing it changes no view.
        this.presenter = presenter;
    }

    public com.mirovik.nuanyin.mine.presenter.MineChangePhonePresenter getPresenter() {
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
            // The flags are taken and cleared under the lock; with no expressions, the taken value
            // drives no update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMineChangePhoneBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot) {
        return inflate(inflater, navRoot, attachToNavRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineChangePhoneBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot, DataBindingComponent bindingComponent) {
        // When attachToNavRoot is true, the inflated view joins navRoot, and the binding comes
        // back through DataBindingUtil.
        return (ActivityMineChangePhoneBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_change_phone, navRoot, attachToNavRoot, bindingComponent);
    }
    public static ActivityMineChangePhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineChangePhoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_change_phone, null, false), bindingComponent);
    }
    public static ActivityMineChangePhoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineChangePhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly "layout/activity_mine_change_phone_0" as its tag, otherwise
        // a RuntimeException reports the tag found.
        if (!"layout/activity_mine_change_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineChangePhoneBinding(bindingComponent, view);
    }
}
