/*
 * Feeds incoming chat messages and system notices through EMClient and checks what the app does
 * with them: notifications, RxBus events, chat content and dialogs. Each test starts signed out
 * with no conversations, since statics survive between tests, and collects every Map posted on
 * RxBus into events until stopListening. mainScreen logs in, opens MainActivity and then creates
 * and starts every service it queued, so the message listeners run before deliver or notice sends
 * anything. deliver sends a text message with its sender set to a peer, notice sends a command
 * message from "hx_notify", and the tests then poll events through posted and the notification
 * manager through notification.
 */
package com.mirovik.nuanyin.thirdparty.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.message.ui.activity.ChatActivity;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.ui.activity.LoginActivity;
import com.mirovik.nuanyin.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

/** M11: incoming chat messages and system notices. */
@RunWith(AppTestRunner.class)
public class MessageServiceTest {

    /**
     * Copy-on-write lets posted iterate the list while the bus adds to it from another thread
     * without a ConcurrentModificationException.
     */
    private final List<Map<?, ?>> events = new CopyOnWriteArrayList<>();
    private Subscription listening;

    /** The sandbox keeps the app's statics between tests: no one signed in, no conversations. */
    @Before
    public void signedOut() {
        UserRepositoryImpl.getInstance().clearCurrentUser();
        EMClient.getInstance().setCurrentUser(null);
        for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
        // Subscribed afresh for each test; stopListening releases it so one test's subscriber does
        // not collect the next test's events.
        listening = RxBus.getInstance().toObservable(Map.class).subscribe(events::add);
    }

    @After
    public void stopListening() {
        listening.unsubscribe();
    }

    @Test
    public void m11_deliveredMessageRaisesNotificationAndEvent() throws Exception {
        // The controller is kept so the notification's tap can be delivered to this screen later.
        ActivityController<MainActivity> main = mainScreen();
        EMMessage message = deliver("hx1002", "在吗");
        // The event is posted asynchronously, so the test waits for it before reading its value.
        AppTestRunner.waitFor(() -> posted("type_message_received", null) != null);
        // The value is a list of received messages, and it must contain the very instance deliver
        // sent.
        assertTrue(((List<?>) posted("type_message_received", null).get("value")).contains(message));
        assertTrue(shadowOf(notification()).getContentText().toString().contains("在吗"));
        // the message tab's red dot counts the unread message
        assertEquals(1, posted("type_msg_follow_dots", 1).get("value"));

        // a tap on the notification brings the main screen back on the message tab
        Intent tapped = shadowOf(notification().contentIntent).getSavedIntent();
        // The saved intent is resolved through the package manager, so it must actually reach
        // MainActivity, not merely name it.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(tapped, 0).activityInfo.name);
        // newIntent delivers the tap to the running screen rather than creating a new one.
        main.newIntent(tapped);
        ViewGroup root = (ViewGroup) ((ViewGroup) main.get().findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the content root is taken as the ViewPager; index 1 is the message
        // tab the tap must select.
        assertEquals(1, ((ViewPager) root.getChildAt(0)).getCurrentItem());
    }

    @Test
    public void m11_noNotificationFromThePeerOfTheOpenChat() throws Exception {
        mainScreen();
        // Opens the chat through ARouter as the app does, then runs the started intent as a real
        // ChatActivity so the app knows which chat is open.
        ARouter.getInstance().build("/message/ui/activity/ChatActivity")
                .withString("conversation_id", "hx1002").navigation();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        deliver("hx1002", "在吗");
        // the open chat shows it instead
        AppTestRunner.waitFor(() -> AppTestRunner.find(chat.getWindow().getDecorView(), "在吗") != null);
        // Checked only after the chat has shown the text, so the message has been handled and
        // still no notification exists.
        assertEquals(0, shadowOf(manager()).getAllNotifications().size());

        // A different peer still gets a notification, and notification() waits for exactly one.
        deliver("hx1003", "你好");
        assertTrue(shadowOf(notification()).getContentText().toString().contains("你好"));
    }

    @Test
    public void m11_systemNoticesShowDialogAndOrderHint() throws Exception {
        mainScreen();
        // the seed's order 3001, sold by me to 阿杰, is completed: a hint goes into our chat
        notice(1, "{\"order_service_status\":5,\"order_id\":\"3001\",\"item_id\":2001}");
        // The order-status event is posted asynchronously, so it is awaited before the chat is
        // checked.
        AppTestRunner.waitFor(() -> posted("type_notify_order_status_change", null) != null);
        // The hint is read from resources, so the check follows the app's own string.
        String hint = RuntimeEnvironment.getApplication().getString(R.string.hint_order_finish);
        // The conversation may not exist until the hint is written into it, so its presence is
        // awaited first.
        AppTestRunner.waitFor(() -> EMClient.getInstance().chatManager().getConversation("hx1002") != null);
        // The hint must be the last message, so nothing else may be written to this conversation
        // after it.
        EMMessage last = EMClient.getInstance().chatManager().getConversation("hx1002").getLastMessage();
        assertEquals(hint, ((EMTextMessageBody) last.getBody()).getMessage());

        // a popup notice shows the server's message, and 确定 ends the session on the login screen
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Notice type 0 is the popup; its content carries its own return code and message inside
        // "content".
        notice(0, "{\"content\":{\"return_code\":1003,\"return_message\":\"你的账号在另一台手机上登录了\"}}");
        // The dialog is matched on its title, a blank line and the server's message, as one text.
        AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppTestRunner.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提示\n\n你的账号在另一台手机上登录了") != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        AppTestRunner.tap(popup.getWindow().getDecorView(), "确定");
        // Idling runs the work the click queued on the main looper before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        // Confirming clears the current user and starts LoginActivity.
        assertNull(UserRepositoryImpl.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logged in on the main screen, with the services it starts running. */
    private static ActivityController<MainActivity> mainScreen() throws Exception {
        AppTestRunner.login("13800000001");
        AppTestRunner.bindServices(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent;
        // Robolectric only records startService calls, so every queued service is created and
        // started here by hand until the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // asSubclass throws ClassCastException if the named class is not a Service.
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
        return main;
    }

    /** A message from peer, sent from its app (with its nickname) and delivered as the chat server would. */
    private static EMMessage deliver(String peer, String text) {
        // The message is created as an outgoing one; setFrom then sets the sender to the peer, and
        // the nickname travels in the extSendNickName attribute.
        EMMessage message = EMMessage.createTxtSendMessage(text, EMClient.getInstance().getCurrentUser());
        message.setFrom(peer);
        message.setAttribute("extSendNickName", "阿杰");
        EMClient.getInstance().chatManager().sendMessage(message);
        return message;
    }

    /** A system notice of this type, a command from the notice account. */
    private static void notice(int type, String content) throws Exception {
        EMMessage message = EMMessage.createTxtSendMessage("", EMClient.getInstance().getCurrentUser());
        // The command body is JSON with notice_type and msg_content, and msg_content is itself a
        // JSON string.
        message.addBody(new EMCmdMessageBody(new JSONObject().put("notice_type", type)
                .put("msg_content", content).toString()));
        message.setFrom("hx_notify");
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** The last event of this type posted on the bus (with this value, if given), or null. */
    private Map<?, ?> posted(String type, Object value) {
        Map<?, ?> found = null;
        for (Map<?, ?> event : events) {
            // Later matches overwrite found, so the last matching event wins; a null value matches
            // any value.
            if (type.equals(event.get("type")) && (value == null || value.equals(event.get("value")))) found = event;
        }
        return found;
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification notification() throws Exception {
        // Waits for exactly one notification; a second one would keep this wait from succeeding.
        AppTestRunner.waitFor(() -> shadowOf(manager()).getAllNotifications().size() == 1);
        return shadowOf(manager()).getAllNotifications().get(0);
    }
}
