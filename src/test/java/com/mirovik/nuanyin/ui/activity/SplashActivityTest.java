/*
 * Starts SplashActivity through the package's launch intent, as the launcher would. The first test
 * checks that with no stored user the splash goes to LoginActivity and finishes, and that after a
 * login a second launch goes to MainActivity. The second test first checks that every permission
 * the splash requests is declared in the manifest, then denies them all. It expects an explanation
 * dialog whose negative button finishes the splash and kills the process.
 */
package com.mirovik.nuanyin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.thirdparty.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

/** S1: the launcher asks for permissions, then opens Login or Main; a denial explains and can end the app. */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @Test
    public void s1_firstRunLandsOnLoginAndAStoredUserOnMain() throws Exception {
        Activity splash = launch();
        // Nothing is stored yet, so the first launch must lead to LoginActivity.
        assertEquals(LoginActivity.class.getName(), AppTestRunner.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        AppTestRunner.login("13800000001");
        // The login starts an activity of its own; clearing the queue keeps that start from being
        // read as the splash's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        splash = launch();
        // The second launch finds the user stored by the login above.
        assertEquals(MainActivity.class.getName(), AppTestRunner.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void s1_denialExplainsAndCancelEndsTheApp() throws Exception {
        Activity splash = launch();
        ShadowActivity shadow = shadowOf(splash);
        // The permission request can come after setup, so the test waits until one is recorded.
        AppTestRunner.waitFor(() -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // a phone grants only what the manifest declares
        String[] declared = splash.getPackageManager().getPackageInfo(splash.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).containsAll(Arrays.asList(asked.requestedPermissions)));
        // An array as long as the request, every entry PERMISSION_DENIED, matches a user refusing
        // each permission.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The result is delivered by calling the callback directly, with the request code the
        // activity used.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The explanation must name both storage (存储) and phone (电话).
        assertTrue(message, message.contains("存储") && message.contains("电话"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button's handler may post work; idling lets the finish and the process kill happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The launcher's intent, as Android starts the app. */
    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent must resolve to SplashActivity, so this also checks the manifest's
        // launcher entry.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }
}
