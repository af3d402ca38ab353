package com.nornetia.greport.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preferences file of the report: current record file, counters and the lists of files
 * waiting for upload.
 */
public class Prefs {

    private static final String NAME = "__greport";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }
}
