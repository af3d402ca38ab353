/*
 * Shows small white PopupWindows built in code: a single line of text or a vertical list of text
 * items. Each public method builds a fresh popup through createPopup and createItem, so the one
 * shared instance holds no state between calls. Menu items close their popup before calling the
 * listener, so a listener that opens another popup does not stack on the old one.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 弹出提示与菜单，点击外部关闭
 */
public class PopupHelper {

    private static final PopupHelper INSTANCE = new PopupHelper();

    public static PopupHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 菜单项点击回调
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position, String data);
    }

    /**
     * 在 anchor 下方显示提示文字
     */
    public void showTextNotice(Context context, View anchor, String text) {
        // The notice is a popup holding one text item, shown below the anchor.
        createPopup(createItem(context, text)).showAsDropDown(anchor);
    }

    /**
     * 在 anchor 下方显示菜单，回调所点菜单项的序号和文字
     */
    public void showMenuDropDown(Context context, View anchor, List<String> items, ItemClickListener listener) {
        // Passing -1 as position makes each item report its own index.
        createMenu(context, items, -1, listener).showAsDropDown(anchor);
    }

    /**
     * 在 anchor 处显示菜单，回调 position（如消息的序号）和所点菜单项的文字
     */
    public void showMenuAtLocation(Context context, List<String> items, View anchor, int position, ItemClickListener listener) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // With NO_GRAVITY, the screen coordinates of the anchor's top-left corner become the
        // popup's top-left, so the menu covers the anchor instead of dropping below it.
        createMenu(context, items, position, listener).showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    private PopupWindow createMenu(Context context, List<String> items, int position, ItemClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        PopupWindow popup = createPopup(layout);
        for (int i = 0; i < items.size(); i++) {
            // A negative position gives item indexes 0, 1, 2. Otherwise every item reports the
            // same caller value: with position 5 and items [Copy, Delete], both report 5, and the
            // caller tells them apart by the text.
            final int index = position < 0 ? i : position;
            final String item = items.get(i);
            TextView itemView = createItem(context, item);
            itemView.setOnClickListener(v -> {
                // Dismiss runs before the callback, and a null listener just closes the menu.
                popup.dismiss();
                if (listener != null) {
                    listener.onItemClick(v, index, item);
                }
            });
            layout.addView(itemView);
        }
        return popup;
    }

    private TextView createItem(Context context, String text) {
        TextView textView = new TextView(context);
        // Twelve density-independent pixels converted to pixels: on a density-3 screen the padding
        // is 36 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.parseColor("#212020"));
        textView.setText(text);
        return textView;
    }

    private PopupWindow createPopup(View content) {
        // The popup is focusable, has a background and is outside-touchable, so a touch outside
        // dismisses it.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        return popup;
    }
}
