/*
 * Tracks whether the app is in the foreground by counting started minus stopped activities in
 * lifecycle callbacks registered on the application. Each time the count drops to zero, the
 * current time is saved in preferences. When it next rises from zero, that time is compared with
 * now, and a long enough gap triggers a restart. A restart finishes every stacked activity,
 * launches the splash activity and kills the current process. The counter and stopped flag live on
 * the one shared instance, so registering the callbacks twice would count each start and stop
 * twice.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.mirovik.nuanyin.core.manager.ActivityStack;
import com.mirovik.nuanyin.core.utils.LogUtils;
import com.mirovik.nuanyin.thirdparty.application.BaseApplication;
import com.mirovik.nuanyin.thirdparty.data.DataManager;

public class AppProcessUtils {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AppProcessUtils instance;

    /**
     * Stays false until the first stop in this process, so a timestamp saved by an earlier process
     * cannot trigger a restart at launch.
     */
    private boolean hasStopped;

    public int activityCount = 0;

    public static AppProcessUtils getInstance(){

        if (null == instance) {
            synchronized (AppProcessUtils.class) {
                if (null == instance) {
                    instance = new AppProcessUtils();
                }
            }
        }

        return instance;
    }

    public void registerLifecycleCallbacks(BaseApplication application) {

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the first activity started after the count reached zero runs this check,
                // because the increment comes after it. The threshold is 1000*60*5 = 300000 ms, so
                // a return after 300001 ms in the background restarts the app.
                if (activityCount == 0) {
                    LogUtils.d(">>>>>>>>>>>>>>>>>>>切到前台", "AppProcessUtils");
                    long time = DataManager.getInstance().getPrefs().getLongWithDefault("back_to_background", -1L);
                    // 在后台停留超过5分钟后回到前台则重启应用
                    if (hasStopped && time != -1L) {
                        if (System.currentTimeMillis() - time > 1000 * 60 * 5) {
                            restartApp(activity);
                        }
                    }
                }
                activityCount++;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                if (activityCount == 0) {
                    LogUtils.d(">>>>>>>>>>>>>>>>>>>切到后台", "AppProcessUtils");
                    DataManager.getInstance().getPrefs().putLong("back_to_background", System.currentTimeMillis());
                }
                hasStopped = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }
        });

    }

    public void killProcess() {
        Process.killProcess(Process.myPid());
    }

    /**
     * The splash activity must be started before the process is killed, because nothing after
     * killProcess runs.
     */
    public void restartApp(Context context){
        ActivityStack.getInstance().finishAll();
        startSplashActivity(context);
        killProcess();
    }

    public void startSplashActivity(Context context){
        Intent intent = new Intent();
        intent.setClassName(context, "com.mirovik.nuanyin.ui.activity.SplashActivity");
        // NEW_TASK is required because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
