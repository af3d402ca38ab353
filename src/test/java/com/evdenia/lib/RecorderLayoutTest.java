package com.evdenia.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

/** B2: while recording, a release on the right cancels and one on the left previews. */
@RunWith(AppTestRunner.class)
public class RecorderLayoutTest {

    private final List<String> calls = new ArrayList<String>();

    private RecorderLayout layout() {
        return layout(false);
    }

    /** Nested, the images sit in a row below a 100 px band, and the hint follows the row. */
    private RecorderLayout layout(boolean nested) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecorderLayout layout = new RecorderLayout(activity);
        android.widget.LinearLayout row = layout;
        if (nested) {
            layout.setOrientation(RecorderLayout.VERTICAL);
            layout.addView(new View(activity), new RecorderLayout.LayoutParams(900, 100));
            row = new android.widget.LinearLayout(activity);
            layout.addView(row, new RecorderLayout.LayoutParams(900, 100));
        }
        int[] ids = {R.id.ivLeft, R.id.ivMiddle, R.id.ivRight};
        for (int id : ids) {
            ImageView image = new ImageView(activity);
            image.setId(id);
            row.addView(image, new RecorderLayout.LayoutParams(100, 100, 1f));
        }
        TextView hint = new TextView(activity);
        hint.setId(R.id.tvHint);
        layout.addView(hint);
        layout.setRecorderListener(new RecorderListener() {
            public void onFinish(double time) { calls.add("finish " + time); }
            public void onStart() { calls.add("start"); }
            public void onLeftRelease(double time) { calls.add("preview " + time); }
            public void onTooShort() { calls.add("short"); }
            public void onCancel() { calls.add("cancel"); }
        });
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 900, 300);
        return layout;
    }

    private static void release(RecorderLayout layout, View at) {
        touch(layout, at, MotionEvent.ACTION_UP);
    }

    /** The action at the view's centre, in the layout's coordinates. */
    private static void touch(RecorderLayout layout, View at, int action) {
        android.graphics.Rect bounds = new android.graphics.Rect(0, 0, at.getWidth(), at.getHeight());
        layout.offsetDescendantRectToMyCoords(at, bounds);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bounds.centerX(), bounds.centerY(), 0));
    }

    @Test
    public void b2_rightReleaseCancelsLeftReleasePreviews() throws Exception {
        RecorderLayout layout = layout();

        TextView hint = layout.findViewById(R.id.tvHint);
        layout.start();
        // the timer thread takes its first tick before the release stops it
        AppTestRunner.waitFor(() -> "00:00".contentEquals(hint.getText()));
        release(layout, layout.findViewById(R.id.ivRight));
        layout.start();
        AppTestRunner.recordUntil(() -> "00:01".contentEquals(hint.getText()));
        release(layout, layout.findViewById(R.id.ivLeft));
        // a release while not recording does nothing
        release(layout, layout.findViewById(R.id.ivLeft));

        assertEquals(java.util.Arrays.asList("cancel", "preview 1.0"), calls);
    }

    @Test
    public void imagesInANestedRowBeforeTheHintAreFoundAndHit() throws Exception {
        RecorderLayout layout = layout(true);
        layout.start();
        release(layout, layout.findViewById(R.id.ivRight));
        assertEquals(java.util.Arrays.asList("cancel"), calls);
    }

    @Test
    public void aGestureTakenAwayCancelsAndADetachEndsTheTimerThread() throws Exception {
        RecorderLayout layout = layout();
        TextView hint = layout.findViewById(R.id.tvHint);
        layout.start();
        AppTestRunner.waitFor(() -> "00:00".contentEquals(hint.getText()));
        touch(layout, layout.findViewById(R.id.ivMiddle), MotionEvent.ACTION_CANCEL);
        assertEquals(java.util.Arrays.asList("cancel"), calls);

        android.view.ViewGroup parent = (android.view.ViewGroup) layout.getParent();
        long running = timerThreads();
        parent.removeView(layout);
        AppTestRunner.waitFor(() -> timerThreads() == running - 1);
        // attached again, it records again
        parent.addView(layout);
        layout.start();
        AppTestRunner.recordUntil(() -> "00:01".contentEquals(hint.getText()));
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("count-time-thread") && t.isAlive()).count();
    }

    @Test
    public void b2_theMaximumTimeEndsTheRecording() throws Exception {
        RecorderLayout layout = layout();
        layout.start();
        TextView hint = layout.findViewById(R.id.tvHint);
        for (int seconds = 1; seconds < 30; seconds++) {
            String shown = layout.formatTime(seconds);
            AppTestRunner.recordUntil(() -> shown.contentEquals(hint.getText()));
        }
        AppTestRunner.recordUntil(() -> !calls.isEmpty());
        assertEquals(java.util.Arrays.asList("finish 30.0"), calls);
    }

    @Test
    public void formatTimeGivesMinutesOrHours() {
        RecorderLayout layout = layout();
        assertEquals("00:00", layout.formatTime(-3));
        assertEquals("01:15", layout.formatTime(75));
        assertEquals("01:02:05", layout.formatTime(3725));
        assertEquals("99:59:59", layout.formatTime(360000));
    }
}
