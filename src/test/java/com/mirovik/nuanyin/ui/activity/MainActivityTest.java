/*
 * Reaches MainActivity as a user would: it logs in and builds the activity from the intent the
 * login started. It then finds the ViewPager and CommonTabLayout as the first two children of the
 * content root. The tests tap tabs by title, post type/value maps on RxBus to drive the red dots,
 * deliver new intents with tab extras and recreate the activity. Each checks the pager's current
 * item, the tab bar's current tab or the visible fragment. The pager and tabs fields must be
 * looked up again through views after any rebuild, since the old views belong to the destroyed
 * instance.
 */
package com.mirovik.nuanyin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lftablayout.lib.CommonTabLayout;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.encounter.ui.fragment.EncounterFragment;
import com.mirovik.nuanyin.message.ui.fragment.MessageFragment;
import com.mirovik.nuanyin.mine.ui.fragment.MineFragment;
import com.mirovik.nuanyin.thirdparty.service.EMVoiceService;
import com.mirovik.nuanyin.thirdparty.service.HeartBeatService;
import com.mirovik.nuanyin.thirdparty.service.MessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** S2: the main screen's tabs, red dots, tab extras and services. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    /**
     * Kept between steps so that newIntent and recreate act on the same activity that open built.
     */
    private ActivityController<MainActivity> controller;
    private ViewPager pager;
    private CommonTabLayout tabs;

    @Test
    public void s2_eachTabShowsItsFragmentAndTheServicesRun() throws Exception {
        open();
        Set<String> services = new HashSet<>();
        // Gathers the class names of all services the application was asked to start, so the check
        // does not depend on their order.
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            services.add(started.getComponent().getClassName());
        }
        // Passing the set as the message shows which services did start when one of the three is
        // absent.
        assertTrue(services.toString(), services.contains(MessageService.class.getName())
                && services.contains(HeartBeatService.class.getName()) && services.contains(EMVoiceService.class.getName()));

        String[] titles = {"邂逅", "消息", "我的"};
        Class<?>[] fragments = {EncounterFragment.class, MessageFragment.class, MineFragment.class};
        // Tab 0 comes last, so it is reached by a tap after the others rather than only being
        // checked as a starting state.
        for (int tab : new int[] {1, 2, 0}) {
            AppTestRunner.tap(tabs, titles[tab]);
            // Tab changes post work to the main looper; idling runs that work before the pager is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, pager.getCurrentItem());
            // The adapter's item at the position must be of the expected class, visible to the
            // user and backed by a shown view.
            Fragment shown = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
            assertEquals(fragments[tab], shown.getClass());
            assertTrue(shown.getUserVisibleHint() && shown.getView().isShown());
        }
    }

    @Test
    public void s2_postedDotMapShowsAndHidesTheTabDot() throws Exception {
        open();
        // Tab 1 goes with the follow-message dot type and tab 2 with the order-task one; types[tab
        // - 1] maps the tab index onto this array.
        String[] types = {"type_msg_follow_dots", "type_order_task_dots"};
        for (int tab = 1; tab <= 2; tab++) {
            // The value is posted first as the integer 3 and then as the string "0", so both forms
            // must drive the dot.
            post(types[tab - 1], 3);
            assertEquals(View.VISIBLE, dot(tab).getVisibility());
            post(types[tab - 1], "0");
            assertEquals(View.GONE, dot(tab).getVisibility());
        }
    }

    @Test
    public void s2_newIntentSelectsTheTabOfItsExtras() throws Exception {
        open();
        // With both tabId and itemId present, the pager moves to tab 2.
        controller.newIntent(new Intent().putExtra("tabId", 2).putExtra("itemId", 0));
        assertEquals(2, pager.getCurrentItem());
        // without itemId nothing changes
        controller.newIntent(new Intent().putExtra("tabId", 0));
        assertEquals(2, pager.getCurrentItem());
        // a message notification names only "tab"
        controller.newIntent(new Intent().putExtra("tab", 1));
        assertEquals(1, pager.getCurrentItem());
        // The tab bar must follow the pager, not only the pager itself.
        assertEquals(1, tabs.getCurrentTab());
    }

    @Test
    public void s2_savedTabIsRestored() throws Exception {
        open();
        AppTestRunner.tap(tabs, "我的");
        // recreate runs the save-and-restore path, so the selected tab has to come back through
        // the saved instance state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The previous pager and tabs belong to the destroyed activity, so they are found again.
        views();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getCurrentTab());
    }

    /** The user logs in; the login screen goes on to the main screen, which is opened as Android would. */
    private void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestRunner.bindServices(app);
        AppTestRunner.login("13800000001");
        // The login must have started MainActivity; its intent is reused so the activity gets the
        // same extras the login sent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        views();
    }

    private void views() {
        // activity_main: the pager and the tab bar (the fragments use the same ids inside the pager)
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        pager = (ViewPager) root.getChildAt(0);
        tabs = (CommonTabLayout) root.getChildAt(1);
    }

    /**
     * Posts on RxBus the map shape the dot test uses: "type" names the dot and "value" holds the
     * count.
     */
    private static void post(String type, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("value", value);
        RxBus.getInstance().post(map);
    }

    /** The red dot of a tab: the tab's second child. */
    private View dot(int tab) {
        return ((ViewGroup) tabs.getChildAt(tab)).getChildAt(1);
    }
}
