/*
 * An AppCompatImageView subclass whose three constructors and onDraw only delegate to the parent,
 * so it draws exactly as the parent image view does.
 */
package com.lornenix.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RandomImageView extends AppCompatImageView {
    public RandomImageView(Context context) {
        super(context);
    }

    public RandomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RandomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
