/*
 * Binds each item map of a dialog's list to a row whose tvItem click reports that map and then
 * closes the dialog.
 */
package com.mirovik.nuanyin.core.adapter

import android.support.v7.app.AlertDialog
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.R
import com.mirovik.nuanyin.core.listener.DialogListener

class CommonDialogAdapter(private val dialog: AlertDialog, private val listener: DialogListener?, layoutId: Int, map: List<Map<String, Any>>) : BaseQuickAdapter<Map<String, Any>, BaseViewHolder>(layoutId, map) {

    override fun convert(helper: BaseViewHolder, t: Map<String, Any>) {

        helper.setText(R.id.tvItem, "")
        helper.setOnClickListener(R.id.tvItem, View.OnClickListener {
            // With a null listener the click only dismisses the dialog; otherwise the listener
            // sees the item before dismiss() runs.
            listener?.onDialogItemClick(t)
            dialog.dismiss()
        })
    }
}
