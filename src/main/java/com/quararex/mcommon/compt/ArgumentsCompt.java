package com.quararex.mcommon.compt;

import android.os.Bundle;

public class ArgumentsCompt {

    /**
     * The string under key, or defValue when the bundle or the value is null.
     */
    public static String getString(Bundle args, String key, String defValue) {
        String value = args == null ? null : args.getString(key);
        return value == null ? defValue : value;
    }
}
