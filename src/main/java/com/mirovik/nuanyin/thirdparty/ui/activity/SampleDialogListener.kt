/*
 * Implements CommonDialogListener with confirm and cancel callbacks that ignore the passed map and
 * do nothing.
 */
package com.mirovik.nuanyin.thirdparty.ui.activity

import com.mirovik.nuanyin.core.listener.CommonDialogListener

class SampleDialogListener : CommonDialogListener {
    override fun onConfirm(t: Map<String, Any>) {
    }

    override fun onCancel(t: Map<String, Any>) {
    }
}
