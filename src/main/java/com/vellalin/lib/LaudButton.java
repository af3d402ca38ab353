/*
 * A custom View that keeps a liked flag and flips it on each touch-down, then asks for a redraw;
 * measuring and drawing use the plain View behaviour.
 */
package com.vellalin.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LaudButton extends View {
    /**
     * Toggled state; starts false and changes only in onTouchEvent.
     */
    private boolean liked;

    public LaudButton(Context context) {
        super(context);
    }

    public LaudButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LaudButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  // 按下时切换状态并重绘
                liked = !liked;
                // postInvalidate may be called from any thread; it schedules onDraw rather than
                // drawing now.
                postInvalidate();
                break;
        }
        // Only ACTION_DOWN toggles, so each press flips the flag once whether or not super
        // consumes the later events of the gesture.
        return super.onTouchEvent(event);
    }
}
