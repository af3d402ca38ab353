/*
 * Builds and shows a full-screen recommendation filter popup and reports the chosen filters as a
 * string map. buildFilterPopup hides the keyboard, inflates the layout, fills a sex tag row and a
 * twelve-item constellation tag row, and wires the confirm button. On confirm it reads the sex
 * adapter, the age seek bar and the constellation tags, dismisses the window and then calls the
 * listener. The singleton keeps no fields, so each call builds a new PopupWindow that shares
 * nothing with earlier ones.
 */
package com.mirovik.nuanyin.recommend.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytatia.lib.SytaTia;
import com.sytatia.lib.LFTagLayout;
import com.sytatia.lib.Tag;
import com.sytatia.lib.TagAdapter;
import com.lfseekbar.lib.LFSeekBar;
import com.mirovik.nuanyin.core.utils.KeyboardUtils;
import com.mirovik.nuanyin.core.utils.PopupUtil;
import com.mirovik.nuanyin.recommend.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 筛选弹出窗口
 */

public class RecommendFilterPopup {

    /**
     * volatile lets the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile RecommendFilterPopup instance;

    private RecommendFilterPopup() {
    }

    public static RecommendFilterPopup getInstance() {
        if (instance == null) {
            synchronized (RecommendFilterPopup.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new RecommendFilterPopup();
                }
            }
        }
        return instance;
    }

    /**
     * 筛选结果：sex、age_min、age_max、constellation(星座 id，未选为空)
     */
    public interface OnFilterListener {
        void onFilter(Map<String, String> params);
    }

    public PopupWindow buildFilterPopup(final Context context, View clickView, final OnFilterListener listener) {
        KeyboardUtils.INSTANCE.hideKeyboard(clickView);

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_filter_popupwindow, null);
        // A focusable window filling its parent; the final local is captured by the confirm
        // listener so it can dismiss it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        LinearLayout parentLayout = (LinearLayout) contentView.findViewById(R.id.llParent);
        LFTagLayout sexTagLayout = (LFTagLayout) contentView.findViewById(R.id.sexTag);
        final LFSeekBar seekBar = (LFSeekBar) contentView.findViewById(R.id.seekBar);
        LFTagLayout constellationTagLayout = (LFTagLayout) contentView.findViewById(R.id.constellationTag);
        TextView confirmView = (TextView) contentView.findViewById(R.id.tvConfirm);

        /** 初始化性别的标签 */
        List<Tag> tags = new ArrayList<>();
        // Only 全部 (all, id -1) is built with true; 男 is id 1 and 女 is id 0, and the id is what
        // goes into the sex parameter.
        tags.add(new Tag("全部", "-1", true));
        tags.add(new Tag("男", "1", false));
        tags.add(new Tag("女", "0", false));
        final TagAdapter<Tag> adapter = new TagAdapter<Tag>(tags) {

            @Override
            public View getView(SytaTia parent, View convertView, Tag tag, int position) {
                // convertView must contain a TextView with id tvItem; it gets the tag name and is
                // itself returned as the tag's view.
                TextView textView = (TextView) convertView.findViewById(R.id.tvItem);
                textView.setText(tag.getName());
                return textView;
            }
        };
        sexTagLayout.setAdapter(adapter);

        /** 初始化星座的标签 */
        final List<Tag> constellationList = new ArrayList<>();
        constellationList.add(new Tag("白羊座", "1", false));
        constellationList.add(new Tag("金牛座", "2", false));
        constellationList.add(new Tag("双子座", "3", false));
        constellationList.add(new Tag("巨蟹座", "4", false));
        constellationList.add(new Tag("狮子座", "5", false));
        constellationList.add(new Tag("处女座", "6", false));
        constellationList.add(new Tag("天枰座", "7", false));
        constellationList.add(new Tag("天蝎座", "8", false));
        constellationList.add(new Tag("射手座", "9", false));
        constellationList.add(new Tag("摩羯座", "10", false));
        constellationList.add(new Tag("水瓶座", "11", false));
        constellationList.add(new Tag("双鱼座", "12", false));
        constellationTagLayout.setAdapter(new TagAdapter<Tag>(constellationList) {

            @Override
            public View getView(SytaTia parent, View convertView, Tag tag, int position) {
                TextView textView = (TextView) convertView.findViewById(R.id.tvItem);
                textView.setText(tag.getName());
                return textView;
            }
        });

        /** 确定 */
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                List<Tag> checkedTags = adapter.getCheckedTags();
                // Takes the first checked sex tag and needs at least one, since get(0) on an empty
                // list throws IndexOutOfBoundsException.
                Tag tag = checkedTags.get(0);
                params.put("sex", tag.getId());
                // The seek bar positions are cast to int, which truncates, so 18.9 gives "18".
                params.put("age_min", String.valueOf((int) seekBar.getProgressLow()));
                params.put("age_max", String.valueOf((int) seekBar.getProgressHigh()));
                // Constellation starts empty and the loop reads each Tag's own checked flag,
                // overwriting the value per checked tag; with ids 3 and 8 checked the result is
                // "8", the last in list order.
                params.put("constellation", "");
                for (Tag constellation : constellationList) {
                    if (constellation.isChecked()) params.put("constellation", constellation.getId());
                }
                // The window is closed before the listener runs, so the listener sees it already
                // dismissed.
                popupWindow.dismiss();
                listener.onFilter(params);
            }
        });

        popupWindow.setAnimationStyle(R.style.popupwindow_left_lower_anim);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the window's normal handling.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.popwindow_shadow_background)));
        // Shown anchored to clickView; the window is also returned so the caller can dismiss it
        // later.
        PopupUtil.showAsDropDownAboveBottom(clickView, popupWindow, Gravity.BOTTOM);

        return popupWindow;
    }

}
