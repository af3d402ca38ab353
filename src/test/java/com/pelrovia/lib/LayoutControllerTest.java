/*
 * Places a TextView at index 1 of a LinearLayout, after another child, so the slot
 * LayoutController keeps is not simply the first one. The test replaces the view with an inflated
 * built-in layout, then restores it. Each time it checks which view sits at index 1.
 */
package com.pelrovia.lib;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

/** B8: a view is replaced by an inflated layout in its own slot, and restored. */
@RunWith(AppTestRunner.class)
public class LayoutControllerTest {

    @Test
    public void b8_replaceThenShowOriginal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        parent.addView(new TextView(activity));
        TextView original = new TextView(activity);
        parent.addView(original);
        activity.setContentView(parent);

        LayoutController controller = new LayoutController(original);
        // The returned view must be the one now sitting at the original's index.
        View loading = controller.inflateAndReplace(android.R.layout.simple_list_item_1);
        assertSame(loading, parent.getChildAt(1));

        controller.showOriginal();
        assertSame(original, parent.getChildAt(1));
    }
}
