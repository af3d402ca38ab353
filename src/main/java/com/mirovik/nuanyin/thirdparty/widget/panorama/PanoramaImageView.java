package com.mirovik.nuanyin.thirdparty.widget.panorama;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 全景背景图：图片按高铺满，居中裁去两侧
 */
public class PanoramaImageView extends ImageView {

    public PanoramaImageView(Context context) {
        this(context, null);
    }

    public PanoramaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
