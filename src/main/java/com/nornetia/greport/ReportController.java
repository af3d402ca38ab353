/*
 * Implements the reporting calls behind ReportApi. Most entry points reject a null argument and
 * initialize on the first call that supplies a context. They also update ReportTracker where a
 * span is measured, then pass RecordManager a numbered event stamped with the current time: 13
 * create, 12 destroy, 5 resume, 6 pause, 7 and 8 page start and end, 9 and 10 event begin and end,
 * 11 single events, 4 errors and crashes. init binds the application context, fetches the
 * RecordManager and ReportTracker singletons, queues app, misc, device and pending ANR records,
 * and registers this object for crashes. onPageStart and onPageEnd never initialize and do nothing
 * until another call has.
 */
package com.nornetia.greport;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.nornetia.greport.b.DebugTrace;
import com.nornetia.greport.util.Logger;

import java.util.Date;
import java.util.Map;

/**
 * 统计服务的主要实现，定义全部的功能
 */

class ReportController implements CrashCallback {

    /**
     * Application context kept by init; it stays null until then.
     */
    private Context appContext;

    private boolean initialized;

    /**
     * Static, so the value set through ReportApi.setDebugMode applies to whichever instance reads
     * it.
     */
    private static boolean debugMode;

    static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Both are filled by init from their singletons. Every entry point that uses them first makes
     * sure init has run.
     */
    private RecordManager recordManager;
    private ReportTracker sessionTracker;

    /**
     * Runs once. It keeps the application context rather than the caller's, so the long-lived
     * RecordManager singleton holds no Activity. It then marks the controller initialized, queues
     * the startup records and registers the crash callback.
     */
    private void init(Context context) {
        if (initialized) {
            return;
        }

        appContext = context.getApplicationContext();
        // init RecordManager
        recordManager = RecordManager.getInstance(appContext);

        // init  Session
        sessionTracker = ReportTracker.getInstance();

        // Set before the startup records and crash registration; both fields this flag guards are
        // already assigned here.
        initialized = true;

        // app info
        recordManager.addAppInfo(new Date().getTime());
        // misc info
        recordManager.addMiscInfo(new Date().getTime());
        // device info
        recordManager.addDeviceInfo(new Date().getTime());
        // an ANR of an earlier run, not reported yet
        recordManager.addAnrRecord(new Date().getTime());
        // crashes from here on
        new CrashHandler().setCallback(this);
    }

    Context getContext() {
        return appContext;
    }

    /**
     * Callers also test debugMode before building the message, which skips the string
     * concatenation when tracing is off.
     */
    private void logDebug(String message) {
        if (debugMode) {
            DebugTrace.trace(appContext, message);
        }
    }

    /**
     * Debug-only rendering with no quoting or escaping. {a=1,b=2} becomes "{a:1,b:2}", an empty
     * map gives "{}", and null gives "".
     */
    private String mapToString(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Empty before the first entry and "," after it, so no separator leads or trails.
        String delimiter = "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(delimiter);
            delimiter = ",";
            sb.append(key).append(":").append(value);
        }
        sb.append("}");
        return sb.toString();
    }

    ReportController() {
    }

    /**
     * init registers this callback only after assigning recordManager. The timestamp is taken when
     * the crash is reported.
     */
    @Override
    public void onCrash(Throwable throwable) {
        recordManager.addCrash(throwable, new Date().getTime());
    }

    void onCreate(Activity activity) {
        onCreate(activity, (Map<String, String>) null);
    }

    /**
     * Opens a tracker context named "onCreate" and queues type 13, which RecordManager counts
     * toward the batch limit.
     */
    void onCreate(Activity activity, Map<String, String> extra) {
        if (activity == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null activity in onCreate");
            return;
        }

        if (!initialized) {
            this.init(activity.getApplicationContext());
        }

        String activityName = "onCreate";

        sessionTracker.startContext(activity, activityName);

        recordManager.addEvent(13, activityName, new Date().getTime(), null, extra);
    }


    void onCreate(Fragment fragment) {
        onCreate(fragment, null);
    }

    /**
     * Initializing through a fragment needs it attached to an activity, since getActivity() is
     * dereferenced.
     */
    void onCreate(Fragment fragment, Map<String, String> extra) {
        if (fragment == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null fragment in onCreate");
            return;
        }
        if (!initialized) {
            this.init(fragment.getActivity().getApplicationContext());
        }

        String fragmentName = "onCreate";

        sessionTracker.startContext(fragment, fragmentName);

        recordManager.addEvent(13, fragmentName, new Date().getTime(), null, extra);
    }

    void onDestroy(Activity activity) {
        onDestroy(activity, (Map<String, String>) null);
    }

    void onDestroy(Activity activity, Map<String, String> extra) {
        if (activity == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null activity in onDestroy");
            return;
        }
        if (!initialized) {
            this.init(activity.getApplicationContext());
        }

        // Same name that onCreate gave startContext. This call discards the value endContext
        // returns.
        String activityName = "onCreate";

        sessionTracker.endContext(activity, activityName);

        // Type 12 under the fixed name "onDestroy", with no duration.
        recordManager.addEvent(12, "onDestroy", new Date().getTime(), null, extra);
    }


    void onDestroy(Fragment fragment) {
        onDestroy(fragment, null);
    }

    void onDestroy(Fragment fragment, Map<String, String> extra) {
        if (fragment == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null fragment in onDestroy");
            return;
        }
        if (!initialized) {
            this.init(fragment.getActivity().getApplicationContext());
        }

        String fragmentName = "onCreate";

        sessionTracker.endContext(fragment, fragmentName);

        recordManager.addEvent(12, "onDestroy", new Date().getTime(), null, extra);
    }


    void onResume(Activity activity) {
        onResume(activity, (Map<String, String>) null);
    }

    /**
     * Type 5 is written to the batch file but not counted toward rotation.
     */
    void onResume(Activity activity, Map<String, String> extra) {
        if (activity == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null activity in onResume");
            return;
        }
        if (!initialized) {
            this.init(activity.getApplicationContext());
        }

        String activityName = "onResume";

        sessionTracker.startContext(activity, activityName);

        recordManager.addEvent(5, "onResume", new Date().getTime(), null, extra);
    }


    void onResume(Fragment fragment) {
        onResume(fragment, null);
    }

    void onResume(Fragment fragment, Map<String, String> extra) {
        if (fragment == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null fragment in onResume");
            return;
        }
        if (!initialized) {
            this.init(fragment.getActivity().getApplicationContext());
        }

        String fragmentName = "onResume";

        sessionTracker.startContext(fragment, fragmentName);

        recordManager.addEvent(5, "onResume", new Date().getTime(), null, extra);
    }

    void onPause(Activity activity) {
        onPause(activity, (Map<String, String>) null);
    }

    void onPause(Activity activity, Map<String, String> extra) {
        if (activity == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null activity in onPause");
            return;
        }
        if (!initialized) {
            this.init(activity.getApplicationContext());
        }

        // Same name that onResume gave startContext. The value endContext returns becomes this
        // record's duration.
        String activityName = "onResume";

        long pageDuration = sessionTracker.endContext(activity, activityName);

        // Type 6 with that duration. buildRecordItems drops the duration if it is negative, and
        // RecordManager does not count this type.
        recordManager.addEvent(6, "onPause", new Date().getTime(), null, pageDuration, extra);
    }


    void onPause(Fragment fragment) {
        onPause(fragment, null);
    }

    void onPause(Fragment fragment, Map<String, String> extra) {
        if (fragment == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null fragment in onPause");
            return;
        }
        if (!initialized) {
            this.init(fragment.getActivity().getApplicationContext());
        }

        String fragmentName = "onResume";

        long pageDuration = sessionTracker.endContext(fragment, fragmentName);

        recordManager.addEvent(6, "onPause", new Date().getTime(), null, pageDuration, extra);
    }

    /**
     * Does nothing until a context-taking call has initialized the controller, since
     * sessionTracker and recordManager stay null until then.
     */
    void onPageStart(String pageName) {
        if (!initialized) {
            Logger.warn(ReportConfig.TAG, "onPageStart called before initialization");
            return;
        }
        if (debugMode) {
            logDebug("pageStart:" + pageName);
        }
        sessionTracker.startPage(pageName);
        // Type 7, with no duration.
        recordManager.addEvent(7, pageName, new Date().getTime(), null);
    }

    void onPageEnd(String pageName) {
        if (!initialized) {
            Logger.warn(ReportConfig.TAG, "onPageEnd called before initialization");
            return;
        }
        if (debugMode) {
            logDebug("pageEnd:" + pageName);
        }
        // endPage's value becomes the type 8 duration, which is left out when negative.
        long pageDuration = sessionTracker.endPage(pageName);
        recordManager.addEvent(8, pageName, new Date().getTime(), null, pageDuration);
    }

    void onEvent(Context context, String eventName) {
        if (context == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null context in onEvent");
            return;
        }
        if (!initialized) {
            this.init(context);
        }

        if (debugMode) {
            logDebug("event:" + eventName);
        }

        // Type 11 with no description. The tagged overload passes its tag as the description
        // instead.
        recordManager.addEvent(11, eventName, new Date().getTime(), null);
    }

    void onEvent(Context context, String eventName, String tag) {
        onEvent(context, eventName, tag, null);
    }

    void onEvent(Context context, String eventName, Map<String, String> map) {
        onEvent(context, eventName, null, map);
    }

    /**
     * The tag travels as eventDesc, so it appears as "desc" only when non-empty. Map entries
     * become extra pairs.
     */
    void onEvent(Context context, String eventName, String tag, Map<String, String> map) {
        if (context == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null context in onEvent");
            return;
        }
        if (!initialized) {
            this.init(context);
        }

        if (debugMode) {
            logDebug("event:" + eventName + "; tag:" + tag + "; data:" + mapToString(map));
        }

        recordManager.addEvent(11, eventName, new Date().getTime(), tag, map);
    }


    void onEventBegin(Context context, String eventName) {
        if (context == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null context in onEventBegin");
            return;
        }
        if (!initialized) {
            this.init(context);
        }

        if (debugMode) {
            logDebug("startEvent:" + eventName);
        }

        sessionTracker.startEvent(eventName);
        // Type 9 carries no duration. The span is reported by the type 10 record from onEventEnd.
        recordManager.addEvent(9, eventName, new Date().getTime(), null);
    }

    void onEventEnd(Context context, String eventName) {
        if (context == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null context in onEventEnd");
            return;
        }
        if (!initialized) {
            this.init(context);
        }

        if (debugMode) {
            logDebug("endEvent:" + eventName);
        }

        // endEvent's value becomes the duration of the type 10 record, left out when negative.
        long eventDuration = sessionTracker.endEvent(eventName);
        recordManager.addEvent(10, eventName, new Date().getTime(), null, eventDuration);
    }

    void onEventBegin(Context context, String eventName, String tag) {
        if (context == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null context in onEventBegin");
            return;
        }
        if (!initialized) {
            this.init(context);
        }

        if (debugMode) {
            logDebug("startEvent:" + eventName + "; tag:" + tag);
        }

        sessionTracker.startEvent(eventName, tag);
        recordManager.addEvent(9, eventName, new Date().getTime(), tag);
    }

    void onEventEnd(Context context, String eventName, String tag) {
        if (context == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null context in onEventEnd");
            return;
        }
        if (!initialized) {
            this.init(context);
        }

        if (debugMode) {
            logDebug("endEvent:" + eventName + "; tag:" + tag);
        }

        long eventDuration = sessionTracker.endEvent(eventName, tag);
        recordManager.addEvent(10, eventName, new Date().getTime(), tag, eventDuration);
    }

    /**
     * Like the tagged onEventBegin, but the map is attached to this begin record. onKVEventEnd
     * records no map.
     */
    void onKVEventBegin(Context context, String eventName, Map<String, String> map, String tag) {
        if (context == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null context in onKVEventBegin");
            return;
        }
        if (!initialized) {
            this.init(context);
        }

        if (debugMode) {
            logDebug("startEvent:" + eventName + "; tag:" + tag + "; data:" + mapToString(map));
        }

        sessionTracker.startEvent(eventName, tag);
        recordManager.addEvent(9, eventName, new Date().getTime(), tag, map);
    }

    /**
     * Records exactly what onEventEnd(context, eventName, tag) records.
     */
    void onKVEventEnd(Context context, String eventName, String tag) {
        if (context == null) {
            Logger.warn(ReportConfig.TAG, "unexpected null context in onKVEventEnd");
            return;
        }
        if (!initialized) {
            this.init(context);
        }

        if (debugMode) {
            logDebug("endEvent:" + eventName + "; tag:" + tag);
        }

        long eventDuration = sessionTracker.endEvent(eventName, tag);
        recordManager.addEvent(10, eventName, new Date().getTime(), tag, eventDuration);
    }

    /**
     * The context must be non-null while the controller is uninitialized, since init calls
     * getApplicationContext on it. The trace text becomes a type 4 record in its own error file.
     */
    void reportError(Context context, String errorTraces) {
        if (!initialized) {
            this.init(context);
        }
        recordManager.addErrorRecord(errorTraces, new Date().getTime());
    }

    /**
     * Same context precondition as reportError. RecordManager.addCrash turns the Throwable into
     * text.
     */
    void reportCrash(Context context, Throwable throwable) {
        if (!initialized) {
            this.init(context);
        }
        recordManager.addCrash(throwable, new Date().getTime());
    }
}
