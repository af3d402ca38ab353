package com.mirovik.nuanyin.mine.ui.fragment;

import static com.mirovik.nuanyin.AppTestRunner.find;
import static com.mirovik.nuanyin.AppTestRunner.nextStarted;
import static com.mirovik.nuanyin.AppTestRunner.tap;
import static com.mirovik.nuanyin.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.mine.R;
import com.mirovik.nuanyin.thirdparty.utils.RedDotUtils;
import com.mirovik.nuanyin.thirdparty.widget.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** Y1: the mine tab of the main screen, as a logged-in user sees it. */
@RunWith(AppTestRunner.class)
public class MineFragmentTest {

    private ActivityController<? extends Activity> screen;

    /** The main screen ends with the test, so its tab hears no bus in a later one. */
    @After
    public void leave() {
        if (screen != null) screen.pause().stop().destroy();
    }

    /** Logs in as 小雨, opens the main screen the login opens, and shows its third tab. */
    private Activity mineTab() throws Exception {
        AppTestRunner.login("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        AppTestRunner.bindServices(app);
        // the login has finished its screen and started the main one
        Intent main = nextStarted(Robolectric.setupActivity(Activity.class));
        screen = Robolectric.buildActivity(
                Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup();
        Activity activity = screen.get();
        // a login screen of an earlier test in this sandbox may have asked for the main screen too
        shadowOf(app).clearNextStartedActivities();
        View root = activity.getWindow().getDecorView();
        tap(root, "我的");
        waitFor(() -> find(root, "小雨") != null);
        return activity;
    }

    @Test
    public void y1_headerShowsTheServersProfileAndEachRowOpensItsScreen() throws Exception {
        Activity main = mineTab();
        View root = main.getWindow().getDecorView();
        // 小雨 has two fans and follows one user; income 120, balance 500 in the seed
        waitFor(() -> "2".contentEquals(((TextView) root.findViewById(R.id.tvFans)).getText()));
        assertEquals("1", ((TextView) root.findViewById(R.id.tvFollow)).getText().toString());
        assertEquals("120", ((TextView) root.findViewById(R.id.tvIncome)).getText().toString());
        assertEquals("500", ((TextView) root.findViewById(R.id.tvBalance)).getText().toString());

        // the avatar opens the profile
        ((ViewGroup) root.findViewById(R.id.llHeader)).getChildAt(0).performClick();
        assertEquals("com.mirovik.nuanyin.mine.ui.activity.MineInfoActivity",
                nextStarted(main).getComponent().getClassName());
        Map<String, String> rows = new LinkedHashMap<>();
        rows.put("声鉴卡", "MineVoiceCardActivity");
        rows.put("我的订单", "MineOrderActivity");
        rows.put("设置", "MineSettingActivity");
        rows.put("我的相册", "MineAlbumActivity");
        rows.put("我的等级", "MineLevelActivity");
        rows.put("我的礼物", "MineGiftActivity");
        rows.put("实名认证", "MineAuthenticationActivity");
        rows.put("我的发布", "MineReleaseActivity");
        rows.put("我的评价", "MineValuateActivity");
        for (Map.Entry<String, String> row : rows.entrySet()) {
            tap(root, row.getKey());
            Intent started = nextStarted(main);
            assertNotNull(row.getKey(), started);
            assertEquals(row.getKey(), "com.mirovik.nuanyin.mine.ui.activity." + row.getValue(),
                    started.getComponent().getClassName());
        }
        // the wallet opens the cashier's home page, share its dialog
        tap(root, "我的钱包");
        assertEquals("com.obvaria.gbao.WebActivity", nextStarted(main).getComponent().getClassName());
        tap(root, "分享给好友");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void y1_dotsFromTheServersNoticeShowUntilTheirRowIsOpened() throws Exception {
        Activity main = mineTab();
        View root = main.getWindow().getDecorView();
        View orderDot = root.findViewById(R.id.tvOrderDot), taskDot = root.findViewById(R.id.tvTaskDot);
        assertEquals(View.GONE, orderDot.getVisibility());
        // the red-dot notice the message service hands on
        RedDotUtils.saveRedDot("{\"order_dots\":1,\"task_dots\":2}");
        assertEquals(View.VISIBLE, orderDot.getVisibility());
        assertEquals(View.VISIBLE, taskDot.getVisibility());
        tap(root, "我的订单");
        assertEquals(View.GONE, orderDot.getVisibility());
        assertEquals(View.VISIBLE, taskDot.getVisibility());
        tap(root, "我的等级");
        assertEquals(View.GONE, taskDot.getVisibility());
    }
}
