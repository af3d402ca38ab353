/*
 * Coordinates swipe rows inside a list. On each touch down it finds the child under the finger
 * through ChildProvider, closes a row left open at its end when the touch lands on another item,
 * and remembers the LFSlideLayout under the new touch. slidePosition and slideLayout carry that
 * memory from one down to the next and are cleared whenever the gesture is intercepted.
 */
package com.vellalin.lib.touch;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.vellalin.lib.slidelayout.LFSlideLayout;

import java.util.ArrayList;
import java.util.List;

public class SlideTouchHelper {
    public static final int NO_POSITION = -1;

    /**
     * Adapter position of the remembered slide layout, or NO_POSITION when none is remembered.
     */
    protected int slidePosition = NO_POSITION;

    protected ViewConfiguration viewConfig;
    protected LFSlideLayout slideLayout;
    protected ChildProvider provider;

    public SlideTouchHelper(Context context, ChildProvider provider) {
        this.provider = provider;
        viewConfig = ViewConfiguration.get(context);
    }

    public boolean interceptTouch(MotionEvent event, boolean intercept) {
        int position = NO_POSITION;
        View view = findChildAt((int)event.getX(), (int)event.getY());
        if (view != null) {
            position = provider.positionOf(view);
        }
        // Example: item 3 was left open and the finger lands on item 5, so item 3 scrolls back and
        // the down is intercepted. A touch on item 3 itself leaves it open.
        if (position != slidePosition && slideLayout != null && slideLayout.isAtEnd()) {
            slideLayout.scrollToStart();
            intercept = true;
        }
        View item = provider.viewForPosition(position, view);
        if (item instanceof ViewGroup) {
            View slide = findSlideLayout((ViewGroup) item);
            if (slide != null && slide instanceof LFSlideLayout) {
                slidePosition = position;
                slideLayout = (LFSlideLayout) slide;
            }
        }
        // An intercepted gesture never reaches the row, so nothing is remembered for it.
        if (intercept) {
            slidePosition = NO_POSITION;
            slideLayout = null;
        }
        return intercept;
    }

    /**
     * find slideLayout (breadth-first); returns the parent itself if none is found
     */
    public View findSlideLayout(ViewGroup parent) {
        if (parent instanceof LFSlideLayout) {
            return parent;
        }
        List<View> queue = new ArrayList<>();
        queue.add(parent);
        while (!queue.isEmpty()) {
            View view = queue.remove(0);
            if (view instanceof ViewGroup) {
                if (view instanceof LFSlideLayout) {
                    return view;
                }
                for (int i = 0, c = ((ViewGroup)view).getChildCount(); i < c; i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return parent;
    }

    /**
     * Returns the topmost child whose translated bounds contain the point, or null.
     */
    public View findChildAt(float x, float y) {
        for (int i = provider.getRealChildCount() - 1; i >= 0; i--) {
            final View child = provider.childAt(i);
            final float translationX = ViewCompat.getTranslationX(child);
            final float translationY = ViewCompat.getTranslationY(child);
            // Bounds are inclusive and shifted by translation, so an item that is moving in an
            // animation is hit where it is drawn.
            if (x >= child.getLeft() + translationX
                    && x <= child.getRight() + translationX
                    && y >= child.getTop() + translationY
                    && y <= child.getBottom() + translationY) {
                return child;
            }
        }
        return null;
    }

    /**
     * Supplies the host list's attached children and maps them to and from adapter positions.
     */
    public interface ChildProvider {
        int getRealChildCount();
        View childAt(int offset);
        int positionOf(View view);
        View viewForPosition(int position, View if_null);
    }
}
