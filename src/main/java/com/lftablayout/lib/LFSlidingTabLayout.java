/*
 * Extends the base tab strip through its createTab and updateTabSelection hooks. Each tab becomes
 * a column of a 32dp icon over the title, and every selection refresh loads each icon with Glide
 * from the list that matches its state.
 */
package com.lftablayout.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A SlidingTabLayout whose tabs show an icon, loaded from a URL, over the title: the selected
 * image on the current tab, the unselected one on the others.
 */
public class LFSlidingTabLayout extends SlidingTabLayout {

    private final ArrayList<ImageView> iconViews = new ArrayList<ImageView>();
    private List<String> selectedImages = new ArrayList<String>();
    private List<String> unselectedImages = new ArrayList<String>();

    public LFSlidingTabLayout(Context context) {
        super(context);
    }

    public LFSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Image lists go by tab index, like the titles.
     */
    public void setViewPager(ViewPager viewPager, String[] titles, List<String> selectedImages, List<String> unselectedImages) {
        // The lists are stored before the base setViewPager runs, because it calls createTab and
        // updateTabSelection, and both read these lists.
        this.selectedImages = selectedImages;
        this.unselectedImages = unselectedImages;
        // Cleared so that the icons added by the new createTab calls line up with the tab indices.
        iconViews.clear();
        setViewPager(viewPager, titles);
    }

    @Override
    protected View createTab(int position, TextView title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        iconViews.add(icon);
        tab.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
        tab.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tab;
    }

    @Override
    protected void updateTabSelection() {
        super.updateTabSelection();
        for (int i = 0; i < iconViews.size(); i++) {
            List<String> images = i == getCurrentTab() ? selectedImages : unselectedImages;
            // A null or short list leaves that icon as it was; two URLs for three tabs leave tab 2
            // unchanged.
            if (images != null && i < images.size()) {
                // This runs for every tab on every selection change, so all icons are requested
                // again each time.
                Glide.with(getContext()).load(images.get(i)).into(iconViews.get(i));
            }
        }
    }
}
