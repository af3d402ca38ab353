/*
 * Shows a PopupWindow below its anchor view. On API 24 and later it first sets the popup's height
 * to the space between the anchor's visible bottom and the screen's bottom.
 */
package com.mirovik.nuanyin.core.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public class PopupUtil {

	public static void showAsDropDownAboveBottom(View view,PopupWindow pw,int stateHeight){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			Rect visibleFrame = new Rect();
			view.getGlobalVisibleRect(visibleFrame);
			int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			pw.setHeight(height);
		}
		pw.showAsDropDown(view);
	}

}
