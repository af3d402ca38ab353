/*
 * Exercises the encounter tab of MainActivity. It covers the meetable user list, the meet switch
 * held by the server, the daily free count, starting an encounter with the rocket button ivHuoJan,
 * and the sound-wave dialog with the voice card scores. openTab signs in and calls openMain, which
 * builds a fresh MainActivity and stores its controller and activity in screen and main. rocket,
 * confirm and the pause/resume test then use those fields. Helpers find views by text or content
 * description, wait on the latest dialog, and read the next started intent to tell which screen
 * the app opened. Server state is set or checked through AppTestRunner.api.
 */
package com.mirovik.nuanyin.encounter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.R;
import com.mirovik.nuanyin.core.manager.AudioPlayer;
import com.mirovik.nuanyin.encounter.ui.activity.EncounterWaitActivity;
import com.mirovik.nuanyin.mine.ui.activity.MineVoiceCardEditActivity;
import com.mirovik.nuanyin.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/** The encounter tab (E1) and starting an encounter from it (E2). */
@RunWith(AppTestRunner.class)
public class EncounterFragmentTest {

    /**
     * Both fields are overwritten by each openMain call, so the helpers always act on the most
     * recently built main screen.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Test
    public void e1_onlineUsersShowAndSwitchIsSaved() throws Exception {
        View root = openTab("13800000001");
        // the meetable users the server knows (online, switch on, not the caller)
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "阿杰") != null);
        assertNotNull(AppTestRunner.find(root, "糖糖"));
        assertNotNull(AppTestRunner.find(root, "晨晨"));
        // This negative check matters: a list that showed every user would still pass the three
        // finds above.
        assertNull(AppTestRunner.find(root, "大熊"));
        View online = root.findViewById(R.id.tvOnline);
        // The online option turns selected once the switch state has been read. Tapping offline
        // then sends the change.
        AppTestRunner.waitFor(online::isSelected);
        root.findViewById(R.id.tvOffline).performClick();

        // the server holds the switch: a new main screen reads it back off
        AppTestRunner.waitFor(() -> AppTestRunner.api("api/userService/getusermeetandrelease", "cur_userid=1001")
                .contains("\"meetUserStatus\":0"));
        // A new MainActivity is built instead of reusing the first one, so the offline selection
        // can only come from reading the server.
        View again = openMain();
        View offline = again.findViewById(R.id.tvOffline);
        AppTestRunner.waitFor(offline::isSelected);
    }

    @Test
    public void e1_onlySellersHaveTheSwitch() throws Exception {
        // 阿杰 has released no service
        View root = openTab("13800000002");
        // For a user without a released service, the whole status row is hidden.
        AppTestRunner.waitFor(() -> root.findViewById(R.id.llStatus).getVisibility() == View.GONE);
    }

    @Test
    public void e1_freeCountIsReadAgainWhenTheScreenComesBack() throws Exception {
        View root = openTab("13800000001");
        AppTestRunner.waitFor(() -> "今日免费邂逅 3 次".equals(text(root, R.id.tvPrompt)));
        // an encounter made meanwhile (the wait screen over this one)
        AppTestRunner.api("api/orderservice/encounter", "cur_userid=1001");
        // Pausing and resuming the same controller is enough to move the prompt from 3 to 2, which
        // shows the count is fetched again when the screen returns.
        screen.pause().resume();
        AppTestRunner.waitFor(() -> "今日免费邂逅 2 次".equals(text(root, R.id.tvPrompt)));
    }

    @Test
    public void e2_freeEncounterOpensWaitScreen() throws Exception {
        View root = openTab("13800000001");
        Intent wait = rocket(root);
        assertEquals(EncounterWaitActivity.class.getName(), wait.getComponent().getClassName());
    }

    @Test
    public void e2_withoutVoiceCardPromptsToMakeOne() throws Exception {
        // 1005 has made no voice card
        View root = openTab("13800000005");
        AppTestRunner.waitFor(() -> "今日免费邂逅 3 次".equals(text(root, R.id.tvPrompt)));
        root.findViewById(R.id.ivHuoJan).performClick();
        // Without a voice card, the rocket shows a dialog. Its "去鉴定" button opens the card editor
        // with the edit status extra "2".
        Intent edit = confirm("去鉴定");
        assertEquals(MineVoiceCardEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("key_voice_card_edit_status"));
    }

    @Test
    public void e2_usedUpFreeCountPaysFromBalanceOrPromptsRecharge() throws Exception {
        // Three encounters made ahead of time use up the 3 free ones, so the prompt reads 0 and
        // the next encounter must be paid.
        for (int i = 0; i < 3; i++) AppTestRunner.api("api/orderservice/encounter", "cur_userid=1001");
        View root = openTab("13800000001");
        AppTestRunner.waitFor(() -> "今日免费邂逅 0 次".equals(text(root, R.id.tvPrompt)));
        // a balance above the price pays for the encounter
        assertEquals(EncounterWaitActivity.class.getName(), rocket(root).getComponent().getClassName());

        // 500 - 480 leaves 20: not more than the price, so a recharge prompt
        AppTestRunner.api("api/orderservice/submitgift", "cur_userid=1001&seller_id=1002&item_id=1&quantity=480");
        root.findViewById(R.id.ivHuoJan).performClick();
        // confirm taps the recharge button and returns whatever started next. Only that something
        // started is checked, not which screen it was.
        assertNotNull(confirm("立即充值"));
    }

    @Test
    public void e3_soundWaveShowsScoresAndPlaysTheVoice() throws Exception {
        View root = openTab("13800000001");
        String voice = System.getProperty("nuanyin.api") + "files/voice_1001.m4a";
        // The 3000 ms duration makes the voice end inside the 4-second idle below, which is when
        // the player is let go.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // the button lights up once the server says a voice card is made
        AppTestRunner.waitFor(() -> soundWaveButton(root).isSelected());
        View dialog = soundWave(root);
        // Each score label joins its name and its value with a newline.
        assertEquals("魅力\n92", text(dialog, R.id.tvCharm));
        assertEquals("吸引力\n76", text(dialog, R.id.tvAllure));
        assertEquals("声壳\n88", text(dialog, R.id.tvShell));
        assertEquals("活力\n70", text(dialog, R.id.tvVitality));

        AppTestRunner.playVoice(dialog.findViewById(R.id.ivVoice), voice);
        // at its end the player is let go
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(AudioPlayer.INSTANCE.getPlayer());

        // the card was made in an earlier month: it may be made again
        AppTestRunner.tap(dialog, "今日心情 · 重新鉴定");
        // The remake tap starts the card editor, and the started intent is read through the main
        // activity.
        Intent edit = AppTestRunner.nextStarted(main);
        assertEquals(MineVoiceCardEditActivity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void e2_duringACallNoEncounterStarts() throws Exception {
        View root = openTab("13800000001");
        // Both the voice card state and the prompt are waited for first, so the ongoing call is
        // the only reason left for refusing the tap.
        AppTestRunner.waitFor(() -> soundWaveButton(root).isSelected() && text(root, R.id.tvPrompt).startsWith("今日免费邂逅"));
        EMClient.getInstance().callManager().makeVoiceCall("hx1002");
        try {
            root.findViewById(R.id.ivHuoJan).performClick();
            assertEquals("您正在连麦中，无法发起邂逅", toast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // The call is ended in finally, so a failed assertion cannot leave the call manager
            // busy for later tests in this sandbox.
            EMClient.getInstance().callManager().endCall();
        }
    }

    @Test
    public void e3_cardMadeThisMonthIsNotRemade() throws Exception {
        // Making a card for this user during the test dates it in the current month, so the remake
        // tap below is refused with a toast.
        AppTestRunner.api("api/userservice/generateVoiceCard", "cur_userid=1005&voice_url=" + System.getProperty("nuanyin.api") + "files/v.m4a");
        View root = openTab("13800000005");
        AppTestRunner.waitFor(() -> soundWaveButton(root).isSelected());
        View dialog = soundWave(root);
        AppTestRunner.tap(dialog, "今日心情 · 重新鉴定");
        assertEquals("你本月已经制作过一次啦", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void e3_withoutVoiceScoreAsksForAppraisal() throws Exception {
        View root = openTab("13800000005");
        AppTestRunner.waitFor(() -> "今日免费邂逅 3 次".equals(text(root, R.id.tvPrompt)));
        View dialog = soundWave(root);
        // With no card, the dialog offers the appraisal button instead of scores.
        assertNotNull(AppTestRunner.find(dialog, "去鉴定"));
    }

    private static View soundWaveButton(View root) {
        ArrayList<View> found = new ArrayList<>();
        // The button is matched by content description. The first match is taken, and get(0)
        // throws if nothing matches.
        root.findViewsWithText(found, "今日心情", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** Taps the sound-wave button; the dialog it shows. */
    private static View soundWave(View root) throws Exception {
        soundWaveButton(root).performClick();
        AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the rocket once the free count and the voice card are in; the screen the app opens. */
    private Intent rocket(View root) throws Exception {
        // The rocket's outcome depends on both the free count and the card state, as the no-card
        // and used-up tests show. Tapping before both arrive could take another branch.
        AppTestRunner.waitFor(() -> text(root, R.id.tvPrompt).startsWith("今日免费邂逅") && soundWaveButton(root).isSelected());
        root.findViewById(R.id.ivHuoJan).performClick();
        Intent next = AppTestRunner.nextStarted(main);
        assertNotNull(next);
        return next;
    }

    /** Waits for the app's dialog with this button, taps it; the screen the app opens. */
    private Intent confirm(String button) throws Exception {
        // The condition holds only when the latest showing dialog contains a view with this button
        // text. A dialog with other buttons keeps the wait going.
        AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppTestRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null);
        AppTestRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        return AppTestRunner.nextStarted(main);
    }

    private static String toast() {
        // Reads tvContent from the toast's own view, so it only works for toasts shown with a
        // custom layout. A plain text toast has a null view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View openTab(String phone) throws Exception {
        AppTestRunner.login(phone);
        return openMain();
    }

    private View openMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestRunner.bindServices(app);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // the screens started before this one (the login's) are behind us
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return main.getWindow().getDecorView();
    }
}
