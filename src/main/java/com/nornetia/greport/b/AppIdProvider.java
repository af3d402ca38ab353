package com.nornetia.greport.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The ids a record carries: the report app id (manifest meta-data GREPORT_APPID, else the package
 * name) and the optional GBao app id (meta-data GREPORT_GAPPID).
 */
public class AppIdProvider {

    public static String getAppId(Context context) {
        String id = getMetaData(context, "GREPORT_APPID");
        return id != null ? id : context.getPackageName();
    }

    public static String getGAppId(Context context) {
        return getMetaData(context, "GREPORT_GAPPID");
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null || metaData.get(key) == null ? null : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
