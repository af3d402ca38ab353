/*
 * Draws an image inside a line of text, centered on the text's vertical midpoint instead of
 * sitting on the baseline. getSize also rewrites the line's font metrics so that the line reserves
 * about the image's height.
 */
package com.mirovik.nuanyin.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

	public CenteredImageSpan(Context context, Uri uri) {
		super(context, uri);
	}

	public CenteredImageSpan(Context context, Uri uri, int verticalAlignment) {
		super(context, uri, verticalAlignment);
	}

	public CenteredImageSpan(Context context, @DrawableRes int resourceId) {
		super(context, resourceId);
	}

	public CenteredImageSpan(Drawable d) {
		super(d);
	}

	public CenteredImageSpan(Context context, Bitmap b) {
		super(context, b);
	}

	public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
		super(context, b, verticalAlignment);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
									 Paint paint) {
		Drawable b = getDrawable();
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		// (y + descent + y + ascent) / 2 is the text's vertical midpoint, and subtracting half the
		// drawable's bottom centers the image on it. For example, y=100, ascent=-40, descent=10
		// and bottom=30 give 85 - 15 = 70.
		int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - b.getBounds().bottom / 2;
		canvas.save();
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		// With drawable height h and font height f, ascent and top become -(h/2 + f/4), and
		// descent and bottom become h/2 - f/4. For example, h=40 and f=40 give -30 and 10, which
		// together span h.
		if (fontMetricsInt != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			int centerY = drHeight / 2;
			int fontCenterY = fontHeight / 4;
			int top = centerY - fontCenterY;
			int bottom = centerY + fontCenterY;
			fontMetricsInt.ascent = -bottom;
			fontMetricsInt.top = -bottom;
			fontMetricsInt.bottom = top;
			fontMetricsInt.descent = top;
		}
		// The advance width is bounds.right, which equals the drawable's width only when its
		// bounds start at 0.
		return rect.right;
	}
}
