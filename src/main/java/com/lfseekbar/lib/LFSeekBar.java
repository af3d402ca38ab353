/*
 * Draws a grey track, a coloured span between the two values and a circle for each value, and
 * turns touches into values. xOf maps a value to x and progressAt maps x back to a value. Both
 * inset the track by the thumb radius, a quarter of the height, so the thumbs stay inside the
 * view. ACTION_DOWN chooses a thumb and moves it, and each ACTION_MOVE of the same gesture keeps
 * moving that thumb, clamped against the other one.
 */
package com.lfseekbar.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range bar with two thumbs, low and high, between min and max (attributes, 0 and 100 by
 * default). A touch moves the nearer thumb; the thumbs never pass each other.
 */
public class LFSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float min;
    private final float max;
    private float progressLow;
    private float progressHigh;
    private boolean draggingLow;

    public LFSeekBar(Context context) {
        this(context, null);
    }

    public LFSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LFSeekBar);
        min = a.getInt(R.styleable.LFSeekBar_min, 0);
        // max is kept at least min + 1 so the division in xOf never divides by zero; min 50 with a
        // max attribute of 20 gives max 51.
        max = Math.max(min + 1, a.getInt(R.styleable.LFSeekBar_max, 100));
        a.recycle();
        progressLow = min;
        progressHigh = max;
    }

    public float getProgressLow() {
        return progressLow;
    }

    public float getProgressHigh() {
        return progressHigh;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(float progress) {
        float r = radius();
        return r + (getWidth() - 2 * r) * (progress - min) / (max - min);
    }

    private float progressAt(float x) {
        float r = radius();
        // The floor of 1 avoids dividing by zero before layout; with width 200 and height 40, r is
        // 10, so x 55 gives a fraction of 45/180 = 0.25.
        float fraction = (x - r) / Math.max(1f, getWidth() - 2 * r);
        return min + Math.max(0f, Math.min(1f, fraction)) * (max - min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float progress = progressAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Equal thumbs tie on distance, so the side of the touch decides: with both at 0,
                // a touch to the right must drag high, since low cannot pass it.
                draggingLow = progressLow == progressHigh
                        ? progress <= progressLow
                        : Math.abs(progress - progressLow) <= Math.abs(progress - progressHigh);
                // Keeps a scrolling parent from taking over the gesture while a thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingLow) {
                    progressLow = Math.min(progress, progressHigh);
                } else {
                    progressHigh = Math.max(progress, progressLow);
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = radius();
        paint.setStrokeWidth(r / 2);
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(0xFF6E49E7);
        canvas.drawLine(xOf(progressLow), cy, xOf(progressHigh), cy, paint);
        canvas.drawCircle(xOf(progressLow), cy, r, paint);
        canvas.drawCircle(xOf(progressHigh), cy, r, paint);
    }
}
