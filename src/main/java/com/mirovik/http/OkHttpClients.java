/*
 * Keeps one process-wide OkHttpClient, built lazily with fixed timeouts and a cookie manager that
 * accepts every cookie, optionally with a disk cache sized from the filesystem. Whichever getter
 * runs first decides whether the shared client has a cache: if getClient() runs first, a later
 * getClientWithCache returns that same uncached client. setClient only works before either getter,
 * because it throws once a client exists.
 */
package com.mirovik.http;

import android.content.Context;
import android.os.StatFs;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

public class OkHttpClients {

    /**
     * Timeouts in milliseconds, applied by buildClient.
     */
    static final int CONNECT_TIMEOUT = 15 * 1000;
    static final int READ_TIMEOUT = 20 * 1000;
    static final int WRITE_TIMEOUT = 20 * 1000;

    // cache
    private static final int MIN_CACHE_SIZE = 5 * 1024 * 1024;
    private static final int MAX_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Shared instance, null until the first getter call or setClient.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            client = buildClient();
        }
        return client;
    }

    public static OkHttpClient getClientWithCache(Context context) {
        if (client == null) {
            client = buildClient();
            File cacheDir = getCacheDir(context);
            // The cache is attached only when this call builds the client.
            client.setCache(new Cache(cacheDir, calculateCacheSize(cacheDir)));
        }
        return client;
    }

    public static void setClient(OkHttpClient client) {
        // Refuses to replace a client that either getter or an earlier setClient already set.
        if (OkHttpClients.client != null) {
            throw new IllegalStateException("instance has already been initialized.");
        }
        OkHttpClients.client = client;
    }

    private static OkHttpClient buildClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        client.setReadTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        // accept and store all cookies
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        client.setCookieHandler(cookieManager);
        return client;
    }

    private static File getCacheDir(Context context) {
        // The cache lives in an okHttpCache folder under the application's cache directory.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "okHttpCache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    private static long calculateCacheSize(File cacheDir) {
        // determine the cache size.
        long size = MIN_CACHE_SIZE;
        try {
            StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
            // Target 2% of the total space.
            size = (long) statFs.getBlockCount() * statFs.getBlockSize() / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_CACHE_SIZE), MIN_CACHE_SIZE);
    }
}
