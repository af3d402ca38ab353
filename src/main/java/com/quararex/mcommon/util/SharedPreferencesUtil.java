package com.quararex.mcommon.util;

import android.content.Context;

public class SharedPreferencesUtil {

    private static final String NAME = "mcommon";

    public static String getSharedPreferencesValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setSharedPreferences(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
