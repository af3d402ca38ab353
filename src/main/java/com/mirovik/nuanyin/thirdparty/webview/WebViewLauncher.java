/*
 * Opens in-app web pages by routing to one shared web-view screen. Each page method takes a URL
 * from WebViewUrls, sometimes adds a title or query, and passes it down through openUrl,
 * openUrlWithTitle or straight into launchWebView. launchWebView packs the URL, the title and the
 * right-button flag as route extras under the KeyConstants keys. The URLs are read from
 * WebViewUrls statics at call time, so WebViewUrls.initUrls must have run first or the page URLs
 * are null.
 */
package com.mirovik.nuanyin.thirdparty.webview;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.thirdparty.webview.keys.KeyConstants;

/**
 * Webview统一启动跳转工具类
 */

public class WebViewLauncher {

    /**
     * 热门列表
     */
    public static void openPopularList(Context context) {
        openUrl(context, WebViewUrls.popularListUrl);
    }

    //导航
    public static void openNavPage(Context context){
        openUrlWithTitle(context, WebViewUrls.navPageUrl, "");
    }

    //首页
    public static void openHomePage(Context context){
        openUrlWithTitle(context, WebViewUrls.homePageUrl, "");
    }

    //增长规则说明
    public static void  openGrowthPage(Context context){
        openUrlWithTitle(context,WebViewUrls.growthPageUrl,"");
    }

    //申请协议
    public static void  openAgreementPage(Context context){
        openUrlWithTitle(context,WebViewUrls.agreementUrl,"");
    }
    //服务说明
    public static void  openServicePage(Context context){
        openUrlWithTitle(context,WebViewUrls.servicePointUrl,"");
    }

    //个人中心
    public static void openPersonalCenter(Context context,String suffix){
        // The suffix is appended unencoded as the userID query value; for example, suffix 42 gives
        // personalCenterUrl followed by "?userID=42". The title is null and the right button is
        // shown.
        launchWebView(context, WebViewUrls.personalCenterUrl + "?userID=" + suffix, null,true);
    }

    public static void openPublishPage(Context context) {
        openUrlWithTitle(context, WebViewUrls.publishPageUrl, "");
    }

    public static void openDetailPage(Context context, int topicId,boolean showRightButton) {
        // topicId is concatenated straight after detailPageUrl; for example, 7 gives the detail
        // URL ending in "#/detail7".
        launchWebView(context, WebViewUrls.detailPageUrl + topicId, "",showRightButton);
    }

    public static void openUrl(Context context, String url) {
        // Passes a null title, whereas the named page methods pass an empty string; both reach the
        // activity as the title extra, with the right button hidden.
        openUrlWithTitle(context, url, null);
    }

    public static void openUrlWithTitle(Context context, String url, String title) {
        launchWebView(context, url, title, false);
    }

    public static void launchWebView(Context context, String url, String title, boolean showRightButton) {
        // The route path must match the one the web-view activity is registered under, and that
        // activity reads the three extras by the same KeyConstants keys.
        ARouter.getInstance().build("/thirdparty/ui/activity/CommonWebViewActivity")
                .withString(KeyConstants.webUrlKey,url)
                .withString(KeyConstants.pageTitleKey,title)
                .withBoolean(KeyConstants.rightButtonVisibleKey,showRightButton)
                .navigation();
    }
}
