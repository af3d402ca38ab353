/*
 * Stores three cashier page URLs in shared preferences and builds a GBaoService for app id "app7",
 * whose config refresh points at a port with nothing listening. Each test calls a service method
 * and reads the URL extra of the WebActivity it starts. The expected URLs are the stored ones, so
 * the refresh must not replace them.
 */
package com.obvaria.gbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quararex.mcommon.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

/** B14: the cashier opens its pages from the stored config; a payment carries the app id and the order. */
@RunWith(AppTestRunner.class)
public class GBaoServiceTest {

    private Activity activity;
    private GBaoService service;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each key holds the page one test expects: index for the home page, checkout for pay and
        // deposit page for deposit.
        SharedPreferencesUtil.setSharedPreferences(activity, "CACHE_KEY_INDEX_URL", "https://pay.gamepay.example/index");
        SharedPreferencesUtil.setSharedPreferences(activity, "CACHE_KEY_CHECKOUT_URL", "https://pay.gamepay.example/checkout");
        SharedPreferencesUtil.setSharedPreferences(activity, "CACHE_KEY_DEPOSIT_PAGE_URL", "https://pay.gamepay.example/deposit");
        service = new GBaoService("app7", null);
        // the config is refreshed in the background from here, where nothing answers
        service.setConfig("http://127.0.0.1:1/getGbaoCfg");
    }

    private String openedUrl() {
        // Idling first lets any activity start posted to the main looper happen before the queue
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // PARAM_URL is the extra the opened page's URL is read from.
        return intent.getStringExtra("PARAM_URL");
    }

    @Test
    public void b14_homeAndDepositOpenTheirPages() {
        service.showHomePage(activity);
        assertEquals("https://pay.gamepay.example/index", openedUrl());
        service.deposit(activity);
        assertEquals("https://pay.gamepay.example/deposit", openedUrl());
    }

    @Test
    public void payOpensCheckoutWithAppIdAndOrder() {
        PayInfo order = new PayInfo();
        // The space in the order id tests the encoding: the URL must carry it as "+", the form
        // encoding of a space.
        order.orderId = "o 1";
        order.payAmount = "6";

        // The last argument is null; the test checks only the page that opens.
        service.pay(activity, order, null);

        String url = openedUrl();
        // The app id follows the "#", and each field after it is set off by "|".
        assertTrue(url.startsWith("https://pay.gamepay.example/checkout#appId=app7|clientPayInfo="));
        assertTrue(url.contains("|orderId=o+1"));
        assertTrue(url.contains("|payAmount=6"));
    }
}
