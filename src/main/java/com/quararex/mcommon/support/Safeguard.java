/*
 * Decides whether UI objects are no longer fit to receive results. ignorable returns true as soon
 * as any argument is null, or is a finishing activity, a detached fragment or one whose activity
 * is gone, or a themed context for which ContextUtil.scanForActivity gives an invalid activity.
 */
package com.quararex.mcommon.support;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;

import com.quararex.mcommon.util.ContextUtil;

/**
 * 生命周期 安全
 */
public class Safeguard {
    public static boolean ignorable(Object... objs) {
        boolean ret = false;
        if (objs != null) {
            for (Object o : objs) {
                // Each object goes through every check that matches its type, and an Activity is
                // also a ContextThemeWrapper, so it meets both checks.
                if (o instanceof Activity && !isValid((Activity) o)) {
                    ret = true;
                    break;
                }
                if (o instanceof Fragment && !isValid((Fragment) o)) {
                    ret = true;
                    break;
                }
                if (o instanceof ContextThemeWrapper && !isValid(ContextUtil.scanForActivity((Context) o))) {
                    ret = true;
                    break;
                }
                if (!isValid(o)) {
                    ret = true;
                    break;
                }
            }
        } else {
            // A null array, as opposed to a null element, is also ignorable.
            ret = true;
        }
        return ret;
    }

    private static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    private static boolean isValid(Fragment fragment) {
        // A fragment is valid only when present, not detached, and its activity is present and not
        // finishing.
        return fragment == null ? false : fragment.isDetached() ? false : isValid(fragment.getActivity());
    }

    private static boolean isValid(Object o) {
        return o != null;
    }
}
