/*
 * WebView base that turns on HTTP, DOM storage, database and AppCache caching. Before every load
 * it sets the cache mode by connectivity: cache first when nothing is connected, default
 * otherwise. Each load also records its URL without the query string for getOriginalUrl. After the
 * load starts, it asks CacheUtils to start the offline-package service.
 */
package com.mirovik.nuanyin.thirdparty.webview.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;

/**
 * 根据网络环境选择缓存策略的 webview
 */
public abstract class CacheWebView extends WebView {
    /**
     * Set by every loadUrl call; it is null before the first load, and getOriginalUrl returns it
     * instead of WebView's own value.
     */
    private String originalUrl;

    public CacheWebView(Context context) {
        super(context);
        initCacheSettings();
    }

    public CacheWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCacheSettings();
    }

    public CacheWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCacheSettings();
    }

    /**
     * 初始化缓存策略
     * */
    private void initCacheSettings() {
        WebSettings settings = getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        // 提前取出原始url以便使用
        recordOriginalUrl(url);

        // 根据网络环境设置加载策略
        updateCacheMode();

        // The cache mode is updated before the load starts so that this load uses it.
        super.loadUrl(url);

        // 检查是否需要更新离线包
        CacheUtils.startCacheService(getContext());
    }

    /**
     * Same steps as the one-argument overload, with the extra headers passed through to WebView.
     */
    @Override
    public void loadUrl(String url, Map<String, String> params) {
        // 提前取出原始url以便使用
        recordOriginalUrl(url);

        // 根据网络环境设置加载策略
        updateCacheMode();

        super.loadUrl(url, params);

        // 检查是否需要更新离线包
        CacheUtils.startCacheService(getContext());
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    private void recordOriginalUrl(String url) {
        // For example, "page.html?id=3#top" becomes "page.html"; a URL with a fragment but no "?"
        // is kept whole. A null url throws here before any load.
        if (url.contains("?")) {
            originalUrl = url.substring(0, url.indexOf("?"));
        } else {
            originalUrl = url;
        }
    }

    /**
     * 根据网络环境设置缓存加载策略
     */
    private void updateCacheMode() {
        if (!isNetworkAvailable(getContext())) {
            // With no connection, cached copies are used even when expired, and the network is
            // tried only for resources not in the cache.
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    /**
     * 判断网络是否已连接
     *
     * @param context 上下文
     * @return boolean
     */
    public boolean isNetworkAvailable(Context context) {
        // Any interface in the CONNECTED state counts. A missing ConnectivityManager, or an empty
        // list, gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] infoList = connectivityManager.getAllNetworkInfo();
            if (infoList != null && infoList.length > 0) {
                for (NetworkInfo info : infoList) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
