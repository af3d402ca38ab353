/*
 * Builds WXEntryActivity twice with the request extras defined by WechatHandlerActivity. A
 * get-message request must start SplashActivity, and a show-message request must show the text of
 * its ext-info extra as a toast.
 */
package com.mirovik.nuanyin.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/** W10: WeChat's requests to the app's entry activity. */
@RunWith(AppTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void w10_weChatRequestOpensTheAppAndAnAppMessageShowsItsText() {
        Application app = RuntimeEnvironment.getApplication();
        Intent request = new Intent(app, WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_GET_MESSAGE);
        // setup takes the activity through create and resume before the start is checked.
        Robolectric.buildActivity(WXEntryActivity.class, request).setup();
        // The start of SplashActivity is looked up on the application's shadow.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Intent show = new Intent(app, WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_SHOW_MESSAGE)
                .putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "来自微信的邀请");
        Robolectric.buildActivity(WXEntryActivity.class, show).setup();
        // The toast must show the ext-info text unchanged.
        assertEquals("来自微信的邀请", ShadowToast.getTextOfLatestToast());
    }
}
