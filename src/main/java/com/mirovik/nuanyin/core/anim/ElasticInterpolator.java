/*
 * Maps time 0 to 0 and time 1 to about 1.0005, swinging around 1 with a period of 0.3 and an
 * amplitude that halves every 0.1.
 */
package com.mirovik.nuanyin.core.anim;

import android.view.animation.Interpolator;

/**
 * 弹性插值：越过终点后来回衰减振荡，停在终点
 */
public class ElasticInterpolator implements Interpolator {
    private static final float FACTOR = 0.3f;

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - FACTOR / 4) * (2 * Math.PI) / FACTOR) + 1);
    }
}
