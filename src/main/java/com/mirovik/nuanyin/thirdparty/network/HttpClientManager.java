/*
 * Hands out one shared OkHttpClient, built on the first call with a 15-second connect timeout and
 * 20-second read and write timeouts. Every call made through it uses the cookie jar supplied by
 * CookieUtils.
 */
package com.mirovik.nuanyin.thirdparty.network;

import com.mirovik.nuanyin.thirdparty.utils.CookieUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 全局 OkHttp 客户端：统一超时，登录会话保存在 CookieUtils 的 cookie 中
 */
public class HttpClientManager {

    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 20;
    private static final int WRITE_TIMEOUT = 20;

    private static final HttpClientManager instance = new HttpClientManager();

    private OkHttpClient client;

    public static HttpClientManager getInstance() {
        return instance;
    }

    /**
     * synchronized so that two threads calling at once cannot each build a client; every later
     * call returns the cached instance.
     */
    public synchronized OkHttpClient build() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .cookieJar(CookieUtils.getCookieJar())
                    .build();
        }
        return client;
    }
}
