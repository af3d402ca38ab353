/*
 * Tests the seller's page, which open reaches through its ARouter route with a user id and builds
 * from the recorded intent. It also sets the shared page and root fields that every check reads.
 * Each test logs in first and waits for names from the server before acting. The follow tests
 * check that the button text flips at once and then poll AppTestRunner.api until the server's
 * follow relation holds the expected value. Other tests cover the purchase dialog versus a toast
 * for a user with no services, a voice call that places an order and charges the balance (800
 * minus 10 gives 790), and the more menu's report and block items, driven through pickMore.
 */
package com.mirovik.nuanyin.recommend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.message.ui.activity.PhoneActivity;
import com.mirovik.nuanyin.mine.ui.activity.MineComplaintActivity;
import com.mirovik.nuanyin.recommend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The seller's page (R6). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ServePersonalActivityTest {

    /**
     * Set by open and replaced on each call, so after a second open, checks read the new page.
     */
    private Activity page;
    /**
     * The decor view of page, kept with it so that find and tap search the whole window, dialogs
     * excluded.
     */
    private View root;

    @Test
    public void r6_profileShowsAndFollowIsSaved() throws Exception {
        AppTestRunner.login("13800000002");
        open("1003");
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "糖糖") != null);
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "【聊天】陪你聊天") != null);
        assertNotNull(AppTestRunner.find(root, "【游戏陪玩】王者陪玩"));
        TextView follow = page.findViewById(R.id.tvFollowed);
        // the button gets its icon once the relation is in
        AppTestRunner.waitFor(() -> follow.getCompoundDrawables()[0] != null);
        assertEquals("加关注", follow.getText().toString());
        AppTestRunner.tap(root, "加关注");
        // The text changes at once on tap; whether the server stored the follow is checked
        // separately below.
        assertEquals("已关注", follow.getText().toString());

        // the server holds the follow: the page opened again shows it
        AppTestRunner.waitFor(() -> AppTestRunner.api("api/userservice/queryfollowrelation", "cur_userid=1002&user_id=1003")
                .contains("\"relation\":1"));
        // A freshly built page can only show 已关注 if the follow came back from the server, not from
        // the earlier page's state.
        open("1003");
        TextView again = page.findViewById(R.id.tvFollowed);
        AppTestRunner.waitFor(() -> "已关注".contentEquals(again.getText()));
    }

    @Test
    public void r6_unfollowingAMutualFollowKeepsTheirs() throws Exception {
        // 小雨 and 糖糖 follow each other
        AppTestRunner.login("13800000001");
        open("1003");
        TextView follow = page.findViewById(R.id.tvFollowed);
        // The loaded mutual state must be in before the tap, or the tap would act on the default
        // text.
        AppTestRunner.waitFor(() -> "已关注".contentEquals(follow.getText()));
        AppTestRunner.tap(root, "已关注");
        assertEquals("加关注", follow.getText().toString());
        // The server is polled with the viewer as cur_userid and the seller as user_id, and the
        // JSON must carry this relation value.
        AppTestRunner.waitFor(() -> AppTestRunner.api("api/userservice/queryfollowrelation", "cur_userid=1001&user_id=1003")
                .contains("\"relation\":2"));
        // and back
        AppTestRunner.tap(root, "加关注");
        // Following back is expected to yield a different relation value from the one after the
        // unfollow.
        AppTestRunner.waitFor(() -> AppTestRunner.api("api/userservice/queryfollowrelation", "cur_userid=1001&user_id=1003")
                .contains("\"relation\":3"));
    }

    @Test
    public void r6_buyOpensThePurchaseDialogOrSaysThereIsNoService() throws Exception {
        AppTestRunner.login("13800000002");
        open("1003");
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "【聊天】陪你聊天") != null);
        AppTestRunner.tap(root, "立即购买");
        Intent buy = AppTestRunner.nextStarted(page);
        assertEquals(ServePurchaseDialogActivity.class.getName(), buy.getComponent().getClassName());
        // The purchase dialog gets the seller's user id plus a type that tells it the order comes
        // from the personal page.
        assertEquals("1003", buy.getStringExtra("id"));
        assertEquals("type_servepersonal_order", buy.getStringExtra("type"));

        // 晨晨 sells nothing
        open("1006");
        // A different seller is awaited so that the tap below acts on the newly opened page.
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "晨晨") != null);
        AppTestRunner.tap(root, "立即购买");
        // The toast uses a custom view, so its text is read from tvContent rather than from the
        // toast itself.
        assertEquals("该用户还未发布过任何服务",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void r6_voiceCallPlacesAnOrderAndOpensTheCallScreen() throws Exception {
        AppTestRunner.login("13800000002");
        open("1003");
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "糖糖") != null);
        // the user let the app use the microphone before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The phone icon is clicked after the grant, so the click finds the permission already
        // held and goes on to the confirm dialog.
        page.findViewById(R.id.ivPhone).performClick();
        AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The tap is scoped to the dialog's window, where the confirm button lives.
        AppTestRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上发起");
        Intent call = AppTestRunner.nextStarted(page);
        assertEquals(PhoneActivity.class.getName(), call.getComponent().getClassName());
        // The call screen is keyed by the seller's chat id.
        assertEquals("hx1003", call.getStringExtra("conversation_id"));
        // the server holds the voice order (price 10 of 800)
        assertTrue(AppTestRunner.api("api/userservice/balanceQuery", "cur_userid=1002").contains("\"balance\":790"));
    }

    @Test
    public void r6_moreMenuReportsOrBlocks() throws Exception {
        AppTestRunner.login("13800000002");
        open("1003");
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "糖糖") != null);
        // Position 0 of the more menu is the report item, which opens the complaint screen with
        // the seller's id.
        pickMore(0);
        Intent report = AppTestRunner.nextStarted(page);
        assertEquals(MineComplaintActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1003", report.getStringExtra("report_user_id"));

        // blocking asks first; the block button is the dialog's cancel side
        pickMore(1);
        // The confirm dialog is polled for its label before tapping, since it appears after the
        // menu closes.
        AppTestRunner.waitFor(() -> AppTestRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "残忍屏蔽") != null);
        AppTestRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "残忍屏蔽");
        // Success is judged by the server's blacklist for the viewer containing the quoted seller
        // id.
        AppTestRunner.waitFor(() -> AppTestRunner.api("api/userservice/queryblacklist", "cur_userid=1002").contains("\"1003\""));
    }

    /** Picks the item at this place of the title bar's more menu. */
    private void pickMore(int item) throws Exception {
        // The title bar's right icon opens the menu, which is awaited as an AlertDialog that has a
        // list view.
        page.findViewById(R.id.ivRightOneId).performClick();
        AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passes item as both position and id; getChildAt(item) assumes that row is already laid
        // out.
        list.performItemClick(list.getChildAt(item), item, item);
        // Idling the main looper runs the work the click posted, so the caller's next check sees
        // its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the route the way the app does, for this user. */
    private void open(String id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ARouter.getInstance().build("/recommend/ui/activity/ServePersonalActivity").withString("id", id).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(ServePersonalActivity.class, intent).setup().get();
        root = page.getWindow().getDecorView();
    }
}
