/*
 * Glide target that shows a loaded bitmap as the background of a ViewGroup instead of inside an
 * ImageView. As a ViewTarget, it lets Glide take the size from the view.
 */
package com.mirovik.nuanyin.core.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide 目标：把加载到的图片设为 ViewGroup 的背景
 */
public class ViewGroupBitmapTarget extends ViewTarget<ViewGroup, Bitmap> {

    private final Context context;

    public ViewGroupBitmapTarget(Context context, ViewGroup layout) {
        super(layout);
        this.context = context;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // Building the drawable with the context's resources gives it the screen density.
        view.setBackground(new BitmapDrawable(context.getResources(), resource));
    }
}
