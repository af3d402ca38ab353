package com.mirovik.nuanyin.mine.ui.activity;

import static com.mirovik.nuanyin.AppTestRunner.find;
import static com.mirovik.nuanyin.AppTestRunner.nextStarted;
import static com.mirovik.nuanyin.AppTestRunner.tap;
import static com.mirovik.nuanyin.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.sytatia.lib.LFTagLayout;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.response.MineResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import rx.Observable;

/**
 * Y2–Y17: the mine screens, each opened by its route as the app opens it, logged in as 小雨
 * (13800000001) unless a test says otherwise, against the backend replacement.
 */
@RunWith(AppTestRunner.class)
public class MineScreensTest {

    private static final String ME = "13800000001";
    private Activity host;

    // ---- Y2, Y3: profile and tags

    @Test
    public void y2_sexBirthdayAndAvatarAreSavedOnTheServer() throws Exception {
        login(ME);
        Activity info = open(route("MineInfoActivity"));
        TextView sex = info.findViewById(R.id.tvSex), birthday = info.findViewById(R.id.tvBirthday);
        waitFor(() -> "小雨".contentEquals(((TextView) info.findViewById(com.mirovik.nuanyin.R.id.tvNickName)).getText()));
        assertEquals("女", sex.getText().toString());

        info.findViewById(R.id.llSex).performClick();
        chooseItem(0); // 男
        waitFor(() -> "男".contentEquals(sex.getText()));

        tap(info.getWindow().getDecorView(), "生日");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2000, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2000-01-02".contentEquals(birthday.getText()));

        info.findViewById(R.id.llHeaderImg).performClick();
        chooseItem(1); // 从相册选择
        pickImage(info);
        waitFor(() -> person().pic_url.contains("/files/"));

        // read back: the screen opened again shows what the server holds
        Activity again = open(route("MineInfoActivity"));
        waitFor(() -> "男".contentEquals(((TextView) again.findViewById(R.id.tvSex)).getText()));
        assertEquals("2000-01-02", ((TextView) again.findViewById(R.id.tvBirthday)).getText().toString());
    }

    @Test
    public void y3_checkedTagsAreSavedAndShowOnTheProfile() throws Exception {
        login(ME);
        Activity select = open(route("MineSelectTagActivity").withInt("key_tag_mode", 0 /* MINE_MODE */)
                .withStringArrayList("key_tag_checks", new ArrayList<>()));
        View root = select.getWindow().getDecorView();
        LFTagLayout tags = select.findViewById(R.id.itemTag);
        waitFor(() -> find(tags, "声控") != null);
        tapTag(tags, "声控");
        tapTag(tags, "吃货");
        tap(root, "保存");
        waitFor(select::isFinishing);

        Activity info = open(route("MineInfoActivity"));
        View shown = info.findViewById(R.id.tagMine);
        waitFor(() -> find(shown, "声控") != null && find(shown, "吃货") != null);
        assertNull(find(shown, "温柔")); // the seed's tags were replaced
    }

    @Test
    public void y3_eachTagRowOpensItsOwnGroupWithItsSavedTagsChecked() throws Exception {
        login(ME);
        Activity info = open(route("MineInfoActivity"));
        waitFor(() -> find(info.findViewById(R.id.tagSport), "瑜伽") != null);
        int[] rows = {R.id.llTagMine, R.id.llTagSport, R.id.llTagGame, R.id.llTagMusic, R.id.llTagMovie, R.id.llTagFood};
        String[] saved = {"温柔,治愈", "瑜伽", "", "流行", "爱情片", "火锅"};
        for (int mode = 0; mode < rows.length; mode++) {
            info.findViewById(rows[mode]).performClick();
            Intent started = nextStarted(info);
            assertEquals(mode, started.getIntExtra("key_tag_mode", -1));
            assertEquals(saved[mode], String.join(",", started.getStringArrayListExtra("key_tag_checks")));
        }
    }

    // ---- Y4: album

    @Test
    public void y4_aPhotoIsAddedAndDeletedOnTheServer() throws Exception {
        login(ME);
        Activity album = open(route("MineAlbumActivity"));
        RecyclerView list = album.findViewById(R.id.recycler);
        // the add tile and the seed's two photos
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        chooseItem(1);
        pickImage(album);
        waitFor(() -> albumSize() == 3);
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        // tapping a photo opens the preview, whose delete removes it here and on the server
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivPhoto).performClick();
        Activity preview = build(nextStarted(album));
        preview.findViewById(com.mirovik.nuanyin.thirdparty.R.id.btDelete).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        waitFor(() -> albumSize() == 2);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        Activity again = open(route("MineAlbumActivity"));
        RecyclerView shown = again.findViewById(R.id.recycler);
        waitFor(() -> shown.getAdapter().getItemCount() == 3);
    }

    // ---- helpers

    private static Postcard route(String screen) {
        return ARouter.getInstance().build("/mine/ui/activity/" + screen);
    }

    /** Logs in as the user of this phone; the main screen the login asks for is not opened. */
    private void login(String phone) throws Exception {
        AppTestRunner.login(phone);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        if (host == null) host = Robolectric.setupActivity(Activity.class);
    }

    /** Follows the route as the app does and opens the screen it starts. */
    private Activity open(Postcard card) throws Exception {
        card.navigation();
        Intent started = nextStarted(host);
        assertNotNull(card.getPath(), started);
        return build(started);
    }

    private static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the tag that shows this name, where the user's finger would. */
    private static void tapTag(LFTagLayout layout, String name) {
        View tag = find(layout, name);
        while (tag.getParent() != layout) tag = (View) tag.getParent();
        long now = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                tag.getLeft() + tag.getWidth() / 2f, tag.getTop() + tag.getHeight() / 2f, 0));
        layout.performClick();
    }

    /** Taps an item of the option list that is showing. */
    private static void chooseItem(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, position);
    }

    /** Answers the gallery the screen opened for a result with a picture the user picked. */
    private static void pickImage(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        File file = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The server's answer to a call of the app's API, which must be accepted. */
    private static String call(Observable<String> request) {
        String answer = request.toBlocking().first();
        assertEquals(answer, 0, JsonUtils2.getInt(JsonUtils2.parse(answer), "return_code"));
        return answer;
    }

    private static ApiService api() {
        return RetrofitClient.getInstance().create(ApiService.class);
    }

    /** The caller's profile as the server holds it. */
    private static MinePersonInfo person() {
        return new MineResponse().getPersonInfo(call(api().getPersonDetails()));
    }

    private static int albumSize() {
        java.util.Map<String, String> page = new java.util.HashMap<>();
        page.put("page_index", "1");
        page.put("page_size", "50");
        return new MineResponse().getAlbums(call(api().queryMyAlbum(page))).size();
    }
}
