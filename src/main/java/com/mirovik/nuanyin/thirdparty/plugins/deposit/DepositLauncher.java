/*
 * Adds nothing to GBaoLauncher; the constructor passes the activity straight through, so all
 * behaviour comes from the parent.
 */
package com.mirovik.nuanyin.thirdparty.plugins.deposit;

import android.app.Activity;

import com.mirovik.nuanyin.thirdparty.plugins.gbao.GBaoLauncher;

/**
 * 充值入口：G宝收银台（GBaoLauncher）
 */
public class DepositLauncher extends GBaoLauncher {

    public DepositLauncher(Activity activity) {
        super(activity);
    }
}
