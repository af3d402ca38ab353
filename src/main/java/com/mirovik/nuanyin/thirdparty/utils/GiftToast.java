/*
 * Shows a received or sent gift in one shared toast built on the application context.
 * showGiftToast inflates the layout on first use and reuses it afterwards. It fills in the title,
 * gift name, remark and image, shows the toast and records the show time. The title wording
 * depends on whether the sender is the logged-in user held by the data manager's user repository.
 * The chained setters change this same toast, so a view passed to setView replaces the inflated
 * layout for later calls and must contain the ids looked up there.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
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
import com.mirovik.nuanyin.thirdparty.data.DataManager;
import com.mirovik.nuanyin.thirdparty.data.model.Gift;
import com.mirovik.nuanyin.thirdparty.data.model.User;

/**
 * 礼物弹框
 */
public class GiftToast {

    private static class InstanceHolder {

        /**
         * Built during initialization of InstanceHolder, which first happens on the first
         * getInstance call, and runs only once.
         */
        private static GiftToast instance = new GiftToast();
    }

    private Toast toast;
    private LinearLayout container;
    private User user;
    private final long displayDuration = 3000;
    private long lastShowTime;
    private int showCount;

    private GiftToast() {
        toast = new Toast(AppGlobals.instance.getContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    public static GiftToast getInstance() {
        return InstanceHolder.instance;
    }

    public GiftToast setView(View view) {
        toast.setView(view);
        return this;
    }

    public GiftToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public GiftToast addView(View view, int index) {
        // Requires the toast's current view to be a LinearLayout; otherwise the cast fails.
        container = (LinearLayout) toast.getView();
        container.addView(view, index);
        return this;
    }

    public void showGiftToast(User fromUser, User toUser, Gift gift) {

        // Inflation runs only while no view is set, so later calls refill the same layout.
        if (toast.getView() == null) {
            LayoutInflater inflater = (LayoutInflater) AppGlobals.instance.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_gift_toast_style_one, null);
            toast.setView(view);
        }
        ImageView ivGift = (ImageView) toast.getView().findViewById(R.id.ivGift);
        TextView tvName = (TextView) toast.getView().findViewById(R.id.tvName);
        TextView tvContent = (TextView) toast.getView().findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) toast.getView().findViewById(R.id.tvTitle);

        // TextUtils.equals compares the ids without failing on null. The logged-in user is fetched
        // twice, and the first fetch is null-checked before the second is used.
        if (null != fromUser && null != DataManager.getInstance().getUserRepository().getUser()
                && TextUtils.equals(fromUser.getId(), DataManager.getInstance().getUserRepository().getUser().getId())) {
            tvTitle.setText("你已送给 " + (null != toUser && null != toUser.getNickName() ? toUser.getNickName() : ""));
        } else {
            tvTitle.setText((null != fromUser && null != fromUser.getNickName() ? fromUser.getNickName() : "") + "已送给 你");
        }
        // gift is dereferenced without a check here, so it must not be null.
        tvName.setText(gift.getName());
        tvContent.setText(gift.getRemark());
        ImageLoader.instance.load(AppGlobals.instance.getContext(), gift.getUrl(), ivGift);

        show();
        lastShowTime = System.currentTimeMillis();

    }

    /**
     * Scales the view on both axes from 1.0 to 1.5 and back over 500 ms, with the two animators
     * running together.
     */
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

    public GiftToast show() {
        toast.show();
        return this;
    }

    public Toast getToast() {
        return toast;
    }
}
