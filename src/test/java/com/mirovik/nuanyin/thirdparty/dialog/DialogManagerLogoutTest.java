/*
 * Forces a logout through the global message dialog. After a login, a LoginActivity is the top
 * screen. The manager is handed a JSON answer, and its message text must show in the dialog. The
 * dialog's positive button must then restart the login screen and finish the top one. It must also
 * clear the logged-in state, the cookie and the chat client's current user.
 */
package com.mirovik.nuanyin.thirdparty.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.ui.activity.LoginActivity;
import com.mirovik.nuanyin.thirdparty.utils.CookieUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** L4 from the system message dialog (a forced logout): it shows the message, and its button logs out. */
@RunWith(AppTestRunner.class)
public class DialogManagerLogoutTest {

    @Test
    public void l4_messageDialogShowsTheMessageAndLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestRunner.login("13800000001");
        // Gives DialogManager a top activity to show its dialog on.
        Activity top = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Drops the intents the login started, so nextStarted below sees only what the logout
        // starts.
        shadowOf(app).clearNextStartedActivities();

        // The argument is a raw server answer; the dialog shows its return_message.
        DialogManager.getInstance().showMessageDialog("{\"return_code\":1,\"return_message\":\"账号已在别处登录\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("账号已在别处登录"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), AppTestRunner.nextStarted(top).getComponent().getClassName());
        assertTrue(top.isFinishing());
        // After logout, the repository's login flag, the stored cookie and the chat client's user
        // must all be cleared.
        assertFalse(UserRepositoryImpl.getInstance().isLoggedIn());
        assertEquals("", CookieUtils.getCookieValue(app));
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
