/*
 * Refresh-view callback object for MelteTec's footer. The constructor loads three RotateAnimation
 * resources and gives a shared LinearInterpolator to two of them, and the callbacks start only
 * rotateAnim. Each callback works on the view the library passes in and looks up ivRefreshing
 * there every time, rather than keeping a reference from construction.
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
 * Footer for MelteTec. The callbacks look up ivRefreshing in the view they are given: onInit
 * hides it, onRelease and onActive show it spinning, and onComplete stops and hides it.
 */
public class SdoFooterView extends RelativeLayout implements com.meltetec.lib.view.LFRefreshView {

    public final String tag = "MissouriRiverFooterView";
    private RotateAnimation arrowUpAnim;
    private RotateAnimation arrowDownAnim;
    private RotateAnimation rotateAnim;
    private TextView labelText;
    private View footerView;
    private View refreshIcon;

    public SdoFooterView(Context context) {
        this(context, null);
    }

    public SdoFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each cast needs the animation resource's root to be a rotate element; a set or any other
     * type throws ClassCastException here.
     */
    public SdoFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrowUpAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.reverse_up_anim);
        arrowDownAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.reverse_down_anim);
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating_anim);
        // Linear interpolation keeps the spin speed constant, so repeated turns join without
        // easing; arrowDownAnim keeps its resource interpolator.
        LinearInterpolator interpolator = new LinearInterpolator();
        arrowUpAnim.setInterpolator(interpolator);
        rotateAnim.setInterpolator(interpolator);
    }

    @Override
    public void onInit(View view, MelteTec.State state) {
        // The passed view must contain ivRefreshing; otherwise findViewById yields null and the
        // next line throws.
        refreshIcon = view.findViewById(R.id.ivRefreshing);
        refreshIcon.setVisibility(View.GONE);
    }

    @Override
    public void onRelease(View view, MelteTec.State state) {
        refreshIcon = view.findViewById(R.id.ivRefreshing);
        refreshIcon.setVisibility(View.VISIBLE);
        // onRelease and onActive start the same rotateAnim instance, so a second call restarts the
        // spin from its beginning.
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
        // clearAnimation stops the spin started by onRelease or onActive before GONE removes the
        // icon from layout.
        refreshIcon.clearAnimation();
        refreshIcon.setVisibility(View.GONE);
    }
}
