/*
 * Finds which support fragment owns a given view by walking the fragment tree of the view's
 * activity. getFragmentByView starts from the activity's top-level fragments, and
 * getFragmentByViewRecursion searches a fragment's child fragments before its own layout. hasView
 * does a depth-first search of a view hierarchy by reference identity. Because children are
 * checked first, the innermost fragment whose layout contains the view wins.
 */
package com.quararex.mcommon.support;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentUtil {

    /**
     * 取得view所在的fragment
     */
    public static Fragment getFragmentByView(View view) {
        Fragment ret = null;
        Context context = view.getContext();
        // Only a FragmentActivity context has a support fragment manager, so any other context,
        // including a wrapper around an activity, gives null.
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    ret = getFragmentByViewRecursion(fragment, view);
                    if (ret != null) {
                        break;
                    }
                }
            }
        }
        // Null when no fragment's layout contains the view.
        return ret;
    }

    private static Fragment getFragmentByViewRecursion(Fragment fragment, View view) {
        Fragment ret = null;
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null && childFragments.size() > 0) {
            for (Fragment f : childFragments) {
                ret = getFragmentByViewRecursion(f, view);
                if (ret != null) {
                    break;
                }
            }
        }
        // no child fragment holds the view, check the fragment's own view
        if (ret == null) {
            View fragmentView = fragment.getView();
            if (fragmentView instanceof ViewGroup) {
                // Only descendants of the fragment's root are compared, never the root itself, and
                // a root that is not a ViewGroup is skipped.
                boolean has = hasView((ViewGroup) fragmentView, view);
                if (has) {
                    ret = fragment;
                }
            }
        }
        return ret;
    }


    private static boolean hasView(ViewGroup group, View view) {
        boolean has = false;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Matching is by identity, not equals.
            if (child == view) {
                has = true;
                break;
            }
            if (child instanceof ViewGroup) {
                has = hasView((ViewGroup) child, view);
            }
            if (has) {
                break;
            }
        }
        return has;
    }
}
