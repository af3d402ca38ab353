/*
 * Tests the phone login dialog against the test backend, reading back through Backend.lastSmsCode
 * the code recorded for the phone and typing it into the dialog. One test logs in through
 * AppTestRunner.login and checks the stored user, the server session and the start of
 * MainActivity. Another types a code with every digit changed and expects the server's 验证码错误
 * prompt. A third checks that tvNext is enabled only with the whole code typed and the agreement
 * box checked. open() builds a fresh LoginActivity on each call, and sendCode() works on a dialog
 * from open().
 */
package com.mirovik.nuanyin.thirdparty.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.response.MineResponse;
import com.mirovik.nuanyin.thirdparty.ui.activity.LoginActivity;
import com.mirovik.nuanyin.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** L2: phone + SMS code login. */
@RunWith(AppTestRunner.class)
public class LoginDialogTest {

    private static final String PHONE = "13800000001";

    @Test
    public void l2_rightCodeLogsInAndStoresTheUser() throws Exception {
        AppTestRunner.login(PHONE);

        // stored: read back from the database by the stored id, and the session is the server's
        UserRepositoryImpl users = UserRepositoryImpl.getInstance();
        // Dropping the cached user makes getCurrentUser load it again instead of returning the
        // object the login left in memory.
        users.clearCurrentUser();
        assertEquals("1001", users.getCurrentUser().getId());
        assertEquals("小雨", users.getCurrentUser().getNickName());
        // The request carries the session the login stored, so the server answers with this user's
        // details.
        String answer = RetrofitClient.getInstance().create(ApiService.class).getPersonDetails().toBlocking().first();
        assertEquals("小雨", new MineResponse().getPersonInfo(answer).nick_name);
        // A successful login ends by starting MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the next login dialog has the phone filled in
        assertEquals(PHONE, ((TextView) open().findViewById(R.id.etPhone)).getText().toString());
    }

    @Test
    public void l2_wrongCodeShowsTheServersMessage() throws Exception {
        Dialog dialog = open();
        String code = sendCode(dialog);
        StringBuilder wrong = new StringBuilder();
        // Adds 1 to each digit modulo 10, so every digit differs from the real code: 4829 becomes
        // 5930.
        for (char c : code.toCharArray()) wrong.append((char) ('0' + (c - '0' + 1) % 10));
        AppTestRunner.typeCode(dialog.findViewById(R.id.etCodeView), wrong.toString());
        // Checks the agreement box, which next also depends on, so only the code is wrong.
        dialog.findViewById(R.id.cbApply).performClick();
        dialog.findViewById(R.id.tvNext).performClick();

        TextView prompt = dialog.findViewById(R.id.tvPrompt);
        AppTestRunner.waitFor(() -> "验证码错误".contentEquals(prompt.getText()));
        assertTrue(dialog.isShowing());
        // A wrong code keeps the dialog open and leaves nobody logged in.
        assertFalse(UserRepositoryImpl.getInstance().isLoggedIn());
    }

    @Test
    public void l2_nextEnabledOnlyWithTheWholeCodeAndTheAgreement() throws Exception {
        Dialog dialog = open();
        TextView next = dialog.findViewById(R.id.tvNext);
        TextView send = dialog.findViewById(R.id.btnSend);
        String code = sendCode(dialog);
        // the send button counts down
        AppTestRunner.waitFor(() -> send.getText().toString().matches("\\d+s"));
        // While it counts down, the send button shows seconds and stays disabled.
        assertFalse(send.isEnabled());

        AppTestRunner.typeCode(dialog.findViewById(R.id.etCodeView), code.substring(0, code.length() - 1));
        dialog.findViewById(R.id.cbApply).performClick();
        assertFalse(next.isEnabled());
        // Only the last digit is typed here, so the whole code is present only if the code view
        // keeps the digits typed before.
        AppTestRunner.typeCode(dialog.findViewById(R.id.etCodeView), code.substring(code.length() - 1));
        assertTrue(next.isEnabled());
        // Unchecking the agreement disables next again, even with the whole code typed.
        dialog.findViewById(R.id.cbApply).performClick();
        assertFalse(next.isEnabled());
    }

    /** The login screen's button opens the dialog. */
    private static Dialog open() {
        // Built without an intent, so each call gets a new login screen, and the newest dialog is
        // the one this tap opened.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTestRunner.tap(login.getWindow().getDecorView(), "手机号登录");
        return ShadowDialog.getLatestDialog();
    }

    /** Enters the phone and asks for a code; returns the code the backend sent. */
    private static String sendCode(Dialog dialog) throws Exception {
        ((TextView) dialog.findViewById(R.id.etPhone)).setText(PHONE);
        dialog.findViewById(R.id.btnSend).performClick();
        // The backend records the code after the request completes, so this polls until a code
        // exists for the phone.
        AppTestRunner.waitFor(() -> Backend.lastSmsCode(PHONE) != null);
        return Backend.lastSmsCode(PHONE);
    }
}
