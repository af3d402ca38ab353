package com.lftablayout.lib.listener;

/**
 * Told when a tab is tapped: another tab (onTabSelect) or the current one again (onTabReselect).
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
