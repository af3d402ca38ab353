/*
 * Wires the activity_mine_authentication layout to typed view fields: two text inputs, a button,
 * two linear sections, an image, a label and a title bar. There are no variables and no
 * expressions. A static inflate or bind call checks the root tag, the constructor copies views out
 * of the mapped array by fixed index, and the dirty flag only records whether a rebind is pending.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.mine.R;

public class ActivityMineAuthenticationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Eight ids fill slots 1 to 8, and the casts below rely on these numbers. If etName and
        // textView2 swapped entries, slot 3 would hold a plain TextView and the EditText cast
        // would throw ClassCastException.
        sViewsWithIds.put(R.id.myTitleBar, 1);
        sViewsWithIds.put(R.id.llAuthentication, 2);
        sViewsWithIds.put(R.id.etName, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.etId, 5);
        sViewsWithIds.put(R.id.btnAuthentication, 6);
        sViewsWithIds.put(R.id.llSuccess, 7);
        sViewsWithIds.put(R.id.imageView, 8);
    }

    // views
    public final Button btnAuthentication;
    public final EditText etId;
    public final EditText etName;
    public final ImageView imageView;
    public final LinearLayout llAuthentication;
    public final LinearLayout llSuccess;
    private final LinearLayout rootLayout;
    public final LFTitleBar titleBar;
    public final TextView textView2;

    /**
     * The starting value of -1 makes hasPendingBindings true from the first moment, before
     * invalidateAll replaces the flags with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityMineAuthenticationBinding(DataBindingComponent __bindingComponent,
                                             View __root) {
        super(__bindingComponent, __root, 0);
        // The size 9 is one more than the highest slot, 8, so indexes 0 through 8 all exist.
        final Object[] __bindingsArr = mapBindings(__bindingComponent, __root, 9, sIncludes,
                sViewsWithIds);
        this.btnAuthentication = (Button) __bindingsArr[6];
        this.etId = (EditText) __bindingsArr[5];
        this.etName = (EditText) __bindingsArr[3];
        this.imageView = (ImageView) __bindingsArr[8];
        this.llAuthentication = (LinearLayout) __bindingsArr[2];
        this.llSuccess = (LinearLayout) __bindingsArr[7];
        this.rootLayout = (LinearLayout) __bindingsArr[0];
        // Only the root's tag is cleared; setRootTag then stores this binding on the root view so
        // it can be found from the view again.
        this.rootLayout.setTag(null);
        this.titleBar = (LFTitleBar) __bindingsArr[1];
        this.textView2 = (TextView) __bindingsArr[4];
        setRootTag(__root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every bit is replaced by the single value 0x1 rather than OR-ed in, so any earlier
            // state is dropped before the rebind request.
            mDirtyFlags = 0x1L;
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
        // With no variables, every id returns false and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are swapped to zero under the lock so a pending state is consumed exactly
        // once; nothing is written to any view.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMineAuthenticationBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot) {
        return inflate(inflater, navRoot, attachToNavRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAuthenticationBinding inflate(LayoutInflater inflater, ViewGroup navRoot, boolean attachToNavRoot, DataBindingComponent bindingComponent) {
        // When attachToNavRoot is true, the inflated view is added to navRoot, and DataBindingUtil
        // hands back the binding tied to it.
        return (ActivityMineAuthenticationBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_authentication, navRoot, attachToNavRoot, bindingComponent);
    }
    public static ActivityMineAuthenticationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAuthenticationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_authentication, null, false), bindingComponent);
    }
    public static ActivityMineAuthenticationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAuthenticationBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is anything other than this layout string, including null, causes a
        // RuntimeException instead of a binding.
        if (!"layout/activity_mine_authentication_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineAuthenticationBinding(bindingComponent, view);
    }
}
