/*
 * Wraps the inflated chat screen layout. It holds typed references to the message list, input box,
 * send button, pager with its indicator and the title bar, and routes ten tap sources to
 * ChatPresenter. The constructor maps views into a 21-slot array, builds one listener per source
 * id from 1 to 10 and calls invalidateAll; the pass flagged 0x2 then attaches the listeners.
 * _internalCallbackOnClick handles ids 3 to 10, and two title-bar callbacks call onRightOneClick
 * and onRightTwoClick. Each callback reads the current presenter and does nothing when it is null.
 */
package com.mirovik.nuanyin.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.core.widget.NoScrollViewPager;
import com.mirovik.nuanyin.message.R;
import com.mirovik.nuanyin.message.presenter.ChatPresenter;
import com.mirovik.nuanyin.message.widget.LFVariousEditText;
import com.mirovik.nuanyin.thirdparty.widget.SdoRefreshLayout;
import com.mirovik.nuanyin.thirdparty.widget.SdoSwipRefreshLayout;

import me.relex.circleindicator.CircleIndicator;

public class ActivityChatBinding extends ViewDataBinding implements android.databinding.b.a.a.a_2 , android.databinding.b.a.b.a , android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 10 to 20 are found by id. Slot 0 is the root container and slots 1 to 9 are the views
     * whose tags the constructor clears; each of those gets a listener in executeBindings.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();;

    static {
        viewIdMap.put(R.id.fl_chat_log, 10);
        viewIdMap.put(R.id.refresh_layout, 11);
        viewIdMap.put(R.id.swipeRefresh, 12);
        viewIdMap.put(com.mirovik.nuanyin.R.id.recycler, 13);
        viewIdMap.put(R.id.llKeyboard, 14);
        viewIdMap.put(R.id.ivMicrophone, 15);
        viewIdMap.put(R.id.ivPicture, 16);
        viewIdMap.put(R.id.ivEmoji, 17);
        viewIdMap.put(R.id.fl_viewpager, 18);
        viewIdMap.put(com.mirovik.nuanyin.R.id.viewpager, 19);
        viewIdMap.put(com.mirovik.nuanyin.R.id.indicator, 20);
    }

    // views
    public final FrameLayout flContent;
    public final FrameLayout flFunction;
    public final CircleIndicator indicator;
    public final ImageView ivEmoji;
    public final LFVariousEditText etContent;
    public final ImageView ivVoice;
    public final ImageView ivPicture;
    public final LinearLayout keyboardLayout;
    public final RecyclerView recyclerView;
    public final SdoRefreshLayout refreshLayout;
    public final SdoSwipRefreshLayout swipeRefreshLayout;
    private final LinearLayout containerLayout;
    private final LinearLayout moreLayout;
    private final LinearLayout photoLayout;
    private final LinearLayout cameraLayout;
    private final LinearLayout giftLayout;
    private final LinearLayout redPacketLayout;
    private final LinearLayout locationLayout;
    public final LFTitleBar titleBar;
    public final TextView tvSend;
    public final NoScrollViewPager viewPager;
    // variables
    private ChatPresenter presenter;
    // listeners
    private final View.OnClickListener photoClickListener;
    private final View.OnClickListener cameraClickListener;
    private final View.OnClickListener keyboardClickListener;
    private final View.OnClickListener voiceClickListener;
    private final View.OnClickListener sendClickListener;
    private final View.OnClickListener emojiClickListener;
    private final LFTitleBar.IvRightOneClickListener rightOneListener;
    private final LFTitleBar.IvRightTwoClickListener rightTwoListener;
    private final View.OnClickListener giftClickListener;
    private final View.OnClickListener redPacketClickListener;

    public ActivityChatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 21 slots cover indices 0 to 20, the highest being the indicator from viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, includes, viewIdMap);
        this.etContent = (LFVariousEditText) bindings[2];
        this.etContent.setTag(null);
        this.flContent = (FrameLayout) bindings[10];
        this.flFunction = (FrameLayout) bindings[18];
        this.indicator = (CircleIndicator) bindings[20];
        this.ivEmoji = (ImageView) bindings[17];
        this.ivVoice = (ImageView) bindings[15];
        this.ivPicture = (ImageView) bindings[16];
        this.keyboardLayout = (LinearLayout) bindings[14];
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.moreLayout = (LinearLayout) bindings[4];
        this.moreLayout.setTag(null);
        this.photoLayout = (LinearLayout) bindings[5];
        this.photoLayout.setTag(null);
        this.cameraLayout = (LinearLayout) bindings[6];
        this.cameraLayout.setTag(null);
        this.giftLayout = (LinearLayout) bindings[7];
        this.giftLayout.setTag(null);
        this.redPacketLayout = (LinearLayout) bindings[8];
        this.redPacketLayout.setTag(null);
        this.locationLayout = (LinearLayout) bindings[9];
        this.locationLayout.setTag(null);
        this.titleBar = (LFTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.recyclerView = (RecyclerView) bindings[13];
        this.refreshLayout = (SdoRefreshLayout) bindings[11];
        this.swipeRefreshLayout = (SdoSwipRefreshLayout) bindings[12];
        this.tvSend = (TextView) bindings[3];
        this.tvSend.setTag(null);
        this.viewPager = (NoScrollViewPager) bindings[19];
        setRootTag(root);
        // listeners
        photoClickListener = new android.databinding.generated.callback.OnClickListener(this, 6);
        cameraClickListener = new android.databinding.generated.callback.OnClickListener(this, 7);
        keyboardClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        voiceClickListener = new android.databinding.generated.callback.OnClickListener(this, 5);
        sendClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        emojiClickListener = new android.databinding.generated.callback.OnClickListener(this, 10);
        // The two title-bar listeners take ids 1 and 2, which no case in _internalCallbackOnClick
        // uses.
        rightOneListener = new android.databinding.b.a.a(this, 1);
        rightTwoListener = new android.databinding.b.a.b(this, 2);
        giftClickListener = new android.databinding.generated.callback.OnClickListener(this, 8);
        redPacketClickListener = new android.databinding.generated.callback.OnClickListener(this, 9);
        // Runs after every listener field is assigned, because the bind pass it requests hands
        // those fields to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 2 drops any pending 0x1, a bit that executeBindings never tests.
                this.pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // pendingFlags starts at -1 through its initializer, which runs just after super(...).
            // invalidateAll in the constructor replaces it with 2 before any caller can read it.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only variable id 13 is accepted, and its value is cast to ChatPresenter, so a value
            // of another type throws ClassCastException; any other id returns false.
            case 13 :
                setPresenter((ChatPresenter) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Sets only 0x1, so no listener is reattached. The callbacks look up this.presenter on
            // every tap, so a new or null presenter takes effect at once.
            pendingFlags |= 0x1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public ChatPresenter getPresenter() {
        return presenter;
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
        synchronized(this) {
            // Copy and clear under the lock so that flags set by another thread after this
            // snapshot survive for the next pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // variable values
        ChatPresenter presenter = this.presenter;
        // Only the 0x2 bit set by invalidateAll attaches the listeners; for example, flags 3
        // attach them and flags 1 do nothing.
        if ((dirtyFlags & 0x2) != 0) {
            // A tap on the input box fires source 3, which calls hideKeyboard and does not send
            // anything.
            this.etContent.setOnClickListener(keyboardClickListener );
            // moreLayout fires source 5, which calls onVoiceClick, and locationLayout below fires
            // source 10, which calls onEmojiClick. The presenter method, not the view's name,
            // decides what a tap does.
            this.moreLayout.setOnClickListener(voiceClickListener );
            this.photoLayout.setOnClickListener(photoClickListener );
            this.cameraLayout.setOnClickListener(cameraClickListener );
            this.giftLayout.setOnClickListener(giftClickListener );
            this.redPacketLayout.setOnClickListener(redPacketClickListener );
            this.locationLayout.setOnClickListener(emojiClickListener );
            // The title bar takes its two right-icon listeners through its own setters rather than
            // setOnClickListener.
            this.titleBar.setIvRightOneClickListener(rightOneListener);
            this.titleBar.setIvRightTwoClickListener(rightTwoListener);
            this.tvSend.setOnClickListener(sendClickListener );
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        ChatPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // etContent.getText() != null
        boolean messageInputJavaLangObjectNullMessageInputGetTextGetTextJava = false;
        // etContent.getText()
        android.text.Editable messageInputGetText = null;
        // etContent.getText().toString
        java.lang.String messageInputGetTextGetTextJava = null;
        // etContent != null
        boolean messageInputJavaLangObjectNull1 = false;
        // presenter.hideKeyboard
        // presenter != null
        boolean presenterJavaLangObjectNull2 = false;
        // presenter.onVoiceClick
        // presenter != null
        boolean presenterJavaLangObjectNull3 = false;
        // presenter.onCameraClick
        // presenter != null
        boolean presenterJavaLangObjectNull4 = false;
        // presenter.onGiftClick
        // presenter != null
        boolean presenterJavaLangObjectNull5 = false;
        // presenter.onPhotoClick
        // presenter != null
        boolean presenterJavaLangObjectNull6 = false;
        // presenter.onRedPacketClick
        // presenter != null
        boolean presenterJavaLangObjectNull7 = false;


            // An id with no case, such as 1 or 2, matches nothing in the switch, and the tap does
            // nothing.
            switch (sourceId) {
                case 3: {
                    presenterJavaLangObjectNull2 = (presenter) != (null);
                    if (presenterJavaLangObjectNull2) {


                        presenter.hideKeyboard();
                    }
                    break;
                }
                case 4: {
                    presenterJavaLangObjectNull = (presenter) != (null);
                    messageInputJavaLangObjectNull1 = (etContent) != (null);
                    // The send goes ahead only when a presenter is set and the input box exists;
                    // the null check on getText() below adds a third condition.
                    if ((presenterJavaLangObjectNull) && (messageInputJavaLangObjectNull1)) {



                        messageInputGetText = etContent.getText();

                        messageInputJavaLangObjectNullMessageInputGetTextGetTextJava = (messageInputGetText) != (null);
                        if (messageInputJavaLangObjectNullMessageInputGetTextGetTextJava) {


                            messageInputGetText = etContent.getText();
                            messageInputGetTextGetTextJava = messageInputGetText.toString();

                            // The whole current text is turned into a String and passed as it is.
                            // No trimming or length check happens here, so input "  hi " is sent
                            // with its spaces.
                            presenter.sendTextMessage(etContent.getText().toString());
                        }
                    }
                    break;
                }
                case 5: {
                    presenterJavaLangObjectNull3 = (presenter) != (null);
                    if (presenterJavaLangObjectNull3) {


                        presenter.onVoiceClick();
                    }
                    break;
                }
                case 6: {
                    presenterJavaLangObjectNull6 = (presenter) != (null);
                    if (presenterJavaLangObjectNull6) {


                        presenter.onPhotoClick();
                    }
                    break;
                }
                case 7: {
                    presenterJavaLangObjectNull4 = (presenter) != (null);
                    if (presenterJavaLangObjectNull4) {


                        presenter.onCameraClick();
                    }
                    break;
                }
                case 8: {
                    presenterJavaLangObjectNull5 = (presenter) != (null);
                    if (presenterJavaLangObjectNull5) {


                        presenter.onGiftClick();
                    }
                    break;
                }
                case 9: {
                    presenterJavaLangObjectNull7 = (presenter) != (null);
                    if (presenterJavaLangObjectNull7) {


                        presenter.onRedPacketClick();
                    }
                    break;
                }
                case 10: {
                    // Reuses the flag from case 4; every case assigns the flag before testing it,
                    // so sharing it carries no value over from another case.
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {


                        presenter.onEmojiClick();
                    }
                    break;
                }
            }
    }
    @Override
    public final void _internalCallbackIvRightOneClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        ChatPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;


        // The presenter was read once into a local; with none set, the title-bar tap is ignored.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            // Passes titleBar rather than the clicked view callbackArg_0, so the presenter always
            // receives the whole bar.
            presenter.onRightOneClick(titleBar);
        }
    }
    @Override
    public final void _internalCallbackIvRightTwoClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        ChatPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;


        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            // As for the first icon, the presenter receives titleBar and not the clicked view.
            presenter.onRightTwoClick(titleBar);
        }
    }
    // dirty flag
    private long pendingFlags = -1;
    /**
     * Uses the default binding component; the four-argument overload below lets the caller pass
     * its own.
     */
    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id comes from com.mirovik.nuanyin.R, as do the recycler, viewpager and indicator
        // ids. The other ids come from this module's R.
        return (ActivityChatBinding)DataBindingUtil.inflate(inflater, com.mirovik.nuanyin.R.layout.activity_chat, root, attachToRoot, bindingComponent);
    }
    public static ActivityChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChatBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then bind checks the root tag before wrapping
        // the view.
        return bind(inflater.inflate(com.mirovik.nuanyin.R.layout.activity_chat, null, false), bindingComponent);
    }
    public static ActivityChatBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChatBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view is not this layout's root.
        if (!"layout/activity_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatBinding(bindingComponent, view);
    }
}
