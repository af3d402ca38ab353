// Stand-in for SimpleRatingBar's BaseRatingBar (not served): a row of five stars, filled up to the rating.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BaseRatingBar extends View {

    /**
     * The count is fixed here, whereas the library sets the star count in XML or with setNumStars.
     */
    private static final int NUM_STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    /**
     * Attributes go only to View here, unlike the library, which reads the rating, star count and
     * drawables from them.
     */
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    /**
     * Kept between 0 and the five stars; 3.5 fills three and a half.
     */
    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(NUM_STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = Math.round(16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * NUM_STARS, widthMeasureSpec),
                resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), getWidth() / (float) NUM_STARS);
        star.reset();
        for (int i = 0; i < NUM_STARS; i++) {
            for (int point = 0; point < 10; point++) {
                double angle = Math.PI * point / 5 - Math.PI / 2;
                float radius = size / 2 * (point % 2 == 0 ? 1f : 0.4f);
                float x = i * size + size / 2 + (float) (radius * Math.cos(angle));
                float y = size / 2 + (float) (radius * Math.sin(angle));
                if (point == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawPath(star, paint);
        canvas.save();
        canvas.clipRect(0, 0, rating * size, size);
        paint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        canvas.drawPath(star, paint);
        canvas.restore();
    }
}
