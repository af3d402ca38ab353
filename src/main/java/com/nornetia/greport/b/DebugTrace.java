package com.nornetia.greport.b;

import android.content.Context;
import android.util.Log;

import com.nornetia.greport.ReportConfig;

/**
 * Debug mode output: each traced call is written to the log.
 */
public class DebugTrace {

    public static void trace(Context context, String message) {
        Log.i(ReportConfig.TAG, message);
    }
}
