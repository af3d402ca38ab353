/*
 * Draws a pill-shaped track with a round white thumb and toggles on each click. The view sets
 * itself as its own click listener, so calling setOnClickListener from outside replaces the toggle
 * behavior. setChecked only redraws, while clicks also notify the OnCheckedChangeListener.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关：点击切换开/关，状态变化时通知监听。
 */
public class SlideButton extends View implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SlideButton button, boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips first, so the listener receives the new value.
        setChecked(!checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the height: a 30 px tall view has 15 px track ends and a 12 px thumb,
        // since the thumb is 3 px smaller.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(checked ? 0xFF6E49E7 : 0xFFDDDDDD);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb is centered one radius in from the left end when off and from the right end
        // when on.
        float cx = checked ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius - 3, paint);
    }
}
