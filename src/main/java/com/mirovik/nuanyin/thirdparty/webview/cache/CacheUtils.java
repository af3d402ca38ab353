/*
 * Helper routines for the offline web package. getLatestVersion finds the highest numbered zip
 * bundled in assets. unzipAssetFile copies a chosen asset into app storage and extracts it with
 * unzipFile. getFileMd5 hashes a file. readLongConfig and writeLongConfig keep long values in a
 * private preferences file. getNetworkType and networkTypeCode describe the connection so callers
 * can decide whether to download. Network labels come from CacheConfig except MOBILE, which is
 * defined here.
 */
package com.mirovik.nuanyin.thirdparty.webview.cache;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mirovik.nuanyin.core.utils.AppGlobals;
import com.mirovik.nuanyin.core.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 离线包工具：版本记录、网络判断、文件写入、md5 与解压
 */
public class CacheUtils {

    private static final String TAG = "OfflinePatch";
    private static final String PREFS_NAME = "offline_patch";
    static final String MOBILE = "MOBILE";

    public static void logOffline(String msg) {
        LogUtils.log(msg, TAG);
    }

    /**
     * 内置在 assets 中的离线包(<版本号>.zip)的最大版本号，没有时为 -1
     */
    public static long getLatestVersion(Context context) {
        // Stays -1 when assets hold no matching file or listing fails.
        long latest = -1;
        try {
            String[] names = context.getAssets().list("");
            if (names != null) {
                for (String name : names) {
                    // Only names made purely of digits plus ".zip" count, and they are compared as
                    // numbers: 3.zip and 12.zip give 12, while v12.zip is ignored.
                    if (name.matches("\\d+\\.zip")) {
                        latest = Math.max(latest, Long.parseLong(name.substring(0, name.length() - 4)));
                    }
                }
            }
        } catch (IOException e) {
            logOffline(e.toString());
        }
        return latest;
    }

    private static SharedPreferences prefs() {
        // Reads from the app-wide context, so callers need no Context of their own.
        return AppGlobals.instance.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long readLongConfig(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void writeLongConfig(String key, long value) {
        // apply() writes to disk in the background; the in-memory value is visible to the next
        // read at once.
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Available means any connected network, Wi-Fi or not.
        return !CacheConfig.NETWORK_NONE.equals(getNetworkType(context));
    }

    /**
     * 当前网络：NONE、WIFI 或 MOBILE
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return CacheConfig.NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? CacheConfig.NETWORK_WIFI : MOBILE;
    }

    /**
     * 网络从差到好：NONE 0，MOBILE 1，WIFI 2
     */
    public static int networkTypeCode(String networkType) {
        // An unknown label ranks as 1, the same as MOBILE, so only Wi-Fi ranks 2 and only NONE
        // ranks 0.
        if (CacheConfig.NETWORK_WIFI.equals(networkType)) {
            return 2;
        }
        return CacheConfig.NETWORK_NONE.equals(networkType) ? 0 : 1;
    }

    public static File writeStreamToFile(String path, InputStream is) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // The try block also closes the stream it was given, so the caller hands ownership of it
        // here. An existing file at the path is overwritten.
        try (InputStream in = is; OutputStream os = new FileOutputStream(file)) {
            copy(in, os);
        }
        return file;
    }

    public static String getFileMd5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, len);
            }
            // Signum 1 reads the digest as a positive number, and %032x pads leading zeros so the
            // result is always 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解压到 destDir；clean 为 true 时先清空 destDir
     */
    public static void unzipFile(File zipFile, String destDir, boolean clean) throws IOException {
        File dir = new File(destDir);
        if (clean) {
            // This deletes destDir itself as well as its contents; the mkdirs calls below recreate
            // the folders.
            delete(dir);
        }
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry; (entry = zis.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                // Entries whose resolved path falls outside destDir, such as "../x", stop the
                // whole extraction with an IOException. Files already written stay in place.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are created per file because an archive may list a file
                    // before its directory entry or without one.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // copy reads until the current entry ends, and only the output is closed,
                        // so the zip stream stays open for the next entry.
                        copy(zis, os);
                    }
                }
            }
        }
    }

    /**
     * 把 assets 中的离线包复制到 files 目录后解压
     */
    public static void unzipAssetFile(Context context, String assetName, String destDir, boolean clean) throws IOException {
        // The asset is first copied to filesDirPath under its own name, and that copy stays there
        // after extraction.
        File zipFile = writeStreamToFile(CacheConfig.filesDirPath + "/" + assetName, context.getAssets().open(assetName));
        unzipFile(zipFile, destDir, clean);
    }

    /**
     * 删除从 assets 复制出的离线包
     */
    public static void deleteVersionZip(Context context) {
        // The result is ignored, so a missing file is simply skipped.
        new File(context.getFilesDir(), CacheConfig.versionedZipName).delete();
    }

    /**
     * 启动 CacheService 检查离线包更新
     */
    public static void startCacheService(Context context) {
        context.startService(new Intent(context, CacheService.class));
    }

    private static void copy(InputStream in, OutputStream os) throws IOException {
        byte[] buffer = new byte[8192];
        for (int len; (len = in.read(buffer)) != -1; ) {
            os.write(buffer, 0, len);
        }
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, so recursion stops there and
        // the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
