/*
 * WebChromeClient that grants twice the required AppCache storage when a page reaches its limit;
 * for example, 5 MB required gives a 10 MB quota.
 */
package com.mirovik.nuanyin.thirdparty.webview.cache;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

/**
 * 用于调整 appcache 缓存大小的 ChromeClient
 *
 */
public class AppCacheChromeClient extends WebChromeClient {
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(2 * requiredStorage);
    }
}
