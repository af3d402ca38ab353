/*
 * Builds LFTagLayout from attribute sets that give the max and min number of selected tags, fills
 * it through an LFTagAdapter and lays it out 1000 pixels wide. Tags are tapped by an ACTION_UP at
 * each child's centre followed by performClick. The selection is read back from the adapter's
 * checked tags. A separate test builds LFButtonLayout with a tag_background attribute and checks
 * the type of a child's background.
 */
package com.sytatia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B6: taps select tags within the layout's max and min; the button flow takes its own background. */
@RunWith(AppTestRunner.class)
public class LFTagLayoutTest {

    /**
     * A field initialiser, so JUnit's new instance per test gives each test its own activity.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * max and min go in as attribute strings, the form they would have in XML.
     */
    private LFTagLayout tagLayout(String max, String min, List<Tag> tags) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tag_max_selected, max)
                .addAttribute(R.attr.tag_min_selected, min).build();
        LFTagLayout layout = new LFTagLayout(activity, attrs);
        layout.setAdapter(new LFTagAdapter<Tag>(tags) {
            @Override
            public View getView(SytaTia parent, View convertView, Tag tag, int position) {
                ((TextView) convertView).setText(tag.getName());
                return convertView;
            }
        });
        activity.setContentView(layout);
        // The width is exactly 1000 and the height at most 1000, so children get real bounds for
        // tap to aim at.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // layout assigns each child's left and top, which tap reads to find the centre.
        layout.layout(0, 0, 1000, layout.getMeasuredHeight());
        return layout;
    }

    private static void tap(LFTagLayout layout, int index) {
        View child = layout.getChildAt(index);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at the child's centre is fed in, then performClick, so the layout gets
        // the touch point before the click.
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f, 0));
        layout.performClick();
    }

    private static List<Tag> tags(String... names) {
        List<Tag> tags = new ArrayList<Tag>();
        for (String name : names) {
            tags.add(new Tag(name, name, false));
        }
        return tags;
    }

    private static List<String> checked(LFTagLayout layout) {
        List<String> names = new ArrayList<String>();
        // The expected lists assume checked tags come back in position order.
        for (Object tag : layout.getAdapter().getCheckedTags()) {
            names.add(((Tag) tag).getName());
        }
        return names;
    }

    @Test
    public void b6_singleSelectMovesTheCheck() {
        // Max 1 makes this single select: tapping tag 2 must move the check off tag 0.
        LFTagLayout layout = tagLayout("1", "-1", tags("全部", "男", "女"));
        final List<Integer> clicked = new ArrayList<Integer>();
        layout.setOnTagClickListener(new LFTagLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int pos, SytaTia parent) {
                clicked.add(pos);
                return true;
            }
        });

        tap(layout, 0);
        tap(layout, 2);

        assertEquals(Arrays.asList("女"), checked(layout));
        // The listener sees each tap's position in order.
        assertEquals(Arrays.asList(0, 2), clicked);
    }

    @Test
    public void multiSelectStopsAtMaxAndKeepsMin() {
        LFTagLayout layout = tagLayout("2", "1", tags("a", "b", "c"));

        // With max 2, the third tap is refused, leaving a and b.
        tap(layout, 0);
        tap(layout, 1);
        tap(layout, 2);
        assertEquals(Arrays.asList("a", "b"), checked(layout));

        // Tapping a unchecks it, leaving b; tapping b would leave none, below the minimum of 1, so
        // b stays.
        tap(layout, 0);
        tap(layout, 1);
        assertEquals(Arrays.asList("b"), checked(layout));
    }

    @Test
    public void buttonLayoutTakesItsOwnBackground() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tag_background, "@android:color/black").build();
        LFButtonLayout layout = new LFButtonLayout(activity, attrs);
        layout.setAdapter(new ButtonAdapter(Arrays.asList("一", "二")) {
            @Override
            public View getView(LFButtonLayout parent, View convertView, String tag, int position) {
                // Fixed 100 by 50 layout params give each button a size without measuring.
                convertView.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
                return convertView;
            }
        });

        // The second child is read as a ViewGroup, and its background must be the ColorDrawable
        // from tag_background.
        assertSame(ColorDrawable.class, ((ViewGroup) layout.getChildAt(1)).getBackground().getClass());
    }
}
