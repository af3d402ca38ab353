/*
 * Drives the service purchase dialog end to end as buyer 13800000002 looking at seller 1003's
 * services. ARouter builds the intent, and Robolectric then starts the activity from it. The test
 * switches the picked service, confirms the purchase in a second dialog, and then checks three
 * results: the chat screen that opens, that the dialog finishes, and that the order appears on the
 * server.
 */
package com.mirovik.nuanyin.recommend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.message.ui.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The purchase dialog (R7): pick one of the seller's services and order it. */
@RunWith(AppTestRunner.class)
public class ServePurchaseDialogActivityTest {

    @Test
    public void r7_pickedServiceIsOrderedOnTheServer() throws Exception {
        AppTestRunner.login("13800000002");
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ARouter.getInstance().build("/recommend/ui/activity/ServePurchaseDialogActivity")
                .withString("id", "1003").withString("type", "type_servepersonal_order").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The routed intent carries the id and type extras, so the activity built from it reads
        // them as it would after a real navigation.
        Activity dialog = Robolectric.buildActivity(ServePurchaseDialogActivity.class, intent).setup().get();
        View root = dialog.getWindow().getDecorView();
        // the first service is picked at first
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "陪你聊天\n20金币/1小时") != null);
        AppTestRunner.tapTag(root, "王者陪玩");
        assertNotNull(AppTestRunner.find(root, "王者陪玩\n15金币/1局"));

        AppTestRunner.tap(root, "立即购买");
        AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // This second 立即购买 is the confirmation dialog's own button; the first only raises that
        // dialog.
        AppTestRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即购买");
        Intent chat = AppTestRunner.nextStarted(dialog);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat id is "hx" followed by the seller's user id, 1003.
        assertEquals("hx1003", chat.getStringExtra("conversation_id"));
        assertTrue(dialog.isFinishing());
        // The order list is read back as buyer 1002 for seller 1003, and the newly picked service
        // must be in it.
        assertTrue(AppTestRunner.api("api/orderservice/getreforderbyuser", "cur_userid=1002&user_id=1003").contains("\"item_name\":\"王者陪玩\""));
    }
}
