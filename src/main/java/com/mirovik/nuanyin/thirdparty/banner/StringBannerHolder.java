/*
 * One banner page. createView builds a center-cropped ImageView and keeps it, and updateUI loads
 * the given image address into that same view, so createView must run before updateUI.
 */
package com.mirovik.nuanyin.thirdparty.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lfbanner.lib.holder.Holder;
import com.mirovik.nuanyin.core.utils.ImageLoader;

/**
 * 轮播图的一页：显示一张图片地址
 */
public class StringBannerHolder implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, String data) {
        ImageLoader.INSTANCE.load(context, data == null ? "" : data, imageView);
    }
}
