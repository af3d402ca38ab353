// Stand-in for ARouter (arouter-api), which finds routes by scanning dex files: here the manifest's activities are read through the PackageManager.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter";
    private static final ARouter instance = new ARouter();
    private static Context context;
    private static Map<String, Class<?>> routes;

    public static synchronized void init(Application application) {
        context = application;
        routes = null;
    }

    public static ARouter getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Starts the activity whose @Route has the postcard's path, with its extras, from the
     * application context (hence a new task). A path no activity has is logged and skipped.
     * Returns null, as for every activity route.
     */
    public Object navigation(Postcard postcard) {
        Class<?> target = routes().get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        Intent intent = new Intent(context, target).putExtras(postcard.getExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }

    /**
     * Path to activity class, read once from the manifest's activities and their @Route.
     */
    private static synchronized Map<String, Class<?>> routes() {
        if (context == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        if (routes == null) {
            Map<String, Class<?>> found = new HashMap<>();
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo activity : activities == null ? new ActivityInfo[0] : activities) {
                    try {
                        Class<?> type = Class.forName(activity.name, false, context.getClassLoader());
                        Route route = type.getAnnotation(Route.class);
                        if (route != null) {
                            found.put(route.path(), type);
                        }
                    } catch (ClassNotFoundException e) {
                        Log.w(TAG, "No class for the manifest's activity " + activity.name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            routes = found;
        }
        return routes;
    }
}
