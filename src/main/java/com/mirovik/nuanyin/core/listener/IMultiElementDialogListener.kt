/*
 * The confirm map is mutable and may be null; cancel carries no data.
 */
package com.mirovik.nuanyin.core.listener

/**
 * 多元素对话框回调：确认时带回所选数据
 */
interface IMultiElementDialogListener {

    fun onMultiElementConfirmClick(map: MutableMap<String, Any>?)

    fun onMultiElementCancelClick()
}
