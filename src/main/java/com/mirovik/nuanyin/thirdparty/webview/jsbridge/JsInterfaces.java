/*
 * Bridges a page's script calls to app code through a JsCallback. The posted Runnable delivers
 * each result on the view's UI thread after onResult has returned to the script. Key and value
 * pass through unchanged.
 */
package com.mirovik.nuanyin.thirdparty.webview.jsbridge;

import android.webkit.JavascriptInterface;

import com.mirovik.nuanyin.thirdparty.webview.widget.CommonWebView;

/**
 * 页面调用的 js 接口(对象名为类名 JsInterfaces)：页面以 onResult(key, value) 把结果交给 app
 */
public class JsInterfaces {

    private CommonWebView webView;
    private JsCallback callback;

    public JsInterfaces(CommonWebView webView, JsCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    /**
     * js 在后台线程调用，结果转到主线程交给回调
     */
    @JavascriptInterface
    public void onResult(final String key, final String value) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(key, value);
            }
        });
    }

    public interface JsCallback {
        void onResult(String key, String value);
    }
}
