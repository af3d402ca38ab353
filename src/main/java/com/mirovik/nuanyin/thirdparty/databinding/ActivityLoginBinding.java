/*
 * Binds the login layout's button and text view to a LoginPresenter, which is supplied through
 * setPresenter or setVariable, and exposes the recycler view found by id. The constructor maps the
 * views and creates two click listeners tagged 1 and 2. The first full executeBindings pass
 * attaches these listeners, and each click is routed by its tag through _internalCallbackOnClick
 * to the presenter. The handler reads the presenter when the click happens, so replacing the
 * presenter needs no new listeners, and a click while no presenter is set does nothing.
 */
package com.mirovik.nuanyin.thirdparty.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirovik.nuanyin.R;
import com.mirovik.nuanyin.thirdparty.photo.LoginPresenter;

public class ActivityLoginBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the recycler is looked up by id, at slot 3. The root, button and text view fill
        // slots 0, 1 and 2 from their layout tags, which is why their tags are cleared below.
        sViewsWithIds.put(R.id.recycler, 3);
    }

    public final Button button;
    private final FrameLayout rootLayout;
    private final TextView textView;
    public final RecyclerView recycler;
    // 表达式变量值
    private LoginPresenter presenter;

    // runtime fields
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    public ActivityLoginBinding(DataBindingComponent bindingComponent,View root) {
        super(bindingComponent,root,0);
        Object[] bindings = mapBindings(bindingComponent,root, 4, sIncludes, sViewsWithIds);
        this.button = (Button) bindings[1];
        this.button.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        this.recycler = (RecyclerView) bindings[3];
        setRootTag(root);
        // 点击回调
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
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
    public boolean setVariable(int originId, Object object) {
        boolean variableSet = true;
        // 13 is the only variable id this binding accepts. Any other id leaves the presenter
        // unchanged and returns false, so the caller knows the value was not applied.
        if (13 == originId) {
            // A value of any other type fails this cast with a ClassCastException.
            setPresenter((LoginPresenter) object);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(LoginPresenter Presenter) {
        this.presenter = Presenter;
        // Sets bit 0x1 so that hasPendingBindings turns true. For example, right after
        // construction the flags are 0x2, and this call makes them 0x3 until the next
        // executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public LoginPresenter getPresenter() {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginPresenter presenter = this.presenter;


        // Listeners are attached only on a full invalidate (0x2). A presenter change alone (0x1)
        // skips this block, because the callbacks look the presenter up when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(mCallback1);

            this.textView.setOnClickListener(mCallback2);
      }
    }
    // 回调监听的处理方法
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // 表达式变量
                LoginPresenter presenter = this.presenter;
                // 表达式变量处理
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                // A null presenter turns the click into a no-op instead of a NullPointerException.
                if (presenterJavaLangObjectNull) {



                    presenter.onTextClick();
                }
                break;
            }
            case 1: {
                // 表达式变量
                LoginPresenter presenter = this.presenter;
                // 表达式变量处理
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onButtonClick();
                }
                break;
            }
        }
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params are applied, then passes the view
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    public static ActivityLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact layout tag, including one with a null tag, is rejected with a
        // RuntimeException that names the tag.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }




}
