/*
 * Builds AlertDialogs from a loosely typed map so callers can describe a dialog with keys alone.
 * Text values are read with casts or toString, booleans with a cast. The same map is handed back
 * to the listener on confirm, so callers can carry their own context through it. createDialog
 * builds without showing and showCommonDialog shows it. showMultiElementDialog inflates a custom
 * layout and wires its own text buttons.
 */
package com.mirovik.nuanyin.thirdparty.utils

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.mirovik.nuanyin.core.listener.CommonDialogListener
import com.mirovik.nuanyin.core.listener.IMultiElementDialogListener
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys

/**
 * 通用对话框。data 中 "content" 为正文，"confirm"/"cancel" 为按钮文字（无 "cancel" 时只有确认按钮），
 * "touch_cancel" 为 false 时点击外部不关闭；按钮回调时带回 data
 */
object DialogUtils {

    /**
     * 创建确认/取消对话框（未显示）
     */
    fun createDialog(context: Context, listener: CommonDialogListener, data: Map<String, Any>): AlertDialog {
        // Content must be a CharSequence or absent; any other type makes the cast throw
        // ClassCastException. The positive button is always added, even with no confirm text.
        val builder = AlertDialog.Builder(context)
                .setMessage(data[IntentKeys.CONTENT] as CharSequence?)
                .setPositiveButton(data[IntentKeys.CONFIRM]?.toString()) { _, _ -> listener.onConfirm(data) }
        // A negative button exists only when the map has a cancel entry, which gives the
        // confirm-only form.
        data[IntentKeys.CANCEL]?.let { builder.setNegativeButton(it.toString()) { _, _ -> listener.onCancel(data) } }
        val dialog = builder.create()
        // Defaults to true when the key is missing; a non-Boolean value makes the cast throw.
        dialog.setCanceledOnTouchOutside(data[IntentKeys.TOUCH_CANCEL] as Boolean? ?: true)
        return dialog
    }

    /**
     * 显示确认/取消对话框
     */
    fun showCommonDialog(context: Context, listener: CommonDialogListener, data: Map<String, Any>): AlertDialog {
        val dialog = createDialog(context, listener, data)
        dialog.show()
        return dialog
    }

    /**
     * 显示带头像、正文和提示的下单对话框，"HEAD_PORTRAIT" 为头像地址，"hint" 为提示
     */
    fun showMultiElementDialog(context: Context, listener: IMultiElementDialogListener, data: MutableMap<String, Any>): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_order, null)
        // A missing portrait address becomes an empty string rather than null.
        ImageLoader.load(context, data[IntentKeys.HEAD_PORTRAIT_KEY] ?: "", view.findViewById<ImageView>(R.id.ivHeadPortrait))
        view.findViewById<TextView>(R.id.tvContent).text = data[IntentKeys.CONTENT] as CharSequence?
        view.findViewById<TextView>(R.id.tvHint).text = data[IntentKeys.HINT] as CharSequence?
        val dialog = AlertDialog.Builder(context).setView(view).show()
        val confirm = view.findViewById<TextView>(R.id.tvConfirm)
        confirm.text = data[IntentKeys.CONFIRM]?.toString()
        confirm.setOnClickListener {
            // Dismissing before the callback means the listener runs with the dialog already
            // closed. Confirm passes the map back, but cancel passes nothing.
            dialog.dismiss()
            listener.onMultiElementConfirmClick(data)
        }
        val cancel = view.findViewById<TextView>(R.id.tvCancel)
        cancel.text = data[IntentKeys.CANCEL]?.toString()
        cancel.setOnClickListener {
            dialog.dismiss()
            listener.onMultiElementCancelClick()
        }
        return dialog
    }
}
