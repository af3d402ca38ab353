/*
 * Tests the service detail screen, which the helper open reaches through its ARouter route with a
 * service id and builds from the recorded intent. The first test, run as a buyer, waits for the
 * title, seller, tags and comment to load. It checks that the banner's preview receives both image
 * URLs built from the nuanyin.api property and plays the voice. It then follows the private-chat
 * button and two purchases: the first goes through a prompt dialog and sends a text message into
 * the seller's conversation, and the second skips the prompt. The second test, run as the seller,
 * checks that the buy bar is hidden and that the edit bar opens the publish screen.
 */
package com.mirovik.nuanyin.recommend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.message.ui.activity.ChatActivity;
import com.mirovik.nuanyin.recommend.R;
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The service detail screen (R5). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ServeDetailActivityTest {

    /**
     * Replaced on every call to open, so each assertion reads the screen that open built most
     * recently.
     */
    private Activity detail;

    @Test
    public void r5_detailShowsAndBuyPlacesOrderAndOpensChat() throws Exception {
        AppTestRunner.login("13800000002");
        // The second argument leaves out the IS_SHOW_FUNCTION extra, so the screen runs with its
        // default function bar.
        open("2001", true);
        View root = detail.getWindow().getDecorView();
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "【唱歌】陪你唱歌") != null);
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "小雨") != null);
        assertNotNull(AppTestRunner.find(root, "点歌随便点"));
        assertNotNull(AppTestRunner.find(root, "温柔"));
        assertNotNull(AppTestRunner.find(root, "好听"));
        // the images: the seller's voice card and the cover, opened in the preview
        ViewPager images = (ViewPager) ((ViewGroup) detail.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The banner's first child is its ViewPager, and a count of 2 means both the voice card
        // and the cover image are in.
        AppTestRunner.waitFor(() -> images.getAdapter().getCount() == 2);
        // Clicking the first page starts the preview; the asserted list keeps the card first and
        // the cover second, in that order.
        images.getChildAt(0).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Expected URLs are built from the same system property as the server base, so the test
        // holds for whatever address that property carries.
        String base = System.getProperty("nuanyin.api");
        assertEquals(Arrays.asList(base + "img/card_1001.png", base + "img/goods_2001.png"),
                preview.getStringArrayListExtra("extra_preview_images"));
        // the seller's voice
        String voice = System.getProperty("nuanyin.api") + "files/goods_2001.m4a";
        // ShadowMediaPlayer needs media info registered for a data source before it can play it;
        // MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppTestRunner.playVoice(detail.findViewById(R.id.ivVoice), voice);
        // the one comment, from 阿杰's finished order
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "对Ta评价（1 次）") != null);
        assertNotNull(AppTestRunner.find(root, "唱得真好听"));

        AppTestRunner.tap(root, "私聊");
        // The chat is keyed by the seller's chat id, not by the service id.
        assertEquals("hx1001", AppTestRunner.nextStarted(detail).getStringExtra("conversation_id"));

        // no order in progress with 小雨: the order prompt, then the order and the chat
        AppTestRunner.tap(root, "立即购买");
        // The prompt appears asynchronously, so the test polls until a dialog is both created and
        // showing.
        AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The tap is scoped to the dialog's own decor view, because the screen's button carries
        // the same text.
        AppTestRunner.tap(prompt.getWindow().getDecorView(), "立即购买");
        Intent chat = AppTestRunner.nextStarted(detail);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("hx1001", chat.getStringExtra("conversation_id"));
        // OR-ing over every loaded message (up to 99) passes if any one of them carries the
        // purchase text; each body is cast to EMTextMessageBody.
        boolean told = false;
        for (EMMessage sent : EMClient.getInstance().chatManager().getConversation("hx1001").loadMoreMsgFromDB(null, 99)) {
            told |= "我购买了你的服务【陪你唱歌】，快来接单吧".equals(((EMTextMessageBody) sent.getBody()).getMessage());
        }
        assertTrue(told);

        // the server holds the order: buying again goes straight to the chat
        AppTestRunner.tap(root, "立即购买");
        chat = AppTestRunner.nextStarted(detail);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The latest dialog still being the first prompt shows that no new dialog was created on
        // the second purchase.
        assertTrue(prompt == ShadowDialog.getLatestDialog());
    }

    @Test
    public void r5_ownServeHasNoBuyButAnEditor() throws Exception {
        AppTestRunner.login("13800000001");
        open("2001", true);
        AppTestRunner.waitFor(() -> AppTestRunner.find(detail.getWindow().getDecorView(), "【唱歌】陪你唱歌") != null);
        // The viewer is the service's own seller, so the buy and chat bar stays GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.llFunction).getVisibility());

        // opened with the route's IntentKeys.IS_SHOW_FUNCTION false (no screen sends it yet): edit it
        open("2001", false);
        // With the extra false, the edit bar replaces the function bar.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llEditServe).getVisibility());
        AppTestRunner.tap(detail.getWindow().getDecorView(), "编辑服务");
        Intent edit = AppTestRunner.nextStarted(detail);
        assertEquals(ServePublishActivity.class.getName(), edit.getComponent().getClassName());
        // The publish screen gets the service id under serve_id, which puts it into edit mode.
        assertEquals("2001", edit.getStringExtra("serve_id"));
    }

    /** Opens the route the way the app does, with the service id and the function bar's extra. */
    private void open(String id, boolean showFunction) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Postcard route = ARouter.getInstance().build("/recommend/ui/activity/ServeDetailActivity").withString("data", id);
        // The extra is written only for false; when the flag is true, it is left off and the
        // screen's default applies.
        if (!showFunction) route.withBoolean(IntentKeys.IS_SHOW_FUNCTION, false);
        route.navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        detail = Robolectric.buildActivity(ServeDetailActivity.class, intent).setup().get();
    }
}
