/*
 * Both callbacks take the dialog's data as a non-null, string-keyed map.
 */
package com.mirovik.nuanyin.core.listener

/**
 * 通用确认/取消对话框回调，参数为对话框的数据
 */
interface CommonDialogListener {

    fun onConfirm(data: Map<String, Any>)

    fun onCancel(data: Map<String, Any>)
}
