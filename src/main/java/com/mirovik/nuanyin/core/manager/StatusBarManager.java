/*
 * Static helpers for an Activity's status bar: setTranslucent makes the bar transparent and lets
 * content draw under it, fitTitleBar pushes a title bar down by the status bar height from
 * KeyboardUtils, and setColor paints the bar a solid color.
 */
package com.mirovik.nuanyin.core.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mirovik.nuanyin.core.utils.KeyboardUtils;

/**
 * 状态栏：沉浸式或纯色
 */
public class StatusBarManager {

	/**
	 * 内容延伸到透明的状态栏下
	 */
	public static void setTranslucent(Activity activity) {
		Window window = activity.getWindow();
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.setStatusBarColor(Color.TRANSPARENT);
	}

	/**
	 * 标题栏让出状态栏的高度；titleBar 为 null 时不做任何事
	 */
	public static void fitTitleBar(Activity activity, ViewGroup titleBar) {
		if (titleBar == null) {
			return;
		}
		int statusBarHeight = KeyboardUtils.INSTANCE.getStatusBarHeight(activity);
		ViewGroup.LayoutParams params = titleBar.getLayoutParams();
		// Only a fixed positive height is enlarged. MATCH_PARENT and WRAP_CONTENT are negative, so
		// such a bar moves its content down through the extra top padding alone.
		if (params != null && params.height > 0) {
			params.height += statusBarHeight;
			titleBar.setLayoutParams(params);
		}
		titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
				titleBar.getPaddingRight(), titleBar.getPaddingBottom());
	}

	/**
	 * 状态栏设为纯色
	 */
	public static void setColor(Activity activity, int color) {
		activity.getWindow().setStatusBarColor(color);
	}
}
