package com.mirovik.nuanyin.thirdparty.webview.cache;

/**
 * 常量记录
 */

public class CacheConstants {
    // 记录当前离线包的版本
    public static final String KEY_CURRENT_PATCH_VERSION = "spkey_current_patch_version";
    // 空字符串显示
    public final static String EMPTY_STRING = "";

}
