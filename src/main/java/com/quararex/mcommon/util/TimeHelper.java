package com.quararex.mcommon.util;

import java.util.Locale;

public class TimeHelper {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; a negative time gets a "-":
     * 75000 gives "01:15", -5000 gives "-00:05".
     */
    public static String millisToString(int millis) {
        String sign = millis < 0 ? "-" : "";
        long seconds = Math.abs((long) millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%s%d:%02d:%02d", sign, hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%s%02d:%02d", sign, seconds / 60, seconds % 60);
    }
}
