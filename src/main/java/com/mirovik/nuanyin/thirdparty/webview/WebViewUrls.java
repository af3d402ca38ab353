/*
 * Holds the absolute URLs of the app's H5 pages as mutable statics, all built from one base
 * domain. initUrls picks the base (the argument, or ApiConfig.ACTIVE_BASE_URL) and rebuilds every
 * page URL by plain concatenation, so the base is expected to end with "/". Until initUrls runs,
 * every field is null. Calling it again points all pages at the new domain.
 */
package com.mirovik.nuanyin.thirdparty.webview;

import android.text.TextUtils;

import com.mirovik.nuanyin.thirdparty.http.api.ApiConfig;

/**
 * 管理app中h5项目的url
 */

public class WebViewUrls {
    //baseurl 用来记录当前或最新使用的域名
    public static String baseUrl;

    // 测试ag页面
    public static String testPageUrl;
    // 热门列表页
    public static String popularListUrl;
    // 底部3个tab页
    public static String navPageUrl;
    public static String homePageUrl;

    //增长规则说明
    public static String growthPageUrl;
    //服务说明
    public static String servicePointUrl;
    public static String agreementUrl;

    // 个人中心
    public static String personalCenterUrl;
    // 发布页面h5
    public static String publishPageUrl;
    // 详情h5
    public static String detailPageUrl;

    //初始化url, 传入为空时使用默认域名
    public static void initUrls(String url) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // default domain.
        if (!TextUtils.isEmpty(url)){
            baseUrl = url;
        }else {
            baseUrl = ApiConfig.ACTIVE_BASE_URL;
        }
        // 测试ag地址
        testPageUrl = baseUrl + "testag.html";
        // 热门列表页
        popularListUrl = baseUrl + "h5/popular.html#/list";
        //底部3个tab页面
        navPageUrl = baseUrl + "";
        // Both the nav and home URLs equal baseUrl itself, so they load the root page of the base
        // domain.
        homePageUrl = baseUrl + "";
        growthPageUrl = baseUrl+"app/usergrowth.html";
        servicePointUrl = baseUrl + "app/servicepoint.html";
        agreementUrl = baseUrl + "app/shenqingxieyi.html";
        // 个人中心页面
        personalCenterUrl = baseUrl + "h5/personalcenter.html#/";
        // 发布页面
        publishPageUrl = baseUrl + "h5/popular.html#/pub";
        // 详情页
        detailPageUrl = baseUrl + "h5/popular.html#/detail";
    }
}
