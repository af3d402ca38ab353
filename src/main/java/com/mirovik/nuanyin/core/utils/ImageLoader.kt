/*
 * Wraps Glide so callers load an image with one call. Each overload builds a request from the
 * application context and hands the result to an ImageView or, for backgrounds, to a
 * ViewGroupBitmapTarget. Shorter overloads fill in the shared default drawable and a corner value
 * of 6, then delegate to a fuller form, and loadRound goes through loadTransform. The variants
 * differ only in the Glide options they set: bitmap decoding, caching, priority, scaling and
 * transition. Using the application context ties each request to the application's lifecycle
 * rather than to a screen's.
 */
package com.mirovik.nuanyin.core.utils

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.mirovik.nuanyin.core.R
import com.mirovik.nuanyin.core.target.ViewGroupBitmapTarget
import com.mirovik.nuanyin.core.transform.RoundedCornersTransformation

/**
 * 封装图片库
 */
object ImageLoader {
    /**
     * The object itself, for callers that reach it as ImageLoader.instance.
     */
    @JvmField
    val instance = this

    /**
     * The same default drawable serves as both placeholder and error image.
     */
    fun load(context: Context,resource : Any, targetImageView: ImageView){
        load(context,resource,
                R.drawable.defalut_nomsg_nor,R.drawable.defalut_nomsg_nor,targetImageView)
    }

    fun load(context: Context,resource : Any,placeholder : Int,targetImageView: ImageView){
        load(context,resource,placeholder,R.drawable.defalut_nomsg_nor,targetImageView)
    }

    /**
     * asBitmap decodes even an animated source as a still bitmap, and dontAnimate drops the
     * transition so the image appears at once.
     */
    fun load(context: Context,resource : Any,placeholder : Int ,error : Int,targetImageView: ImageView){
        Glide.with(context.applicationContext)
                .load(resource)
                .asBitmap()
                .placeholder(placeholder)
                .error(error).dontAnimate().into(targetImageView)
    }

    /**
     * Corner value 6 is the default handed to RoundedCornersTransformation, together with the
     * default drawable for placeholder and error.
     */
    fun loadRound(context: Context,resource : Any,targetImageView: ImageView){
        loadRound(context,resource,
                R.drawable.defalut_nomsg_nor,R.drawable.defalut_nomsg_nor,6,targetImageView)
    }

    fun loadRound(context: Context,resource : Any,corner : Int,targetImageView: ImageView){
        loadRound(context,resource,R.drawable.defalut_nomsg_nor,R.drawable.defalut_nomsg_nor,corner,targetImageView)
    }

    fun loadRound(context: Context,resource : Any,placeholder : Int ,error : Int,corner : Int,targetImageView: ImageView){
        loadTransform(context,resource,placeholder,error,
                RoundedCornersTransformation(context,corner),targetImageView)
    }

    /**
     * A center crop and the given transformation go through the vararg overload together.
     */
    fun loadTransform(context: Context,resource : Any,placeholder : Int ,error : Int,transformation: BitmapTransformation,targetImageView: ImageView){
        // The transform call applies CenterCrop first and the given transformation second, so for
        // loadRound the corners are cut on the already cropped bitmap.
        Glide.with(context.applicationContext).load(resource).asBitmap().centerCrop()
                .placeholder(placeholder)
                .error(error)
                .dontAnimate()
                .transform(*arrayOf(CenterCrop(context.applicationContext), transformation))
                .into(targetImageView)
    }

    /**
     * SOURCE keeps the original GIF data in the disk cache rather than a resized result; no error
     * drawable is set here.
     */
    fun loadGif(context: Context,resource : Any,placeholder : Int,targetImageView: ImageView){
        Glide.with(context.applicationContext)
                .load(resource).asGif()
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(targetImageView)
    }

    /**
     * The bitmap goes to a ViewGroupBitmapTarget built from the layout instead of an ImageView,
     * with no placeholder or error drawable.
     */
    fun setBackground(context: Context,resource : Any,layout :  ViewGroup){
        Glide.with(context.applicationContext)
                .load(resource)
                .asBitmap()
                .into(ViewGroupBitmapTarget(context, layout))
    }

    /**
     * Skipping the memory cache and using no disk cache makes every call fetch from the source
     * again.
     */
    fun loadNoCache(context: Context,resource : Any,placeholder : Int ,error : Int,targetImageView: ImageView){
        Glide.with(context.applicationContext)
                .load(resource)
                .placeholder(placeholder)
                .error(error)
                .crossFade()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(targetImageView)
    }

    /**
     * The priority orders this request against other requests still waiting to load.
     */
    fun loadPriority(context: Context,resource : Any,placeholder : Int ,error : Int,priority : Priority ,targetImageView: ImageView){
        Glide.with(context.applicationContext)
                .load(resource)
                .placeholder(placeholder)
                .error(error)
                .crossFade()
                .priority(priority)
                .into(targetImageView)
    }

    fun loadCenterCrop(context: Context,resource : Any,placeholder : Int ,error : Int,targetImageView: ImageView){
        Glide.with(context.applicationContext)
                .load(resource)
                .placeholder(placeholder)
                .error(error)
                .crossFade()
                .centerCrop() //宽高压缩，会压缩到设定的宽高内
                .into(targetImageView)
    }

    /**
     * fitCenter keeps the aspect ratio and scales the whole image so it fits inside the view.
     */
    fun loadFitCenter(context: Context,resource : Any,placeholder : Int ,error : Int,targetImageView: ImageView){
        Glide.with(context.applicationContext)
                .load(resource)
                .placeholder(placeholder)
                .error(error)
                .crossFade()
                .fitCenter() //宽高压缩，会压缩到设定的尺寸内
                .into(targetImageView)
    }
}
