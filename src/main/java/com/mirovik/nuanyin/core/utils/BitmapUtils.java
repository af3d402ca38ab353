/*
 * Renders a string into a bitmap sized to fit the text, and reads an image file's pixel dimensions
 * without decoding its pixels. Both are reached through one lazily created instance.
 */
package com.mirovik.nuanyin.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapUtils {
	private BitmapUtils() {}

	public static BitmapUtils getInstance() {
		// Double-checked locking. The volatile field lets this unlocked check see a fully built
		// instance, and the second check inside the lock stops two threads from each creating one.
		if (instance == null) {
			synchronized (BitmapUtils.class) {
				if (instance == null) {
					instance = new BitmapUtils();
				}
			}
		}
		return instance;
	}

	private volatile static BitmapUtils instance = null;
	
	public Bitmap createTextBitmap(int color,int textSize,String text){
		Paint painter = new Paint();
		painter.setAntiAlias(true);
		painter.setTextSize(textSize);
		painter.setColor(color);
		Rect bounds = new Rect();
		painter.getTextBounds(text, 0, text.length(), bounds);
		float textWidth = painter.measureText(text);
		// 空文本也给出 1x1 的位图，宽高为 0 时无法创建
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, (int)textWidth), Math.max(1, bounds.height()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// Because bounds.top is negative, bounds.height() - bounds.bottom equals -bounds.top. This
		// puts the baseline where the tallest glyph meets the top edge.
		canvas.drawText(text, bounds.left, bounds.height() - bounds.bottom, painter);
		return bmp;
	}
	
	/**
	 * 获取图片分辨率
	 * 
	 * @param picPath
	 * @return
	 */
	public int[] getImageSize(String picPath) {
		int[] size = new int[2];
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the header is read. For a file that cannot be decoded, the sizes come back as
			// -1 rather than 0.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			size[0] = options.outWidth;
			size[1] = options.outHeight;
			return size;
		} catch (Exception e) {
			e.printStackTrace();
			size[0] = 0;
			size[1] = 0;
			return size;
		}
	}
}
