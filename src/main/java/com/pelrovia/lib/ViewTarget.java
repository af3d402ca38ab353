/*
 * Operations that LayoutController delegates for swapping and overlaying views.
 */
package com.pelrovia.lib;

import android.view.View;

public interface ViewTarget{

	void wrap(View content);
	void unwrap();
	View inflate(int resId);
	void replaceWith(View target);
	void showOriginal();
}
