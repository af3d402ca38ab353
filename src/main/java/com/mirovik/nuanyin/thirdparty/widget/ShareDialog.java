/*
 * Presents a bottom-anchored, full-width share sheet whose buttons send one title, text, image and
 * link to one of six share targets, or close the sheet. The one-argument constructor builds a
 * transparent vertical container and inflates the share layout into it; the two-argument
 * constructor does neither. The share builder is made lazily on the first tap from the current
 * field values, so setters only take effect if called before that tap. Share callbacks close the
 * sheet on cancel or success and leave it open after an error.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.appcompat.R;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;

import com.mirovik.nuanyin.thirdparty.utils.ShareUtils;
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private LinearLayout container;
    /**
     * Defaults used when no setter runs before the first tap.
     */
    private String shareTitle = "半边鱼";
    private String shareUrl = "http://app.example";
    private String shareImageUrl = "http://app.example/favicon/halffish.png";
    private String shareText = "「半边鱼」，呼叫另一半，原来幸福就是，我正在想你的时候，你的电话就打来了。";

    /**
     * Stays null until the first click and is then reused, so later setter calls no longer reach
     * it.
     */
    private ShareUtils shareBuilder;  // 分享控件

    /**
     * Only applies the theme; callers of this constructor get no container and no share buttons.
     */
    public ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public ShareDialog(@NonNull Context context) {
        // R here is the appcompat R from the import, so this is the AppCompat base dialog theme;
        // project resources elsewhere are named in full.
        this(context, R.style.Base_Theme_AppCompat_Dialog);
        initContainer();
        initShareViews();
    }

    @Override
    public void addContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        // Window features must be requested before content is added, so the title is removed
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.addContentView(view, params);
    }

    public void setShareTitle(String title) {
        shareTitle = title;
    }

    public void setShareUrl(String url) {
        shareUrl = url;
    }

    public void setShareImageUrl(String imageUrl) {
        shareImageUrl = imageUrl;
    }

    public void setShareText(String text) {
        shareText = text;
    }

    private void initContainer() {
        LinearLayout containerView = new LinearLayout(getContext());
        // Colour 0 is fully transparent, and orientation 1 is LinearLayout.VERTICAL.
        containerView.setBackgroundColor(0);
        containerView.setOrientation(1);
        container = containerView;
        setContentView(container);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // A transparent window background and zero decor padding let the sheet reach the
            // screen edges.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and as tall as the content.
            lp.width = -1;
            lp.height = -2;
            dialogWindow.setAttributes(lp);
        }
    }

    private void initShareViews() {
        // Needs container from initContainer, which the one-argument constructor calls first.
        View childLayout = View.inflate(getContext(), com.mirovik.nuanyin.thirdparty.R.layout.layout_share_dialog, null);
        container.addView(childLayout);
        childLayout.findViewById(com.mirovik.nuanyin.thirdparty.R.id.ivWX).setOnClickListener(this);
        childLayout.findViewById(com.mirovik.nuanyin.thirdparty.R.id.ivPYQ).setOnClickListener(this);
        childLayout.findViewById(com.mirovik.nuanyin.thirdparty.R.id.ivQQ).setOnClickListener(this);
        childLayout.findViewById(com.mirovik.nuanyin.thirdparty.R.id.ivQQZone).setOnClickListener(this);
        childLayout.findViewById(com.mirovik.nuanyin.thirdparty.R.id.ivWB).setOnClickListener(this);
        childLayout.findViewById(com.mirovik.nuanyin.thirdparty.R.id.ivMsg).setOnClickListener(this);
        childLayout.findViewById(com.mirovik.nuanyin.thirdparty.R.id.tvCancel).setOnClickListener(this);
    }

    private void initShareUtils() {
        // Builds only once, capturing the field values at that moment.
        if (shareBuilder == null) {
            shareBuilder = new ShareUtils.ShareBuilder()
                    .title(shareTitle)
                    .text(shareText)
                    .imageUrl(shareImageUrl)
                    .url(shareUrl)
                    .site("半边鱼")
                    .siteUrl("http://app.example")
                    .titleUrl("http://app.example")
                    .shareType(4)
                    .listener(new ShareUtils.ShareListener() {
                        @Override
                        public void onCancel(Platform platform, int i) {
                            // Cancelling inside the share target just closes the sheet.
                            dismiss();
                        }
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            ToastUtils.getInstance().showSuccess("提示", "分享成功").show();
                            dismiss();
                        }
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            // Errors show a toast and leave the sheet open.
                            ToastUtils.getInstance().showError("提示", "网络异常").show();
                        }
                    })
                    .build();
        }
    }

    @Override
    public void onClick(View view) {
        // Runs before the id check, so even the cancel button creates the builder; the ids are
        // distinct, so at most one branch runs per tap.
        initShareUtils();
        int id = view.getId();
        if (id == com.mirovik.nuanyin.thirdparty.R.id.ivWX) {  //微信
            shareBuilder.shareToWechat();
        }
        if (id == com.mirovik.nuanyin.thirdparty.R.id.ivPYQ) { //朋友圈
            shareBuilder.shareToWechatMoments();
        }
        if (id == com.mirovik.nuanyin.thirdparty.R.id.ivQQ) { // QQ
            shareBuilder.shareToQQ();
        }
        if (id == com.mirovik.nuanyin.thirdparty.R.id.ivQQZone) { // QQ空间
            shareBuilder.shareToQZone();
        }
        if (id == com.mirovik.nuanyin.thirdparty.R.id.ivWB) { // 微博
            shareBuilder.shareToSinaWeibo();
        }
        if (id == com.mirovik.nuanyin.thirdparty.R.id.ivMsg) { // 短信
            shareBuilder.shareBySms();
        }
        if (id == com.mirovik.nuanyin.thirdparty.R.id.tvCancel) {
            dismiss();
        }
    }
}
