/*
 * Refresh-view callback object for MelteTec's header, built like the footer: three RotateAnimation
 * resources are loaded up front and the callbacks start only rotateAnim. Every callback finds
 * ivRefreshing again in the view it is handed, so each state change acts on that view's current
 * icon.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltetec.lib.MelteTec;
import com.mirovik.nuanyin.thirdparty.R;

/**
 * Header for MelteTec. Unlike the footer, onInit shows ivRefreshing without spinning. onRelease
 * and onActive spin it, and onComplete stops and hides it.
 */
public class SdoHeaderView extends RelativeLayout implements com.meltetec.lib.view.LFRefreshView {

    public final String tag = "MissouriRiverHeaderView";
    private RotateAnimation arrowUpAnim;
    private RotateAnimation arrowDownAnim;
    private RotateAnimation rotateAnim;
    private TextView labelText;
    private View headerView;
    private View refreshIcon;

    public SdoHeaderView(Context context) {
        this(context, null);
    }

    public SdoHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The casts assume each anim resource's root is a rotate element; any other root type throws
     * ClassCastException at construction.
     */
    public SdoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrowUpAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.reverse_up_anim);
        arrowDownAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.reverse_down_anim);
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating_anim);
        // One LinearInterpolator serves arrowUpAnim and rotateAnim for an even rotation rate;
        // arrowDownAnim is left as loaded.
        LinearInterpolator interpolator = new LinearInterpolator();
        arrowUpAnim.setInterpolator(interpolator);
        rotateAnim.setInterpolator(interpolator);
    }

    @Override
    public void onInit(View view, MelteTec.State state) {
        refreshIcon = view.findViewById(R.id.ivRefreshing);
        // The icon is made visible but does not spin yet, so it shows as soon as the header is
        // pulled, whereas the footer hides it at this stage.
        refreshIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRelease(View view, MelteTec.State state) {
        refreshIcon = view.findViewById(R.id.ivRefreshing);
        refreshIcon.setVisibility(View.VISIBLE);
        // Starting rotateAnim again in onActive after onRelease restarts the same animation
        // instance.
        refreshIcon.startAnimation(rotateAnim);
    }

    @Override
    public void onActive(View view, MelteTec.State state) {
        refreshIcon = view.findViewById(R.id.ivRefreshing);
        refreshIcon.setVisibility(View.VISIBLE);
        refreshIcon.startAnimation(rotateAnim);
    }

    @Override
    public void onComplete(View view, MelteTec.State state) {
        refreshIcon = view.findViewById(R.id.ivRefreshing);
        // The spin is stopped and the icon is taken out of layout until a later onInit shows it
        // again.
        refreshIcon.clearAnimation();
        refreshIcon.setVisibility(View.GONE);
    }
}
