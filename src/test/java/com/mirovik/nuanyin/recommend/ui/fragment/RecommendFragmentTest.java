/*
 * Tests the recommend page inside its entrance activity: category tabs from the server, the gender
 * and filter controls, the per-category lists, and the elected page's banner. Each test calls
 * open() first, which sets the entrance and fragment fields. The helpers then reach a category
 * page's view by pager index through the fragment's child fragments. Tests mostly judge page
 * content by joining every text in a page and checking for service names. Loads are asynchronous,
 * so conditions are passed to AppTestRunner.waitFor. By the tests' use, index 0 is the elected
 * page, 1 is 唱歌, 2 is 聊天, 4 is 情感咨询 and 5 is 助眠.
 */
package com.mirovik.nuanyin.recommend.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirovik.nuanyin.AppTestRunner;
import com.lfbanner.lib.widget.LFGuideBanner;
import com.meltetec.lib.MelteTec;
import com.mirovik.nuanyin.core.manager.AudioPlayer;
import com.mirovik.nuanyin.core.ui.fragment.LazyFragment;
import com.mirovik.nuanyin.recommend.R;
import com.mirovik.nuanyin.recommend.ui.activity.RecommendEntranceActivity;
import com.mirovik.nuanyin.recommend.ui.activity.ServeDetailActivity;
import com.mirovik.nuanyin.thirdparty.webview.keys.KeyConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** The recommend page in its entrance screen: category tabs (R1), filters (R2), lists (R3, R4). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RecommendFragmentTest {

    /**
     * Both fields are null until open() runs; page() dereferences fragment.
     */
    private Activity entrance;
    private RecommendFragment fragment;

    @Test
    public void r1_categoriesShowAsTabs() throws Exception {
        open();
        View tabs = entrance.findViewById(R.id.tablayout);
        // Tabs come from the server, so one tab is waited for; after that the other names are
        // checked without waiting.
        AppTestRunner.waitFor(() -> AppTestRunner.find(tabs, "唱歌") != null);
        for (String name : new String[] {"推荐", "聊天", "游戏陪玩", "情感咨询", "助眠"}) {
            assertNotNull(name, AppTestRunner.find(tabs, name));
        }
    }

    @Test
    public void r2_genderFilterCyclesAndReloadsTheLists() throws Exception {
        open();
        AppTestRunner.waitFor(() -> texts(page(0)).contains("情感倾听"));
        View gender = entrance.findViewById(R.id.ivGender);
        // all → men: the elected page reloads with the men's services only, with a short wait dialog
        ((View) gender.getParent()).performClick();
        // The singing service dropping out of the elected page is the sign that the reload with
        // the men filter has landed.
        AppTestRunner.waitFor(() -> !texts(page(0)).contains("陪你唱歌"));
        assertTrue(texts(page(0)).contains("情感倾听"));
        // The wait dialog shown last names the filter just chosen.
        assertEquals("汉纸来了", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvItem)).getText().toString());
        // a category page not yet shown loads with the filter when it is shown
        AppTestRunner.tap(entrance.findViewById(R.id.tablayout), "情感咨询");
        AppTestRunner.waitFor(() -> texts(page(4)).contains("情感倾听"));
        AppTestRunner.tap(entrance.findViewById(R.id.tablayout), "唱歌");
        // Both conditions in isEmptyList are needed: under the men filter, the singing page
        // finishes its load with no service.
        AppTestRunner.waitFor(() -> isEmptyList(page(1)));

        // men → women: the page shown reloads at once, a page not shown when it is shown again
        ((View) gender.getParent()).performClick();
        // Page 1 is the page on screen, so it reloads as soon as the filter changes.
        AppTestRunner.waitFor(() -> texts(page(1)).contains("陪你唱歌"));
        // The elected page is not on screen, so it still holds the men-filter result here.
        assertTrue(texts(page(0)).contains("情感倾听"));
        AppTestRunner.tap(entrance.findViewById(R.id.tablayout), "推荐");
        // Coming back to the elected page reloads it with the women filter, so the men-only
        // service drops out.
        AppTestRunner.waitFor(() -> texts(page(0)).contains("王者陪玩") && !texts(page(0)).contains("情感倾听"));
        assertTrue(texts(page(1)).contains("陪你唱歌"));
    }

    @Test
    public void r2_quickTapsLeaveNoWaitDialogBehind() throws Exception {
        open();
        AppTestRunner.waitFor(() -> texts(page(0)).contains("情感倾听"));
        View gender = (View) entrance.findViewById(R.id.ivGender).getParent();
        gender.performClick();
        gender.performClick();
        // Each tap opens its own wait dialog, so two taps leave two shown dialogs.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // each wait dialog closes after its two seconds
        AppTestRunner.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) return false;
            return true;
        });
    }

    @Test
    public void r2_filterPopupAppliesSexAndConstellation() throws Exception {
        open();
        AppTestRunner.waitFor(() -> texts(page(0)).contains("情感倾听"));
        // the entrance screen's button (R10) opens the page's filter popup
        AppTestRunner.tap(entrance.getWindow().getDecorView(), "筛选");
        // Read right after the tap, the newest window is the filter popup.
        View popup = popup();
        AppTestRunner.tapTag(popup, "女");
        // 糖糖 was born on 2000-11-02, 小雨 on 1998-03-12
        AppTestRunner.tapTag(popup, "天蝎座");
        AppTestRunner.tap(popup, "确定");
        // The sex and constellation picks together remove the services that don't match; the
        // emotional one disappears once the reload is done.
        AppTestRunner.waitFor(() -> !texts(page(0)).contains("情感倾听"));
        assertTrue(texts(page(0)).contains("王者陪玩"));
        assertFalse(texts(page(0)).contains("陪你唱歌"));
    }

    @Test
    public void r3_categoryListShowsItsServesPlaysAndOpensDetail() throws Exception {
        open();
        AppTestRunner.waitFor(() -> AppTestRunner.find(entrance.findViewById(R.id.tablayout), "聊天") != null);
        AppTestRunner.tap(entrance.findViewById(R.id.tablayout), "聊天");
        AppTestRunner.waitFor(() -> texts(page(2)).contains("陪你聊天"));
        assertFalse(texts(page(2)).contains("陪你唱歌"));

        // the seller's voice plays
        String voice = System.getProperty("nuanyin.api") + "files/goods_2002.m4a";
        // The shadow player needs media info for this source before it can play it; 3000 is its
        // length in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View item = AppTestRunner.find(page(2), "陪你聊天");
        while (item.getId() != R.id.llItem) item = (View) item.getParent();
        AppTestRunner.playVoice(item.findViewById(R.id.ivVoice), voice);
        // at its end the player is let go
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(AudioPlayer.INSTANCE.getPlayer());

        // a tap on the row opens the service's detail
        item.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the service id, 2002, in its "data" extra.
        assertEquals("2002", detail.getStringExtra("data"));
    }

    @Test
    public void r3_pullUpLoadsPagesUntilNoMoreAndRefreshStartsOver() throws Exception {
        // 20 more sleep services beside 哄睡: a page of 20 and one more
        for (int i = 1; i <= 20; i++) {
            // Category 5 is the sleep list. Seller 1006 adds 20 services here, so the category
            // holds 21 in all.
            AppTestRunner.api("api/goodsservice/modifygoods", "cur_userid=1006&category_id=5&unit=1&quantity=1&unit_price=5&goods_name=晚安" + i);
        }
        open();
        AppTestRunner.waitFor(() -> AppTestRunner.find(entrance.findViewById(R.id.tablayout), "助眠") != null);
        AppTestRunner.tap(entrance.findViewById(R.id.tablayout), "助眠");
        MelteTec pull = page(5).findViewById(R.id.refresh_layout);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) page(5).findViewById(R.id.recycler)).getAdapter();
        // The first load shows one page of 20.
        AppTestRunner.waitFor(() -> list.getData().size() == 20);
        pull.autoLoad();
        // The second page brings the 21st service; it isn't empty, so pull-up stays on.
        AppTestRunner.waitFor(() -> list.getData().size() == 21);
        assertTrue(pull.getPullUpEnable());
        // an empty page: no more to load, and the list says so
        pull.autoLoad();
        AppTestRunner.waitFor(() -> !pull.getPullUpEnable());
        // The adapter counts one row beyond the 21 services, which is the row saying there is no
        // more.
        assertEquals(21 + 1, list.getItemCount());

        // Refresh reloads only the first page of 20 and turns pull-up back on; the extra row is
        // gone, so the count equals the data size.
        pull.autoRefresh();
        AppTestRunner.waitFor(() -> list.getData().size() == 20 && pull.getPullUpEnable());
        assertEquals(20, list.getItemCount());
    }

    @Test
    public void r4_electedShowsBannerAndGrid() throws Exception {
        open();
        AppTestRunner.waitFor(() -> texts(page(0)).contains("情感倾听"));
        assertTrue(texts(page(0)).contains("陪你唱歌"));
        assertTrue(texts(page(0)).contains("王者陪玩"));
        assertFalse(texts(page(0)).contains("陪你聊天"));
        LFGuideBanner<?> banner = page(0).findViewById(R.id.convenientBanner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // The banner's pager is its first child, and the server gives it two entries.
        AppTestRunner.waitFor(() -> pages.getAdapter().getCount() == 2);
        // a banner opens its page
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The web page's address is built on the same server base as the API, read from the
        // nuanyin.api system property.
        assertEquals(System.getProperty("nuanyin.api") + "h5/popular.html", web.getStringExtra(KeyConstants.webUrlKey));
    }

    /** The content of the popup window shown last over the screen. */
    private View popup() {
        // The shadow of the activity's window manager lists every view added to it; the last one
        // added is the newest window.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(entrance.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    /** True when the list page has loaded (the refresh ended) and holds no service. */
    private static boolean isEmptyList(View page) {
        // An empty adapter alone would also pass before the load starts; the refresh check makes
        // sure the page is past its load.
        RecyclerView list = page.findViewById(R.id.recycler);
        return !((SwipeRefreshLayout) page.findViewById(R.id.swipeRefresh)).isRefreshing()
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty();
    }

    private void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Navigation only records the started intent; the activity is then built from that intent
        // so the route's extras reach it.
        ARouter.getInstance().build("/recommend/ui/activity/RecommendEntranceActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        entrance = Robolectric.buildActivity(RecommendEntranceActivity.class, intent).setup().get();
        // The recommend fragment sits in the entrance screen's frameLayout container.
        fragment = (RecommendFragment) ((RecommendEntranceActivity) entrance).getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout);
    }

    /** The view of the pager's page at this index. */
    private View page(int index) {
        // Pages not yet created, and views not yet inflated, give null; texts(null) returns "", so
        // a waitFor condition stays false instead of throwing.
        List<LazyFragment> pages = fragment.getChildFragments();
        return pages.size() > index ? pages.get(index).getView() : null;
    }

    /** Every text shown under the view, one a line. */
    private static String texts(View view) {
        // Texts are gathered depth first in child order. Callers use contains on the result, so a
        // name can match inside a longer text.
        StringBuilder out = new StringBuilder();
        if (view == null) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
