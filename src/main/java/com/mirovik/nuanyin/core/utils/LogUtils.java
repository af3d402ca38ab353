/*
 * Thin wrappers over android.util.Log that use the nuanyin tag unless one is given. String.valueOf
 * logs a null message as null. The argument order differs: log and d take the message first, while
 * debug and e(tag, msg) take the tag first.
 */
package com.mirovik.nuanyin.core.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
	private static final String TAG = "nuanyin";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String msg, String tag) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String msg, String tag) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
