/*
 * Drives the message entrance screen from sign-in to an emoji pick. Both user stores are reset
 * before logging in again. The screen is opened through its route and waited on until its tabs
 * show. The test then listens on the RxBus for maps, opens the emoji dialog by its label and
 * clicks the first item the dialog shows. It passes only if a type/value map naming the chosen
 * expression was posted on the bus.
 */
package com.mirovik.nuanyin.message.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.chat.EMClient;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.message.R;
import com.mirovik.nuanyin.message.widget.GiftPickerDialog;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

/** M14: the message entrance screen and its emoji bottom dialog. */
@RunWith(AppTestRunner.class)
public class MessageEntranceActivityTest {

    @Test
    public void m14_entranceShowsMessagesAndEmojiDialogPicks() throws Exception {
        // Both the user repository and the chat client are cleared because the sandbox keeps
        // statics between tests, so a user left by another test would otherwise still count as
        // signed in.
        UserRepositoryImpl.getInstance().clearCurrentUser();
        EMClient.getInstance().setCurrentUser(null);
        AppTestRunner.login("13800000001");
        // Under Robolectric, navigation() only queues the intent the router starts; the next line
        // takes that intent, so the activity is built with the route's extras.
        ARouter.getInstance().build("/message/ui/activity/MessageEntranceActivity").navigation();
        Activity entrance = Robolectric.buildActivity(MessageEntranceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View root = entrance.getWindow().getDecorView();
        // the message page with its two tabs
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "关注") != null);

        // A copy-on-write list lets the subscriber add events while the assertion later iterates
        // it, without a concurrent modification failure.
        List<Map<?, ?>> events = new CopyOnWriteArrayList<>();
        // Subscribing before the tap matters: a post made before subscription would not be seen by
        // this listener.
        Subscription listening = RxBus.getInstance().toObservable(Map.class).subscribe(events::add);
        AppTestRunner.tap(root, "表情");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GiftPickerDialog && dialog.isShowing());
        AppTestRunner.waitFor(() -> dialog.findViewById(R.id.ivItem) != null);
        dialog.findViewById(R.id.ivItem).performClick();
        // Unsubscribing before asserting keeps this list from collecting posts made on the shared
        // bus by later code or tests.
        listening.unsubscribe();
        Map<String, String> picked = new HashMap<>();
        picked.put("type", "type_emojiadapter_expression");
        picked.put("value", "[微笑]");
        // Map equality compares entries, so contains matches any posted map holding exactly these
        // two pairs, whatever its concrete map class.
        assertTrue(events.contains(picked));
    }
}
