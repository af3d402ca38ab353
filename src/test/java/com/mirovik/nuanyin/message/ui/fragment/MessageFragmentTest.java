/*
 * Tests the main screen's message tab, its conversation list and its follow list. Each test starts
 * signed out with every conversation deleted. messageTab binds the app's services, builds the main
 * activity, taps the message entry in the bottom tab bar and returns the MessageFragment's view.
 * Incoming messages are made by receive, which sends a text message whose sender is rewritten to
 * the peer. Checks then read the screen through small view-tree searches: row climbs to a list
 * row, texts collects shown texts by id in screen order, and statusIcon reads which resource an
 * online-state icon was built from.
 */
package com.mirovik.nuanyin.message.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lftablayout.lib.CommonTabLayout;
import com.hyphenate.chat.EMMessage;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.message.R;
import com.mirovik.nuanyin.message.ui.activity.MessageEntranceActivity;
import com.mirovik.nuanyin.ui.activity.MainActivity;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.widget.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** M1-M3: the message tab, its conversation list and its follow list. */
@RunWith(AppTestRunner.class)
public class MessageFragmentTest {

    /** The sandbox keeps the app's statics between tests: no one signed in, no conversations. */
    @Before
    public void signedOut() {
        UserRepositoryImpl.getInstance().clearCurrentUser();
        EMClient.getInstance().setCurrentUser(null);
        // Deleting every conversation with its messages keeps the unread counts and row order
        // independent of earlier tests.
        for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
    }

    @Test
    public void m1_messageTabShowsConversationsAndFollows() throws Exception {
        AppTestRunner.login("13800000001");
        View root = messageTab();
        // An age of 0 stamps the message with the current time, so it is the newest in the list.
        receive("hx1002", "在吗", 0);
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "在吗") != null);
        AppTestRunner.tap(root, "关注");
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "已互相关注，立即开启浪漫之旅吧！") != null);
    }

    @Test
    public void m2_conversationsNewestFirstWithUnreadCountsAndOnlineState() throws Exception {
        AppTestRunner.login("13800000001");
        View root = messageTab();
        // Worked order: one peer gets one message an hour old and the other gets two just now, so
        // newest first gives the two-message peer on top and unread counts read 2 then 1.
        receive("hx1004", "一小时前", 60 * 60 * 1000);
        receive("hx1002", "一", 0);
        receive("hx1002", "二", 0);
        // Counts are polled rather than asserted at once, because the list reloads asynchronously
        // after each message.
        AppTestRunner.waitFor(() -> texts(root, R.id.tvCount).equals(Arrays.asList("2", "1")));
        assertEquals(Arrays.asList("阿杰", "大熊"), texts(root, R.id.tvName));
        // A message stamped moments ago shows the relative "just now" text instead of a clock
        // time.
        assertEquals("刚刚", text(row(root, "二"), R.id.tvTime));
        // 大熊 is offline
        AppTestRunner.waitFor(() -> statusIcon(root, "一小时前") == R.drawable.msg_icon_offline);
        // statusIcon compares drawable resource ids, so the online peer's row must carry the
        // online icon resource.
        assertEquals(R.drawable.msg_icon_line, statusIcon(root, "二"));

        // a message arriving while the list shows moves its conversation to the top; rows redrawn
        // before the reload already show the new count in the old order, so the order is awaited
        receive("hx1004", "新消息", 0);
        AppTestRunner.waitFor(() -> texts(root, R.id.tvName).equals(Arrays.asList("大熊", "阿杰")));
        assertEquals(Arrays.asList("2", "2"), texts(root, R.id.tvCount));
    }

    @Test
    public void m2_deleteRemovesConversation() throws Exception {
        AppTestRunner.login("13800000001");
        View root = messageTab();
        receive("hx1002", "在吗", 0);
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "在吗") != null);
        // The delete button sits in the row's slide layout, so clicking it directly skips the
        // swipe gesture that would reveal it.
        row(root, "在吗").findViewById(R.id.tvDel).performClick();
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "在吗") == null);
        // The conversation must also be gone from the chat client, not just from the list.
        assertNull(EMClient.getInstance().chatManager().getConversation("hx1002"));
    }

    @Test
    public void m2_loggedOutAsksForLogin() throws Exception {
        // No one logs in here, so setting up the entrance screen must show the login dialog
        // straight away.
        Robolectric.buildActivity(MessageEntranceActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
    }

    @Test
    public void m3_followBackAndUnfollowReachServer() throws Exception {
        AppTestRunner.login("13800000001");
        View root = followList();
        // 阿杰 follows me: follow back
        row(root, "阿杰").findViewById(R.id.tvStatus).performClick();
        // 糖糖 and I follow each other: unfollow from the swipe menu
        row(root, "糖糖").findViewById(R.id.tvDel).performClick();

        // followList builds a new main screen, which loads the list again; the changed texts
        // therefore show the follow and the unfollow reached the server.
        View again = followList();
        assertEquals("已互相关注，立即开启浪漫之旅吧！", text(row(again, "阿杰"), R.id.tvContent));
        assertEquals("关注了你", text(row(again, "糖糖"), R.id.tvContent));
    }

    private static View followList() throws Exception {
        View root = messageTab();
        AppTestRunner.tap(root, "关注");
        // Waiting for a row the seed's follow list holds hands callers a list that has already
        // loaded.
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "糖糖") != null);
        return root;
    }

    private static View messageTab() throws Exception {
        AppTestRunner.bindServices(RuntimeEnvironment.getApplication());
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bottom bar is searched out first, so the tap lands on its entry and not on another
        // view with the same label.
        AppTestRunner.tap(bottomBar(main.getWindow().getDecorView()), "消息");
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) return fragment.getView();
        }
        // Reached only when no MessageFragment is attached after the tap.
        throw new AssertionError("no message tab");
    }

    private static View bottomBar(View view) {
        // Depth-first pre-order search: returns the first CommonTabLayout found, or null when the
        // subtree holds none.
        if (view instanceof CommonTabLayout) return view;
        // The ViewGroup check sits in the loop condition, so a leaf view ends the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = bottomBar(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A message from peer to the signed-in user, sent ago ms back, delivered as the chat server would. */
    private static void receive(String peer, String text, long ago) {
        // The message is addressed to the signed-in user, and setFrom below rewrites its sender to
        // the peer, so the conversation it joins is keyed by the peer.
        EMMessage message = EMMessage.createTxtSendMessage(text, EMClient.getInstance().getCurrentUser());
        message.setFrom(peer);
        // Worked example: an age of 60 * 60 * 1000 = 3,600,000 ms stamps the message one hour
        // before now.
        message.setMsgTime(System.currentTimeMillis() - ago);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** The list row that shows this text. */
    private static View row(View root, String text) {
        View view = AppTestRunner.find(root, text);
        while (view.getId() != R.id.slideLayout) view = (View) view.getParent();
        return view;
    }

    private static int statusIcon(View root, String rowText) {
        ImageView icon = row(root, rowText).findViewById(R.id.ivStatus);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons can be
        // compared by resource instead of pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views with this id, in screen order. */
    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        // isShown requires this view and all its ancestors to be visible, so texts in hidden pages
        // or hidden rows are skipped.
        if (view.getId() == id && view.isShown()) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Pre-order recursion follows child order, which for a vertical list matches
                // screen order from top to bottom.
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
