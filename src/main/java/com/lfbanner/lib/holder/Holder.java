package com.lfbanner.lib.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of a banner: makes its view once, then shows the data of its position in it.
 */
public interface Holder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
