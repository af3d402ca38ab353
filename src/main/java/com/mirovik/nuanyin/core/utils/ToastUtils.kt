/*
 * Shows messages through a single shared Toast whose text and duration are overwritten on each
 * call, gated by the isShow flag. The Int overloads take string resource ids, and the CharSequence
 * overloads take literal text.
 */
package com.mirovik.nuanyin.core.utils

import android.widget.Toast
import kotlin.jvm.JvmStatic

/**
 * toastutils
 */
object ToastUtils{

    /**
     * This flag is never changed in this object. When it is false, every show method does nothing.
     */
    @JvmStatic
    private var isShow = true

    /**
     * One Toast is reused, so each call replaces the text shown instead of queueing. It is created
     * when ToastUtils is first used, so AppGlobals's context must be ready by then.
     */
    @JvmStatic
    private var mToast: Toast = Toast.makeText(AppGlobals.getContext(), "", Toast.LENGTH_SHORT)

    @JvmStatic
    fun cancelToast() {
        // Hides the current toast, and later show calls reuse the same instance.
        mToast.cancel()
    }


    @JvmStatic
    fun showShort(message: CharSequence) {
        if (isShow) {
            mToast.setText(message)
            // The duration is set on every call because the shared Toast keeps whichever value was
            // set last.
            mToast.duration = Toast.LENGTH_SHORT
            mToast.show()
        }
    }

    @JvmStatic
    fun showShort(message: Int) {
        if (isShow) {
            // setText treats the Int as a string resource id, so showShort(5) does not display
            // "5".
            mToast.setText(message)
            mToast.duration = Toast.LENGTH_SHORT
            mToast.show()
        }
    }

    @JvmStatic
    fun showLong(message: CharSequence) {
        if (isShow) {
            mToast.setText(message)
            mToast.duration = Toast.LENGTH_LONG
            mToast.show()
        }
    }

    @JvmStatic
    fun showLong(message: Int) {
        if (isShow) {
            mToast.setText(message)
            mToast.duration = Toast.LENGTH_LONG
            mToast.show()
        }
    }

    @JvmStatic
    fun show(message: CharSequence, duration: Int) {
        if (isShow) {
            mToast.setText(message)
            // The duration is passed straight through, and Toast.LENGTH_SHORT or Toast.LENGTH_LONG
            // is expected.
            mToast.duration = duration
            mToast.show()
        }
    }

    @JvmStatic
    fun show(message: Int, duration: Int) {
        if (isShow) {
            mToast.setText(message)
            mToast.duration = duration
            mToast.show()
        }
    }

}
