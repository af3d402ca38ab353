/*
 * Downloads an APK through the system DownloadManager and, when a broadcast reports that
 * download's id, opens the system installer on the saved file. startDownload must run first: it
 * records the download id and file name in static fields and in the "apk_download" preferences,
 * and onReceive reads them back from preferences when the statics still hold their initial values.
 */
package com.mirovik.nuanyin.thirdparty.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class ApkDownloadReceiver extends BroadcastReceiver {
    /**
     * Shared between startDownload and onReceive; -1 means no id is known yet in this process.
     */
    private static long    downloadId       = -1;
    private static String downloadFileName = "";

    public static void startDownload(Context context, String url) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");//设置下载文件的类型
        // The millisecond timestamp keeps each file name distinct, as in nuanyin-<millis>.apk.
        downloadFileName = "nuanyin-" + System.currentTimeMillis() + ".apk";
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                downloadFileName);
        downloadId = downloadManager.enqueue(request);
        // Persisted so a later process, whose statics start again at -1, can still match the
        // completion broadcast.
        context.getSharedPreferences("apk_download", Context.MODE_PRIVATE).edit()
                .putLong("downloadId", downloadId)
                .putString("downloadFileName", downloadFileName)
                .apply();
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (downloadId == -1) {
            SharedPreferences prefs = context.getSharedPreferences("apk_download", Context.MODE_PRIVATE);
            downloadId = prefs.getLong("downloadId", -1);
            downloadFileName = prefs.getString("downloadFileName", "");
        }
        // Only the latest startDownload is tracked: once a second download replaces the stored id,
        // a broadcast for the first is ignored.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downloadFileName);
        if (apk.exists()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = Uri.fromFile(apk);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                apkUri = downloadManager.getUriForDownloadedFile(downloadId);
                if (apkUri == null) return;
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(install);
        }
    }
}
