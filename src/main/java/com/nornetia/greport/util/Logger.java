/*
 * A public static switch that both methods check on every call, so changing it takes effect
 * immediately.
 */
package com.nornetia.greport.util;

import android.util.Log;

/**
 * Log output of the report, off unless ReportApi.setLogEnabled(true).
 */
public class Logger {

    /**
     * Off by default; while off, both methods return without logging.
     */
    public static boolean logEnabled = false;

    public static void debug(String tag, String message) {
        if (logEnabled) {
            Log.d(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (logEnabled) {
            Log.w(tag, message);
        }
    }
}
