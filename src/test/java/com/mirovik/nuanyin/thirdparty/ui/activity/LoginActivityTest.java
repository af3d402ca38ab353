/*
 * Drives the login screen under Robolectric. It starts LoginActivity from the intent ARouter
 * fires, finds the one unmasked row of the avatar grid, and checks that AudioPlayer's shared
 * MediaPlayer plays that row's asset clip. Taps move the selection, the row's sound box mutes and
 * unmutes, and pausing the activity releases the player. Each of the two phone-login buttons must
 * open a LoginDialog. The helpers read only adapter positions 0 to 11, and row() uses the view
 * holder directly, so each position it reads must already be bound.
 */
package com.mirovik.nuanyin.thirdparty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.core.manager.AudioPlayer;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.widget.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** L1: the login screen's avatar grid playing the selected avatar's voice, and the buttons that open the phone login. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @Test
    public void l1_gridPlaysTheSelectedVoiceAndATapOpensTheLoginDialog() throws Exception {
        // a clip is known to the player by where it lies in the app's assets
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Registers all 18 clips with a 60000 ms duration and no preparation delay, so whichever
        // clip the screen picks has media info the shadow player can prepare and play.
        for (int i = 1; i <= 18; i++) {
            ShadowMediaPlayer.addMediaInfo(clip(i), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ARouter.getInstance().build("/thirdparty/ui/activity/LoginActivity").navigation();
        // navigation() only records the start on the application. The intent is read back here and
        // built into the real activity with setup(), which runs create, start and resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = controller.get();
        // Runs the work posted to the main thread during setup before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = login.findViewById(R.id.recycler);
        assertEquals(18, grid.getAdapter().getItemCount());
        int selected = selected(grid);
        // A start of at most 10 keeps the next two positions, taken modulo 12, different from it
        // and from each other: from 10 they are 11 and 0.
        assertTrue(selected >= 0 && selected <= 10);
        assertPlays(grid, selected);

        // a tap on another avatar moves the selection and plays its clip
        int first = (selected + 1) % 12, second = (selected + 2) % 12;
        for (int position : new int[] {first, second}) {
            // Kept so that, after the tap, the test can check that the player that was playing has
            // ended while AudioPlayer holds the next one.
            MediaPlayer before = AudioPlayer.INSTANCE.getPlayer();
            row(grid, position).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(position, selected(grid));
            assertPlays(grid, position);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        }

        // the sound button mutes, then unmutes
        CheckBox sound = row(grid, second).findViewById(R.id.cbVoice);
        sound.performClick();
        // Mute shows as a left volume of 0 on the current player and unmute as 1. The zero delta
        // demands the exact values.
        assertEquals(0f, shadowOf(AudioPlayer.INSTANCE.getPlayer()).getLeftVolume(), 0);
        sound.performClick();
        assertEquals(1f, shadowOf(AudioPlayer.INSTANCE.getPlayer()).getLeftVolume(), 0);

        // leaving the screen lets the player go
        MediaPlayer playing = AudioPlayer.INSTANCE.getPlayer();
        controller.pause();
        // Pausing must both clear AudioPlayer's reference and end the old player. Resume is
        // followed by an idle so anything it posts runs before the buttons are tapped.
        assertNull(AudioPlayer.INSTANCE.getPlayer());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        for (String text : new String[] {"手机号登录", "验证码登录"}) {
            AppTestRunner.tap(login.getWindow().getDecorView(), text);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(text, dialog instanceof LoginDialog && dialog.isShowing());
            // Dismissing matters. If the next tap opened nothing, getLatestDialog would still
            // return this dialog, and the isShowing check would then fail rather than pass on a
            // stale dialog.
            dialog.dismiss();
        }
    }

    /** The data source of the asset clip NN.mp3. */
    private static DataSource clip(int number) throws Exception {
        // The transform set at the start turns this offset into the player's source. So clip(3)
        // opens 03.mp3 and yields asset@ followed by that file's start offset.
        long offset = RuntimeEnvironment.getApplication().getAssets()
                .openFd(String.format("%02d.mp3", number)).getStartOffset();
        return DataSource.toDataSource("asset@" + offset);
    }

    /** The selected row shows its sound button, no mask, and its clip plays. */
    private static void assertPlays(RecyclerView grid, int position) throws Exception {
        View row = row(grid, position);
        assertEquals(View.VISIBLE, row.findViewById(R.id.cbVoice).getVisibility());
        MediaPlayer player = AudioPlayer.INSTANCE.getPlayer();
        assertNotNull(player);
        assertTrue(player.isPlaying());
        // Adapter positions count from 0 and clips from 1, so position 0 must be playing 01.mp3.
        assertEquals(clip(position + 1), shadowOf(player).getDataSource());
        for (int i = 0; i < 12; i++) {
            if (i != position) assertNotEquals(View.VISIBLE, row(grid, i).findViewById(R.id.cbVoice).getVisibility());
        }
    }

    /** The only row without the mask, or -1. */
    private static int selected(RecyclerView grid) {
        int found = -1;
        for (int i = 0; i < 12; i++) {
            if (row(grid, i).findViewById(R.id.view_mask).getVisibility() != View.VISIBLE) {
                // Fails on a second unmasked row, so at most one row may look selected. The result
                // stays -1 only when all of rows 0 to 11 are masked.
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    /**
     * The holder at this position must be bound; for a position that is not laid out the lookup
     * gives null and this line throws.
     */
    private static View row(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
