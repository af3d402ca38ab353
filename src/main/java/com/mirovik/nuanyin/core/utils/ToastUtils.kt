package com.mirovik.nuanyin.core.utils

import android.widget.Toast
import kotlin.jvm.JvmStatic

/**
 * toastutils
 */
object ToastUtils{

    /**
     * One Toast is reused, so each call replaces the text shown instead of queueing. It is created
     * when ToastUtils is first used, so AppGlobals's context must be ready by then.
     */
    @JvmStatic
    private var mToast: Toast = Toast.makeText(AppGlobals.getContext(), "", Toast.LENGTH_SHORT)

    @JvmStatic
    fun showShort(message: CharSequence) {
        mToast.setText(message)
        mToast.duration = Toast.LENGTH_SHORT
        mToast.show()
    }
}
