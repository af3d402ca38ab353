/*
 * Drives the encounter wait screen and the encounter entrance screen under Robolectric. Each test
 * signs in first. open clears pending started intents, navigates by the ARouter path and builds
 * the activity from the intent the app started. confirmDialog waits for the latest showing
 * EncounterConfirmDialog whose match text has the expected prefix. Tests press its next, call,
 * voice and back buttons, then check the started intent, the finishing state, the shared
 * AudioPlayer and the free count that AppTestRunner.api reads from the server.
 */
package com.mirovik.nuanyin.encounter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.R;
import com.mirovik.nuanyin.core.manager.AudioPlayer;
import com.mirovik.nuanyin.encounter.ui.dialog.EncounterConfirmDialog;
import com.mirovik.nuanyin.message.ui.activity.PhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


/** The encounter wait screen (E4), its confirm dialog and the encounter entrance screen (E5). */
@RunWith(AppTestRunner.class)
public class EncounterWaitActivityTest {

    @Test
    public void e4_waitScreenOpensAndCounts() throws Exception {
        AppTestRunner.login("13800000001");
        Activity wait = open("/encounter/ui/activity/EncounterWaitActivity", EncounterWaitActivity.class);
        // the online users of the other sex, with the meet switch on: 阿杰 and 晨晨
        AppTestRunner.waitFor(() -> "2位有缘人在线".equals(text(wait, R.id.tvNum)));
        // Two successive readings, 00:01 and then 00:02, show the timer counting up one second at
        // a time.
        AppTestRunner.waitFor(() -> "00:01".equals(text(wait, R.id.tvTime)));
        AppTestRunner.waitFor(() -> "00:02".equals(text(wait, R.id.tvTime)));
    }

    @Test
    public void e5_confirmDialogNextAndCall() throws Exception {
        AppTestRunner.login("13800000001");
        Activity wait = open("/encounter/ui/activity/EncounterWaitActivity", EncounterWaitActivity.class);
        // The first offered match is waited for by its name prefix. ivNext must then bring up a
        // dialog for the next user, which the same prefix check tells apart.
        View first = confirmDialog("阿杰 与你的匹配度 ");
        first.findViewById(R.id.ivNext).performClick();
        View next = confirmDialog("晨晨 与你的匹配度 ");

        // calling places the encounter order on the server and opens the call screen
        next.findViewById(R.id.ivCall).performClick();
        Intent call = AppTestRunner.nextStarted(wait);
        assertEquals(PhoneActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("hx1006", call.getStringExtra("conversation_id"));
        assertNotNull(call.getStringExtra("order_id"));
        assertTrue(wait.isFinishing());
        // After calling, the server reports 2 free encounters. The back-out test below leaves it
        // at 3, so placing the order used one free encounter.
        assertTrue(AppTestRunner.api("api/statusservice/hasfreemeetuser", "cur_userid=1001").contains("\"free_num\":\"2\""));
    }

    @Test
    public void e5_confirmDialogPlaysTheVoiceAndBackEndsTheWait() throws Exception {
        String voice = System.getProperty("nuanyin.api") + "files/voice_1002.m4a";
        // Gives the shadow player a 3000 ms duration for this URL so that it can prepare and play
        // the voice.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppTestRunner.login("13800000001");
        Activity wait = open("/encounter/ui/activity/EncounterWaitActivity", EncounterWaitActivity.class);
        View dialog = confirmDialog("阿杰 与你的匹配度 ");
        AppTestRunner.playVoice(dialog.findViewById(R.id.ivVoice), voice);

        dialog.findViewById(R.id.ivBack).performClick();
        // Backing out finishes the wait screen and releases the shared player. The free count
        // stays at 3, so nothing was used.
        assertTrue(wait.isFinishing());
        assertNull(AudioPlayer.INSTANCE.getPlayer());
        assertTrue(AppTestRunner.api("api/statusservice/hasfreemeetuser", "cur_userid=1001").contains("\"free_num\":\"3\""));
    }

    @Test
    public void e5_entranceScreenShowsTheEncounterPage() throws Exception {
        AppTestRunner.login("13800000001");
        Activity entrance = open("/encounter/ui/activity/EncounterEntranceActivity", EncounterEntranceActivity.class);
        View root = entrance.getWindow().getDecorView();
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "阿杰") != null);
        AppTestRunner.waitFor(() -> text(entrance, R.id.tvPrompt).equals("今日免费邂逅 3 次"));

        // rebuilt, as after a rotation, the screen keeps one page, which loads again
        ActivityController<EncounterEntranceActivity> rebuilt =
                Robolectric.buildActivity(EncounterEntranceActivity.class, entrance.getIntent()).setup();
        // A second controller is built from the same intent and then recreated.
        rebuilt.recreate();
        EncounterEntranceActivity again = rebuilt.get();
        // Exactly one fragment after recreate means the restored page was not joined by a second
        // page added on top of it.
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        AppTestRunner.waitFor(() -> text(again, R.id.tvPrompt).equals("今日免费邂逅 3 次"));
    }

    /** Opens the route the way the app does and builds the screen it starts. */
    private static <T extends Activity> T open(String path, Class<T> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ARouter.getInstance().build(path).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails at once if the route resolves to a different activity than the caller expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so the screen is live before the test
        // touches it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the confirm dialog of the matched user whose text starts so; its view. */
    private static View confirmDialog(String match) throws Exception {
        AppTestRunner.waitFor(() -> {
            // Only the latest dialog is examined, and it must be showing. The startsWith check on
            // tvMatch is what tells one offered user from the next.
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof EncounterConfirmDialog && d.isShowing()
                    && ((TextView) d.findViewById(R.id.tvMatch)).getText().toString().startsWith(match);
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
