/*
 * Holds the base URLs that Retrofit resolves endpoint paths against, read once when the class
 * loads.
 */
package com.mirovik.nuanyin.thirdparty.http.api;

import com.mirovik.nuanyin.core.utils.AppGlobals;

public class ApiConfig {

    public static final String BACKUP_BASE_URL = "http://service.example/";

    /**
     * 设置了系统属性 nuanyin.api 时(如本机的服务端替身 http://127.0.0.1:43210/)以它为准
     */
    public static final String BASE_URL = System.getProperty("nuanyin.api", "http://service.example/");

    /**
     * Both the debug and the release branch resolve to BASE_URL.
     */
    public static final String ACTIVE_BASE_URL = AppGlobals.instance.isDebug() ? BASE_URL : BASE_URL;
}
