/*
 * Background service that keeps the offline H5 package current. A start command first asks
 * AppConfig for the latest H5 version and then applies the time throttle. A connectivity broadcast
 * goes straight to downloadPatch. downloadPatch requires five things: no download in flight, patch
 * info present, a version newer than the stored one, a connected network, and a network type that
 * meets CacheConfig.networkRequirement. It then streams the zip, checks its MD5, unzips it into
 * the root directory and records the version. The downloading flag and lastCheckTime are shared by
 * the receiver, the command path and the download callbacks.
 */
package com.mirovik.nuanyin.thirdparty.webview.cache;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mirovik.nuanyin.thirdparty.plugins.download.DownloadListener2;
import com.mirovik.nuanyin.thirdparty.plugins.download.DownloadManager2;
import com.mirovik.nuanyin.thirdparty.utils.AppConfig;

import java.io.File;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 离线包缓存服务,
 * 通过广播监听网络状态变化
 */

public class CacheService extends Service {
    /**
     * -1 means no update has succeeded yet, so the first check always passes the interval test. It
     * is set only after a verified install, so failed downloads never delay a retry.
     */
    private long lastCheckTime = -1;
    /**当前是否在下载离线包**/
    private boolean downloading = false;
    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the service.
        registerReceiver(connectivityReceiver, filter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 先取服务端最新离线包信息(AppConfig 交给 CacheConfig)再检查
        AppConfig.getInstance().getH5LastVersion(new AppConfig.H5VersionCallback() {
            @Override
            public void onH5VersionLoaded(long version) {
                checkForUpdate();
            }
        });
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 检查新的离线包
     */
    private void checkForUpdate() {
        // With the default interval of 300000 ms and a last success at time t, a check at t+200000
        // is skipped and logged, while one at t+300001 goes on to download.
        if (System.currentTimeMillis() - lastCheckTime > CacheConfig.updateIntervalMillis) {
            // 更新
            downloadPatch(CacheConfig.patchListener);
        } else {
            CacheUtils.logOffline("\u8ddd\u79bb\u4e0a\u4e00\u6b21\u66f4\u65b0\u65f6\u95f4\u8fc7\u8fd1");
        }
    }

    /**
     * Connectivity changes bypass the interval throttle; only the gates inside downloadPatch apply
     * to them.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 监听到网络状态变化，进行判断
            downloadPatch(CacheConfig.patchListener);
        }
    };

    /**
     * 下载离线包
     *
     * @param patchInfo 离线包信息
     */
    private void downloadPatch(PatchInfo patchInfo) {
        // Rejects a second request while one is in flight; each download callback clears the flag
        // again.
        if (downloading) {
            CacheUtils.logOffline("\u4e0b\u8f7d\u79bb\u7ebf\u5305\u4e2d....");
            return;
        }
        if (patchInfo == null) {
            // 没有下载任何东西
            CacheUtils.logOffline("\u6ca1\u6709\u6700\u65b0\u79bb\u7ebf\u5305\u4fe1\u606f");
            return;
        }
        final long version = patchInfo.version;
        final String md5 = patchInfo.md5;
        long currentVersion = CacheUtils.readLongConfig(CacheConstants.KEY_CURRENT_PATCH_VERSION, 0);
        // Only a strictly newer version is downloaded; for example, with stored version 5, patch
        // versions 5 and 4 are skipped and 6 proceeds.
        if (version <= currentVersion) {
            // 没有下载任何东西
            CacheUtils.logOffline("\u6ca1\u6709\u5927\u4e8e\u5f53\u524d\u7248\u672c\u7684\u79bb\u7ebf\u5305");
            return;
        }
        boolean networkAvailable = CacheUtils.isNetworkAvailable(this);
        if (!networkAvailable) {
            // 没有下载任何东西
            CacheUtils.logOffline("");
            return;
        }
        String networkType = CacheUtils.getNetworkType(this);
        int actualNetwork = CacheUtils.networkTypeCode(networkType);
        int requireNetwork = CacheUtils.networkTypeCode(CacheConfig.networkRequirement);
        // Compares the codes that CacheUtils assigns to the current and required network types;
        // the download goes on only when the current code is not lower.
        if (actualNetwork < requireNetwork) {
            // 没有下载任何东西
            CacheUtils.logOffline("\u7f51\u7edc\u73af\u5883\u672a\u8fbe\u5230\u914d\u7f6e\u7684\u7f51\u7edc\u8981\u6c42");
            return;
        }
        // 可以开始下载了
        downloading = true;
        DownloadManager2.getInstance().request(patchInfo.url, new DownloadListener2() {
            @Override
            public void onStream(InputStream is) {
                File zipFile = null;
                try {
                    // The stream is saved to filesDirPath under the fixed zipFileName before it is
                    // checked.
                    zipFile = CacheUtils.writeStreamToFile(CacheConfig.filesDirPath + "/" + CacheConfig.zipFileName, is);
                    String newPatchMD5 = CacheUtils.getFileMd5(zipFile);
                    boolean updateSuccess = TextUtils.equals(newPatchMD5, md5);
                    // On an MD5 mismatch the installed package and stored version stay as they
                    // were, so a later trigger tries again.
                    if (updateSuccess) {
                        // md5 校验通过后解压并记录新版本号
                        CacheUtils.unzipFile(zipFile, CacheConfig.filesDirPath + "/" + CacheConfig.rootDirName, true);
                        CacheUtils.writeLongConfig(CacheConstants.KEY_CURRENT_PATCH_VERSION, version);
                        lastCheckTime = System.currentTimeMillis();
                        CacheUtils.logOffline("");
                    } else {
                        CacheUtils.logOffline("");
                    }
                } catch (Exception e) {
                    CacheUtils.logOffline("");
                    e.printStackTrace();
                } finally {
                    // Clears the in-flight state whether the install succeeded, failed its check
                    // or threw.
                    downloading = false;
                }
            }
            @Override
            public void onError(Exception e) {
                CacheUtils.logOffline("\u4e0b\u8f7d\u79bb\u7ebf\u5305\u5931\u8d25,\u8bf7\u68c0\u67e5\u9519\u8bef\u65e5\u5fd7");
                e.printStackTrace();
                downloading = false;
            }

            @Override
            public void onResponse(Response response) {
                // This callback also ends the in-flight state, logging the HTTP status code.
                CacheUtils.logOffline("" + response.code());
                downloading = false;
            }

            @Override
            public void onProgress(long total, long progress, boolean done) {
                CacheUtils.logOffline("\u4e0b\u8f7d\u79bb\u7ebf\u5305\u4e2d....");
            }
        });
    }
}
