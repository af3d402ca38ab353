/*
 * Supplies an empty tag set with count 0, null views and items, type 0 and no binding, so a caller
 * looping up to getCount builds no views.
 */
package com.mirovik.nuanyin.thirdparty.widget.tagcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class EmptyTagAdapter extends TagAdapter {

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public View getView(Context context, int position, ViewGroup parent) {
		return null;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getItemType(int position) {
		return 0;
	}

	@Override
	public void bindView(View view, int position) {
	}
}
