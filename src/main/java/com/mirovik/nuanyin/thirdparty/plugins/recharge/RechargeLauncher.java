/*
 * Adds nothing to GBaoLauncher; the constructor passes the activity straight through, so all
 * behaviour comes from the parent.
 */
package com.mirovik.nuanyin.thirdparty.plugins.recharge;

import android.app.Activity;

import com.mirovik.nuanyin.thirdparty.plugins.gbao.GBaoLauncher;

/**
 * 充值入口：G宝收银台（GBaoLauncher）
 */
public class RechargeLauncher extends GBaoLauncher {

    public RechargeLauncher(Activity activity) {
        super(activity);
    }
}
