/*
 * Routes a JumpModel to a web page or an in-app screen.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.thirdparty.data.model.JumpModel;
import com.mirovik.nuanyin.thirdparty.webview.WebViewLauncher;

/**
 * 按 JumpModel 跳转：type 为 TYPE_WEB 时 androidPath 是 H5 地址，否则是 app 内页面的路由
 */
public class JumpUtils {

    public static final int TYPE_WEB = 2;

    public static void jump(Context context, JumpModel model) {
        // A null model or an empty path does nothing. Any type other than 2 is treated as a route
        // path and handed to ARouter.
        if (model == null || TextUtils.isEmpty(model.androidPath)) {
            return;
        }
        if (model.type == TYPE_WEB) {
            WebViewLauncher.openUrl(context, model.androidPath);
        } else {
            ARouter.getInstance().build(model.androidPath).navigation();
        }
    }
}
