package com.quararex.mcommon.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtil {

    /**
     * A folder of the app's cache, on external storage when it is mounted; created when missing.
     */
    public static File getDiskCacheDir(Context context, String name) {
        File cache = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cache = context.getExternalCacheDir();
        }
        if (cache == null) {
            cache = context.getCacheDir();
        }
        File dir = new File(cache, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
