/*
 * Wraps a non-cancelable AlertDialog about denied permissions. Its positive button opens this
 * app's page in system settings, and its negative button calls the optional CancelCallback. For
 * example, storage and camera set the message to 请在设置中开启以下权限：存储、相机.
 */
package com.mirovik.nuanyin.core.manager.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v7.app.AlertDialog

/**
 * 权限被拒绝时的说明对话框：去设置，或取消
 */
class PermissionDialog(context: Context) {

    interface CancelCallback {
        fun onCancel()
    }

    /**
     * This field is read when the negative button is clicked, not when the dialog is built, so a
     * callback set any time before that click is used.
     */
    private var cancelCallback: CancelCallback? = null

    private val dialog: AlertDialog = AlertDialog.Builder(context)
            .setTitle("权限申请")
            .setCancelable(false)
            .setPositiveButton("去设置") { _, _ ->
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)))
            }
            .setNegativeButton("取消") { _, _ -> cancelCallback?.onCancel() }
            .create()

    fun updatePermissionMessage(permissions: List<PermissionInfo>) {
        dialog.setMessage("请在设置中开启以下权限：" + permissions.joinToString("、") { it.name })
    }

    fun setCancelCallback(callback: CancelCallback) {
        cancelCallback = callback
    }

    fun show() {
        dialog.show()
    }
}
