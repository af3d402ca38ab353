/*
 * Keeps one process-wide list of activities in push order, with the last pushed as the top. It
 * also counts the activities between onStart and onStop through lifecycle callbacks registered on
 * the Application of the pushed activity. Callers push and remove entries. finishAll,
 * getTopActivity and isActivityRunning read or empty the list, and hasVisibleActivity reads the
 * count.
 */
package com.mirovik.nuanyin.core.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 堆栈：BaseActivity 在 onCreate 时入栈，finish 时出栈
 */
public class ActivityStack {
	private static volatile ActivityStack instance;

	private final List<Activity> activities = new ArrayList<>();
	/**
	 * 处于 onStart 与 onStop 之间的 Activity 数，从第一次入栈起计
	 */
	private int startedCount;
	/**
	 * 计数所在的 Application；换了 Application（新的进程环境）时从头计
	 */
	private Application application;

	/**
	 * Uses double-checked locking; the volatile field makes the created instance visible to other
	 * threads.
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			synchronized (ActivityStack.class) {
				if (instance == null) {
					instance = new ActivityStack();
				}
			}
		}
		return instance;
	}

	public void push(Activity activity) {
		// Only a change of Application resets the list and the count, and each such change
		// registers one new callback set.
		if (application != activity.getApplication()) {
			application = activity.getApplication();
			activities.clear();
			startedCount = 0;
			application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityStarted(Activity a) {
					startedCount++;
				}

				@Override
				public void onActivityStopped(Activity a) {
					startedCount--;
				}

				@Override
				public void onActivityCreated(Activity a, Bundle savedInstanceState) {
				}

				@Override
				public void onActivityResumed(Activity a) {
				}

				@Override
				public void onActivityPaused(Activity a) {
				}

				@Override
				public void onActivitySaveInstanceState(Activity a, Bundle outState) {
				}

				@Override
				public void onActivityDestroyed(Activity a) {
				}
			});
		}
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 栈顶 Activity，栈空时为 null
	 */
	public Activity getTopActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/**
	 * 结束栈中所有 Activity
	 */
	public void finishAll() {
		// Finishing iterates over a copy, so a remove called during finish cannot disturb the
		// loop.
		for (Activity activity : new ArrayList<>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/**
	 * 是否有处于前台（onStart 与 onStop 之间）的 Activity
	 */
	public boolean hasVisibleActivity() {
		return startedCount > 0;
	}

	/**
	 * 栈中是否有该类未结束的 Activity
	 */
	public boolean isActivityRunning(Class<?> clazz) {
		for (Activity activity : activities) {
			// Requires an exact class match, so a subclass of clazz does not count.
			if (activity.getClass() == clazz && !activity.isFinishing()) {
				return true;
			}
		}
		return false;
	}
}
