/*
 * Shows McDialogOneBtn through a FragmentActivity's support fragment manager, with a listener that
 * records each clicked view. It checks that the content text is on screen, then taps the button by
 * its label. It expects exactly one click and the dialog fragment no longer added.
 */
package com.quararex.mcommon.xwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mirovik.nuanyin.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** B11: the README's one-button dialog shows its content, and its button closes it and calls the listener. */
@RunWith(AppTestRunner.class)
public class McDialogOneBtnTest {

    @Test
    public void b11_oneButtonDialogShowsAndItsButtonCallsTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<View> clicks = new ArrayList<>();
        // clicks::add serves as the click listener, so the list's size counts the calls.
        McDialogOneBtn dialog = McDialogOneBtn.newInstance("内容", clicks::add);
        dialog.show(activity.getSupportFragmentManager(), "tag");
        // Showing a DialogFragment is a fragment transaction; idling runs it before getDialog is
        // used.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getDialog().getWindow().getDecorView();
        assertNotNull(AppTestRunner.find(root, "内容"));
        AppTestRunner.tap(root, "知道了");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        // isAdded turns false only once the dismissal's transaction has run, hence the second
        // idle.
        assertFalse(dialog.isAdded());
    }
}
