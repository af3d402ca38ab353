/*
 * Renders one banner carousel page as a centre-cropped ImageView. createView has to run before
 * updateUI, because updateUI loads into the view that createView stored; a null picture URL
 * reaches ImageLoader as an empty string.
 */
package com.mirovik.nuanyin.thirdparty.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lfbanner.lib.holder.Holder;
import com.mirovik.nuanyin.core.utils.ImageLoader;
import com.mirovik.nuanyin.thirdparty.data.model.Banner;

/**
 * 轮播图的一页：显示一个 Banner 的图片
 */
public class NetworkBannerHolderView implements Holder<Banner> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, Banner data) {
        ImageLoader.INSTANCE.load(context, data.getPicUrl() == null ? "" : data.getPicUrl(), imageView);
    }
}
