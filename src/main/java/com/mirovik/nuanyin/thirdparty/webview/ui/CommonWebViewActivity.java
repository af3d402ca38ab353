/*
 * Shows a web page in an activity whose title, right title-bar button and per-page actions come
 * from the launch intent and from messages sent by the page's JavaScript. onCreate reads the URL,
 * title and button visibility from intent extras, and each loadUrl then wires actions chosen by
 * matching the web view's original URL against WebViewUrls constants. onResume and onPause tell
 * the page whether it is visible, and JsCallbackListener lets the page retitle, close the activity
 * or toggle the right button. The subscription field holds the RxBus gift-toast subscription made
 * in setupUrlActions and is released in onDestroy.
 */
package com.mirovik.nuanyin.thirdparty.webview.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrivan.lib.LFTitleBar;
import com.mirovik.nuanyin.core.listener.CommonDialogListener;
import com.mirovik.nuanyin.core.utils.DensityUtils;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.core.utils.RxUtils;
import com.mirovik.nuanyin.core.utils.SpanBuilder;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.utils.DialogUtils;
import com.mirovik.nuanyin.thirdparty.utils.PopupHelper;
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils;
import com.mirovik.nuanyin.thirdparty.webview.WebViewUrls;
import com.mirovik.nuanyin.thirdparty.webview.base.BaseWebViewActivity;
import com.mirovik.nuanyin.thirdparty.webview.jsbridge.JsInterfaces;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Route(path = "/thirdparty/ui/activity/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseWebViewActivity {

    /**
     * Retrofit service used here only for the blacklist request sent from showBlockDialog.
     */
    ApiService api = RetrofitClient.getInstance().create(ApiService.class);

    /**
     * Hands the base activity the JavaScript bridge object, which wraps this activity's web view
     * and routes page messages to JsCallbackListener.
     */
    @Override
    protected Object createJsInterface() {
        return initWebSettings();
    }

    protected JsInterfaces initWebSettings() {
        return new JsInterfaces(getWebView(), new JsCallbackListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras come back as null or false, so a bare launch keeps the default title,
        // hides the right button and loads nothing.
        Intent intent = getIntent();

        String url = intent.getStringExtra("key_web_url");

        String title = intent.getStringExtra("key_page_title");

        boolean isShowRightButton = intent.getBooleanExtra("key_right_button_visible", false);

        // Visibility and title are applied before loading, so page-specific setup in
        // setupUrlActions (the publish page forces the button visible) can override the intent
        // value.
        setRightButtonVisible(isShowRightButton);
        setTitle(title);
        loadUrlIfNotEmpty(url);
    }

    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        // Runs after the base load because the per-page setup keys off
        // getWebView().getOriginalUrl().
        setupUrlActions(url);
    }

    @Override
    protected void onResume() {
        // The page receives "1" here and "0" from onPause.
        super.onResume();
        //页面切换通知
        callJavascript("visibilityChange", new String[]{"1"});
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面切换通知
        callJavascript("visibilityChange", new String[]{"0"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RxBus subscription created for the personal center page.
        RxUtils.INSTANCE.unsubscribe(subscription);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes picker results to the web view so a pending file-input callback receives the
        // chosen image or a cancellation.
        getWebView().handleActivityResult(requestCode, resultCode, data);
    }

    private void loadUrlIfNotEmpty(String url) {

        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // Fades the edge of titles too long for the bar, over a 10 px edge length.
            getTitleBar2().getTvTitle().setFadingEdgeLength(10);
            getTitleBar2().setTvTitleText(title);
        }
    }

    private void setRightButtonVisible(Boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space, so the title does not shift when
        // the button toggles.
        if (visible) {
            getTitleBar2().setIvRightTwoVisible(View.VISIBLE);

        } else {
            getTitleBar2().setIvRightTwoVisible(View.INVISIBLE);
        }
    }

    /**
     * Each block compares the web view's original URL with one WebViewUrls constant; the personal
     * center page gets both a gift-toast subscription and a menu button, the detail page forwards
     * button clicks to JavaScript, and the publish page shows a notice icon.
     */
    private void setupUrlActions(String url) {

        if (TextUtils.isEmpty(url)) return;
        String originalUrl = getWebView().getOriginalUrl();

        //礼物赠送成功
        if (WebViewUrls.personalCenterUrl.equals(originalUrl)) {
            // Receives every Map posted on RxBus; only maps whose "type" entry reads
            // "type_webview_gift" produce the success toast.
            subscription = RxBus.getInstance().toObservable(Map.class).subscribe(new Action1<Map>() {
                @Override
                public void call(Map map) {
                    showGiftToast(map);
                }

                public void showGiftToast(Map map) {

                    if (TextUtils.equals("type_webview_gift", map.get("type").toString())) {
                        ToastUtils.getInstance().showSuccess("提示", "赠送礼物成功").show();
                    }
                }
            });
        }


        if (WebViewUrls.detailPageUrl.equals(originalUrl)) {
            //点击项目中的按钮
            getTitleBar2().setIvRightTwoClickListener(new LFTitleBar.IvRightTwoClickListener() {
                @Override
                public void onClick5(View v) {
                    //通知js
                    callJavascript("receiveEvent", new String[]{"right_button_click"});
                }
            });
        }


        if (WebViewUrls.personalCenterUrl.equals(originalUrl)) {

            Uri uri = Uri.parse(url.replace("#/", ""));
            String userId = uri.getQueryParameter("userID");

            // userId is captured here, so the menu acts on the user from the URL loaded at setup
            // time.
            getTitleBar2().setIvRightTwoClickListener(new LFTitleBar.IvRightTwoClickListener() {
                @Override
                public void onClick5(View v) {
                    //显示菜单
                    showMoreMenu(getTitleBar2().getIvRightTwo(), userId);
                }
            });
        }

        if (WebViewUrls.publishPageUrl.equals(originalUrl)) {
            // Forces the button on for this page whatever the intent extra said.
            setRightButtonVisible(true);
            // The image view doubles as the anchor the notice popup is shown against.
            ImageView rightImage = (ImageView) getTitleBar2().getIvRightTwo();
            rightImage.setImageResource(R.drawable.icon_notice);
            getTitleBar2().setIvRightTwoClickListener(new LFTitleBar.IvRightTwoClickListener() {
                @Override
                public void onClick5(View v) {
                    PopupHelper.getInstance().showTextNotice(CommonWebViewActivity.this, rightImage,
                            getResources().getString(R.string.hint_release_rule));
                }
            });
        }

    }

    /**
     * Switch positions follow the list order: 0 share, 1 report, 2 block; reordering the list
     * requires changing the switch.
     */
    private void showMoreMenu(View targetView, String userId) {
        List<String> menuStrings = new ArrayList<>();
        menuStrings.add("分享");
        menuStrings.add("举报");
        menuStrings.add("屏蔽");
        PopupHelper.getInstance().showMenuDropDown(CommonWebViewActivity.this, targetView, menuStrings, new PopupHelper.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, String data) {
                switch (pos) {
                    case 0:
                        //分享
                        callJavascript("receiveEvent", new String[]{"right_button_click"});
                        break;
                    case 1:
                        //举报信息传递给举报界面
                        ARouter.getInstance().build("/mine/ui/activity/MineComplaintActivity")
                                .withString("report_user_id", userId).navigation();
                        break;
                    case 2:
                        showBlockDialog(userId);
                        break;
                }
            }
        });
    }

    void showBlockDialog(String userId) {
        // Builds a two-part message: a larger coloured question, a blank line, then a smaller
        // explanation.
        SpannableStringBuilder message = SpanBuilder.with(CommonWebViewActivity.this, "")
                .text("真的要屏蔽吗?")
                .color(ContextCompat.getColor(this, R.color.c_FF515A))
                .size(17)
                .text("\n\n")
                .text("屏蔽后Ta将彻底从你的世界消失哦")
                .color(ContextCompat.getColor(this, R.color.c_212020))
                .size(14).build();
        Map<String, Object> params = new HashMap<>();
        // The dialog's confirm button is labelled "think again" and its cancel button "block", so
        // the block request is sent from onCancel below.
        params.put("confirm", "再想想");
        params.put("cancel", "残忍屏蔽");
        params.put("content", message);
        DialogUtils.INSTANCE.showCommonDialog(CommonWebViewActivity.this, new CommonDialogListener() {
            @Override
            public void onConfirm(@NotNull Map<String, ?> data) {

            }

            @Override
            public void onCancel(@NotNull Map<String, ?> data) {
                // Request body carries only the id of the user to block.
                Map<String, String> params = new HashMap();
                params.put("blocked_user_id", userId);

                // Request runs on the IO scheduler and results come back on the main thread so the
                // toast can be shown.
                api.addBlacklist(params)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object s) {
                                showBlockSuccess((String) s);
                            }

                            public void showBlockSuccess(String json) {

                                ToastUtils.getInstance().showSuccess("提示", "屏蔽成功").show();
                            }
                        });
            }


        }, params);


    }

    /**
     * 与JS交互回调接口函数
     */
    private class JsCallbackListener implements JsInterfaces.JsCallback {

        @Override
        public void onResult(String key, String value) {
            // Keys reuse the intent extra names; any unknown key is ignored.
            switch (key) {
                case "key_page_title": //接收网页设置的标题
                    setTitle(value);
                    break;
                case "key_close_page": //网页要求关闭H5页面
                    finish();
                    break;
                case "key_right_button_visible":

                    // The button shows only when the page sends exactly "1"; any other value,
                    // including null, hides it.
                    setRightButtonVisible(TextUtils.equals(value, "1"));
                    break;
            }

        }

    }

    /**
     * Holds the latest RxBus subscription from setupUrlActions; onDestroy unsubscribes it.
     */
    private Subscription subscription;

    private void initTitleBarListener() {


        LinearLayout containerLayout = getContainerLayout();
        //获取容器父布局
        containerLayout.setBackgroundColor(Color.argb(255, 243, 243, 243));
        //创建一个button
        Button button = new Button(this);
        button.setTextAppearance(this, R.style.commentRadiusButton);
        button.setBackgroundResource(R.drawable.btn_radius_violet_selector);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.3f);
        button.setText("我已阅读并同意");
        //设定button的测量/位置参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.instance.dp2px(5.0f);
        layoutParams.bottomMargin = DensityUtils.instance.dp2px(5.0f);
        layoutParams.leftMargin = DensityUtils.instance.dp2px(20.0f);
        layoutParams.rightMargin = DensityUtils.instance.dp2px(20.0f);
        button.setLayoutParams(layoutParams);
        //将button添加到父布局
        containerLayout.addView(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/recommend/ui/activity/ServePublishActivity").navigation();

                finish();
            }
        });
    }
}
