package com.quararex.mcommon.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Context context, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
