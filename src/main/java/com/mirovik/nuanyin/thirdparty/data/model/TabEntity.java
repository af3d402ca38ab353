/*
 * Supplies one tab's title and its selected and unselected icon resource ids to the tab layout
 * through CustomTabEntity. Only the unselected icon has a setter, so it alone can change after
 * creation, while the title and selected icon stay fixed.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.lftablayout.lib.listener.CustomTabEntity;

/**
 * 主页面底部的一个 tab：标题、选中和未选中的图标
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    public void setUnSelectedIcon(int unSelectedIcon) {
        this.unSelectedIcon = unSelectedIcon;
    }
}
