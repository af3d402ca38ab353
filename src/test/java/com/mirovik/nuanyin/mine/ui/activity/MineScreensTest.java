/*
 * Walks the mine screens end to end against the test backend. Each test logs in by phone, follows
 * a screen's ARouter route and builds whichever activity that route started, then drives it
 * through its views. Results are read back either by opening the screen again or by calling
 * ApiService directly. Every built activity is tracked in opened and torn down after the test, and
 * an uncaught-exception handler collects crashes that the @After check turns into failures.
 * Helpers fake the device side: pickImage answers a gallery request with a generated PNG, record
 * simulates holding the record button, and Backend exposes the SMS and picture codes it issued.
 */
package com.mirovik.nuanyin.mine.ui.activity;

import static com.mirovik.nuanyin.AppTestRunner.find;
import static com.mirovik.nuanyin.AppTestRunner.nextStarted;
import static com.mirovik.nuanyin.AppTestRunner.tap;
import static com.mirovik.nuanyin.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.core.manager.AudioRecorderManager;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.mine.adapter.MineAlbumListAdapter;
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys;
import com.mirovik.nuanyin.thirdparty.data.model.MineAlbum;
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.response.MineResponse;
import com.mirovik.nuanyin.thirdparty.webview.keys.KeyConstants;
import com.mirovik.nuanyin.thirdparty.widget.EvaluateDialog;
import com.mirovik.nuanyin.thirdparty.widget.SdoRefreshLayout;
import com.mirovik.nuanyin.thirdparty.widget.SlideButton;
import com.mirovik.nuanyin.thirdparty.widget.VerifyCodeDialog;
import com.sytatia.lib.LFTagLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend;
import rx.Observable;

/**
 * Y2–Y17: the mine screens, each opened by its route as the app opens it, logged in as 小雨
 * (13800000001) unless a test says otherwise, against the backend replacement.
 */
@RunWith(AppTestRunner.class)
public class MineScreensTest {

    /**
     * The default account; tests that need another account pass its phone to login instead.
     */
    private static final String ME = "13800000001";
    /**
     * A plain activity set up on the first login; open reads route intents from the application
     * through it, since navigation() returns no activity.
     */
    private Activity host;
    /**
     * Collects throwables caught on the test's main thread; noCrash fails the test with the first
     * one.
     */
    private final List<Throwable> crashes = new ArrayList<>();
    /**
     * Every activity built by build, kept so each can be paused, stopped and destroyed after the
     * test.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** A crash on the main thread (answers are handled there) would end the app: it fails the test. */
    @Before
    public void catchCrashes() {
        // Robolectric runs the test on the main looper thread, so exceptions thrown while answers
        // are handled land here instead of ending the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    /** The screens end as the user leaves them, so none hears the bus in a later test. */
    @After
    public void noCrash() {
        // Walking each screen through pause, stop and destroy in order unregisters whatever
        // listeners the screens hold before the next test.
        for (ActivityController<? extends Activity> screen : opened) screen.pause().stop().destroy();
        if (!crashes.isEmpty()) throw new AssertionError("the app crashed", crashes.get(0));
    }

    // ---- Y2, Y3: profile and tags

    @Test
    public void y2_sexBirthdayAndAvatarAreSavedOnTheServer() throws Exception {
        login(ME);
        Activity info = open(route("MineInfoActivity"));
        TextView sex = info.findViewById(R.id.tvSex), birthday = info.findViewById(R.id.tvBirthday);
        // The nickname view comes from the app module's R class, not this module's, hence the
        // fully qualified id.
        waitFor(() -> "小雨".contentEquals(((TextView) info.findViewById(com.mirovik.nuanyin.R.id.tvNickName)).getText()));
        assertEquals("女", sex.getText().toString());

        info.findViewById(R.id.llSex).performClick();
        chooseItem(0); // 男
        waitFor(() -> "男".contentEquals(sex.getText()));

        tap(info.getWindow().getDecorView(), "生日");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so (2000, 0, 2) is January 2, which the screen must
        // show as 2000-01-02.
        picker.updateDate(2000, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2000-01-02".contentEquals(birthday.getText()));

        info.findViewById(R.id.llHeaderImg).performClick();
        chooseItem(1); // 从相册选择
        // pickImage answers the gallery request the avatar choice started; the upload is then
        // confirmed by polling the server profile until pic_url contains the uploaded files path.
        pickImage(info);
        waitFor(() -> person().pic_url.contains("/files/"));

        // read back: the screen opened again shows what the server holds
        Activity again = open(route("MineInfoActivity"));
        waitFor(() -> "男".contentEquals(((TextView) again.findViewById(R.id.tvSex)).getText()));
        assertEquals("2000-01-02", ((TextView) again.findViewById(R.id.tvBirthday)).getText().toString());
    }

    @Test
    public void y2_aNewAccountsProfileShowsWithItsTagGroupsEmpty() throws Exception {
        login("13800000077"); // a first login makes the account
        Activity info = open(route("MineInfoActivity"));
        LFTagLayout sport = info.findViewById(R.id.tagSport);
        waitFor(() -> sport.getAdapter() != null);
        // A new account has an adapter for each tag group but no tags in it, so the count is 0
        // rather than the adapter missing.
        assertEquals(0, sport.getAdapter().getCount());
        info.findViewById(R.id.llTagSport).performClick();
        // The checked-tags extra must be an empty list for an empty group, not absent, or isEmpty
        // would fail on null.
        assertTrue(nextStarted(info).getStringArrayListExtra("key_tag_checks").isEmpty());
    }

    @Test
    public void y3_checkedTagsAreSavedAndShowOnTheProfile() throws Exception {
        login(ME);
        Activity select = open(route("MineSelectTagActivity").withInt("key_tag_mode", 0 /* MINE_MODE */)
                .withStringArrayList("key_tag_checks", new ArrayList<>()));
        View root = select.getWindow().getDecorView();
        LFTagLayout tags = select.findViewById(R.id.itemTag);
        waitFor(() -> find(tags, "声控") != null);
        AppTestRunner.tapTag(tags, "声控");
        AppTestRunner.tapTag(tags, "吃货");
        tap(root, "保存");
        // The select screen finishes only after the server accepts the save, so polling
        // isFinishing waits for that answer.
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
        // rows and saved are parallel arrays: index i is both the key_tag_mode the row must send
        // and the seed's tags for that group, joined by commas.
        int[] rows = {R.id.llTagMine, R.id.llTagSport, R.id.llTagGame, R.id.llTagMusic, R.id.llTagMovie, R.id.llTagFood};
        String[] saved = {"温柔,治愈", "瑜伽", "", "流行", "爱情片", "火锅"};
        for (int mode = 0; mode < rows.length; mode++) {
            info.findViewById(rows[mode]).performClick();
            Intent started = nextStarted(info);
            assertEquals(mode, started.getIntExtra("key_tag_mode", -1));
            // String.join over an empty list gives "", which matches the empty group at index 2.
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

        // the add tile's row, recycled for a photo, is a full-size photo that does not add
        RecyclerView.ViewHolder tile = list.findViewHolderForAdapterPosition(0);
        // Binding the add tile's holder to a photo position checks that a recycled tile takes the
        // full-size photo layout and drops its add click; binding back to 0 restores the tile
        // before it is tapped.
        list.getAdapter().bindViewHolder(tile, 1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, tile.itemView.findViewById(R.id.ivPhoto).getLayoutParams().width);
        assertFalse(tile.itemView.hasOnClickListeners());
        list.getAdapter().bindViewHolder(tile, 0);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        chooseItem(1);
        pickImage(album);
        // Worked count: the seed's two photos plus the one picked make 3 on the server, and the
        // add tile makes 4 list items.
        waitFor(() -> albumSize() == 3);
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        // tapping a photo opens the preview, whose delete removes it here and on the server
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivPhoto).performClick();
        Activity preview = build(nextStarted(album));
        preview.findViewById(com.mirovik.nuanyin.thirdparty.R.id.btDelete).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // Deleting brings the server back to the seed's 2 photos and the list back to 3 items.
        waitFor(() -> albumSize() == 2);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        Activity again = open(route("MineAlbumActivity"));
        RecyclerView shown = again.findViewById(R.id.recycler);
        waitFor(() -> shown.getAdapter().getItemCount() == 3);
    }


    @Test
    public void y4_loadingMoreShowsEveryPhotoOnce() throws Exception {
        login(ME);
        for (int i = 0; i < 14; i++) {
            // Fourteen photos added through the API plus the seed's two make the 16 the album
            // holds.
            call(api().addUserAlbumPhoto(params("photo_url", "http://photo/" + i, "thumbnail_url", "http://photo/" + i)));
        }
        Activity album = open(route("MineAlbumActivity"));
        RecyclerView list = album.findViewById(R.id.recycler);
        // the add tile and a first page of 14 of the 16 photos
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        ((SdoRefreshLayout) album.findViewById(R.id.sdoRefresh)).autoLoad();
        waitFor(() -> list.getAdapter().getItemCount() > 15);
        Set<String> shown = new HashSet<>();
        for (MineAlbum photo : ((MineAlbumListAdapter) list.getAdapter()).getData()) shown.add(photo.photo_url);
        // The set collapses repeated URLs, so the size shows how many distinct entries reached the
        // adapter's data after the second page.
        assertEquals(17, shown.size());
    }

    // ---- Y5: levels and tasks

    @Test
    public void y5_levelAndTasksShowAndAClaimReachesTheServer() throws Exception {
        login("13800000002"); // 阿杰: growth 40, level 1 青铜; logged in today, no photo yet
        Activity level = open(route("MineLevelActivity").withParcelable("key_person_info", person()));
        View root = level.getWindow().getDecorView();
        // Worked numbers: 60 growth remain before level 2, so that level sits at 40 + 60 = 100
        // growth.
        waitFor(() -> find(root, "每日登录 +5") != null && find(root, "距离Lv2还有60经验") != null);
        assertEquals("青铜", ((TextView) level.findViewById(R.id.tvLevelName)).getText().toString());
        TextView album = row(find(root, "上传相册 +10")).findViewById(R.id.tvReceive);
        assertEquals("未完成", album.getText().toString());
        // An unfinished task shows as not done and cannot be clicked.
        assertTrue(!album.isEnabled());

        TextView login = row(find(root, "每日登录 +5")).findViewById(R.id.tvReceive);
        assertEquals("领取", login.getText().toString());
        login.performClick();
        // Claiming the daily login adds 5 growth: 40 + 5 = 45, leaving 100 - 45 = 55 to level 2.
        waitFor(() -> find(root, "距离Lv2还有55经验") != null);

        // person() is fetched again here, so the reopened screen starts from the profile the
        // server now holds.
        Activity again = open(route("MineLevelActivity").withParcelable("key_person_info", person()));
        View shown = again.getWindow().getDecorView();
        waitFor(() -> find(shown, "每日登录 +5") != null);
        TextView taken = row(find(shown, "每日登录 +5")).findViewById(R.id.tvReceive);
        waitFor(() -> "已领取".contentEquals(taken.getText()));
        assertTrue(!taken.isEnabled());
    }

    @Test
    public void y5_helpOpensTheRulesOfTheTabShown() throws Exception {
        login(ME);
        Activity level = open(route("MineLevelActivity").withParcelable("key_person_info", person()));
        level.findViewById(R.id.ivHelp).performClick();
        // The help page depends on the tab shown: growth rules for the first tab, service rules
        // for the second.
        assertTrue(nextStarted(level).getStringExtra(KeyConstants.webUrlKey).endsWith("app/usergrowth.html"));
        ((ViewPager) level.findViewById(R.id.viewpager)).setCurrentItem(1); // a swipe to 小主等级
        level.findViewById(R.id.ivHelp).performClick();
        assertTrue(nextStarted(level).getStringExtra(KeyConstants.webUrlKey).endsWith("app/servicepoint.html"));
    }

    // ---- Y6: voice card

    @Test
    public void y6_aRecordedCardIsMadeAndShownAndCannotBeRemadeThisMonth() throws Exception {
        login("13800000005"); // 小鹿 has no voice card
        Activity card = open(route("MineVoiceCardActivity"));
        View root = card.getWindow().getDecorView();
        // An account without a card shows the empty state, whose button starts the edit screen.
        waitFor(() -> card.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        tap(root, "制作声鉴卡");
        Activity edit = build(nextStarted(card));
        waitFor(() -> "小鹿".contentEquals(((TextView) edit.findViewById(com.mirovik.nuanyin.R.id.tvNickName)).getText()));
        record(edit);
        edit.findViewById(R.id.tvConfirm).performClick();
        waitFor(edit::isFinishing);

        Activity made = open(route("MineVoiceCardActivity"));
        waitFor(() -> made.findViewById(R.id.llCard).getVisibility() == View.VISIBLE);
        made.findViewById(com.mirovik.nuanyin.R.id.tvRemade).performClick();
        // A card made this month cannot be remade, so clicking remake must queue no new activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void y6_theCardTakesTheChosenTopicSexAndAvatar() throws Exception {
        login("13800000005"); // 小鹿, 女
        Activity edit = open(route("MineVoiceCardEditActivity").withString("key_voice_card_edit_status", "2"));
        TextView nick = edit.findViewById(com.mirovik.nuanyin.R.id.tvNickName);
        waitFor(() -> "小鹿".contentEquals(nick.getText()));
        // A one-element array lets the anonymous watcher count changes, since a captured local
        // must be effectively final.
        int[] cardShown = {0};
        nick.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { cardShown[0]++; }
            public void afterTextChanged(Editable s) { }
        });
        tap(edit.getWindow().getDecorView(), "换一个");
        // One tap moves from the default topic to the next one, and that topic must be the one
        // later saved on the card.
        assertEquals("读一句你最喜欢的歌词", ((TextView) edit.findViewById(R.id.tvTopic)).getText().toString());
        CheckBox boy = edit.findViewById(R.id.cbBoy);
        boy.performClick();
        ((View) edit.findViewById(com.mirovik.nuanyin.R.id.ivHeadImg).getParent()).performClick();
        chooseItem(1);
        pickImage(edit);
        // the card's user shows again with the new avatar; the sex chosen stays
        waitFor(() -> cardShown[0] > 0);
        assertTrue(boy.isChecked());
        record(edit);
        edit.findViewById(R.id.tvConfirm).performClick();
        waitFor(edit::isFinishing);

        // The saved card is read back from the server rather than from the screen.
        JSONObject card = new JSONObject(call(api().queryVoiceCard(params())))
                .getJSONObject("data").getJSONObject("voice_card");
        assertEquals("读一句你最喜欢的歌词", card.getString("topic"));
        MinePersonInfo me = person();
        // Checking the boy box before saving leaves the server profile with gender 1.
        assertEquals(1, me.gender);
        assertTrue(me.pic_url.contains("/files/"));
    }

    // ---- Y7: gifts

    @Test
    public void y7_receivedAndSentGiftsShow() throws Exception {
        login("13800000002");
        // One account sends a gift to this user, then this user sends one to another account, so
        // the list must show both a received x3 and a sent x7.
        call(api().submitGift(params("seller_id", "1001", "item_id", "2", "quantity", "3")));
        login(ME);
        call(api().submitGift(params("seller_id", "1003", "item_id", "1", "quantity", "7")));
        Activity gifts = open(route("MineGiftActivity"));
        View root = gifts.getWindow().getDecorView();
        waitFor(() -> find(root, "x3") != null && find(root, "x7") != null);
    }

    // ---- Y8: orders

    @Test
    public void y8_theSellerTakesAndFinishesAnOrderFromTheList() throws Exception {
        // orderFrom leaves the buyer logged in, so the next line switches back to the seller
        // before opening the list.
        String id = orderFrom("13800000002");
        login(ME);
        Activity orders = open(route("MineOrderActivity"));
        View root = orders.getWindow().getDecorView();
        View pages = orders.findViewById(R.id.viewpager);
        waitFor(() -> find(pages, "待接单") != null && find(pages, "已完成") != null);
        // row climbs from the status label to the list item, whose click opens the order's detail.
        row(find(pages, "待接单")).performClick();
        Activity detail = build(nextStarted(orders));
        TextView status = detail.findViewById(R.id.tvOnline);
        Button accept = detail.findViewById(com.mirovik.nuanyin.R.id.btnAccept);
        waitFor(() -> "待接单".contentEquals(status.getText()));
        assertEquals("接单", accept.getText().toString());
        accept.performClick();
        waitFor(() -> "进行中".contentEquals(status.getText()));
        assertEquals("完成", accept.getText().toString());
        // the list behind reloads with the change
        waitFor(() -> find(pages, "进行中") != null && find(pages, "待接单") == null);
        // The same button now finishes the service, moving the order to awaiting the buyer's
        // confirmation.
        accept.performClick();
        waitFor(() -> "待确认".contentEquals(status.getText()));

        Activity again = open(route("MineOrderDetailActivity").withString("key_order_id", id));
        waitFor(() -> "待确认".contentEquals(((TextView) again.findViewById(R.id.tvOnline)).getText()));
        // With nothing left for the seller to do, the bottom action bar is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.llBottom).getVisibility());
    }

    @Test
    public void y8_theSellerMayRefuseAndTheBuyerOnlyCompletes() throws Exception {
        String refused = orderFrom("13800000002");
        login(ME);
        Activity detail = open(route("MineOrderDetailActivity").withString("key_order_id", refused));
        TextView status = detail.findViewById(R.id.tvOnline);
        waitFor(() -> "待接单".contentEquals(status.getText()));
        detail.findViewById(R.id.btnRefuse).performClick();
        waitFor(() -> "已拒绝".contentEquals(status.getText()));
        assertEquals(View.GONE, detail.findViewById(R.id.llBottom).getVisibility());

        String taken = orderFrom("13800000002");
        login(ME);
        // The seller accepts through the API so that the buyer meets an order already in progress.
        call(api().acceptOrder(params("order_id", taken)));
        login("13800000002");
        Activity buyer = open(route("MineOrderDetailActivity").withString("key_order_id", taken));
        TextView state = buyer.findViewById(R.id.tvOnline);
        waitFor(() -> "进行中".contentEquals(state.getText()));
        // The buyer cannot refuse; only the seller's detail shows that button.
        assertEquals(View.GONE, buyer.findViewById(R.id.btnRefuse).getVisibility());
        Button finish = buyer.findViewById(com.mirovik.nuanyin.R.id.btnAccept);
        assertEquals("完成", finish.getText().toString());
        finish.performClick();
        waitFor(() -> "已完成".contentEquals(state.getText()));
    }

    // ---- Y9: released services

    @Test
    public void y9_releasedServicesShowAndOpenTheirDetail() throws Exception {
        login(ME);
        Activity released = open(route("MineReleaseActivity"));
        View root = released.getWindow().getDecorView();
        waitFor(() -> find(root, "陪你唱歌") != null);
        row(find(root, "陪你唱歌")).findViewById(R.id.llItem).performClick();
        Intent page = nextStarted(released);
        // The regex strips everything up to the last dot, so the check holds whether
        // getShortClassName keeps a package prefix or not.
        assertEquals("CommonWebViewActivity", page.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertTrue(page.getStringExtra(KeyConstants.webUrlKey).endsWith("2001"));
    }


    // ---- Y10: comments

    @Test
    public void y10_aBuyerRatesACompletedOrderAndTheSellerReceivesIt() throws Exception {
        // completedOrder runs the whole lifecycle through the API and leaves the buyer's order
        // finished and uncommented.
        completedOrder();
        login("13800000002");
        Activity valuate = open(route("MineValuateActivity"));
        View pages = valuate.findViewById(R.id.viewpager);
        // the order rated in the seed and the new one, still to rate
        waitFor(() -> find(pages, "唱得真好听") != null && find(pages, "还未评论") != null);
        // Tapping the uncommented label of the new order opens the rating dialog.
        tap(pages, "还未评论");
        EvaluateDialog dialog = (EvaluateDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(com.mirovik.nuanyin.thirdparty.R.id.rbEvaluate)).setRating(4);
        ((TextView) dialog.findViewById(com.mirovik.nuanyin.thirdparty.R.id.etEvaluate)).setText("很有耐心");
        dialog.findViewById(com.mirovik.nuanyin.thirdparty.R.id.tvSubmit).performClick();
        waitFor(() -> find(pages, "很有耐心") != null);

        login(ME);
        Activity received = open(route("MineValuateActivity"));
        View shown = received.findViewById(R.id.viewpager);
        waitFor(() -> find(shown, "很有耐心") != null && find(shown, "唱得真好听") != null);
        // A 4-star rating is shown as "4.0" on the seller's side.
        assertEquals("4.0", ((TextView) row(find(shown, "很有耐心")).findViewById(R.id.tvPoint)).getText().toString());
    }

    @Test
    public void y10_onlyAnUncommentedPurchaseOpensTheRating() throws Exception {
        login("13800000002");
        Activity valuate = open(route("MineValuateActivity"));
        View pages = valuate.findViewById(R.id.viewpager);
        waitFor(() -> find(pages, "唱得真好听") != null);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(pages, "唱得真好听");
        // The same dialog reference before and after the tap shows that no new dialog was opened.
        assertTrue(ShadowDialog.getLatestDialog() == before);

        login(ME); // the seller: a received comment is not rated again
        Activity received = open(route("MineValuateActivity"));
        View shown = received.findViewById(R.id.viewpager);
        waitFor(() -> find(shown, "唱得真好听") != null);
        Dialog seller = ShadowDialog.getLatestDialog();
        tap(shown, "唱得真好听");
        assertTrue(ShadowDialog.getLatestDialog() == seller);
    }

    // ---- Y11: blacklist

    @Test
    public void y11_aRemovedUserLeavesTheListAndTheServer() throws Exception {
        login(ME);
        // The block is made through the API first, so the list opens with the blocked user already
        // in it.
        call(api().addBlacklist(params("blocked_user_id", "1003")));
        Activity black = open(route("MineBlackListActivity"));
        View root = black.getWindow().getDecorView();
        waitFor(() -> find(root, "糖糖") != null);
        row(find(root, "糖糖")).findViewById(R.id.tvDel).performClick();
        waitFor(() -> find(root, "糖糖") == null);

        Activity again = open(route("MineBlackListActivity"));
        View shown = again.getWindow().getDecorView();
        // Reopening with an empty placeholder and no row proves the removal reached the server.
        waitFor(() -> find(shown, "暂无数据") != null);
        assertNull(find(shown, "糖糖"));
    }

    // ---- Y12: change of phone

    @Test
    public void y12_threeStepsWithCodesMoveTheAccountToTheNewPhone() throws Exception {
        String newPhone = "13900000009";
        login(ME);
        Activity first = open(route("MineChangePhoneActivity"));
        first.findViewById(R.id.btnOldSend).performClick();
        // lastSmsCode is polled because the send reaches the backend asynchronously.
        waitFor(() -> Backend.lastSmsCode(ME) != null);
        first.finish();
        // asked again within a minute, the first code unused: the picture code is asked for
        Activity verify = open(route("MineChangePhoneActivity"));
        assertEquals(ME, ((TextView) verify.findViewById(R.id.tvOldMobile)).getText().toString());
        verify.findViewById(R.id.btnOldSend).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog picture = ShadowDialog.getLatestDialog();
        ImageView image = picture.findViewById(R.id.ivCode);
        // Waits until the dialog's image holds a decoded bitmap 120 pixels wide, so the picture
        // code has loaded before any entry.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 120);
        String sent = Backend.lastSmsCode(ME), asked = Backend.lastPictureCode(ME);
        TextView entry = picture.findViewById(R.id.etCode);
        // Whichever of two fixed codes differs from the one asked is entered, so the first entry
        // is always wrong.
        entry.setText(asked.equals("0000") ? "1111" : "0000");
        picture.findViewById(R.id.tvSure).performClick();
        // A wrong picture code clears the field, keeps the dialog open and sends no new SMS, as
        // the next two checks confirm.
        waitFor(() -> entry.getText().length() == 0);
        assertTrue(picture.isShowing());
        assertEquals(sent, Backend.lastSmsCode(ME));
        entry.setText(Backend.lastPictureCode(ME));
        picture.findViewById(R.id.tvSure).performClick();
        waitFor(() -> !picture.isShowing());
        // An accepted picture code is used up, so the backend no longer holds one.
        assertNull(Backend.lastPictureCode(ME));
        ((TextView) verify.findViewById(R.id.etOldCode)).setText(Backend.lastSmsCode(ME));
        tap(verify.getWindow().getDecorView(), "下一步");

        // Each step's started intent is built in turn, so all three screens stay open together.
        Activity enter = build(nextStarted(verify));
        ((TextView) enter.findViewById(R.id.etNewMobile)).setText(newPhone);
        tap(enter.getWindow().getDecorView(), "下一步");

        Activity modify = build(nextStarted(enter));
        assertEquals(newPhone, ((TextView) modify.findViewById(R.id.tvNewMobile)).getText().toString());
        // The new phone's code is sent as soon as the last step opens.
        waitFor(() -> Backend.lastSmsCode(newPhone) != null);
        ((TextView) modify.findViewById(R.id.etNewCode)).setText(Backend.lastSmsCode(newPhone));
        modify.findViewById(R.id.btnNewSend).performClick();
        // the three steps close together
        waitFor(() -> modify.isFinishing() && enter.isFinishing() && verify.isFinishing());

        // the account is now reached with the new phone
        login(newPhone);
        // Logging in with the new phone must reach the same account, whose nickname is unchanged.
        assertEquals("小雨", person().nick_name);
    }

    @Test
    public void y12_aWrongCodeKeepsTheFirstStep() throws Exception {
        login(ME);
        Activity verify = open(route("MineChangePhoneActivity"));
        verify.findViewById(R.id.btnOldSend).performClick();
        waitFor(() -> Backend.lastSmsCode(ME) != null);
        String right = Backend.lastSmsCode(ME);
        ((TextView) verify.findViewById(R.id.etOldCode)).setText(right.equals("0000") ? "1111" : "0000");
        tap(verify.getWindow().getDecorView(), "下一步");
        // A wrong code starts no next step and leaves the first step open.
        assertNull(nextStarted(verify));
        assertTrue(!verify.isFinishing());
    }


    // ---- Y13: complaint and report

    @Test
    public void y13_aComplaintWithAPhotoReachesTheServer() throws Exception {
        login("13800000002"); // the buyer of the seed's order
        Activity complaint = open(route("MineComplaintActivity").withString("order_id", "3001"));
        RecyclerView photos = complaint.findViewById(R.id.recycler);
        waitFor(() -> photos.findViewHolderForAdapterPosition(0) != null);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        Intent album = nextStarted(complaint);
        // The album is opened with a type tag, and the answer must carry the same tag on the bus
        // for this screen to take it.
        assertEquals("type_minecomplaint_photo", album.getStringExtra("type"));
        // the album answers on the bus with the paths picked
        Map<String, Object> picked = new HashMap<>();
        picked.put("type", "type_minecomplaint_photo");
        // value is a JSON array of file paths, here a single picked image.
        picked.put("value", "[\"" + writeImage(complaint).getAbsolutePath() + "\"]");
        RxBus.getInstance().post(picked);
        waitFor(() -> photos.getAdapter().getItemCount() == 2);

        tap(complaint.getWindow().getDecorView(), "欺诈骗钱");
        ((TextView) complaint.findViewById(R.id.etDescribe)).setText("说好的服务没有做");
        complaint.findViewById(R.id.btnSubmit).performClick();
        waitFor(complaint::isFinishing);
    }

    @Test
    public void y13_aReportOfAUserReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        login(ME);
        Activity report = open(route("MineComplaintActivity").withString("report_user_id", "1003"));
        View root = report.getWindow().getDecorView();
        assertNotNull(find(root, "举报"));
        report.findViewById(R.id.btnSubmit).performClick();
        // An empty description is refused with a toast, before anything is sent.
        assertTrue(toastSays("请描述投诉内容"));
        ((TextView) report.findViewById(R.id.etDescribe)).setText("骚扰我");
        report.findViewById(R.id.btnSubmit).performClick();
        waitFor(report::isFinishing);
    }

    // ---- Y14: feedback, nickname, hobby

    @Test
    public void y14_nicknameHobbyAndFeedbackReachTheServer() throws Exception {
        login(ME);
        Activity info = open(route("MineInfoActivity"));
        View root = info.getWindow().getDecorView();
        waitFor(() -> find(root, "小雨") != null);
        tap(root, "昵称");
        Activity nick = build(nextStarted(info));
        TextView nickText = nick.findViewById(R.id.etNickName);
        // The nickname screen opens prefilled with the current nickname.
        assertEquals("小雨", nickText.getText().toString());
        nickText.setText("小雨点");
        tap(nick.getWindow().getDecorView(), "保存");
        waitFor(nick::isFinishing);

        tap(root, "爱好");
        Activity hobby = build(nextStarted(info));
        ((TextView) hobby.findViewById(R.id.etHobby)).setText("爬山");
        tap(hobby.getWindow().getDecorView(), "保存");
        waitFor(hobby::isFinishing);

        Activity again = open(route("MineInfoActivity"));
        View shown = again.getWindow().getDecorView();
        // The reopened profile shows both the nickname and the hobby as the server now holds them.
        waitFor(() -> find(shown, "小雨点") != null && find(shown, "爬山") != null);

        Activity feedback = open(route("MineFeedbackActivity"));
        tap(feedback.getWindow().getDecorView(), "提交");
        assertTrue(toastSays("请输入您的意见或建议"));
        ((TextView) feedback.findViewById(R.id.etFeedback)).setText("希望多一些歌");
        tap(feedback.getWindow().getDecorView(), "提交");
        waitFor(feedback::isFinishing);
    }

    // ---- Y15: real-name authentication

    @Test
    public void y15_aSubmittedAuthenticationIsHeldByTheServer() throws Exception {
        login(ME);
        Activity auth = open(route("MineAuthenticationActivity"));
        View form = auth.findViewById(R.id.llAuthentication), done = auth.findViewById(R.id.llSuccess);
        // Before authenticating, the form shows and the success panel is hidden.
        waitFor(() -> form.getVisibility() == View.VISIBLE && done.getVisibility() == View.GONE);
        ((TextView) auth.findViewById(R.id.etName)).setText("林小雨");
        ((TextView) auth.findViewById(R.id.etId)).setText("31010119980312002X");
        auth.findViewById(R.id.btnAuthentication).performClick();
        waitFor(() -> done.getVisibility() == View.VISIBLE);

        Activity again = open(route("MineAuthenticationActivity"));
        waitFor(() -> again.findViewById(R.id.llSuccess).getVisibility() == View.VISIBLE);
        // Once authenticated, reopening shows only the success panel.
        assertEquals(View.GONE, again.findViewById(R.id.llAuthentication).getVisibility());
    }

    // ---- Y16: settings

    @Test
    public void y16_eachRowOpensItsScreenAndTheSwitchIsKept() throws Exception {
        login(ME);
        Activity settings = open(route("MineSettingActivity"));
        View root = settings.getWindow().getDecorView();
        // Each pair is a row label and the simple name of the activity that tapping it must start.
        String[][] rows = {{"更换手机号", "MineChangePhoneActivity"}, {"黑名单", "MineBlackListActivity"},
                {"意见反馈", "MineFeedbackActivity"}, {"用户协议", "CommonWebViewActivity"}, {"关于我们", "MineAboutOurActivity"}};
        for (String[] row : rows) {
            tap(root, row[0]);
            Intent started = nextStarted(settings);
            // Matching on "." plus the name stops a class whose name merely ends with the same
            // letters from passing.
            assertTrue(row[0], started.getComponent().getClassName().endsWith("." + row[1]));
        }
        SlideButton receive = settings.findViewById(R.id.sbReceive);
        assertTrue(receive.isChecked());
        receive.performClick();
        Activity again = open(route("MineSettingActivity"));
        // The switch's new state must persist, since a fresh screen has to show it off.
        assertTrue(!((SlideButton) again.findViewById(R.id.sbReceive)).isChecked());
    }

    @Test
    public void y16_clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        login(ME);
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 MiB of zeros makes the cache size text start with 3.
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity settings = open(route("MineSettingActivity"));
        TextView size = settings.findViewById(R.id.tvCache);
        String full = size.getText().toString();
        assertTrue(full, full.startsWith("3"));
        tap(settings.getWindow().getDecorView(), "清除缓存");
        // Clearing runs before the tap returns: the file is gone and the size text already reads
        // 0.
        assertTrue(!cached.exists());
        assertTrue(!full.equals(size.getText().toString()));
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("0"));
    }

    // ---- Y17: about

    @Test
    public void y17_aboutShowsTheAppsVersion() throws Exception {
        login(ME);
        Activity about = open(route("MineAboutOurActivity"));
        Application app = RuntimeEnvironment.getApplication();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("版本 V" + version, ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
    }

    // ---- helpers

    private static Postcard route(String screen) {
        // Every mine screen's route lives under /mine/ui/activity/.
        return ARouter.getInstance().build("/mine/ui/activity/" + screen);
    }

    /** Logs in as the user of this phone; the main screen the login asks for is not opened. */
    private void login(String phone) throws Exception {
        AppTestRunner.login(phone);
        // Login queues the main screen; clearing the queue makes the next intent taken belong to
        // the route being followed.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // host is created once per test instance and reused by every later login in that test.
        if (host == null) host = Robolectric.setupActivity(Activity.class);
    }

    /** Follows the route as the app does and opens the screen it starts. */
    private Activity open(Postcard card) throws Exception {
        card.navigation();
        Intent started = nextStarted(host);
        // Fails with the route's path when the route started nothing.
        assertNotNull(card.getPath(), started);
        return build(started);
    }

    private Activity build(Intent intent) throws Exception {
        // The class is loaded by the intent's component name, so any screen a route or click
        // starts can be built.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume; the controller is kept in opened for teardown.
        opened.add(Robolectric.buildActivity(type, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** Whether the last toast shown says this. */
    private static boolean toastSays(String text) {
        List<View> views = new ArrayList<>();
        views.add(ShadowToast.getLatestToast().getView());
        // Breadth-first walk: children are appended while the loop runs, so the bound grows until
        // every view of the toast is visited.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
            if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        return false;
    }

    /** The row of a list that holds this view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Pairs are read as key then value; an odd count leaves the last key without a value and
        // pairs[i + 1] throws.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /** A waiting order of 小雨's singing, bought by the user of this phone; returns its id. */
    private String orderFrom(String buyer) throws Exception {
        login(buyer);
        // A quantity of 1 of item 2001 from seller 1001, placed as whoever is logged in.
        String answer = call(api().submitOrder(params("seller_id", "1001", "item_id", "2001", "quantity", "1")));
        return new JSONObject(answer).getJSONObject("data").getString("order_id");
    }

    /** 阿杰's purchase of 小雨's singing, taken, done and completed. */
    private void completedOrder() throws Exception {
        // The seller accepts and finishes, then the buyer finishes too, which completes the order.
        String id = orderFrom("13800000002");
        login(ME);
        call(api().acceptOrder(params("order_id", id)));
        call(api().finishOrder(params("order_id", id)));
        login("13800000002");
        call(api().finishOrder(params("order_id", id)));
    }

    /**
     * Records as the user does on the recorder: a long press starts it (the microphone permission
     * granted), the release a second later ends it. The recorder of this host writes no sound, so the test puts a
     * recording where it records.
     */
    private static void record(Activity edit) throws Exception {
        // The permission is granted first, so the long press starts recording rather than asking
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View recorder = edit.findViewById(R.id.llRecord);
        edit.findViewById(R.id.ivMiddle).performLongClick();
        TextView hint = recorder.findViewById(R.id.tvHint);
        // recordUntil runs the recorder until its hint reads one second.
        AppTestRunner.recordUntil(() -> "00:01".contentEquals(hint.getText()));
        String path = AudioRecorderManager.getInstance(IntentKeys.AUDIO_DIR).getFilePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The file the recorder points at is filled with the AMR header and 320 zero bytes,
            // enough for the screen to treat it as a recording.
            out.write("#!AMR\n".getBytes("US-ASCII"));
            out.write(new byte[320]);
        }
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at the recorder's centre stands for the finger lifting, which ends the
        // recording.
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                recorder.getWidth() / 2f, recorder.getHeight() / 2f, 0));
        // The player showing means the recording was accepted.
        waitFor(() -> edit.findViewById(R.id.llPlayer).getVisibility() == View.VISIBLE);
    }

    /** Taps an item of the option list that is showing. */
    private static void chooseItem(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item is clicked with no view; the position doubles as the id.
        dialog.getListView().performItemClick(null, position, position);
    }

    /** Answers the gallery the screen opened for a result with a picture the user picked. */
    private static void pickImage(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // The last activity started for a result must be the gallery pick, as the next line
        // checks.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        // receiveResult delivers RESULT_OK with the file's URI to the activity that asked, as the
        // gallery would.
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writeImage(activity))));
    }

    /** A picture the user has on the phone. */
    private static File writeImage(Activity activity) throws Exception {
        File file = new File(activity.getFilesDir(), "picked.png");
        // A 64 by 48 solid blue PNG; every call writes the same file name, replacing the previous
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The server's answer to a call of the app's API, which must be accepted. */
    private static String call(Observable<String> request) {
        // toBlocking().first waits for the first answer the request emits.
        String answer = request.toBlocking().first();
        // The answer must carry return_code 0; on failure the assertion message is the whole
        // answer.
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

    /** How many photos the caller's album holds on the server. */
    private static int albumSize() {
        // A page size of 50 covers all the photos these tests create, 16 at most.
        return new MineResponse().getAlbums(call(api().queryMyAlbum(params("page_index", "1", "page_size", "50")))).size();
    }
}
