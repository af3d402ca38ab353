package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (the SDK is not served). No payment is made: every order
 * comes back unpaid, resultStatus 6001 (cancelled), unless a test sets resultStatus itself.
 */
public class PayTask {

    /** The status the next payments answer; only a test may change it. */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
