package com.lftablayout.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lfbanner.lib.holder.Holder;
import com.lfbanner.lib.holder.HolderCreator;
import com.lfbanner.lib.widget.LFGuideBanner;
import com.lfseekbar.lib.LFSeekBar;
import com.lftablayout.lib.listener.CustomTabEntity;
import com.lftablayout.lib.listener.OnTabSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B9: tab bars select and tell, the banner turns by itself, the range bar keeps low under high. */
@RunWith(AppTestRunner.class)
public class TabLayoutsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static CustomTabEntity tab(final String title) {
        return new CustomTabEntity() {
            public String getTabTitle() { return title; }
            public int getTabSelectedIcon() { return android.R.drawable.star_on; }
            public int getTabUnselectedIcon() { return android.R.drawable.star_off; }
        };
    }

    @Test
    public void b9_commonTabLayoutSelectsAndTells() {
        CommonTabLayout tabs = new CommonTabLayout(activity);
        tabs.setTabData(new ArrayList<CustomTabEntity>(Arrays.asList(tab("邂逅"), tab("消息"), tab("我的"))));
        final List<String> calls = new ArrayList<String>();
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            public void onTabSelect(int position) { calls.add("select " + position); }
            public void onTabReselect(int position) { calls.add("reselect " + position); }
        });

        tabs.getChildAt(2).performClick();
        tabs.getChildAt(2).performClick();
        tabs.showDot(1);

        assertEquals(Arrays.asList("select 2", "reselect 2"), calls);
        assertEquals(2, tabs.getCurrentTab());
        assertEquals(View.VISIBLE, ((ViewGroup) tabs.getChildAt(1)).getChildAt(1).getVisibility());
        tabs.hideMsg(1);
        assertEquals(View.GONE, ((ViewGroup) tabs.getChildAt(1)).getChildAt(1).getVisibility());
    }

    @Test
    public void slidingTabLayoutFollowsThePager() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 2; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        tabs.setViewPager(pager, new String[]{"收到", "送出"});

        ((LinearLayout) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void bannerTurnsByItselfAndWrapsAround() {
        LFGuideBanner<String> banner = new LFGuideBanner<String>(activity);
        banner.setPages(new HolderCreator<Holder<String>>() {
            public Holder<String> createHolder() {
                return new Holder<String>() {
                    TextView view;
                    public View createView(Context context) { return view = new TextView(context); }
                    public void updateUI(Context context, int position, String data) { view.setText(data); }
                };
            }
        }, Arrays.asList("a", "b", "c")).setPageIndicator(new int[]{android.R.drawable.star_off, android.R.drawable.star_on});
        activity.setContentView(banner);

        banner.startTurning(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, banner.getCurrentItem());
        banner.stopTurning();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(0, banner.getCurrentItem());
    }

    @Test
    public void seekBarMovesTheNearerThumbAndKeepsLowUnderHigh() {
        LFSeekBar bar = new LFSeekBar(activity);
        activity.setContentView(bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(440, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 440, 40);
        long now = SystemClock.uptimeMillis();

        // the track runs from 10 to 430 px for 0..100
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 94, 20, 0));
        assertEquals(20f, bar.getProgressLow(), 0.5f);
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 346, 20, 0));
        assertEquals(80f, bar.getProgressHigh(), 0.5f);
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 20, 0));
        assertEquals(20f, bar.getProgressHigh(), 0.5f);
        assertTrue(bar.getProgressLow() <= bar.getProgressHigh());
        // with both thumbs together, a touch further right moves the high one
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 346, 20, 0));
        assertEquals(80f, bar.getProgressHigh(), 0.5f);
        assertEquals(20f, bar.getProgressLow(), 0.5f);
    }
}
