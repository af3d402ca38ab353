/*
 * Opens the customized dialog through its ARouter route and builds the activity from the intent
 * Robolectric recorded. It checks that the recycler first fills with one row that is an
 * LFTagLayout. It then swaps in an adapter holding one FIXED serve with two comma-separated tags
 * and waits until that row's tag layout has two children. Finally it finds the close control by
 * its content description and checks that a click finishes the activity.
 */
package com.mirovik.nuanyin.recommend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.recommend.R;
import com.sytatia.lib.LFTagLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The customized dialog (R10): its quick-tag row and its close button. The recommend entrance
 * screen, R10's other part, is the start of RecommendFragmentTest (its button opens the filter).
 */
@RunWith(AppTestRunner.class)
public class ServeCustomizedDialogActivityTest {

    @Test
    public void r10_customizedDialogShowsItsRowAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the started intent instead of launching it, so the next line takes
        // that intent from the shadow application to build the screen with the extras ARouter put
        // in.
        ARouter.getInstance().build("/recommend/ui/activity/ServeCustomizedDialogActivity").navigation();
        Activity dialog = Robolectric.buildActivity(ServeCustomizedDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = dialog.findViewById(R.id.recycler);
        // Exactly one child is awaited before the cast below, so a still-empty list never reaches
        // getChildAt(0).
        AppTestRunner.waitFor(() -> list.getChildCount() == 1);
        assertTrue(list.getChildAt(0) instanceof LFTagLayout);
        // a row with tags shows each of them
        com.mirovik.nuanyin.thirdparty.data.model.Serve tagged = new com.mirovik.nuanyin.thirdparty.data.model.Serve();
        tagged.setType(com.mirovik.nuanyin.thirdparty.data.model.Serve.FIXED);
        // The wait further down expects these two comma-separated names to become the two children
        // of the row's tag layout.
        tagged.setTags("唱歌,聊天");
        list.setAdapter(new com.mirovik.nuanyin.recommend.adapter.ServeCustomizedAdapter<>(java.util.Collections.singletonList(tagged)));
        AppTestRunner.waitFor(() -> list.getChildCount() == 1 && ((LFTagLayout) list.getChildAt(0)).getChildCount() == 2);

        ArrayList<View> close = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches against content descriptions, so the close
        // control is found by its description rather than by visible text.
        dialog.getWindow().getDecorView().findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, close.size());
        close.get(0).performClick();
        // isFinishing is true only once finish has been called, which is what the close click must
        // do.
        assertTrue(dialog.isFinishing());
    }
}
