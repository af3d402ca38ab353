/*
 * Holds the tabs in one horizontal LinearLayout inside this scroll view and listens to the pager
 * as its page change listener. setViewPager builds the tabs, with createTab as the hook subclasses
 * use to wrap each title, then takes currentTab from the pager. After that, onPageSelected is the
 * only path that changes the selection: it recolours the titles, redraws the indicator and scrolls
 * the tab to the centre.
 */
package com.lftablayout.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Titles over a ViewPager: tapping a title turns the pager, turning the pager moves the selection
 * and the line under the current title. Tabs share the width when they fit, else scroll.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFF999999;
    private static final int INDICATOR_COLOR = 0xFF6E49E7;

    protected final LinearLayout tabsContainer;
    protected final ArrayList<TextView> titleViews = new ArrayList<TextView>();
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // Scroll views skip onDraw by default; the indicator is drawn there, so drawing must be
        // enabled.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    /**
     * One tab a title; the pager must have its adapter already.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        this.viewPager = viewPager;
        // Removing first keeps repeated setViewPager calls from registering this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        titleViews.clear();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleViews.add(title);
            View tab = createTab(i, title);
            // Padding goes on the view that createTab returns, so a subclass's wrapper is padded
            // rather than the bare title.
            int padding = dp(12);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only moves the pager; the selection follows through onPageSelected.
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentTab = viewPager.getCurrentItem();
        updateTabSelection();
    }

    /**
     * The view of one tab, holding its title.
     */
    protected View createTab(int position, TextView title) {
        return title;
    }

    protected void updateTabSelection() {
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(i == currentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        // Invalidation makes onDraw move the indicator under the new tab.
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab is centred: a view width of 400 with a tab at left 500 and width
            // 100 gives a scroll x of 350.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * Left empty, so the indicator jumps on selection rather than following a swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when currentTab names no child, for example before any tabs exist, and then nothing
        // is drawn.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            int lineWidth = dp(20);
            // Draws a 20dp line, 3dp high, centred under the tab at the bottom edge; at density 2,
            // a tab at x 0 that is 100 px wide gets a line from x 30 to 70.
            int left = tab.getLeft() + (tab.getWidth() - lineWidth) / 2;
            canvas.drawRect(left, getHeight() - dp(3), left + lineWidth, getHeight(), indicatorPaint);
        }
    }

    protected int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
