/*
 * A FrameLayout wrapper that can be checked. Its checked flag is added to its drawable state as
 * state_checked, so its background and any children sharing its state can draw a checked look.
 */
package com.sytatia.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class LFTagViewgroup extends FrameLayout implements Checkable {

    private boolean checked;

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    public LFTagViewgroup(Context context) {
        super(context);
    }

    public LFTagViewgroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LFTagViewgroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so state_checked can be merged in without growing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes drawable state only on a real change, so repeated calls with the same value do
        // no work.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }


}
