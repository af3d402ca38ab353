/*
 * Shows a list of items as swipeable ViewPager pages, with a row of dots at the bottom marking the
 * current page, and can advance the pages on a timer. setPages stores the Holder factory and the
 * list, and installs an adapter that asks the factory for a fresh Holder for every page it builds.
 * notifyDataSetChanged then rebuilds all the pages and dots. A page-change listener keeps the dots
 * in step, and startTurning posts a repeating task on a main-thread Handler until stopTurning
 * removes it.
 */
package com.lfbanner.lib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lfbanner.lib.holder.Holder;
import com.lfbanner.lib.holder.HolderCreator;
import com.lfbanner.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of pages made by Holders from a list, with a row of dots showing the current page; it
 * can turn by itself every few seconds, from the last page back to the first.
 */
public class LFGuideBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final ArrayList<ImageView> dots = new ArrayList<ImageView>();
    /**
     * Bound to the main looper, so turnTask's page changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> data = new ArrayList<T>();
    private HolderCreator<?> holderCreator;
    private int[] indicatorRes;
    private OnItemClickListener onItemClickListener;
    private long turningTime;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && data.size() > 1) {
                // The modulo wraps the last page back to the first: with 3 pages, page 2 becomes
                // (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
                // The task reposts itself, so one startTurning keeps it going. If the list drops
                // below two pages, the chain ends, and another startTurning is needed to resume.
                handler.postDelayed(this, turningTime);
            }
        }
    };

    public LFGuideBanner(Context context) {
        this(context, null);
    }

    public LFGuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        int margin = dp(10);
        params.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs for both swipes and timer turns, so the highlighted dot always follows the
                // shown page.
                updateDots();
            }
        });
    }

    /**
     * The banner keeps the list itself: refill it, then call notifyDataSetChanged.
     */
    public LFGuideBanner<T> setPages(HolderCreator<?> holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data;
        // A new adapter makes the ViewPager drop the pages built from the previous list.
        viewPager.setAdapter(new BannerAdapter());
        notifyDataSetChanged();
        return this;
    }

    /**
     * Dot images: [0] for the other pages, [1] for the current one.
     */
    public LFGuideBanner<T> setPageIndicator(int[] indicatorRes) {
        this.indicatorRes = indicatorRes;
        notifyDataSetChanged();
        return this;
    }

    public LFGuideBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // Passing 0 removes a rule, so only the chosen horizontal alignment stays set. The bottom
        // alignment from the constructor is untouched.
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public LFGuideBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Shows the pages and dots of the list as it is now.
     */
    public void notifyDataSetChanged() {
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        indicatorLayout.removeAllViews();
        dots.clear();
        // With no images or fewer than two pages, no dots are made, so updateDots loops over
        // nothing and never reads a null indicatorRes.
        if (indicatorRes != null && data.size() > 1) {
            for (int i = 0; i < data.size(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(dp(3), 0, dp(3), 0);
                dots.add(dot);
                indicatorLayout.addView(dot);
            }
        }
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < dots.size(); i++) {
            // Index 1 is the image for the current page and 0 for the others, so indicatorRes
            // needs at least two entries.
            dots.get(i).setImageResource(indicatorRes[i == viewPager.getCurrentItem() ? 1 : 0]);
        }
    }

    /**
     * Turns to the next page every turningTime ms until stopTurning.
     */
    public void startTurning(long turningTime) {
        // Removing any pending task first keeps a single chain; two chains would each advance a
        // page per interval.
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        handler.postDelayed(turnTask, turningTime);
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    private int dp(float dp) {
        // Adding 0.5 before the cast rounds to nearest: at density 1.5, dp(3) is 4.5 + 0.5 = 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page from the
            // current list instead of keeping stale views.
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.updateUI(getContext(), position, data.get(position));
            // The click reports the position captured when this page was built; pages are rebuilt
            // on every data change, so it matches the list.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
