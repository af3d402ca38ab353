/*
 * Adds nothing to GBaoLauncher; its constructor only passes the activity on.
 */
package com.mirovik.nuanyin.thirdparty.plugins.gbao;

import android.app.Activity;

/**
 * G宝入口：G宝收银台（GBaoLauncher）
 */
public class GBaoManager extends GBaoLauncher {

    public GBaoManager(Activity activity) {
        super(activity);
    }
}
