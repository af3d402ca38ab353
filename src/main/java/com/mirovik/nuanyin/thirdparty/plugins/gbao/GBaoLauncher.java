/*
 * Opens an SDK's home and deposit screens inside a given activity and gives the SDK the app's
 * login state. The constructor registers a login handler that answers with the current user's
 * cookie. When no user is signed in, it answers with an error code and navigates through ARouter
 * instead. Before either screen opens, the same cookie is written into the WebView cookie store.
 */
package com.mirovik.nuanyin.thirdparty.plugins.gbao;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.thirdparty.data.model.User;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.utils.CookieUtils;
import com.obvaria.gbao.GBaoService;
import com.obvaria.gbao.ICallback;
import com.obvaria.gbao.ILogin;

import java.util.HashMap;

public class GBaoLauncher {

    private static final String APP_KEY = "";
    private static final String CHANNEL = "";

    private static final String APP_SECRET = "";

    private static final String GAME_ID = "";

    private Activity activity;
    private GBaoService gbaoService;

    public GBaoLauncher(Activity activity) {
        this.activity = activity;

        // 初始化 GBao SDK
        this.gbaoService = new GBaoService("", new ILogin() {
            // The SDK calls this with a callback. Code -100 with an empty cookie map reports that
            // there is no user, and code 0 with the stored cookie value reports a signed-in user.
            @Override
            public void login(Activity activity, String gameAccount, String params, ICallback callback) {
                User userInfo = UserRepositoryImpl.getInstance().getCurrentUser();
                if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
                    // 未登录状态
                    HashMap<String, String> cookies = new HashMap<>();
                    callback.callback(-100, "", cookies);
                    ARouter.getInstance().build("").navigation();
                } else {
                    String loginCookies2 = CookieUtils.getCookieValue(activity.getApplicationContext());
                    HashMap<String, String> cookies = new HashMap<>();
                    cookies.put("", loginCookies2);
                    callback.callback(0, "", cookies);
                }
            }
        });

        // 设置 SDK 配置信息；设了系统属性 nuanyin.gbao 时(如本机的服务端替身)以它为配置地址
        this.gbaoService.setConfig(System.getProperty("nuanyin.gbao", ""));
    }

    /**
     * 打开 GBao 主页
     */
    public void openHomePage() {
        // Cookies are synced first so the pages shown carry the current login cookie.
        syncCookies("");
        this.gbaoService.showHomePage(activity);
    }

    /**
     * 打开 GBao 充值界面
     */
    public void openDeposit() {
        syncCookies("");
        this.gbaoService.deposit(activity);
    }

    /**
     * 设置cookies
     *
     * @param url
     */
    private void syncCookies(String url) {
        // createInstance must come before CookieSyncManager.getInstance, which otherwise throws.
        // Session cookies are removed before the login cookie is set, and sync flushes the store.
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        //同步cookie
        cookieManager.setCookie(url, CookieUtils.getCookieValue(activity));
        CookieSyncManager.getInstance().sync();
    }
}
