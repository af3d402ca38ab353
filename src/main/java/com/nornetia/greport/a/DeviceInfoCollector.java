/*
 * The device id is chosen once, in the constructor, and kept in the public field deviceId;
 * collect() doesn't include it. collect() returns brand, model, release and SDK level, read from
 * Build on each call.
 */
package com.nornetia.greport.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.nornetia.greport.InfoProvider;
import com.nornetia.greport.KeyValue;
import com.nornetia.greport.util.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The device: its id (ANDROID_ID, or a random id kept in the report's preferences), maker, model
 * and system version.
 */
public class DeviceInfoCollector implements InfoProvider {

    /**
     * Preferences key for the fallback id, in the shared report preferences file.
     */
    private static final String KEY_DEVICE_ID = "DEVICE_ID";

    public String deviceId;

    public DeviceInfoCollector(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // isEmpty covers both null and "", so either value falls through to the stored id.
        if (TextUtils.isEmpty(deviceId)) {
            SharedPreferences prefs = Prefs.getPreferences(context);
            deviceId = prefs.getString(KEY_DEVICE_ID, null);
            if (deviceId == null) {
                // Only on the first run without ANDROID_ID; later runs read the same id back, so
                // it stays stable across launches.
                deviceId = UUID.randomUUID().toString();
                // commit writes synchronously, so the id is stored before the constructor returns.
                prefs.edit().putString(KEY_DEVICE_ID, deviceId).commit();
            }
        }
    }

    @Override
    public List<KeyValue> collect() {
        List<KeyValue> items = new ArrayList<KeyValue>();
        items.add(new KeyValue<String>("brand", Build.BRAND));
        items.add(new KeyValue<String>("model", Build.MODEL));
        items.add(new KeyValue<String>("osVersion", Build.VERSION.RELEASE));
        items.add(new KeyValue<Integer>("sdkInt", Build.VERSION.SDK_INT));
        return items;
    }
}
