/*
 * Shows a short toast at the bottom left announcing a gift from a user, through one shared
 * instance built on the application context. showGiveGiftToast inflates its layout on first use.
 * On each call it then fills in the avatar, nickname, remark, gift image and an "X" count label,
 * shows the toast, pulses the count label and records the show time. The setters act on this same
 * toast, so a view passed to setView replaces the inflated layout and must carry the same ids.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirovik.nuanyin.core.utils.AppGlobals;
import com.mirovik.nuanyin.core.utils.ImageLoader;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.data.model.Gift;
import com.mirovik.nuanyin.thirdparty.data.model.User;

/**
 * 礼物弹框
 */
public class GiveGiftToast {

    private static class InstanceHolder {

        private static GiveGiftToast instance = new GiveGiftToast();
    }

    private Toast toast;
    private LinearLayout container;
    private User user;
    private final long displayDuration = 2000;
    private long lastShowTime;
    private int count;

    private GiveGiftToast() {
        toast = new Toast(AppGlobals.instance.getContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    public static GiveGiftToast getInstance() {
        return InstanceHolder.instance;
    }

    public GiveGiftToast setView(View view) {
        toast.setView(view);
        return this;
    }

    public GiveGiftToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public GiveGiftToast addView(View view, int index) {
        // Requires the toast's current view to be a LinearLayout; otherwise the cast fails.
        container = (LinearLayout) toast.getView();
        container.addView(view, index);
        return this;
    }

    public void showGiveGiftToast(User user, Gift gift) {

        // Inflation runs only while no view is set, so later calls reuse and refill the same
        // layout.
        if (toast.getView() == null) {
            LayoutInflater inflater = (LayoutInflater) AppGlobals.instance.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_give_gift_toast, null);
            toast.setView(view);
        }
        ImageView ivHead = (ImageView) toast.getView().findViewById(R.id.ivHead);
        TextView tvName = (TextView) toast.getView().findViewById(R.id.tvName);
        TextView tvContent = (TextView) toast.getView().findViewById(R.id.tvContent);
        ImageView ivGift = (ImageView) toast.getView().findViewById(R.id.ivGift);
        TextView tvMultiple = (TextView) toast.getView().findViewById(R.id.tvMultiple);

        // The user parameter, not the field of the same name, is used here. Both user and gift are
        // dereferenced without checks, so neither may be null.
        ImageLoader.instance.load(AppGlobals.instance.getContext(), user.getHeadPortraitUrl(), ivHead);
        tvName.setText(user.getNickName());
        tvContent.setText(gift.getRemark());
        ImageLoader.instance.load(AppGlobals.instance.getContext(), gift.getUrl(), ivGift);
        // A gift count of 3 is shown as "X3".
        tvMultiple.setText("X" + gift.getCount());

        show();

        // Pulses the count label just filled, scaling it on both axes to 1.5 and back over 500 ms.
        playScaleAnimation(tvMultiple);
        lastShowTime = System.currentTimeMillis();

    }

    private void playScaleAnimation(View view) {
        ObjectAnimator myObjectAnimator = ObjectAnimator.ofFloat(view,
                "scaleY", new float[]{1.0f, 1.5f, 1.0f});
        ObjectAnimator myObjectAnimator2 = ObjectAnimator.ofFloat(view, "scaleX",
                new float[]{1.0f, 1.5f, 1.0f});

        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(500);
        mAnimatorSet.play(myObjectAnimator2).with(myObjectAnimator);
        mAnimatorSet.start();
    }

    public GiveGiftToast show() {
        toast.show();
        return this;
    }

    public Toast getToast() {
        return toast;
    }
}
