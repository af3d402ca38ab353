/*
 * Binds the profile info screen: maps 26 views, exposes most of them as fields, and sends clicks
 * on three row layouts to a MineInfoPresenter. The constructor creates one OnClickListener per
 * row, with source ids 1 to 3, each calling back into _internalCallbackOnClick on this binding,
 * and then invalidates everything. executeBindings attaches those listeners to the rows when the
 * full-invalidation bit 0x2 is set. The callback reads the presenter field at click time, so a new
 * presenter takes effect without the listeners being attached again. setPresenter sets bit 0x1,
 * notifies property 13 and requests a rebind.
 */
package com.mirovik.nuanyin.mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatia.lib.LFTagLayout;
import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.core.widget.RoundImageView;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.mine.presenter.MineInfoPresenter;

public class ActivityMineInfoBinding extends ViewDataBinding implements OnClickListener.Listener {
	
    private static final IncludedLayouts includes = null;
    
    private static final SparseIntArray viewsWithIds;
    static {
        // Slot 0 (root) and slots 1–3 (the three rows) are absent from this map; mapBindings finds
        // them by their binding tags. Three ids here come from com.mirovik.nuanyin.R rather than this
        // module's R.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.myTitleBar, 4);
        viewsWithIds.put(R.id.llHeaderImg, 5);
        viewsWithIds.put(com.mirovik.nuanyin.R.id.ivHeadImg, 6);
        viewsWithIds.put(com.mirovik.nuanyin.R.id.tvNickName, 7);
        viewsWithIds.put(R.id.tvHobby, 8);
        viewsWithIds.put(R.id.llSex, 9);
        viewsWithIds.put(R.id.tvSex, 10);
        viewsWithIds.put(R.id.textView, 11);
        viewsWithIds.put(R.id.tvBirthday, 12);
        viewsWithIds.put(R.id.llTagMine, 13);
        viewsWithIds.put(com.mirovik.nuanyin.R.id.tvTag, 14);
        viewsWithIds.put(R.id.tagMine, 15);
        viewsWithIds.put(R.id.llTagSport, 16);
        viewsWithIds.put(R.id.tagSport, 17);
        viewsWithIds.put(R.id.llTagGame, 18);
        viewsWithIds.put(R.id.tagGame, 19);
        viewsWithIds.put(R.id.llTagMusic, 20);
        viewsWithIds.put(R.id.tagMusic, 21);
        viewsWithIds.put(R.id.llTagMovie, 22);
        viewsWithIds.put(R.id.tagMovie, 23);
        viewsWithIds.put(R.id.llTagFood, 24);
        viewsWithIds.put(R.id.tagFood, 25);
    }
    
    public final RoundImageView avatarImage;
    
    public final LinearLayout headerImgLayout;
    
    public final LinearLayout sexLayout;
    
    public final LinearLayout tagFoodLayout;
    
    public final LinearLayout tagGameLayout;
    
    public final LinearLayout tagMineLayout;
    
    public final LinearLayout tagMovieLayout;
    
    public final LinearLayout tagMusicLayout;
    
    public final LinearLayout tagSportLayout;
    
    /**
     * Root and the three rows stay private; outside code reaches the rows only through the click
     * listeners that executeBindings gives them.
     */
    private final LinearLayout rootLayout;
    
    private final LinearLayout layoutRowFirst;
    
    private final LinearLayout layoutRowSecond;
    
    private final LinearLayout layoutRowThird;
    
    public final LFTitleBar titleBar;
    
    public final LFTagLayout tagFood;
    
    public final LFTagLayout tagGame;
    
    public final LFTagLayout tagMine;
    
    public final LFTagLayout tagMovie;
    
    public final LFTagLayout tagMusic;
    
    public final LFTagLayout tagSport;
    
    public final TextView textLabel;
    
    public final TextView birthdayText;
    
    public final TextView hobbyText;
    
    public final TextView nickNameText;
    
    public final TextView sexText;
    
    public final TextView tagText;
    
    /**
     * Each of these wraps this binding plus a source id; a click on the row it is set on arrives
     * in _internalCallbackOnClick with that id, 3 for this one.
     */
    private final View.OnClickListener rowThirdListener;
    
    private final View.OnClickListener rowSecondListener;
    
    private final View.OnClickListener rowFirstListener;
    
    private MineInfoPresenter presenter;
    
    /**
     * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation; -1 holds both until the
     * constructor's invalidateAll sets 0x2 alone.
     */
    private long dirtyFlags = -1;

    public ActivityMineInfoBinding(DataBindingComponent bindingComponent, View root) {
    	super(bindingComponent, root, 0);
        // 26 slots: root 0, rows 1 to 3 found by tag, and 22 ids mapped to slots 4 to 25.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, includes, viewsWithIds);
        this.avatarImage = (RoundImageView) bindings[6];
        this.headerImgLayout = (LinearLayout) bindings[5];
        this.sexLayout = (LinearLayout) bindings[9];
        this.tagFoodLayout = (LinearLayout) bindings[24];
        this.tagGameLayout = (LinearLayout) bindings[18];
        this.tagMineLayout = (LinearLayout) bindings[13];
        this.tagMovieLayout = (LinearLayout) bindings[22];
        this.tagMusicLayout = (LinearLayout) bindings[20];
        this.tagSportLayout = (LinearLayout) bindings[16];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping; the three row tags below are cleared the same way.
        this.rootLayout.setTag(null);
        this.layoutRowFirst = (LinearLayout) bindings[1];
        this.layoutRowFirst.setTag(null);
        this.layoutRowSecond = (LinearLayout) bindings[2];
        this.layoutRowSecond.setTag(null);
        this.layoutRowThird = (LinearLayout) bindings[3];
        this.layoutRowThird.setTag(null);
        this.titleBar = (LFTitleBar) bindings[4];
        this.tagFood = (LFTagLayout) bindings[25];
        this.tagGame = (LFTagLayout) bindings[19];
        this.tagMine = (LFTagLayout) bindings[15];
        this.tagMovie = (LFTagLayout) bindings[23];
        this.tagMusic = (LFTagLayout) bindings[21];
        this.tagSport = (LFTagLayout) bindings[17];
        this.textLabel = (TextView) bindings[11];
        this.birthdayText = (TextView) bindings[12];
        this.hobbyText = (TextView) bindings[8];
        this.nickNameText = (TextView) bindings[7];
        this.sexText = (TextView) bindings[10];
        this.tagText = (TextView) bindings[14];
        setRootTag(root);
        // listeners
        rowThirdListener = new OnClickListener(this, 3);
        rowSecondListener = new OnClickListener(this, 2);
        rowFirstListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
	        // Sets only 0x2, which is the bit executeBindings tests; 0x1 is left to setPresenter.
	        dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // presenter variable id
            case 13 :
                setPresenter((com.mirovik.nuanyin.mine.presenter.MineInfoPresenter) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    public void setPresenter(MineInfoPresenter Presenter) {
        this.presenter = Presenter;
        // ORs in 0x1 so other pending bits such as 0x2 survive; e.g. 0x2 | 0x1 = 0x3.
        synchronized(this) {
	        dirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that property 13 changed, before the rebind
        // is queued.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    
    public MineInfoPresenter getPresenter() {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mirovik.nuanyin.mine.presenter.MineInfoPresenter presenter = this.presenter;
        // Only 0x2 attaches listeners: flags 0x1 from setPresenter alone give 0x1 & 0x2 = 0,
        // leaving the rows as they were, while 0x3 or 0x2 set all three.
        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutRowFirst.setOnClickListener(rowFirstListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutRowSecond.setOnClickListener(rowSecondListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutRowThird.setOnClickListener(rowThirdListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The source id picks the row: 1 calls onFirstRowClick, 2 onSecondRowClick, 3
        // onThirdRowClick; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.mirovik.nuanyin.mine.presenter.MineInfoPresenter presenter = this.presenter;


                // A click that arrives before a presenter is set, or after it is set to null, is
                // dropped without a call.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onFirstRowClick();
                }
                break;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.mirovik.nuanyin.mine.presenter.MineInfoPresenter presenter = this.presenter;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onSecondRowClick();
                }
                break;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.mirovik.nuanyin.mine.presenter.MineInfoPresenter presenter = this.presenter;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // The third row, like the other two, reads the presenter field at click time,
                    // so it uses whichever presenter was set most recently.
                    presenter.onThirdRowClick();
                }
                break;
            }
        }
    }
    
    
    public static ActivityMineInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding; the cast holds because this
        // layout produces this binding class.
        return (ActivityMineInfoBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_mine_info, root, attachToRoot, bindingComponent);
    }

    public static ActivityMineInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then passed through bind for the tag check.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_mine_info, null, false), bindingComponent);
    }

    public static ActivityMineInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker exactly; null or another layout's tag throws
        // before the 26-slot mapping runs.
        if (!"layout/activity_mine_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineInfoBinding(bindingComponent, view);
    }
}
