/*
 * Drives ChatActivity on a phone-sized screen through the chat SDK's EMClient and the app's
 * server. Tests send text, emoji, voice, camera and gallery photos and gifts, page the history,
 * copy or delete messages, and use the title and order menus. Every test starts from signedOut,
 * which clears the signed-in user, the local user table, the SDK's user and every conversation. It
 * then signs in and seeds messages with save. openChat navigates by route, builds the activity
 * from the intent the router started and waits for the peer's name. row, fragment, popup and find
 * locate the views that tests tap or check. Gallery is registered under the MediaStore authority
 * for the camera and gallery tests.
 */
package com.mirovik.nuanyin.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.evdenia.lib.RecorderLayout;
import com.mirovik.nuanyin.core.manager.AudioRecorderManager;
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.integration.request.api.OrderRequest;
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRequest;
import com.mirovik.nuanyin.AppTestRunner;
import com.obvaria.gbao.WebActivity;
import com.mirovik.nuanyin.message.R;
import com.mirovik.nuanyin.message.ui.fragment.EmojiFragment;
import com.mirovik.nuanyin.message.ui.fragment.PhotoPickerFragment;
import com.mirovik.nuanyin.message.ui.fragment.VoiceRecordFragment;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.data.local.db.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** M4-M10: the chat screen, on a phone's screen. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h820dp-xxhdpi")
public class ChatActivityTest {

    /**
     * One minute in milliseconds, used to space the times of seeded messages.
     */
    private static final long MINUTE = 60 * 1000;

    /** The sandbox keeps the app's statics between tests: no one signed in, no users, no conversations. */
    @Before
    public void signedOut() {
        UserRepositoryImpl.getInstance().clearCurrentUser();
        DatabaseManager.getInstance().getDaoSession().getUserDao().deleteAll();
        EMClient.getInstance().setCurrentUser(null);
        for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
            // The second argument asks the SDK to delete the messages too, so later counts and
            // last-message checks start from an empty history.
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
    }

    @Test
    public void m4_sentTextAppearsInChatAndConversation() throws Exception {
        AppTestRunner.login("13800000001");
        // Fifteen seeded messages, one minute apart: i = 0 is 15 minutes old and i = 14 is 1
        // minute old. The sent text lands below all of them.
        for (int i = 0; i < 15; i++) save("早先" + i, System.currentTimeMillis() - (15 - i) * MINUTE);
        ChatActivity chat = openChat("hx1002");
        find(chat, EditText.class).setText("你好呀");
        AppTestRunner.tap(chat.getWindow().getDecorView(), "发送");
        assertNotNull(row(chat, "你好呀"));
        EMMessage last = EMClient.getInstance().chatManager().getConversation("hx1002").getLastMessage();
        assertEquals("你好呀", ((EMTextMessageBody) last.getBody()).getMessage());
        // SUCCESS shows that the send completed, not just that the message was queued.
        assertEquals(EMMessage.Status.SUCCESS, last.status());

        // the conversation keeps it: the reopened chat shows it
        assertNotNull(row(openChat("hx1002"), "你好呀"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void m4_historyHasTimeLabelsAndPullLoadsOlder() throws Exception {
        AppTestRunner.login("13800000001");
        long now = System.currentTimeMillis();
        // There are 21 messages: one three days old, nineteen a minute apart starting two hours
        // ago, and one sent now. The oldest is missing after opening, so it lies outside the first
        // page.
        save("三天前", now - 3 * 24 * 60 * MINUTE);
        for (int i = 0; i < 19; i++) save("旧" + i, now - 120 * MINUTE + i * MINUTE);
        save("刚发的", now);
        ChatActivity chat = openChat("hx1002");
        // Only the first of a run of close messages shows a date label. 旧0 starts the run; 旧1, one
        // minute later, does not.
        assertEquals(View.VISIBLE, row(chat, "旧0").findViewById(R.id.tvDate).getVisibility());
        assertEquals(View.GONE, row(chat, "旧1").findViewById(R.id.tvDate).getVisibility());
        assertEquals("刚刚", text(chat, "刚发的", R.id.tvDate));
        assertEquals(null, AppTestRunner.find(chat.getWindow().getDecorView(), "三天前"));

        // See pull: the refresh listener is called directly, since the spinner animation never
        // ends here.
        pull(chat.findViewById(R.id.swipeRefresh));
        // the older page goes in above the rows shown: scroll up to it
        ((RecyclerView) chat.findViewById(R.id.recycler)).scrollToPosition(0);
        // After loading, the three-day-old row gets a label. 旧0 keeps its label because the gap
        // before it is now days, not a minute.
        assertEquals(View.VISIBLE, row(chat, "三天前").findViewById(R.id.tvDate).getVisibility());
        assertEquals(View.VISIBLE, row(chat, "旧0").findViewById(R.id.tvDate).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void m5_emojiGoesIntoTextAndShowsAsImage() throws Exception {
        AppTestRunner.login("13800000001");
        ChatActivity chat = openChat("hx1002");
        AppTestRunner.tap(chat.getWindow().getDecorView(), "表情");
        // The first emoji cell of the panel is the one inserted as "[微笑]".
        fragment(chat, EmojiFragment.class).getView().findViewById(R.id.ivItem).performClick();
        EditText input = find(chat, EditText.class);
        AppTestRunner.waitFor(() -> "[微笑]".contentEquals(input.getText()));
        // The four characters of the code carry one ImageSpan, so the input shows the code as a
        // picture.
        assertEquals(1, input.getText().getSpans(0, 4, ImageSpan.class).length);

        AppTestRunner.tap(chat.getWindow().getDecorView(), "发送");
        Spanned shown = (Spanned) ((TextView) row(chat, "[微笑]").findViewById(R.id.tvContent)).getText();
        // The sent row renders the same code with one ImageSpan.
        assertEquals(1, shown.getSpans(0, 4, ImageSpan.class).length);
    }

    @Test
    public void m6_recordedVoiceIsPreviewedAndSentWithItsLength() throws Exception {
        AppTestRunner.login("13800000001");
        ChatActivity chat = openChat("hx1002");
        // Recording permission is granted after the chat opens but before the voice panel is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppTestRunner.tap(chat.getWindow().getDecorView(), "语音");
        View page = fragment(chat, VoiceRecordFragment.class).getView();
        RecorderLayout recorder = find(page, RecorderLayout.class);
        TextView hint = recorder.findViewById(R.id.tvHint);
        // a 0.2 s tap is too short: nothing is sent
        recorder.findViewById(R.id.ivMiddle).performLongClick();
        AppTestRunner.waitFor(() -> "00:00".contentEquals(hint.getText()));
        // Advances the main looper's clock by 200 ms. The ACTION_UP at the recorder's centre below
        // ends a recording that short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        long down = SystemClock.uptimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP,
                recorder.getWidth() / 2f, recorder.getHeight() / 2f, 0));
        assertNull(EMClient.getInstance().chatManager().getConversation("hx1002").getLastMessage());
        // A too-short recording stores no message and returns the hint to its idle text.
        assertEquals("按住说话", hint.getText().toString());
        // hold the button: the recorder starts and counts seconds
        recorder.findViewById(R.id.ivMiddle).performLongClick();
        // the host's recorder writes no sound: the test provides the recorded file
        String path = AudioRecorderManager.getInstance(IntentKeys.AUDIO_DIR).getFilePath();
        Files.write(new File(path).toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        // Recording runs until the hint shows two seconds. That count becomes the voice length
        // asserted below.
        AppTestRunner.recordUntil(() -> "00:02".contentEquals(hint.getText()));
        // a drawn frame shows the side buttons (the host draws none by itself); release over the
        // left one: preview, then send
        recorder.draw(new Canvas(Bitmap.createBitmap(recorder.getWidth(), recorder.getHeight(), Bitmap.Config.ARGB_8888)));
        View left = recorder.findViewById(R.id.ivLeft);
        AppTestRunner.waitFor(() -> left.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // The up event lands at the middle of ivLeft, computed from its layout bounds. Releasing
        // there opens the preview in llPlayer rather than sending.
        recorder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
                left.getLeft() + left.getWidth() / 2f, left.getTop() + left.getHeight() / 2f, 0));
        AppTestRunner.tap(page.findViewById(R.id.llPlayer), "发送");

        EMMessage last = EMClient.getInstance().chatManager().getConversation("hx1002").getLastMessage();
        EMVoiceMessageBody voice = (EMVoiceMessageBody) last.getBody();
        assertEquals(path, voice.getLocalUrl());
        // The body points at the recorder's own file, and its length of 2 matches the 00:02 hint.
        assertEquals(2, voice.getLength());
        // The row is found by the length text, so 2 becomes "2''".
        View row = row(chat, voice.getLength() + "''");
        assertNotNull(row.findViewById(R.id.llVoice));
    }

    @Test
    public void m7_cameraPhotoIsSentAsImage() throws Exception {
        AppTestRunner.login("13800000001");
        // the phone has a camera app
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registering a ResolveInfo for ACTION_IMAGE_CAPTURE makes the capture intent resolvable,
        // so the app can start it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // the media store, which the system asks for the content uri of the photo's file
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ChatActivity chat = openChat("hx1002");
        AppTestRunner.tap(chat.getWindow().getDecorView(), "拍照");
        // The app starts the camera for a result, and that request is kept so it can be answered
        // below.
        ShadowActivity.IntentForResult capture = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the camera saves its photo where the app asked
        try (FileOutputStream out = new FileOutputStream(chat.getCapturePhotoPath())) {
            // A 300 by 200 PNG is written to the path the activity chose, which is where it reads
            // the photo once the result arrives.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK for that request to the activity's result handler, which sends the
        // photo.
        shadowOf(chat).receiveResult(capture.intent, Activity.RESULT_OK, null);

        EMMessage last = EMClient.getInstance().chatManager().getConversation("hx1002").getLastMessage();
        assertEquals(chat.getCapturePhotoPath(), ((EMImageMessageBody) last.getBody()).getRemoteUrl());
        assertEquals(EMMessage.Status.SUCCESS, last.status());
        // For the 300 by 200 photo, the message extension records a thumbnail width of 170.
        assertEquals(170, last.ext().get("extThumbnailWidth"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery's files are decoded to tell images
    public void m7_stripSendsAtMostNinePhotos() throws Exception {
        AppTestRunner.login("13800000001");
        // ten photos in the phone's gallery
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        // photos is static and outlives each test, so it is emptied before being filled.
        Gallery.photos.clear();
        for (int i = 0; i < 10; i++) {
            File photo = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Gallery.photos.add(photo.getPath());
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ChatActivity chat = openChat("hx1002");
        AppTestRunner.tap(chat.getWindow().getDecorView(), "图片");
        View page = fragment(chat, PhotoPickerFragment.class).getView();
        RecyclerView strip = page.findViewById(R.id.recycler);
        // the strip lists each photo of the gallery once
        AppTestRunner.waitFor(() -> strip.getAdapter().getItemCount() >= 10);
        for (int i = 0; i < 10; i++) {
            // Each position is scrolled to and its view holder awaited before tapping, since
            // positions off screen have no holder.
            strip.scrollToPosition(i);
            int position = i;
            AppTestRunner.waitFor(() -> strip.findViewHolderForAdapterPosition(position) != null);
            strip.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvItem).performClick();
        }
        // The label "发送(9)" shows the selection stopped at nine even though all ten were tapped.
        AppTestRunner.tap(page, "发送(9)");
        AppTestRunner.waitFor(() -> EMClient.getInstance().chatManager().getConversation("hx1002") != null);
        // An empty start id with a limit of 20 reads up to 20 stored messages from the newest
        // back. Exactly 9 images were sent.
        assertEquals(9, EMClient.getInstance().chatManager().getConversation("hx1002").loadMoreMsgFromDB("", 20).size());
        assertEquals(10, strip.getAdapter().getItemCount());
    }

    @Test
    public void m8_giftIsSentFromBalanceAndShowsInChat() throws Exception {
        AppTestRunner.login("13800000001");
        ChatActivity chat = openChat("hx1002");
        AppTestRunner.tap(chat.getWindow().getDecorView(), "礼物");
        // Builds the picker from the intent the gift tap started, once it shows the balance of
        // 500.
        GiftPickerDialogActivity picker = openPicker("500");
        AppTestRunner.tap(picker.getWindow().getDecorView(), "玫瑰");
        AppTestRunner.waitFor(picker::isFinishing);
        assertNotNull(row(chat, "玫瑰 X1\n送你一朵玫瑰"));

        // the server took the price; a recharge opens the cashier and pays nothing
        AppTestRunner.tap(chat.getWindow().getDecorView(), "礼物");
        // The balance fell from 500 to 499 after one rose, so the rose cost 1.
        picker = openPicker("499");
        AppTestRunner.tap(picker.getWindow().getDecorView(), "充值");
        // Each poll takes the next started intent, so intents for other screens are passed over
        // until WebActivity appears.
        AppTestRunner.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && WebActivity.class.getName().equals(started.getComponent().getClassName());
        });
        AppTestRunner.tap(chat.getWindow().getDecorView(), "礼物");
        // The third open is the actual check: after the recharge, the balance must still read 499.
        openPicker("499");
    }

    @Test
    public void m9_longPressCopiesOrDeletesMessage() throws Exception {
        AppTestRunner.login("13800000001");
        save("复制这句", System.currentTimeMillis() - MINUTE);
        // The message to delete is saved after the one to copy, so once it is deleted the copied
        // message is the conversation's last.
        save("删掉这句", System.currentTimeMillis());
        ChatActivity chat = openChat("hx1002");

        row(chat, "复制这句").findViewById(R.id.flMessage).performLongClick();
        // popup() returns the latest PopupWindow shown, which the long press on flMessage opened.
        AppTestRunner.tap(popup(), "复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制这句", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(chat, "删掉这句").findViewById(R.id.flMessage).performLongClick();
        AppTestRunner.tap(popup(), "删除");
        // The row is waited away, since the deletion can reach the list after the tap returns.
        AppTestRunner.waitFor(() -> AppTestRunner.find(chat.findViewById(R.id.recycler), "删掉这句") == null);
        EMMessage last = EMClient.getInstance().chatManager().getConversation("hx1002").getLastMessage();
        assertEquals("复制这句", ((EMTextMessageBody) last.getBody()).getMessage());
    }

    @Test
    public void m10_titleMenuFollowsReportsAndBlacklists() throws Exception {
        AppTestRunner.login("13800000001");
        ChatActivity chat = openChat("hx1004", "大熊");
        // popup with button 1 taps the title bar's first right icon and returns the menu once the
        // item is shown.
        AppTestRunner.tap(popup(chat, 1, "关注"), "关注");
        AppTestRunner.tap(popup(chat, 1, "举报"), "举报");
        // The report screen receives the peer's id as "1004", not the chat id "hx1004".
        assertEquals("1004", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("report_user_id"));

        // the server holds the follow: the reopened chat's menu says so
        chat = openChat("hx1004", "大熊");
        // The reopened menu shows "已关注", so the follow was read back. "拉黑" then blocks the peer
        // and finishes the chat.
        AppTestRunner.tap(popup(chat, 1, "已关注"), "拉黑");
        ChatActivity blocked = chat;
        AppTestRunner.waitFor(blocked::isFinishing);
        // toBlocking().first() waits for the single response and turns it into a plain value for
        // the check.
        assertTrue(api().queryBlacklist().toBlocking().first().contains("大熊"));
    }

    @Test
    public void m10_orderPopupAcceptsOrderAndFollows() throws Exception {
        // 阿杰 buys my service
        AppTestRunner.login("13800000002");
        // The order is placed while signed in as the buyer, so the seller's later session finds it
        // pending.
        api().submitOrder(new OrderRequest().createOrderParams("1001", "2001", "0", "1")).toBlocking().first();
        // signedOut is called directly to drop the buyer's session and data before signing in as
        // the seller.
        signedOut();
        AppTestRunner.login("13800000001");

        ChatActivity chat = openChat("hx1002");
        // The second right icon opens the order popup, which offers "接单" for the pending order.
        View popup = popup(chat, 2, "接单");
        popup.findViewById(R.id.tvFollow).performClick();
        AppTestRunner.tap(popup, "接单");
        // the accepted order is being served: the seller waits for the buyer to finish
        popup(chat, 2, "完成");
        assertTrue(api().getRefundOrderByUser(new OrderRequest().otherUserOrderParams("1002", ""))
                .toBlocking().first().contains("\"order_service_status\":1"));
        assertTrue(api().queryFollowRelation(new UserRequest().getRelationship("1002")).toBlocking().first()
                .contains("\"relation\":3"));
    }

    /** The phone's gallery as MediaStore serves it: the images of the given files. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that tests can fill it before Robolectric creates the provider instance.
         */
        static final List<String> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready to serve queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every listed path becomes a row in the DATA column, whatever the selection,
            // arguments or sort order.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String photo : photos) cursor.addRow(new Object[] {photo});
            return cursor;
        }

        /** A scan of a file gives its content uri. */
        @Override
        public Bundle call(String method, String file, Bundle extras) {
            Bundle out = new Bundle();
            // Every file given yields the same URI: the external images content URI with id "1".
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the chat with this chat id the way the app does, by its route. */
    private static ChatActivity openChat(String hxUserId) throws Exception {
        // With no name given, the chat waits for "阿杰", the peer behind hx1002 in these tests.
        return openChat(hxUserId, "阿杰");
    }

    /** Opens the chat the way the app does, by its route, once it shows the peer's name from the server. */
    private static ChatActivity openChat(String hxUserId, String name) throws Exception {
        ARouter.getInstance().build("/message/ui/activity/ChatActivity")
                .withString("conversation_id", hxUserId).navigation();
        // The router starts the activity through the application, and the test builds it from that
        // started intent, so extras such as conversation_id arrive as the app passes them.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The peer's name comes from the server, so its appearance marks the chat as loaded.
        AppTestRunner.waitFor(() -> AppTestRunner.find(chat.getWindow().getDecorView(), name) != null);
        return chat;
    }

    /** A message between me and hx1002 kept in the conversation, mine when text starts with "我". */
    private static void save(String text, long time) {
        // The message is created as sent to hx1002. Its time is set before saving, so ordering and
        // date labels follow that time.
        EMMessage message = EMMessage.createTxtSendMessage(text, "hx1002");
        message.setMsgTime(time);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * A pull to refresh: the layout calls its listener once its spinner's animation ends, which
     * needs drawn frames that the host does not make, so the listener is called as the layout would.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the private mListener field by reflection. It throws NoSuchFieldException if the
        // support library names the field differently.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The title menu (1) or the order popup (2), once it shows this item. */
    private static View popup(ChatActivity chat, int button, String item) throws Exception {
        // button 1 selects the title bar's first right icon; any other value selects the second.
        chat.findViewById(button == 1 ? com.ralrivan.lib.R.id.ivRightOneId : com.ralrivan.lib.R.id.ivRightTwoId)
                .performClick();
        View popup = popup();
        AppTestRunner.waitFor(() -> AppTestRunner.find(popup, item) != null);
        return popup;
    }

    /** The gift picker the chat asked for, once it shows this balance from the server. */
    private static GiftPickerDialogActivity openPicker(String balance) throws Exception {
        // Builds the picker from the next intent the application started, which is the one the
        // gift tap launched.
        GiftPickerDialogActivity picker = Robolectric.buildActivity(GiftPickerDialogActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView shown = picker.findViewById(R.id.tvBalance);
        // contentEquals compares the string with the shown CharSequence without converting it
        // first.
        AppTestRunner.waitFor(() -> balance.contentEquals(shown.getText()));
        return picker;
    }

    private static ApiService api() {
        // Creates a service on the app's own Retrofit client, so the tests reach the same server
        // the app uses.
        return RetrofitClient.getInstance().create(ApiService.class);
    }

    private static View popup() {
        // Takes the content view of the latest PopupWindow the application showed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The chat row that shows this text, once it shows. */
    private static View row(ChatActivity chat, String text) throws Exception {
        RecyclerView list = chat.findViewById(R.id.recycler);
        AppTestRunner.waitFor(() -> AppTestRunner.find(list, text) != null);
        View view = AppTestRunner.find(list, text);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    private static String text(ChatActivity chat, String rowText, int id) throws Exception {
        return ((TextView) row(chat, rowText).findViewById(id)).getText().toString();
    }

    /** The panel's page of this type, once the opened panel has laid it out. */
    private static <T extends Fragment> T fragment(ChatActivity chat, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        // found is filled inside the condition, and only on the pass that makes it true, so it
        // holds the fragments of that pass. The first one is returned.
        AppTestRunner.waitFor(() -> {
            for (Fragment fragment : chat.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) found.add(type.cast(fragment));
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static <T extends View> T find(ChatActivity chat, Class<T> type) {
        return find(chat.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The search is depth first: the view itself comes before its children, which are searched
        // in order, so the first match in layout order wins. It returns null when nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
