/*
 * Turns an Intent whose data string starts with the scheme prefix into a JumpModel and passes it
 * to JumpUtils.jump. A link can be routed at once with handleIntent, or stored with
 * setPendingIntent and routed later with handlePendingIntent. The stored Intent lives in one
 * static field shared by every caller.
 */
package com.mirovik.nuanyin.thirdparty.plugins.deeplink;

import android.content.Intent;
import android.text.TextUtils;

import com.mirovik.nuanyin.core.ui.activity.BaseActivity;
import com.mirovik.nuanyin.thirdparty.data.model.JumpModel;
import com.mirovik.nuanyin.thirdparty.utils.JumpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 解析 deeplink 中的 linkType 与 androidLink 参数并跳转
 */
public class DeepLinkRouter {

    private static final String SCHEME_PREFIX = "banbianyu://link/";
    private static final String LINK_TYPE_PARAM = "linkType";
    private static final String ANDROID_LINK_PARAM = "androidLink";

    /**
     * Only one Intent is held, and a second setPendingIntent replaces the first. It is cleared
     * only after it proves to be a deep link, so a stored Intent that is not one stays until it is
     * overwritten.
     */
    private static Intent pendingIntent;

    public static void setPendingIntent(Intent intent) {
        DeepLinkRouter.pendingIntent = intent;
    }

    public static boolean handleIntent(BaseActivity activity, Intent intent) {
        if (isDeepLink(intent)) {
            String uri = intent.getDataString();
            navigate(activity, uri);
            return true;
        }
        return false;
    }

    public static boolean handlePendingIntent(BaseActivity activity) {
        if (handleIntent(activity, pendingIntent)) {
            pendingIntent = null;
            return true;
        }
        return false;
    }

    /**
     * Everything after the prefix is split on & and then on =, and each value is decoded on its
     * own. Example: linkType=3&androidLink=%2Fhome%3Fa%3D1 gives type 3 and path /home?a=1. A
     * repeated key keeps its last value, and a malformed escape skips only that parameter. There
     * is no jump if either value is missing or if linkType is not a number.
     */
    private static void navigate(BaseActivity activity, String uri) {
        String url = uri == null ? "" : uri;
        String paramsStr = url.replace(SCHEME_PREFIX, "");

        String[] params = paramsStr.split("&");
        String linkType = null;
        String androidLink = null;
        for (String param : params) {
            String[] keyValue = param.split("=");
            // 跳过没有值的参数
            if (keyValue.length < 2) {
                continue;
            }
            try {
                // 参数拆分后再逐个 URL 解码，值中编码的 & 与 = 不会被拆开
                if (TextUtils.equals(keyValue[0], LINK_TYPE_PARAM)) {
                    linkType = URLDecoder.decode(keyValue[1], "UTF-8");
                }
                if (TextUtils.equals(keyValue[0], ANDROID_LINK_PARAM)) {
                    androidLink = URLDecoder.decode(keyValue[1], "UTF-8");
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(linkType) && !TextUtils.isEmpty(androidLink)) {
            try {
                JumpModel jumpModel = new JumpModel();
                jumpModel.type = Integer.parseInt(linkType);
                jumpModel.androidPath = androidLink;

                // 跳转deeplink
                JumpUtils.jump(activity, jumpModel);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isDeepLink(Intent intent) {
        String uri;
        return intent != null && (uri = intent.getDataString()) != null && uri.startsWith(SCHEME_PREFIX);
    }
}
