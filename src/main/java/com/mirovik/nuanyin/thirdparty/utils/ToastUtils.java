/*
 * Wraps one application-wide Toast that a lazily loaded singleton holds, built from the
 * application context with short duration and centred. Callers chain configuration calls and end
 * with show(). showMessage, showSuccess and showError fill the title and content text views of a
 * common layout, inflating it only when the toast has no view yet. Because the Toast and its view
 * are reused, text and a title colour set by one call stay until a later call replaces them.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirovik.nuanyin.core.utils.AppGlobals;
import com.mirovik.nuanyin.thirdparty.R;

/**
 * Description:Toast工具类
 */
public class ToastUtils {
    private Toast toast;
    private LinearLayout layout;

    private ToastUtils() {
        // Uses the application context, which lasts as long as the singleton holding this Toast.
        toast = new Toast(AppGlobals.AppContextHolder.getContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * 静态内部类实现单例模式
     */
    private static class SingletonHolder {
        /**
         * The holder class loads on the first getInstance call, so the Toast is built then, and
         * class initialisation makes sure only one instance is created.
         */
        private static ToastUtils INSTANCE = new ToastUtils();
    }

    /**
     * 获取实例
     */
    public static ToastUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 对ToastUtils进行控制器进行一次封装
     */
    public ToastUtils setView(View view) {
        toast.setView(view);
        return this;
    }

    /**
     * 对ToastUtils进行控制器进行一次封装
     *
     * @param gravity
     * @param xOffset X方向偏离默认的距离
     * @param yOffset y方向偏离默认的距离
     */
    public ToastUtils setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    /**
     * 对ToastUtils进行控制器进行一次封装
     */
    public ToastUtils addView(View view, int index) {
        // A view must already be set and must be a LinearLayout. With no view, addView fails on
        // null, and with any other layout the cast throws.
        layout = (LinearLayout) toast.getView();
        layout.addView(view, index);
        return this;
    }

    /**
     * 对ToastUtils进行控制器进行一次封装
     */
    public ToastUtils showMessage(CharSequence title, CharSequence content) {
        // The layout is inflated only when there is no view. A view supplied through setView must
        // contain tvTitle and tvContent, or findViewById returns null and the setText calls fail.
        if (toast.getView() == null) {
            LayoutInflater mInflater = (LayoutInflater) AppGlobals.AppContextHolder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View mContentView = mInflater.inflate(R.layout.layout_common_toast, null);
            // The white background is applied only when showMessage itself inflates the view.
            mContentView.setBackgroundColor(ContextCompat.getColor(mContentView.getContext(), R.color.c_FFFFFF));
            toast.setView(mContentView);
        }
        // Resets the position, so an earlier setGravity does not carry over into this message.
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tvTitle = (TextView) toast.getView().findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) toast.getView().findViewById(R.id.tvContent);

        tvTitle.setText(title);
        tvContent.setText(content);
        return this;
    }

    /**
     * 对ToastUtils进行控制器进行一次封装
     */
    public ToastUtils showSuccess(CharSequence title, CharSequence content) {
        if (toast.getView() == null) {
            LayoutInflater mInflater = (LayoutInflater) AppGlobals.AppContextHolder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View mContentView = mInflater.inflate(R.layout.layout_common_toast, null);
            toast.setView(mContentView);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tvTitle = (TextView) toast.getView().findViewById(R.id.tvTitle);
        // This colour stays on the shared title view; showMessage does not reset it, so a later
        // plain message keeps the green title.
        tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.c_71DA64));
        TextView tvContent = (TextView) toast.getView().findViewById(R.id.tvContent);

        tvTitle.setText(title);
        tvContent.setText(content);

        return this;
    }

    /**
     * 对ToastUtils进行控制器进行一次封装
     */
    public ToastUtils showError(CharSequence title, CharSequence content) {
        if (toast.getView() == null) {
            LayoutInflater mInflater = (LayoutInflater) AppGlobals.AppContextHolder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View mContentView = mInflater.inflate(R.layout.layout_common_toast, null);
            toast.setView(mContentView);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tvTitle = (TextView) toast.getView().findViewById(R.id.tvTitle);
        // Like the success colour, this red title colour stays on the reused view until another
        // call changes it.
        tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.c_FF515A));
        TextView tvContent = (TextView) toast.getView().findViewById(R.id.tvContent);
        tvTitle.setText(title);
        tvContent.setText(content);
        return this;
    }

    /**
     * 对ToastUtils进行控制器进行一次封装
     */
    public ToastUtils show() {
        // The only method that displays the toast; the show methods above only fill in its text.
        toast.show();
        return this;
    }

    /**
     * 对ToastUtils进行控制器进行一次封装
     */
    public Toast getToast() {
        return toast;
    }


}
