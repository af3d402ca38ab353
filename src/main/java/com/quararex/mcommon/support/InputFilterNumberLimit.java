/*
 * Rejects an edit to a text field whenever the text it would produce does not parse as an int
 * lying between the two bounds.
 */
package com.quararex.mcommon.support;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入数字限制
 */
public class InputFilterNumberLimit implements InputFilter {
    private int max;
    private int min;

    public InputFilterNumberLimit(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public CharSequence filter(CharSequence source, int xstart, int xend, Spanned dest, int dstart, int dend) {
        try {
            String current = dest.toString();
            // Builds the would-be text. With dest "12" and source "3" inserted at 2, it is "123",
            // which bounds 1 and 100 reject. Text that fails to parse is also rejected, including
            // the empty text left by deleting every digit.
            int input = Integer.parseInt(current.substring(0, dstart)
                    + source.subSequence(xstart, xend).toString() + current.substring(dend));
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException e) {
        }
        // Returning null keeps the edit, and an empty string drops it.
        return "";
    }

    private boolean isInRange(int low, int high, int value) {
        // Bounds may be given in either order, so (10, 1) accepts 5.
        return high > low ? value >= low && value <= high : value >= high && value <= low;
    }
}
