/*
 * Sets an LFTitleBar as an activity's whole content and taps its ivBackId view. With no listener,
 * the tap must finish the activity. With an IvBackClickListener set, the listener must receive the
 * tapped view and the activity must stay open.
 */
package com.ralrivan.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

/** B1: the title bar's back slot finishes the screen, unless a back listener takes the tap. */
@RunWith(AppTestRunner.class)
public class LFTitleBarTest {

    @Test
    public void b1_backFinishesTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LFTitleBar bar = new LFTitleBar(activity);
        activity.setContentView(bar);

        bar.findViewById(R.id.ivBackId).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void backListenerReplacesFinish() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LFTitleBar bar = new LFTitleBar(activity);
        activity.setContentView(bar);
        // An anonymous class can't assign a local variable, so a one-element array holds the
        // tapped view.
        final View[] tapped = new View[1];
        bar.setIvBackClickListener(new LFTitleBar.IvBackClickListener() {
            @Override
            public void onClick2(View v) {
                tapped[0] = v;
            }
        });

        View back = bar.findViewById(R.id.ivBackId);
        back.performClick();

        assertSame(back, tapped[0]);
        assertFalse(activity.isFinishing());
    }
}
