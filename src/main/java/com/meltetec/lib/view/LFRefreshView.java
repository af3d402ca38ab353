package com.meltetec.lib.view;

import android.view.View;

import com.meltetec.lib.MelteTec;

/**
 * The header or footer of MelteTec, told of each state: pulled, ready to release, active, done.
 */
public interface LFRefreshView {

    void onInit(View view, MelteTec.State state);

    void onRelease(View view, MelteTec.State state);

    void onActive(View view, MelteTec.State state);

    void onComplete(View view, MelteTec.State state);
}
