/*
 * Adds no behavior of its own; it is the XML-inflatable CacheWebView used by in-app pages.
 */
package com.mirovik.nuanyin.thirdparty.webview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mirovik.nuanyin.thirdparty.webview.cache.CacheWebView;

/**
 * 应用内 H5 页面使用的 WebView，按网络环境选择缓存策略
 */
public class WebViewEx extends CacheWebView {

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
