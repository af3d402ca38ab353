package com.quararex.mcommon.xwidget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * dialog基类：无标题
 */
public abstract class McDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
