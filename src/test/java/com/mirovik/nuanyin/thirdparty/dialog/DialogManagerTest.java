/*
 * Tests DialogManager, a singleton that keeps one current dialog and shows it on the top activity.
 * W11 chains each dialog kind through shows(), which checks that the new dialog is on the expected
 * activity and the previous one has closed. The W12 tests place a real order as buyer 1002, switch
 * the login to seller 1001, and raise the order prompt. They then check the order's status on the
 * server: 0 waiting, 1 accepted, 2 refused. They also check the last chat message sent to hx1002.
 */
package com.mirovik.nuanyin.thirdparty.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.mine.ui.activity.MineAboutOurActivity;
import com.mirovik.nuanyin.thirdparty.data.model.Order;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.integration.request.api.OrderRequest;
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest;
import com.mirovik.nuanyin.thirdparty.response.OrderResponse;
import com.mirovik.nuanyin.thirdparty.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * W11: each global dialog shows on the top activity, one at a time. W12: the order prompt accepts
 * or refuses the order on the server and tells the buyer in the chat.
 */
@RunWith(AppTestRunner.class)
public class DialogManagerTest {

    private final DialogManager manager = DialogManager.getInstance();
    private final ApiService api = RetrofitClient.getInstance().create(ApiService.class);

    /** The manager outlives each test's Android; a dialog an earlier test left up had its window reset. */
    @Before
    public void dropDialogOfAnEarlierTest() {
        try {
            // currentDialog is read directly because the test sits in the manager's package.
            if (manager.currentDialog != null) manager.currentDialog.dismiss();
        } catch (RuntimeException windowGone) {
            // dismissed all the same
        }
    }

    private static Activity activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    /** Shows a dialog; checks it is up on this activity and the one before it is gone; returns it. */
    private static Dialog shows(Runnable show, Activity on, Dialog before) {
        show.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(on, activityOf(dialog));
        if (before != null) assertFalse(before.isShowing());
        return dialog;
    }

    @Test
    public void w11_eachGlobalDialogShowsOnTheTopActivity() {
        // A LoginActivity underneath and an about screen on top, so the checks can tell the top
        // activity apart.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Activity top = Robolectric.buildActivity(MineAboutOurActivity.class).setup().get();
        Order order = new Gson().fromJson("{\"order_id\":\"3002\",\"buyer_id\":\"1002\",\"item_name\":\"陪你唱歌\","
                + "\"unit_price\":30,\"unit_name\":\"次\",\"user_nick_name\":\"阿杰\"}", Order.class);

        // Each call passes the previous dialog, so every step also proves that only one global
        // dialog is up at a time.
        Dialog dialog = shows(manager::showProgressDialog, top, null);
        dialog = shows(() -> manager.showMessageDialog("{\"return_code\":1001,\"return_message\":\"账号已在其他设备登录\"}"), top, dialog);
        assertNotNull(AppTestRunner.find(dialog.getWindow().getDecorView(), "提示\n\n账号已在其他设备登录"));
        dialog = shows(() -> manager.showOrderDialog(order), top, dialog);
        assertNotNull(AppTestRunner.find(dialog.getWindow().getDecorView(), "接受"));
        dialog = shows(manager::showRechargeDialog, top, dialog);
        assertNotNull(AppTestRunner.find(dialog.getWindow().getDecorView(), "立即充值"));
        dialog = shows(() -> manager.showNoticeDialog("订单已完成"), top, dialog);
        assertNotNull(AppTestRunner.find(dialog.getWindow().getDecorView(), "订单已完成"));
    }

    @Test
    public void dialogMovesToTheNextTopWhenTheTopFinishes() {
        Activity under = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity top = Robolectric.buildActivity(MineAboutOurActivity.class).setup().get();
        Dialog first = shows(() -> manager.showNoticeDialog("一"), top, null);
        top.finish();
        // Once the top finishes, the next dialog goes to the activity under it, and the dialog
        // left on the finished screen is closed.
        shows(() -> manager.showNoticeDialog("二"), under, first);
    }

    // ---- W12

    /** Buyer 1002 buys seller 1001's service; the seller, logged in, reads the order as the app does. */
    private Order orderForTheSeller() throws Exception {
        AppTestRunner.login("13800000002");
        // The order is placed while logged in as the buyer, using the order parameters as they
        // stand; the returned JSON gives the order id.
        String placed = api.submitOrder(new OrderRequest().createOrderParams("1001", "2001", "0", "1")).toBlocking().first();
        String id = new OrderResponse().getOrderId(placed);
        // The login switches to the seller, who is the one who reads and answers the prompt.
        AppTestRunner.login("13800000001");
        return orderOnServer(id);
    }

    private Order orderOnServer(String id) {
        // Reads the order's current state from the server each time, so waitFor sees status
        // changes.
        return new OrderResponse().getOrder(api.getOrder(PersonRequest.orderIdParams(id)).toBlocking().first());
    }

    /** The text of the last message the seller sent the buyer (chat id hx1002), or null. */
    private static String lastHintToBuyer() {
        // The conversation is keyed by the buyer's chat id; it is null until a message is sent.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("hx1002");
        return conversation == null || conversation.getLastMessage() == null ? null
                : ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage();
    }

    /** The order prompt as the app raises it for a waiting order, on a screen of the app. */
    private Dialog prompt(Order order) {
        Activity top = Robolectric.buildActivity(MineAboutOurActivity.class).setup().get();
        return shows(() -> manager.showOrderDialog(order), top, null);
    }

    @Test
    public void w12_acceptedOrderStartsOnTheServerAndTheBuyerIsTold() throws Exception {
        Order order = orderForTheSeller();
        assertEquals(0, order.getServiceStatus());
        Dialog dialog = prompt(order);
        AppTestRunner.tap(dialog.getWindow().getDecorView(), "接受");
        // The prompt closes on the tap, before the server answers.
        assertFalse(dialog.isShowing());
        AppTestRunner.waitFor(() -> orderOnServer(order.getId()).getServiceStatus() == 1);
        AppTestRunner.waitFor(() -> "我已接受你的订单，马上开始吧~".equals(lastHintToBuyer()));
    }

    @Test
    public void refusalIsConfirmedFirstThenRefusedOnTheServer() throws Exception {
        Order order = orderForTheSeller();
        Dialog dialog = prompt(order);
        AppTestRunner.tap(dialog.getWindow().getDecorView(), "拒绝");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // After the first tap the order is still waiting; a refusal needs the second confirmation.
        assertEquals(0, orderOnServer(order.getId()).getServiceStatus());
        AppTestRunner.tap(confirm.getWindow().getDecorView(), "残忍拒绝");
        AppTestRunner.waitFor(() -> orderOnServer(order.getId()).getServiceStatus() == 2);
        AppTestRunner.waitFor(() -> "抱歉，我暂时无法接单，订单已拒绝".equals(lastHintToBuyer()));
    }

    @Test
    public void aRefusalTheServerTurnsDownIsReportedAndTellsTheBuyerNothing() throws Exception {
        Order order = orderForTheSeller();
        Dialog dialog = prompt(order);
        // the order was accepted meanwhile, so the server turns the refusal down
        api.acceptOrder(PersonRequest.acceptOrderParams(order.getId())).toBlocking().first();
        // The message is taken before the tap, so assertSame later proves no new message was sent
        // to the buyer.
        EMMessage before = lastMessageToBuyer();
        AppTestRunner.tap(dialog.getWindow().getDecorView(), "拒绝");
        AppTestRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "残忍拒绝");
        AppTestRunner.waitFor(() -> "拒绝订单失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refused call leaves the accepted status unchanged.
        assertEquals(1, orderOnServer(order.getId()).getServiceStatus());
        assertSame(before, lastMessageToBuyer());
    }

    private static EMMessage lastMessageToBuyer() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("hx1002");
        return conversation == null ? null : conversation.getLastMessage();
    }
}
