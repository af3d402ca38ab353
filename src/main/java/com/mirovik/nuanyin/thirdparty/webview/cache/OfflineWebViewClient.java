/*
 * Serves pages from the extracted package while forceInstall is set or the device has no network;
 * otherwise requests go to the WebView's normal loading. getOfflineFile maps a URL under one of
 * CacheConfig.baseUrls to a file in the package root. When no file exists, the request falls back
 * to the network.
 */
package com.mirovik.nuanyin.thirdparty.webview.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URLConnection;

/**
 * 强制使用离线包或断网时，已解压的离线包(h5_root)中有的页面从本地读取
 */
public class OfflineWebViewClient extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (CacheConfig.forceInstall || !CacheUtils.isNetworkAvailable(view.getContext())) {
            File file = getOfflineFile(url);
            if (file != null) {
                try {
                    // The MIME type is guessed from the file extension and may be null for unknown
                    // extensions; the encoding is always declared as UTF-8.
                    return new WebResourceResponse(URLConnection.guessContentTypeFromName(file.getName()), "UTF-8", new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    // A file removed between the check and the open falls back to the normal
                    // request below.
                    CacheUtils.logOffline(e.toString());
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * 服务端根路径下的地址对应离线包中的同名文件，根路径本身对应 index.html
     */
    static File getOfflineFile(String url) {
        if (CacheConfig.baseUrls == null || url == null) {
            return null;
        }
        // The first base URL that prefixes the address wins, even if a later one would map to an
        // existing file.
        for (String baseUrl : CacheConfig.baseUrls) {
            if (url.startsWith(baseUrl)) {
                // Query and fragment are cut off: base + "js/a.js?v=2#top" becomes "js/a.js".
                String path = url.substring(baseUrl.length()).split("[?#]")[0];
                File file = new File(CacheConfig.filesDirPath + "/" + CacheConfig.rootDirName, path.isEmpty() ? "index.html" : path);
                // Folders and missing files return null so the caller loads from the network.
                return file.isFile() ? file : null;
            }
        }
        return null;
    }
}
