/*
 * Receives the map of the list item clicked in a dialog.
 */
package com.mirovik.nuanyin.core.listener

/**
 * 自定义Dialog回调接口
 */
interface DialogListener {

    fun onDialogItemClick(t: Map<String,Any>)
}
