/*
 * Three progress callbacks: a layout's requested top, a view's new MelteTec state, and the header
 * and footer with the pull distance.
 */
package com.meltetec.lib.listener;

import android.view.View;
import android.widget.RelativeLayout;

import com.meltetec.lib.MelteTec;

/**
 * 刷新过程的回调：滚动请求、状态变化、拖动距离
 */
public interface ProcessListener {

    void onScrollRequested(RelativeLayout layout, int top);

    void onStateChanged(View view, MelteTec.State state);

    void onPullDistance(View headerView, View footerView, float distance);
}
