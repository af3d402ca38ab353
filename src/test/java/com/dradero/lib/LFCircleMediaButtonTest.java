package com.dradero.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

/** B4: a tap asks to play while paused or stopped, and to pause while started; progress is clamped. */
@RunWith(AppTestRunner.class)
public class LFCircleMediaButtonTest {

    private static void tap(LFCircleMediaButton button) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void b4_tapRequestsPlayThenPause() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LFCircleMediaButton button = new LFCircleMediaButton(activity);
        final List<String> calls = new ArrayList<String>();
        button.setOnMediaButtonClickListener(new LFCircleMediaButton.OnMediaButtonClickListener() {
            @Override
            public void onPlayRequested(LFCircleMediaButton b) {
                calls.add("play");
            }

            @Override
            public void onPauseRequested(LFCircleMediaButton b) {
                calls.add("pause");
            }
        });

        tap(button);
        button.start();
        tap(button);
        button.stop();
        tap(button);

        assertEquals(java.util.Arrays.asList("play", "pause", "play"), calls);
    }

    @Test
    public void progressIsClampedAndStopResetsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LFCircleMediaButton button = new LFCircleMediaButton(activity);

        button.setProportion(0.999f);
        assertEquals(99, button.getCurProgress());
        button.setCurProgress(150);
        assertEquals(100, button.getCurProgress());
        button.setCurProgress(-5);
        assertEquals(0, button.getCurProgress());
        button.setCurProgress(40);
        button.stop();
        assertEquals(0, button.getCurProgress());
    }
}
