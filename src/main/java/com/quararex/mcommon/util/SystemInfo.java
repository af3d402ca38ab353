package com.quararex.mcommon.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class SystemInfo {

    private final Context context;

    public SystemInfo(Context context) {
        this.context = context;
    }

    /**
     * The phone's IMEI; without the permission, the device's ANDROID_ID.
     */
    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            L.w("SystemInfo", "no permission to read the IMEI");
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
