/*
 * Opens CommonWebViewActivity through WebViewLauncher, reads the intent it started and builds that
 * activity. It then acts as the page by calling the registered JsInterfaces object directly. One
 * test checks the loaded URL, that the bridge's title result reaches the title bar and that its
 * close result finishes the screen. The other logs in and opens the personal centre for user 1003.
 * Through the title bar menu it starts the report screen and blocks that user, confirmed through
 * the server's blacklist.
 */
package com.mirovik.nuanyin.thirdparty.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.webview.WebViewLauncher;
import com.mirovik.nuanyin.thirdparty.webview.WebViewUrls;
import com.mirovik.nuanyin.thirdparty.webview.jsbridge.JsInterfaces;
import com.ralrivan.lib.LFTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** W1: the H5 screen loads its page under the configured host; the page's bridge sets the title and closes it. */
@RunWith(AppTestRunner.class)
public class CommonWebViewActivityTest {

    /** Opens the screen the way WebViewLauncher's callers do and builds the activity it starts. */
    private static Activity open(Runnable launch) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        launch.run();
        Intent started = AppTestRunner.nextStarted(caller);
        // Fails early if the launcher started any screen other than the H5 one.
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CommonWebViewActivity.class, started).setup().get();
    }

    @Test
    public void w1_pageLoadsUnderTheHostAndTheBridgeSetsTitleAndCloses() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Activity web = open(() -> WebViewLauncher.openGrowthPage(caller));
        WebView view = web.findViewById(R.id.webView);
        // The loaded URL is the backend's base URL plus the page path.
        assertEquals(Backend.start() + "app/usergrowth.html", shadowOf(view).getLastLoadedUrl());

        // Fetched by the name it is registered under in the WebView, then called the way the page
        // would call it.
        JsInterfaces bridge = (JsInterfaces) shadowOf(view).getJavascriptInterface("JsInterfaces");
        bridge.onResult("key_page_title", "成长规则说明");
        // Bridge results take effect through the main thread, so its queue is run before the title
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        LFTitleBar titleBar = web.findViewById(R.id.titleBar);
        assertEquals("成长规则说明", ((android.widget.TextView) titleBar.getTvTitle()).getText().toString());

        bridge.onResult("key_close_page", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void personalCenterMenuReportsOrBlocksTheUserOfItsUrl() throws Exception {
        AppTestRunner.login("13800000001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts left over from logging in are cleared, so the next started intent is the H5
        // screen's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity web = open(() -> WebViewLauncher.openPersonalCenter(caller, "1003"));
        LFTitleBar titleBar = web.findViewById(R.id.titleBar);
        titleBar.getIvRightTwo().performClick();
        AppTestRunner.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报");
        // The report screen must receive the user id the personal centre was opened with.
        Intent report = AppTestRunner.nextStarted(web);
        assertEquals("com.mirovik.nuanyin.mine.ui.activity.MineComplaintActivity", report.getComponent().getClassName());
        assertEquals("1003", report.getStringExtra("report_user_id"));

        // blocking asks first; its "cancel" button is the one that blocks
        titleBar.getIvRightTwo().performClick();
        AppTestRunner.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "屏蔽");
        AppTestRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "残忍屏蔽");
        ApiService api = RetrofitClient.getInstance().create(ApiService.class);
        // The block is checked on the server: the blacklist query is repeated until its JSON
        // includes user 1003.
        AppTestRunner.waitFor(() -> api.queryBlacklist().toBlocking().first().contains("\"user_id\":\"1003\""));
    }
}
