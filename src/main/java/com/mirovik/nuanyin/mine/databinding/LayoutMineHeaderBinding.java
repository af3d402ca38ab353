/*
 * Binds the mine-page header layout and routes taps on the avatar and four counter rows to a
 * MinePresenter. The constructor builds five click listeners, each with its own number from 1 to
 * 5. executeBindings attaches them to the avatar and the four LinearLayouts when the
 * full-invalidate bit is set. _internalCallbackOnClick switches on those same numbers and reads
 * the presenter at tap time, so setPresenter only stores the value and marks a bit. The text views
 * are exposed as public fields, and nothing in this class writes to them.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.b.a.d;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovik.nuanyin.core.widget.RoundImageView;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.mine.presenter.MinePresenter;

public class LayoutMineHeaderBinding extends ViewDataBinding implements d.a {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The table covers slots 6 to 12 of the 13 that mapBindings fills. Slots 0 to 5 (the root, the
     * avatar and the four rows) are read without an ID entry, and the constructor clears their
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llHeader, 6);
        sViewsWithIds.put(R.id.tvUserName, 7);
        sViewsWithIds.put(R.id.tvSexAge, 8);
        sViewsWithIds.put(R.id.tvFans, 9);
        sViewsWithIds.put(R.id.tvFollow, 10);
        sViewsWithIds.put(R.id.tvIncome, 11);
        sViewsWithIds.put(R.id.tvBalance, 12);
    }

    public final RoundImageView ivAvatar;
    public final LinearLayout llHeader;
    private final LinearLayout llFollow;
    private final LinearLayout llFans;
    private final LinearLayout llIncome;
    private final LinearLayout llBalance;
    private final LinearLayout llRoot;
    public final TextView tvBalance;
    public final TextView tvFans;
    public final TextView tvFollow;
    public final TextView tvIncome;
    public final TextView tvSexAge;
    public final TextView tvUserName;
    /**
     * Read at click time rather than at bind time. While it is null, every tap does nothing.
     */
    private MinePresenter mPresenter;

    /**
     * Each listener is created once with the number that _internalCallbackOnClick switches on:
     * avatar 1, follow 2, fans 3, income 4 and balance 5.
     */
    private final View.OnClickListener fansClickListener;
    private final View.OnClickListener avatarClickListener;
    private final View.OnClickListener incomeClickListener;
    private final View.OnClickListener followClickListener;
    private final View.OnClickListener balanceClickListener;

    /**
     * Bit 0x1 marks a presenter change and bit 0x2 a full invalidate. Only bit 0x2 causes the
     * listeners to be attached.
     */
    private long mDirtyFlags;

    public LayoutMineHeaderBinding(DataBindingComponent component, View view){
        super(component, view, 0);
        this.mDirtyFlags = -1;
        final Object[] viewIds = mapBindings(component, view, 13, sIncludes, sViewsWithIds);
        this.ivAvatar = (RoundImageView) viewIds[1];
        this.ivAvatar.setTag((Object)null);
        this.llHeader = (LinearLayout) viewIds[6];
        this.llRoot = (LinearLayout)viewIds[0];
        this.llRoot.setTag((Object)null);
        this.llFollow = (LinearLayout) viewIds[2];
        this.llFollow.setTag((Object)null);
        this.llFans = (LinearLayout) viewIds[3];
        this.llFans.setTag((Object)null);
        this.llIncome = (LinearLayout) viewIds[4];
        this.llIncome.setTag((Object)null);
        this.llBalance = (LinearLayout) viewIds[5];
        this.llBalance.setTag((Object)null);
        this.tvBalance = (TextView) viewIds[12];
        this.tvFans = (TextView) viewIds[9];
        this.tvFollow = (TextView) viewIds[10];
        this.tvIncome = (TextView) viewIds[11];
        this.tvSexAge = (TextView) viewIds[8];
        this.tvUserName = (TextView) viewIds[7];
        this.setRootTag(view);

        // These numbers must match the case labels in _internalCallbackOnClick, or a tap reaches
        // the wrong presenter method or none.
        this.fansClickListener = new d(this, 3);
        this.avatarClickListener = new d(this, 1);
        this.incomeClickListener = new d(this, 4);
        this.followClickListener = new d(this, 2);
        this.balanceClickListener = new d(this, 5);

        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 outright, which replaces a pending 0x1. That is harmless because the
            // presenter is read when a tap happens, and bit 0x2 is what makes executeBindings
            // attach the listeners.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        boolean result;
        // Only id 13 is accepted, and its value must be a MinePresenter or null or the cast throws
        // ClassCastException. Any other id returns false and changes nothing.
        switch (variableId) {
            case 13: {
                this.setPresenter((MinePresenter)value);
                result = true;
                break;
            }
            default: {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Stores the presenter, sets bit 0x1, notifies property observers for id 13 and schedules a
     * rebind. The rebind does not touch the listeners, since they look up the new presenter on
     * their own.
     */
    public void setPresenter(final MinePresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    public MinePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    protected boolean onFieldChange(final int index, final Object object, final int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MinePresenter presenter = this.mPresenter;
        // For example, after construction the flags are 2, and 2 & 2 is nonzero, so all five
        // listeners are attached. After a lone setPresenter the flags are 1, 1 & 2 is 0, and this
        // block is skipped.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.ivAvatar.setOnClickListener(this.avatarClickListener);
            this.llFollow.setOnClickListener(this.followClickListener);
            this.llFans.setOnClickListener(this.fansClickListener);
            this.llIncome.setOnClickListener(this.incomeClickListener);
            this.llBalance.setOnClickListener(this.balanceClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int variableId, final View view) {
        switch (variableId) {
            case 1: {
                // Copies the field to a local so the null check and the call use the same
                // reference, even if setPresenter runs in between.
                final MinePresenter presenter = this.mPresenter;
                final boolean mPresenterNotNull = presenter != null;
                if (mPresenterNotNull) {
                    presenter.onMineInfoClick();
                    break;
                }
                break;
            }
            case 2: {
                final MinePresenter presenter2 = this.mPresenter;
                final boolean mPresenterNotNull2 = presenter2 != null;
                if (mPresenterNotNull2) {
                    presenter2.onMineMessageClick();
                    break;
                }
                break;
            }
            case 3: {
                final MinePresenter presenter3 = this.mPresenter;
                final boolean mPresenterNotNull3 = presenter3 != null;
                if (mPresenterNotNull3) {
                    presenter3.onMineMessageClick();
                    break;
                }
                break;
            }
            case 4: {
                final MinePresenter presenter4 = this.mPresenter;
                final boolean mPresenterNotNull4 = presenter4 != null;
                if (mPresenterNotNull4) {
                    presenter4.onMineGBaoClick();
                    break;
                }
                break;
            }
            case 5: {
                final MinePresenter presenter5 = this.mPresenter;
                final boolean mPresenterNotNull5 = presenter5 != null;
                if (mPresenterNotNull5) {
                    presenter5.onMineGBaoClick();
                    break;
                }
                break;
            }
        }
    }

    public static LayoutMineHeaderBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean rawBinding) {
        return inflate(layoutInflater, viewGroup, rawBinding, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMineHeaderBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // Uses the module's own R class for the layout, and the binding that DataBindingUtil
        // returns is cast to this type.
        return  DataBindingUtil.inflate(inflater, R.layout.layout_mine_header, root, attachToRoot, bindingComponent);
    }

    public static LayoutMineHeaderBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMineHeaderBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.layout_mine_header, null, false), bindingComponent);
    }

    public static LayoutMineHeaderBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutMineHeaderBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A root carrying any other tag, or none, throws a RuntimeException that includes the tag
        // found.
        if ("layout/layout_mine_header_0".equals(view.getTag())) {
            return new LayoutMineHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
