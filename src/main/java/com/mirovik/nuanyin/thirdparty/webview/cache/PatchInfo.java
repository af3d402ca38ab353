package com.mirovik.nuanyin.thirdparty.webview.cache;

/**
 * 离线包信息
 *
 */
public class PatchInfo {
    /**离线包的md5**/
    public String md5;
    /**离线包的最新版本号**/
    public long version = -1;
    /**离线包的远程下载地址**/
    public String url;
}
