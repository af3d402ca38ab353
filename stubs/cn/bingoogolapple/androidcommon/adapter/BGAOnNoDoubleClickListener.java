// Stand-in for bga-androidcommon's BGAOnNoDoubleClickListener (bga-photopicker's screens use it): a click listener that drops a click coming too soon after the last.
package cn.bingoogolapple.androidcommon.adapter;

import android.os.SystemClock;
import android.view.View;

public abstract class BGAOnNoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 1000;
    private long mLastClickTime = -MIN_INTERVAL_MS;

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - mLastClickTime >= MIN_INTERVAL_MS) {
            mLastClickTime = now;
            onNoDoubleClick(view);
        }
    }

    public abstract void onNoDoubleClick(View view);
}
