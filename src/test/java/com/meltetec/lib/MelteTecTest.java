package com.meltetec.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meltetec.lib.listener.OnPullToRefreshListener;
import com.meltetec.lib.listener.ProcessListener;
import com.meltetec.lib.view.LFRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

/** B5: refresh and load more reach the listener, and the header or footer is told each state. */
@RunWith(AppTestRunner.class)
public class MelteTecTest {

    private static final List<String> calls = new ArrayList<String>();

    static class StateView extends View implements LFRefreshView {
        final String name;

        StateView(Context context, String name) {
            super(context);
            this.name = name;
        }

        public void onInit(View view, MelteTec.State state) { calls.add(name + " init"); }
        public void onRelease(View view, MelteTec.State state) { calls.add(name + " release"); }
        public void onActive(View view, MelteTec.State state) { calls.add(name + " active"); }
        public void onComplete(View view, MelteTec.State state) { calls.add(name + " complete"); }
    }

    static class Content extends FrameLayout implements Pullable {
        Content(Context context) {
            super(context);
        }

        public boolean canPullDown() { return true; }
        public boolean canPullUp() { return true; }
    }

    static class Layout extends MelteTec {
        Layout(Context context) {
            super(context);
        }

        protected float getHeaderRefreshViewHeight() { return 100; }
        protected float getFooterLoadViewHeight() { return 80; }
        protected View getHeaderVew() { return new StateView(getContext(), "header"); }
        protected View getFooterView() { return new StateView(getContext(), "footer"); }
    }

    @Test
    public void b5_refreshAndLoadMoreReachTheListener() {
        calls.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Layout layout = new Layout(activity);
        layout.addView(new Content(activity));
        activity.setContentView(layout);
        layout.setOnPullToRefreshListener(new OnPullToRefreshListener() {
            public void onRefresh() { calls.add("refresh"); }
            public void onLoadMore() { calls.add("load more"); }
        });

        layout.autoRefresh();
        layout.refreshComplete();
        layout.autoLoad();
        layout.loadComplete();

        assertEquals(java.util.Arrays.asList("header active", "refresh", "header complete",
                "footer active", "load more", "footer complete"), calls);
    }

    @Test
    public void refreshDoneIsReportedForTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Layout layout = new Layout(activity);
        final List<View> reported = new ArrayList<View>();
        layout.setOnProcessListener(new ProcessListener() {
            public void onScrollRequested(RelativeLayout l, int top) { }
            public void onStateChanged(View view, MelteTec.State state) { reported.add(view); }
            public void onPullDistance(View header, View footer, float distance) { }
        });

        layout.refreshComplete();
        layout.loadComplete();

        assertSame(layout.headerView, reported.get(0));
        assertSame(layout.footerView, reported.get(1));
    }
}
