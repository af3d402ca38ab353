/*
 * Tests the voice call screen against the chat client's call manager. Each test starts signed out
 * with no call and no conversations, then logs in. openPhone opens the screen through its route
 * with a call state, a conversation id and a voice mode, and waits until the peer's name shows.
 * Buttons are pressed through press, which clicks the first child of the label's parent. Outcomes
 * are read from the extCallResult extra of the conversation's last message: 3 for a call hung up
 * before the answer, 0 for one that ended after it.
 */
package com.mirovik.nuanyin.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.message.R;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.receiver.PhoneReceiverTest;
import com.mirovik.nuanyin.thirdparty.service.EMVoiceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** M12: the voice call screen. */
@RunWith(AppTestRunner.class)
public class PhoneActivityTest {

    /** The sandbox keeps the app's statics between tests: no one signed in, no conversations, no call. */
    @Before
    public void signedOut() {
        UserRepositoryImpl.getInstance().clearCurrentUser();
        EMClient.getInstance().setCurrentUser(null);
        // Ending any leftover call keeps the call manager's state from carrying into the state
        // assertions of the next test.
        EMClient.getInstance().callManager().endCall();
        // Every conversation is deleted along with its messages, so lastCallResult can only see
        // the message left by the current test's call.
        for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
    }

    @Test
    public void m12_callShowsUserCardAndHangsUp() throws Exception {
        AppTestRunner.login("13800000001");
        PhoneActivity phone = openPhone("CONNECTING");
        assertEquals(CallState.CONNECTING, EMClient.getInstance().callManager().getCallState());
        TextView score = phone.findViewById(R.id.tvScore);
        // The score is filled in once the peer's card loads, so the test polls for its prefix
        // rather than reading it at once.
        AppTestRunner.waitFor(() -> score.getText().toString().startsWith("魅力"));

        // hanging up before the answer cancels the call (3) and leaves it in the chat
        press(phone, "挂断");
        // Hanging up must both finish the activity and return the call manager to IDLE before the
        // chat message is checked.
        assertTrue(phone.isFinishing());
        assertEquals(CallState.IDLE, EMClient.getInstance().callManager().getCallState());
        assertEquals("3", lastCallResult());
    }

    @Test
    public void m12_answeredCallMutesSpeaksAndEnds() throws Exception {
        AppTestRunner.login("13800000001");
        PhoneActivity phone = openPhone("RINGING");
        // The state is asserted straight after the press with no wait, so answering must change
        // the call state before performClick returns.
        press(phone, "接听");
        assertEquals(CallState.ACCEPTED, EMClient.getInstance().callManager().getCallState());
        View root = phone.getWindow().getDecorView();
        // Mute and speakerphone are read back from the platform AudioManager, the same service the
        // screen's buttons act on.
        AudioManager audio = (AudioManager) phone.getSystemService(Context.AUDIO_SERVICE);
        AppTestRunner.tap(root, "静音");
        assertTrue(audio.isMicrophoneMute());
        AppTestRunner.tap(root, "免提");
        assertTrue(audio.isSpeakerphoneOn());

        // hanging up a connected call ends it (0) with its seconds
        AppTestRunner.tap(root, "挂断");
        assertTrue(phone.isFinishing());
        assertEquals("0", lastCallResult());
        // the phone's microphone and speaker are back as they were
        assertFalse(audio.isMicrophoneMute());
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void w13_aRingingPhoneEndsTheAnsweredCall() throws Exception {
        AppTestRunner.login("13800000001");
        PhoneActivity phone = openPhone("RINGING");
        press(phone, "接听");
        // PhoneReceiverTest.callState builds the intent a phone-state change would carry, here a
        // phone ringing during the answered chat call.
        Intent started = PhoneReceiverTest.callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        // create followed by startCommand with flags 0 and start id 1 runs the service's start
        // path once with that intent.
        Robolectric.buildService(EMVoiceService.class, started).create().startCommand(0, 1);

        assertTrue(phone.isFinishing());
        assertEquals(CallState.IDLE, EMClient.getInstance().callManager().getCallState());
        // The call had been answered before the phone rang, so ending it counts as a finished call
        // (0), not a cancelled one (3).
        assertEquals("0", lastCallResult());
    }

    /** Opens the call screen by its route, as the seller page does, once it shows the peer. */
    private static PhoneActivity openPhone(String state) throws Exception {
        // The extras select the call state ("CONNECTING" or "RINGING"), the peer's conversation
        // and voice mode; navigation() only queues the intent, which the next statement builds
        // into the activity.
        ARouter.getInstance().build("/message/ui/activity/PhoneActivity")
                .withString("state", state)
                .withString("conversation_id", "hx1002")
                .withString("phone_mode", "phone_mode_voice_call")
                .navigation();
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waiting for the peer's displayed name gives every test a screen whose user card has
        // already loaded.
        AppTestRunner.waitFor(() -> AppTestRunner.find(phone.getWindow().getDecorView(), "阿杰") != null);
        return phone;
    }

    /** Presses the round button above this label. */
    private static void press(PhoneActivity phone, String label) {
        // The button is taken to be child 0 of the label's parent, so any reordering of that pair
        // in the layout breaks every press.
        View text = AppTestRunner.find(phone.getWindow().getDecorView(), label);
        ((ViewGroup) text.getParent()).getChildAt(0).performClick();
    }

    private static String lastCallResult() {
        // Reads the ext map of the newest message; String.valueOf turns a missing key into the
        // text "null", so a mismatch fails the assertion with that text instead of throwing.
        EMMessage last = EMClient.getInstance().chatManager().getConversation("hx1002").getLastMessage();
        return String.valueOf(last.ext().get("extCallResult"));
    }
}
