/*
 * Tests the category picker and the publish screen, reached through ARouter routes by the helper
 * open, which drains old intents and builds the started activity. The picker test listens on RxBus
 * for Map events and expects exactly one, carrying the route's type and the chosen ServeTag. The
 * publish tests find form fields by their hints through byHint and type. They then check the
 * server's copy through AppTestRunner.api: a new service built with a picked category and tag, an
 * edited service with changed price and tags, and a re-recorded voice whose uploaded URL is saved
 * with the service. A missing category is reported through the toast helper.
 */
package com.mirovik.nuanyin.recommend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.core.manager.AudioRecorderManager;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys;
import com.mirovik.nuanyin.recommend.R;
import com.mirovik.nuanyin.recommend.databinding.ActivityServePublishBinding;
import com.mirovik.nuanyin.thirdparty.data.model.ServeTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/** The category picker (R8) and publishing or editing a service (R9). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ServePublishActivityTest {

    @Test
    public void r8_pickedCategoryIsPostedBack() throws Exception {
        // Collects every Map posted on the bus while the subscription below is live.
        List<Map<?, ?>> posted = new ArrayList<>();
        // Subscribing before the picker opens makes sure its post is not missed; unsubscribing
        // after the tap keeps later posts out of the list.
        Subscription bus = RxBus.getInstance().toObservable(Map.class).subscribe(posted::add);
        Activity picker = open(ARouter.getInstance().build("/recommend/ui/activity/ServePickerActivity")
                .withString("type", "type_serve_publish"), ServePickerActivity.class);
        View root = picker.getWindow().getDecorView();
        // the categories grouped under their types' names from the app config
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "游戏") != null && AppTestRunner.find(root, "游戏陪玩") != null);
        assertNotNull(AppTestRunner.find(root, "娱乐"));
        // Picking a category is what posts the result and finishes the picker.
        AppTestRunner.tapTag(root, "游戏陪玩");
        bus.unsubscribe();
        // Exactly one post is expected, so a double post on one tap would fail here.
        assertEquals(1, posted.size());
        assertEquals("type_serve_publish", posted.get(0).get("type"));
        // The value is a ServeTag, and its id is compared as the string 3.
        assertEquals("3", ((ServeTag) posted.get(0).get("value")).getId());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void r9_publishedServiceIsHeldByTheServer() throws Exception {
        AppTestRunner.login("13800000002");
        Activity publish = open(ARouter.getInstance().build("/recommend/ui/activity/ServePublishActivity"), ServePublishActivity.class);
        View root = publish.getWindow().getDecorView();
        // the category comes from the picker
        View category = byHint(root, "请选择");
        while (!category.isClickable()) category = (View) category.getParent();
        category.performClick();
        // Robolectric only records the picker's intent, so the test builds the picker from it by
        // hand.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ServePickerActivity.class, pick).setup().get();
        AppTestRunner.waitFor(() -> AppTestRunner.find(picker.getWindow().getDecorView(), "唱歌") != null);
        // The pick reaches the publish screen, which then loads this category's tags from the
        // server, as the wait below shows.
        AppTestRunner.tapTag(picker.getWindow().getDecorView(), "唱歌");
        // the category's tags from the server
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "高音") != null);
        AppTestRunner.tapTag(root, "高音");
        type(root, "请输入价格", "25");
        type(root, "服务名称", "一起唱");
        type(root, "服务介绍", "合唱也行");
        AppTestRunner.tap(root, "发布");
        // A method reference serves as the condition, so the wait ends once publishing has
        // finished the screen.
        AppTestRunner.waitFor(publish::isFinishing);

        // The home page JSON is passed as the assertion message, so a failure prints the server's
        // answer.
        String home = AppTestRunner.api("api/userservice/queryhomepage", "show_user_id=1002");
        assertTrue(home, home.contains("\"goods_name\":\"一起唱\"") && home.contains("\"unit_price\":\"25\"")
                && home.contains("\"tags\":\"高音\"") && home.contains("\"remark\":\"合唱也行\""));
    }

    @Test
    public void r9_publishNeedsACategory() throws Exception {
        AppTestRunner.login("13800000002");
        Activity publish = open(ARouter.getInstance().build("/recommend/ui/activity/ServePublishActivity"), ServePublishActivity.class);
        View root = publish.getWindow().getDecorView();
        type(root, "请输入价格", "25");
        AppTestRunner.tap(root, "发布");
        // Publishing is refused before any request when no category was chosen.
        assertEquals("请选择技能分类", toast());
    }

    @Test
    public void r9_editedServiceIsSaved() throws Exception {
        AppTestRunner.login("13800000001");
        Activity publish = open(ARouter.getInstance().build("/recommend/ui/activity/ServePublishActivity")
                .withString("serve_id", "2001"), ServePublishActivity.class);
        View root = publish.getWindow().getDecorView();
        // the form holds the service with its tags checked
        AppTestRunner.waitFor(() -> AppTestRunner.find(root, "陪你唱歌") != null && AppTestRunner.find(root, "高音") != null);
        // The price field is found by its loaded text 30, then overwritten with 35.
        assertNotNull(AppTestRunner.find(root, "30"));
        ((TextView) AppTestRunner.find(root, "30")).setText("35");
        // Judging by the saved tags expected below, this tap unchecks a tag that starts checked,
        // leaving only 温柔.
        AppTestRunner.tapTag(root, "好听");
        AppTestRunner.tap(root, "发布");
        AppTestRunner.waitFor(publish::isFinishing);
        // The saved price is checked as the string 35, matching how unit_price appears in the
        // server JSON.
        String detail = AppTestRunner.api("api/goodsservice/getgoodsdetail", "goods_id=2001");
        assertTrue(detail, detail.contains("\"unit_price\":\"35\"") && detail.contains("\"tags\":\"温柔\"")
                && detail.contains("\"goods_name\":\"陪你唱歌\""));
    }

    @Test
    public void r9_reRecordedVoiceIsUploadedWithTheService() throws Exception {
        // the phone has its storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppTestRunner.login("13800000001");
        Activity publish = open(ARouter.getInstance().build("/recommend/ui/activity/ServePublishActivity")
                .withString("serve_id", "2001"), ServePublishActivity.class);
        View root = publish.getWindow().getDecorView();
        // Waits until the existing voice has loaded into the player, which offers re-recording.
        AppTestRunner.waitFor(() -> publish.findViewById(R.id.llPlayer).isShown());
        ArrayList<View> again = new ArrayList<>();
        root.findViewsWithText(again, "重录", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Re-recording hides the player and shows the hold-to-record button.
        again.get(0).performClick();
        View recorder = publish.findViewById(R.id.recorder);
        assertTrue(recorder.isShown());

        // hold the button past a second; the microphone's sound goes to the recorder's file
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // ACTION_DOWN followed by a long click starts the recording, as holding the button would.
        recorder.performLongClick();
        // Robolectric has no microphone, so three bytes are written to the path the recorder
        // reports, giving the upload a file to send.
        Files.write(Paths.get(AudioRecorderManager.getInstance(IntentKeys.AUDIO_DIR).getFilePath()), new byte[] {1, 2, 3});
        // The dialog's timer reading one second out of thirty shows the hold passed a second.
        AppTestRunner.waitFor(() -> AppTestRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1\"/30\"") != null);
        // Releasing ends the recording, which brings back the player with the one-second length.
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(publish.findViewById(R.id.llPlayer).isShown());
        assertEquals("1\"", ((TextView) publish.findViewById(R.id.tvDuring)).getText().toString());

        // the upload answers with the file's address on the server, which goes with the service
        ActivityServePublishBinding form = DataBindingUtil.getBinding(((ViewGroup) publish.findViewById(android.R.id.content)).getChildAt(0));
        // The upload's answer is awaited through the bound form data: its voiceUrl is set and ends
        // in .amr.
        AppTestRunner.waitFor(() -> form.getData().getVoiceUrl() != null && form.getData().getVoiceUrl().endsWith(".amr"));
        AppTestRunner.tap(root, "发布");
        AppTestRunner.waitFor(publish::isFinishing);
        String voice = form.getData().getVoiceUrl();
        // The saved address must lie under the server's files path built from the same property.
        assertTrue(voice.startsWith(System.getProperty("nuanyin.api") + "files/"));
        assertTrue(AppTestRunner.api("api/goodsservice/getgoodsdetail", "goods_id=2001").contains("\"voice_url\":\"" + voice + "\""));
    }

    /** Opens the route the way the app does and builds the screen it starts. */
    private static <T extends Activity> T open(Postcard route, Class<T> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        route.navigation();
        // Builds and sets up the activity from the recorded intent, cast to the class the caller
        // named.
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Types into the field that shows this hint. */
    private static void type(View root, String hint, String text) {
        ((TextView) byHint(root, hint)).setText(text);
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose hint equals the
     * given text; it returns null when none matches.
     */
    private static View byHint(View view, String hint) {
        // String.valueOf turns a missing hint into the text null, so a view without a hint
        // compares without throwing.
        if (view instanceof TextView && hint.contentEquals(String.valueOf(((TextView) view).getHint()))) return view;
        // The instanceof check in the condition stops the loop at leaves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byHint(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The app's toasts use a custom view, so the text comes from its tvContent.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString();
    }
}
