/*
 * Opens the GBao cashier through RechargeLauncher and drives the page's JavaScript bridge, GBaoJs,
 * to check what each payment hands back to the page. openCashier starts the launcher from a bare
 * Activity, follows the started intent into WebActivity and returns its WebView. Payment answers
 * reach the page as "javascript:" URLs loaded into that WebView, so tests wait for the last loaded
 * URL to become one and compare it. The WeChat test also follows WeChat's answer into the app's
 * pay-entry activity as the manifest declares it, and sends a second answer to that same running
 * instance.
 */
package com.mirovik.nuanyin.thirdparty.plugins.gbao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.thirdparty.plugins.recharge.RechargeLauncher;
import com.obvaria.gbao.GBaoJs;
import com.obvaria.gbao.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** W7: recharge opens the GBao cashier's page; a payment there (Alipay, WeChat) comes back unpaid. */
@RunWith(AppTestRunner.class)
public class GBaoLauncherTest {

    /** The cashier screen the launcher opens, and its web view. */
    private static WebView openCashier() throws Exception {
        // A plain Activity serves as caller so the intent it starts can be read back with
        // nextStarted.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new RechargeLauncher(caller).openHomePage();
        Intent started = AppTestRunner.nextStarted(caller);
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        Activity cashier = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        ViewGroup content = cashier.findViewById(android.R.id.content);
        // The WebView is taken as the first child of the content view; the cast fails if the
        // layout puts anything else there.
        return (WebView) content.getChildAt(0);
    }

    @Test
    public void w7_cashierOpensAndAnAlipayPaymentComesBackUnpaid() throws Exception {
        WebView page = openCashier();
        assertEquals(Backend.start() + "gbao/index.html", shadowOf(page).getLastLoadedUrl());

        // the page pays by Alipay through its bridge; the answer is handed back to its callback
        new GBaoJs(page, null).goAliPay("order=3001", "onPaid");
        // The payment answers asynchronously, so the page URL stays the cashier's index page until
        // the callback URL is loaded.
        AppTestRunner.waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
        // The callback named by the page, onPaid, gets two arguments for Alipay: -100 and an empty
        // string.
        assertEquals("javascript:onPaid(-100, \"\")", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void weChatPaymentComesBackUnpaidThroughTheAppsPayEntry() throws Exception {
        WebView page = openCashier();
        new GBaoJs(page, null).goWeiXinPay("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", "onPaid");

        // WeChat answers through the app's pay entry, which the manifest must name
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The answer's component may be an activity-alias; targetActivity then names the real
        // class, otherwise name does.
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(answer.getComponent(), 0);
        Class<? extends Activity> type = Class.forName(entry.targetActivity != null ? entry.targetActivity : entry.name).asSubclass(Activity.class);
        // The controller is kept so a later answer can reach the same running pay entry through
        // newIntent.
        org.robolectric.android.controller.ActivityController<? extends Activity> entryScreen = Robolectric.buildActivity(type, answer).setup();
        AppTestRunner.waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
        // WeChat's unpaid answer passes three arguments: -2, a message and an empty string.
        assertEquals("javascript:onPaid(-2, \"未支付\", \"\")", shadowOf(page).getLastLoadedUrl());

        // a second answer reaching the pay entry still running is the one handed back
        com.tencent.mm.sdk.openapi.WXAPIFactory.payErrCode = 0;
        // payErrCode is static, so the try/finally restores -2 even if this payment throws,
        // leaving later tests the answer the first part of this test expects.
        try {
            new GBaoJs(page, null).goWeiXinPay("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp2\","
                    + "\"noncestr\":\"n\",\"timestamp\":\"2\",\"sign\":\"s\"}", "onPaid");
            // newIntent hands the second answer to the pay entry already on screen instead of
            // creating another instance.
            entryScreen.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            com.tencent.mm.sdk.openapi.WXAPIFactory.payErrCode = -2;
        }
        // With payErrCode at 0 the callback's first argument becomes 0; only that prefix is
        // checked.
        AppTestRunner.waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onPaid(0"));
    }
}
