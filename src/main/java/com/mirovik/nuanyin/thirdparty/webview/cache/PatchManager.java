/*
 * Installs the offline package bundled in the APK assets, then hands off to the update service.
 * initBuiltinPatch compares the bundled version with the stored one. When the bundle is newer, it
 * unzips the asset on a new thread, records the version and deletes the versioned zip. Otherwise
 * it starts CacheUtils.startCacheService at once. Every path ends by starting the service, and on
 * the unzip path that happens only after extraction finishes or fails.
 */
package com.mirovik.nuanyin.thirdparty.webview.cache;

import android.content.Context;

import java.io.IOException;

/**
 * 管理 patch 相关工作
 */

public class PatchManager {
    private static PatchManager instance;

    /**
     * The instance is created lazily on the first call.
     */
    public static PatchManager getInstance() {
        if (instance == null) {
            instance = new PatchManager();
        }
        return instance;
    }
    /**
     * 初始化App内置离线包
     */
    public void initBuiltinPatch(Context context, long latestVersion) {
        long currentVersion = CacheUtils.readLongConfig(CacheConstants.KEY_CURRENT_PATCH_VERSION, 0);
        if (latestVersion < 0) {
            // 说明没有内置的zip包
            CacheUtils.logOffline("\u672a\u53d1\u73b0\u6709\u5185\u7f6e\u5305");
            CacheUtils.startCacheService(context);
            return;
        }
        CacheUtils.logOffline("APK\u5185\u7f6e\u5305\u7248\u672c\u4e3a:" + currentVersion + "" + latestVersion);
        // For example, with stored version 5, a bundled 5 or 4 is skipped and a bundled 7 is
        // extracted.
        if (latestVersion <= currentVersion) {
            // 内置包版本过低，则不必处理
            CacheUtils.logOffline("\u5f53\u524dpatch\u7248\u672c\u8f83\u65b0,\u65e0\u9700\u521d\u59cb\u5316\u5185\u7f6e\u5305");
            CacheUtils.startCacheService(context);
        } else {
            unzipBuiltinAsync(context, latestVersion);
        }
    }

    private void unzipBuiltinAsync(final Context context, final long version) {
        // Extraction runs off the caller's thread. It reads CacheConfig.versionedZipName,
        // filesDirPath and rootDirName, which CacheConfig.init sets before calling in here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 开始初始化内置包
                try {
                    CacheUtils.logOffline("" + version);
                    CacheUtils.unzipAssetFile(context, CacheConfig.versionedZipName,
                            CacheConfig.filesDirPath + "/" + CacheConfig.rootDirName, true);
                    // The version is recorded only after the unzip succeeds, so an IOException
                    // leaves the stored version unchanged and a later initBuiltinPatch tries
                    // again.
                    CacheUtils.writeLongConfig(CacheConstants.KEY_CURRENT_PATCH_VERSION, version);
                    CacheUtils.logOffline("");
                    CacheUtils.deleteVersionZip(context);
                } catch (IOException e) {
                    CacheUtils.logOffline("");
                    e.printStackTrace();
                } finally {
                    // 检查是否需要更新
                    CacheUtils.startCacheService(context);
                }
            }
        }).start();
    }
}
