/*
 * Builds one weighted tab per entity, each a frame holding a centred icon-over-title column and a
 * hidden red dot, and keeps the icon, title and dot views in three lists indexed like the
 * entities. A tap goes through onTabClick, which moves currentTab and sets the style. updateTabs
 * then redraws every icon and title colour from currentTab and darkStyle. setTabData must run
 * before the icon and dot accessors, because those lists are filled only there.
 */
package com.lftablayout.lib;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lftablayout.lib.listener.CustomTabEntity;
import com.lftablayout.lib.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal tabs, each an icon over a title with a red dot that can be shown. A tap selects
 * the tab, plays the click animation on its icon and tells the listener. With tab 0 current the
 * titles are drawn for a dark bar, else for a light one.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Unselected titles use the same grey in both styles; only the selected colour differs.
     */
    private static final int DARK_SELECTED = Color.WHITE;
    private static final int DARK_UNSELECTED = 0xFF999999;
    private static final int LIGHT_SELECTED = 0xFF333333;
    private static final int LIGHT_UNSELECTED = 0xFF999999;

    /**
     * These lists are filled in tab order by createTab, so all of them stay the same length as
     * tabEntities.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
    private final ArrayList<ImageView> iconViews = new ArrayList<ImageView>();
    private final ArrayList<TextView> titleViews = new ArrayList<TextView>();
    private final ArrayList<View> dotViews = new ArrayList<View>();
    private int currentTab;
    private boolean darkStyle;
    private OnTabSelectListener listener;
    private AnimatorSet tabClickAnimation;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        // Old views and lists are dropped together, so each list index matches a tab index again.
        removeAllViews();
        iconViews.clear();
        titleViews.clear();
        dotViews.clear();
        for (int i = 0; i < tabEntities.size(); i++) {
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    private View createTab(final int position) {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        content.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setText(tabEntities.get(position).getTabTitle());
        content.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        View dot = new View(context);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackground(red);
        dot.setVisibility(GONE);

        FrameLayout tab = new FrameLayout(context);
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The dot is centred, then shifted by the left margin: an 8dp dot with a 14dp margin
        // starts 10dp right of the tab centre, 2dp inside the right edge of the 24dp icon.
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8),
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // the dot sits at the icon's upper right corner
        dotParams.leftMargin = dp(14);
        dotParams.topMargin = dp(4);
        tab.addView(dot, dotParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        iconViews.add(icon);
        titleViews.add(title);
        dotViews.add(dot);
        return tab;
    }

    /**
     * The one shared animation is retargeted to the tapped icon on every tap, a reselect included.
     */
    private void onTabClick(int position) {
        if (tabClickAnimation != null) {
            tabClickAnimation.setTarget(iconViews.get(position));
            tabClickAnimation.start();
        }
        // A second tap on the current tab only reports a reselect and leaves the style unchanged.
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        currentTab = position;
        darkStyle = position == 0;
        updateTabs();
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    /**
     * Each tab gets its selected or unselected icon and one of four colours, chosen by darkStyle
     * and by selection.
     */
    private void updateTabs() {
        for (int i = 0; i < tabEntities.size(); i++) {
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            iconViews.get(i).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            int color = darkStyle ? (selected ? DARK_SELECTED : DARK_UNSELECTED)
                    : (selected ? LIGHT_SELECTED : LIGHT_UNSELECTED);
            titleViews.get(i).setTextColor(color);
        }
    }

    /**
     * Makes position the current tab, without telling the listener, in the dark style for tab 0.
     */
    public void setCurrentTabStyle(int position) {
        // Unlike onTabClick, this restyles even when position is already current, and it plays no
        // animation.
        currentTab = position;
        darkStyle = position == 0;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Redraws the icons, after the entities changed them.
     */
    public void notifyDataSetChanged() {
        // Titles are set once in createTab, so a changed title needs setTabData again.
        updateTabs();
    }

    /**
     * Each indexed accessor here throws IndexOutOfBoundsException for a position outside the tabs.
     */
    public ImageView getIconView(int position) {
        return iconViews.get(position);
    }

    public void showDot(int position) {
        dotViews.get(position).setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        dotViews.get(position).setVisibility(GONE);
    }

    /**
     * Moves the dot of a tab right by leftPadding dp and up by bottomPadding dp (down if negative).
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        View dot = dotViews.get(position);
        // The translation adds to the margins set in createTab, so repeated calls replace the
        // shift rather than accumulate it.
        dot.setTranslationX(dp(leftPadding));
        dot.setTranslationY(-dp(bottomPadding));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Played on the icon of each tapped tab.
     */
    public void setTabClickAnimation(AnimatorSet tabClickAnimation) {
        this.tabClickAnimation = tabClickAnimation;
    }

    private int dp(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 14dp at density 2.75 is 38.5,
        // which gives 39 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
