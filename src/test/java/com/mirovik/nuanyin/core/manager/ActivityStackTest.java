/*
 * Exercises the activity stack with two Robolectric activities at different lifecycle stages. Only
 * the first is started, so visibility depends on it alone. finishAll must mark both as finishing
 * and leave the stack empty.
 */
package com.mirovik.nuanyin.core.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The stack the dialogs, deep links and notifications read: top, running, visible, finish all. */
@RunWith(AppTestRunner.class)
public class ActivityStackTest {

    @Test
    public void topRunningVisibleAndFinishAll() {
        ActivityStack stack = ActivityStack.getInstance();
        // The first activity is pushed after create and then started. The second is only created,
        // so it never counts as visible.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        stack.push(first.get());
        first.start();
        ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class).create();
        stack.push(second.get());

        // The last activity pushed is the top, whether or not it was started.
        assertSame(second.get(), stack.getTopActivity());
        assertTrue(stack.isActivityRunning(FragmentActivity.class));
        assertTrue(stack.hasVisibleActivity());

        // Once the only started activity stops, nothing visible is left.
        first.stop();
        assertFalse(stack.hasVisibleActivity());

        stack.finishAll();
        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());
        assertNull(stack.getTopActivity());
        assertFalse(stack.isActivityRunning(FragmentActivity.class));
    }
}
