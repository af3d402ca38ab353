package com.mirovik.nuanyin.thirdparty.http.api;

import com.mirovik.nuanyin.core.utils.AppGlobals;

public class ApiConfig {

    public static final String BACKUP_BASE_URL = "http://service.example/";

    public static final String BASE_URL = "http://service.example/";

    public static final String ACTIVE_BASE_URL = AppGlobals.instance.isDebug() ? BASE_URL : BASE_URL;
}
