/*
 * PullableSwipeRefreshLayout with a preset spinner position and a single primary colour.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meltetec.lib.PullableSwipeRefreshLayout;
import com.mirovik.nuanyin.thirdparty.R;

public class SdoSwipRefreshLayout extends PullableSwipeRefreshLayout {

    public SdoSwipRefreshLayout(Context context) {
        this(context, null);
    }

    public SdoSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner scales while moving from 20 px above the top down to 200 px.
        setProgressViewOffset(true, -20, 200);
        // Four identical entries keep the spinner one colour through its whole cycle.
        setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
    }
}
