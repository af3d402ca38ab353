/*
 * An ImageView that starts invisible and slides vertically in and out: show moves it up from just
 * below the screen's bottom edge into place, and hide slides it back down and then makes it
 * invisible. Both run 200 ms translate animations whose distance comes from getBottomOffset, and
 * isHiding stops a second hide from restarting one already running.
 */
package com.quararex.mcommon.xwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 *
 * 回顶部按钮
 *
 */
public class GoTopButton extends ImageView {

  public GoTopButton(Context context) {
    this(context, null);
  }

  public GoTopButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GoTopButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public GoTopButton(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private boolean isHiding = false;

  private void init() {
    // Edit mode skips hiding, so layout previews still show the button.
    if (!isInEditMode()) {
      setVisibility(View.INVISIBLE);
    }
  }

  public void show() {
    // During a hide animation the view is still VISIBLE, so show does nothing until that hide
    // ends.
    if (getVisibility() != View.VISIBLE) {
      Animation animation = new TranslateAnimation(0, 0, getHeight()
          + getBottomOffset(), 0);
      animation.setDuration(200);
      animation.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
          // Made visible only when the animation starts, which draws it at the off-screen offset,
          // so it doesn't flash in place first.
          setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
      });
      animation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
      startAnimation(animation);
    }
  }

  public void hide() {
    if (getVisibility() != View.INVISIBLE && !isHiding) {
      Animation animation = new TranslateAnimation(0, 0, 0, getHeight() + getBottomOffset());
      animation.setDuration(200);
      animation.setInterpolator(getContext(), android.R.anim.accelerate_interpolator);
      animation.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
          isHiding = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // Visibility changes only when the slide-out ends; isHiding covers the time in between.
          setVisibility(View.INVISIBLE);
          isHiding = false;
        }
      });
      startAnimation(animation);
    }
  }

  private float getBottomOffset() {
    // Distance from the view's bottom edge to the display's bottom, plus bottom padding: a 1920 px
    // display, getBottom of 1800 and padding of 20 give 140, so a 100 px button moves 240 px.
    return getContext().getResources().getDisplayMetrics().heightPixels - getBottom()
        + getPaddingBottom();
  }
}
