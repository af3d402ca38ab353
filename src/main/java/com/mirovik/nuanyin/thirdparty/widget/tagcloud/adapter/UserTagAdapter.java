/*
 * Shows up to 200 users as tag views. Each inflated view gets the nickname, a colored dot chosen
 * by position and a click action that opens that user's personal center page. setUsers swaps the
 * list and notifies the registered listener so the cloud can rebuild.
 */
package com.mirovik.nuanyin.thirdparty.widget.tagcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.data.model.EncounterUser;
import com.mirovik.nuanyin.thirdparty.webview.WebViewLauncher;

import java.util.ArrayList;
import java.util.List;

public class UserTagAdapter extends TagAdapter {
    private List<EncounterUser> users = new ArrayList<>();

    public UserTagAdapter() {
    }

    public void setUsers(List<EncounterUser> users) {
        // Keeps the caller's list by reference; a listener must already be set, because
        // notifyDataSetChanged calls it directly.
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the count: 350 users report 200, so a caller that honors the count never asks for
        // position 200 or higher.
        return users.size() <= 200 ? users.size() : 200;
    }

    @Override
    public View getView(Context context, final int position, ViewGroup parent) {
        final EncounterUser user = users.get(position);

        // Inflated against the parent for its layout params but not attached; the caller adds it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_item_tag_cloud_view,
                parent, false);
        final TextView tvNickName = (TextView) contentView.findViewById(R.id.tvNickName);
        ImageView ivPoint = (ImageView) contentView.findViewById(R.id.ivPoint);
        tvNickName.setText(user.user_nick_name);

        // Dot color cycles green, pink, purple; for example, position 7 gives 1, pink.
        switch (position % 3) {
            case 0:
                ivPoint.setBackgroundResource(R.drawable.icon_tag_cloud_point_green);
                break;

            case 1:
                ivPoint.setBackgroundResource(R.drawable.icon_tag_cloud_point_pink);
                break;

            case 2:
                ivPoint.setBackgroundResource(R.drawable.icon_tag_cloud_point_purple);
                break;
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The user captured when the view was built picks the page, even if setUsers later
                // replaces the list.
                openUrl(v.getContext(), user.user_id);
            }
        });

        return contentView;
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public int getItemType(int position) {
        return position % 5;
    }

    @Override
    public void bindView(View view, int position) {
    }

    private void openUrl(Context context, String userId) {
        WebViewLauncher.openPersonalCenter(context, userId);
    }
}
