/*
 * A plain FrameLayout that wraps one tag view. getTagView returns its first child, or null when it
 * has none, and LFButtonLayout reads it while measuring.
 */
package com.sytatia.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class LFButtonViewgroup extends FrameLayout {
    public LFButtonViewgroup(Context context) {
        super(context);
    }

    public LFButtonViewgroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LFButtonViewgroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getTagView() {
        return getChildAt(0);
    }

}
