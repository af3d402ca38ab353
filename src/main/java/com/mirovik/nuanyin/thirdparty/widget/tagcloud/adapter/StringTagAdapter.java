/*
 * Demo adapter over a fixed list of strings: each view is a small white-text label showing its
 * position, which logs and shows a toast when tapped.
 */
package com.mirovik.nuanyin.thirdparty.widget.tagcloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mirovik.nuanyin.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringTagAdapter extends TagAdapter {
    private List<String> tags = new ArrayList<>();

    public StringTagAdapter(@NonNull String... tags) {
        // Copies the given strings into the adapter's own list, so later changes to the argument
        // array do not affect it.
        this.tags.clear();
        Collections.addAll(this.tags, tags);
    }

    @Override
    public int getCount() {
        return this.tags.size();
    }

    @Override
    public View getView(Context context, final int position, ViewGroup parent) {
        TextView tv = new TextView(context);
        // The label shows the position, not the stored string, which only getItem returns.
        tv.setText("No." + position);
        tv.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
        // A fixed 20 by 10 pixel size replaces the wrap-content values passed to the constructor.
        layoutParams.width = 20;
        layoutParams.height = 10;
        tv.setLayoutParams(layoutParams);
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogUtils.debug("Click", "Tag " + position + " clicked.");
                Toast.makeText(context, "Tag " + position + " clicked", Toast.LENGTH_SHORT).show();
            }
        });
        tv.setTextColor(Color.WHITE);
        return tv;
    }

    @Override
    public Object getItem(int position) {
        return this.tags.get(position);
    }

    @Override
    public int getItemType(int position) {
        // The type cycles through 0 to 6; for example, position 9 gives 2.
        return position % 7;
    }

    @Override
    public void bindView(View view, int position) {
        // The position itself is used as the packed color int.
        view.setBackgroundColor(position);
    }
}
