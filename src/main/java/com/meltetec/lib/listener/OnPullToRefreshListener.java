/*
 * Two callbacks without arguments, one for each pull direction.
 */
package com.meltetec.lib.listener;

/**
 * 下拉刷新与上拉加载的回调
 */
public interface OnPullToRefreshListener {

    void onRefresh();

    void onLoadMore();
}
