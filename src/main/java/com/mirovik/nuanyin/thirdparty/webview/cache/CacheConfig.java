/*
 * Static configuration for offline packages, kept in package-private fields that CacheService and
 * PatchManager read. init must run before either uses them. It reads the bundled package version,
 * sets the network policy, the download base URL and the files directory, derives the zip names
 * and stores the patch info. Last, it starts installing the bundled package.
 */
package com.mirovik.nuanyin.thirdparty.webview.cache;

import android.content.Context;

import com.mirovik.nuanyin.thirdparty.http.api.ApiConfig;

/**
 * 离线包配置类
 */

public class CacheConfig {
    /**包含离线包下载接口的服务端base url根路径**/
    static String[] baseUrls;

    /**离线包所在本地目录的上级目录 data/data/包名/files*/
    static String filesDirPath;

    /**解压后的根目录名*/
    static String rootDirName = "h5_root";

    /**下载的离线包 zip 文件名**/
    static String zipFileName = "";

    /**
     * Starts as an empty PatchInfo whose version of -1 never exceeds the stored default of 0, so
     * CacheService downloads nothing until init or setPatchListener supplies real info.
     */
    static PatchInfo patchListener = new PatchInfo();

    public static final String EMPTY_VALUE = CacheConstants.EMPTY_STRING;
    public static final String EMPTY_PREFIX = CacheConstants.EMPTY_STRING;
    public static final String EMPTY_SUFFIX = CacheConstants.EMPTY_STRING;

    /**带版本号的内置 zip 文件名**/
    static String versionedZipName = "";

    /**强制使用离线包（断网模式下默认采用离线包）**/
    static boolean forceInstall = false;

    /**检查更新的最小间隔, 默认300秒, 单位 毫秒**/
    static long updateIntervalMillis = 300000;

    /**是否允许使用移动网络更新离线包*/
    static boolean allowMobileNetwork = false;

    /**允许下载离线包的网络要求**/
    static String networkRequirement = CacheConfig.NETWORK_WIFI;

    public static final String NETWORK_NONE = "NONE";
    public static final String NETWORK_WIFI = "WIFI";

    /**
     * 初始化
     * @param mContext 上下文环境
     * @param isForceInstall 强制使用离线包（断网模式下默认采用离线包）
     * @param isAllowMobileNetwork 是否允许使用移动网络更新离线包
     * @param pl 离线包信息
     * */
    public static void init(Context mContext,boolean isForceInstall,boolean isAllowMobileNetwork,PatchInfo pl){
        long latestVersion =  CacheUtils.getLatestVersion(mContext);
        CacheConfig.forceInstall = isForceInstall;
        CacheConfig.allowMobileNetwork = isAllowMobileNetwork;
        // If mobile data is allowed the requirement becomes CacheUtils.MOBILE, otherwise WIFI.
        // CacheService compares this against the current network through networkTypeCode.
        CacheConfig.networkRequirement = isAllowMobileNetwork ? CacheUtils.MOBILE : NETWORK_WIFI;

        CacheConfig.baseUrls = new String[]{ApiConfig.ACTIVE_BASE_URL};
        CacheConfig.filesDirPath = mContext.getFilesDir().getAbsolutePath();

        CacheConfig.rootDirName = "h5_root";
        // For example, latestVersion 12 gives "12.zip", the asset name PatchManager extracts.
        // zipFileName, "h5_root.zip", is where CacheService writes downloaded packages.
        CacheConfig.versionedZipName = latestVersion + ".zip";
        CacheConfig.zipFileName = rootDirName + ".zip";

        CacheConfig.patchListener = pl;
        // Runs last because initBuiltinPatch reads versionedZipName, filesDirPath and rootDirName,
        // which are set above.
        PatchManager.getInstance().initBuiltinPatch(mContext, latestVersion);
    }

    /**
     * Replaces the patch info that CacheService reads on its next trigger.
     */
    public static void setPatchListener(PatchInfo patchListener) {
        CacheConfig.patchListener = patchListener;
    }
}
