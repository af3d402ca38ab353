package com.quararex.mcommon.util;

import android.util.Log;

/**
 * 日志输出
 */
public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
