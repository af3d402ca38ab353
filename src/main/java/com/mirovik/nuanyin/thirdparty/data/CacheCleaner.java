/*
 * Wipes the app's on-disk data and resets session preferences. Each clear method targets one
 * storage area and passes it to deleteRecursively, which empties a directory tree file by file.
 * clearAll runs the disk clears in sequence, while clearUserData drops the in-memory current user,
 * the session cookies and the stored preference values through DataManager.
 */
package com.mirovik.nuanyin.thirdparty.data;

import android.content.Context;
import android.os.Environment;

import com.mirovik.nuanyin.thirdparty.constant.IntentKeys;
import com.mirovik.nuanyin.thirdparty.utils.CookieUtils;

import java.io.File;

public class CacheCleaner {
  /**
   * 清除应用内部缓存
   */
  public static void clearAppCache(Context ctx) {
    deleteRecursively(ctx.getCacheDir());
  }

  public static void clearDatabases(Context ctx) {
    // The path is built by hand from the package name under /data/data rather than taken from a
    // Context directory getter.
    File db = new File("/data/data/" + ctx.getPackageName() + "/databases");
    deleteRecursively(db);
  }

  public static void clearSharedPrefs(Context ctx) {
    File prefs = new File("/data/data/" + ctx.getPackageName() + "/shared_prefs");
    deleteRecursively(prefs);
  }

  public static void deleteDatabase(Context ctx, String dbName) {
    ctx.deleteDatabase(dbName);
  }

  public static void clearFilesDir(Context ctx) {
    File files = ctx.getFilesDir();
    deleteRecursively(files);
  }

  /**
   * 清除外部存储的缓存
   */
  public static void clearExternalCache(Context ctx) {
    String cardState = Environment.getExternalStorageState();
    // The external cache is touched only when the storage state is mounted; otherwise the call
    // does nothing.
    if (cardState.equals(Environment.MEDIA_MOUNTED)) {
      File dir = ctx.getExternalCacheDir();
      deleteRecursively(dir);
    }
  }

  public static void clearTempDir() {
    File dir = new File(IntentKeys.APP_DIR);
    deleteRecursively(dir);
  }

  public static void clearUserData() {
    DataManager.getInstance().getUserRepository().clearCurrentUser();
    CookieUtils.clearSession();
    resetPreferences();
  }

  /**
   * Overwrites the keys with defaults rather than removing them: empty ids, level -1, push
   * notifications on and both flags false.
   */
  public static void resetPreferences() {
    DataManager.getInstance().getPrefs().putEncryptedString("user_id", "");
    DataManager.getInstance().getPrefs().putEncryptedString("current_chat_user", "");
    DataManager.getInstance().getPrefs().putInt("user_level", -1);
    DataManager.getInstance().getPrefs().putBoolean("need_push_notification", true);
    DataManager.getInstance().getPrefs().putBoolean("is_published", false);
    DataManager.getInstance().getPrefs().putBoolean("is_prompted_made_voice_card", false);
  }

  /**
   * 递归删除文件(夹)
   */
  private static void deleteRecursively(File file) {
    // Only non-directory entries are deleted; directories are recursed into and emptied but kept,
    // so the folder tree itself remains.
    if (file.isDirectory()) {
      for (String child : file.list()) {
        deleteRecursively(new File(file, child));
      }
    } else {
      file.delete();
    }
  }

  /**
   * 清理所有缓存
   */
  public static void clearAll(Context context) {
    clearAppCache(context);
    clearExternalCache(context);
    clearDatabases(context);
    clearSharedPrefs(context);
    clearFilesDir(context);
    clearTempDir();
  }
}
