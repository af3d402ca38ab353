/*
 * Checks logout from the settings screen at every layer it must reach. After logging in and
 * keeping the session cookie, the test opens settings by its route, taps logout and confirms the
 * alert dialog. It then checks that Login starts and settings finishes, that the user repository
 * and the chat client hold no user, and that the stored cookie is blank. The old cookie is
 * replayed against the backend API with a plain HttpURLConnection, whose body must carry
 * return_code 1001. Finally the app's launch activity is started fresh and must also lead to
 * Login.
 */
package com.mirovik.nuanyin.mine.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.chat.EMClient;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.mine.ui.activity.MineSettingActivity;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.ui.activity.LoginActivity;
import com.mirovik.nuanyin.thirdparty.utils.CookieUtils;
import com.mirovik.nuanyin.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** L4 from the settings screen: logout ends the session here and on the server and opens Login. */
@RunWith(AppTestRunner.class)
public class MineSettingLogoutTest {

    @Test
    public void l4_logoutClearsUserAndSessionAndTheNextStartLandsOnLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestRunner.login("13800000001");
        // The cookie is read before logout so it can be replayed once the session should be gone.
        String session = CookieUtils.getCookieValue(app);
        assertEquals("hx1001", EMClient.getInstance().getCurrentUser());
        // Clearing the queue drops the screen the login asked for, so the next intent taken is the
        // one the settings route starts.
        shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/mine/ui/activity/MineSettingActivity").navigation();
        Activity settings = Robolectric.buildActivity(MineSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppTestRunner.tap(settings.getWindow().getDecorView(), "退出登录");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), AppTestRunner.nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertFalse(UserRepositoryImpl.getInstance().isLoggedIn());
        assertNull(UserRepositoryImpl.getInstance().getCurrentUser());
        assertEquals("", CookieUtils.getCookieValue(app));
        assertNull(EMClient.getInstance().getCurrentUser());
        // the server no longer knows the old session
        HttpURLConnection call = (HttpURLConnection) new URL(System.getProperty("nuanyin.api")
                + "api/userservice/querypersondetails").openConnection();
        call.setRequestProperty("Cookie", session);
        // The \A delimiter makes Scanner.next return the whole body as one token, so the check
        // searches the full JSON answer.
        assertTrue(new Scanner(call.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"return_code\":1001"));

        // The launcher intent is the same one a cold start would use, so the splash screen is
        // tested on the path a real launch takes.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(LoginActivity.class.getName(), AppTestRunner.nextStarted(splash).getComponent().getClassName());
    }
}
