/*
 * Each call to setOnItemClickListener builds and shows a new list dialog from the current items.
 * Tapping an item reports its index and text. The dialog closes on a tap, and "cancel" closes it
 * with no callback.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 选项对话框：setItems 设选项，setOnItemClickListener 设回调后弹出，另有“取消”
 */
public class OptionDialog {

    private Context context;
    private String[] items = new String[0];

    public interface OnItemClickListener {
        void onItemClick(int position, String text);
    }

    public OptionDialog(Context context) {
        this.context = context;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> listener.onItemClick(which, items[which]))
                .setNegativeButton("取消", null)
                .show();
    }
}
