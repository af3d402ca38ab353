/*
 * Runs on a Robolectric-built activity under AppTestRunner, with each test attaching its view as
 * the activity's content before checking it. The first test follows RequestWidget through every
 * show call. The second test gives LFSlideLayout a known overflow and then scrolls it to fixed
 * offsets.
 */
package com.vellalin.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vellalin.lib.slidelayout.LFSlideLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

/** B7: the request widget moves from loading to success or fail; a slide row knows when it is open. */
@RunWith(AppTestRunner.class)
public class RequestWidgetTest {

    @Test
    public void b7_requestWidgetShowsEachState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestWidget widget = new RequestWidget(activity);
        activity.setContentView(widget);

        // A new widget starts in Loading before any show call, and the last step checks that
        // showLoading can return it there from Fail.
        assertEquals(RequestWidget.Status.Loading, widget.getStatus());
        widget.showSuccess();
        assertEquals(RequestWidget.Status.Success, widget.getStatus());
        widget.showFail();
        assertEquals(RequestWidget.Status.Fail, widget.getStatus());
        widget.showLoading();
        assertEquals(RequestWidget.Status.Loading, widget.getStatus());
    }

    @Test
    public void slideLayoutIsAtEndOnlyWhenScrolledFully() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LFSlideLayout row = new LFSlideLayout(activity);
        View content = new View(activity);
        // the row measures its content unbounded, so the content says its own width
        content.setMinimumWidth(400);
        row.addView(content);
        activity.setContentView(row);
        // Measure and layout must run before scrolling so the row knows its width. The 400 px
        // content in a 300 px row leaves a scroll range of 400 − 300 = 100 px.
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 300, 50);

        // At 50 px the row is halfway, at 100 px it reaches the full range, and at 0 px it is back
        // at the start.
        row.scrollTo(50, 0);
        assertFalse(row.isAtEnd());
        row.scrollTo(100, 0);
        assertTrue(row.isAtEnd());
        row.scrollTo(0, 0);
        assertFalse(row.isAtEnd());
    }
}
