// Stand-in for Umeng analytics' MobclickAgent (not served): page visits, events and errors go to the log; there is no analytics server.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Each method here only writes to Logcat under TAG, whereas the Umeng SDK records these calls and
 * uploads them to its analytics service.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "kill process");
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, "event " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.d(TAG, "event " + eventId + " " + map + " = " + value);
    }

    public static void onEventEnd(Context context, String eventId) {
        Log.d(TAG, "event end " + eventId);
    }
}
