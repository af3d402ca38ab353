/*
 * Draws a request-status indicator: while Loading, onDraw spins an arc and calls invalidate itself
 * every frame, needing no animator. showSuccess and showFail switch status, reset the paths, then
 * run an AnimatorSet whose listeners write progress, successProgress or failProgressA/B and
 * invalidate. onDraw reads those shared fields to trace a circle outline first and then a check
 * mark or two crossing strokes. Size, stroke width, colours and animation duration come from XML
 * attributes with dp-based defaults.
 */
package com.vellalin.lib;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellalin.lib.utils.DensityUtil;

/**
 * 网络进度控件，支持加载中，成功，失败三种状态视觉回馈，基于原生api实现
 */
public class RequestWidget extends View {

    private static final int DEFAULT_PROGRESS_WIDTH = 3;
    private static final int DEFAULT_RADIUS = 30;

    /**
     * Field initialisers run after the View constructor has set the context; initAttributes then
     * overwrites both values.
     */
    private int strokeWidth = DensityUtil.dp2px(getContext(), DEFAULT_PROGRESS_WIDTH); // 线宽
    private int radius = DensityUtil.dp2px(getContext(), DEFAULT_RADIUS);   // 半径（不含线宽）
    private Paint paint;    // 画笔
    private ValueAnimator loadingAnimator;   // 加载中动画
    /**
     * Written by loadingAnimator, 0 to 1; in Success and Fail it is the traced fraction of the
     * circle outline.
     */
    private float progress; // 动画进度

    private int rotateStep = 4;   // 旋转角度变化步幅
    private int rotation = 0;   // 控件转动角度
    private int arcBase = -90;   // 扇形转动基准
    private int arcStart = -90; // 扇形起始角度
    private int sweep = 120;    // 扇形夹角
    private int progressColor;  // 加载中颜色
    private int successColor;   // 成功颜色
    private int failColor;  // 失败颜色
    /**
     * Milliseconds; AnimatorSet.setDuration applies it to every child animator, not to the whole
     * set.
     */
    private int animDuration = 500;

    private PathMeasure pathMeasure;
    private Path segmentPath;
    private Path circlePath;
    private Path checkPath;
    private Path crossPathA, crossPathB;
    /**
     * Starts as Loading, so a new widget spins from its first draw.
     */
    private Status status = Status.Loading;
    private float successProgress, failProgressA, failProgressB;

    public RequestWidget(Context context) {
        this(context, null);
    }

    public RequestWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RequestWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaint();
        initPaths();
        initAnimator();
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RequestWidget);

        progressColor = typedArray.getColor(R.styleable.RequestWidget_progress_color, Color.parseColor("#10a679"));
        successColor = typedArray.getColor(R.styleable.RequestWidget_success_color, Color.parseColor("#10a679"));
        failColor = typedArray.getColor(R.styleable.RequestWidget_fail_color, Color.parseColor("#10a679"));
        animDuration = typedArray.getInteger(R.styleable.RequestWidget_anim_during, animDuration);
        // getDimension returns pixels as a float; the cast truncates, e.g. 7.8 becomes 7.
        strokeWidth = (int) typedArray.getDimension(R.styleable.RequestWidget_progress_width, DensityUtil.dp2px(getContext(), DEFAULT_PROGRESS_WIDTH));
        radius = (int) typedArray.getDimension(R.styleable.RequestWidget_radius, DensityUtil.dp2px(getContext(), DEFAULT_RADIUS));

        // TypedArray must be recycled once read so the framework can reuse it.
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Round caps give the arc and the check and cross strokes rounded ends.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initPaths() {
        circlePath = new Path();
        pathMeasure = new PathMeasure();
        segmentPath = new Path();
        checkPath = new Path();
        crossPathA = new Path();
        // Also called from setStatus: fresh Path objects drop the geometry appended on earlier
        // frames, since addCircle, moveTo and getSegment add to a path without clearing it.
        crossPathB = new Path();
    }

    private void initAnimator() {
        // No duration is set here; it only gets one when an AnimatorSet plays it.
        loadingAnimator = ValueAnimator.ofFloat(0, 1);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                RequestWidget.this.invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // For wrap_content or unspecified sizes the view asks for exactly the padding, one stroke
        // width and the diameter; with the 3dp and 30dp defaults that is 63dp plus padding.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingLeft() + strokeWidth + radius * 2 + getPaddingRight(), MeasureSpec.EXACTLY);
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingTop() + strokeWidth + radius * 2 + getPaddingBottom(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // save and restore keep the padding translation and the rotation to this frame, so each
        // frame applies the rotation field fresh instead of stacking it.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());


        if (status == Status.Loading) { // 加载中状态绘制

            // 进度增长细节
            if (arcStart == arcBase) {
                sweep += 6;
            }
            // Shrink phase: arcStart and sweep move by 6 in opposite directions, so the head stays
            // still while the tail catches up; sweep stops shrinking at 18, as 24 minus 6 is the
            // last step taken.
            if (sweep >= 300 || arcStart > arcBase) {
                arcStart += 6;
                if (sweep > 20)
                    sweep -= 6;
            }

            // After 51 steps arcStart passes arcBase + 300 (from -90 it reaches 216); that point
            // becomes the new base and sweep restarts from 20, beginning the next grow phase.
            if (arcStart > arcBase + 300) {
                arcBase = arcStart;
                sweep = 20;
            }

            paint.setColor(progressColor);
            // Rotation grows by rotateStep per drawn frame, so spin speed follows the frame rate.
            // The pivot (radius + strokeWidth / 2, radius + strokeWidth / 2) is the centre of the
            // arc rect after the padding translation.
            float half = strokeWidth / 2f;
            canvas.rotate(rotation += rotateStep, radius + half, radius + half);
            // The arc rect is inset by half the stroke, so the stroke's outer edge lies within the
            // size set in onMeasure.
            RectF rectF = new RectF(half, half, half + radius * 2, half + radius * 2);
            canvas.drawArc(rectF, arcStart, sweep, false, paint);
            // Requests the next frame; once status leaves Loading this loop stops and only
            // animator updates trigger redraws.
            invalidate();
        } else if (status == Status.Success) {   // 成功状态绘制

            paint.setColor(successColor);

            // The centre uses getWidth for both coordinates on the padding-translated canvas.
            // setPath measures only the first contour, so the length stays one circumference, 2πr,
            // even though a circle is added on each frame.
            circlePath.addCircle(getWidth() / 2, getWidth() / 2, radius, Path.Direction.CW);
            pathMeasure.setPath(circlePath, false);
            pathMeasure.getSegment(0, progress * pathMeasure.getLength(), segmentPath, true);
            canvas.drawPath(segmentPath, paint);

            // A ValueAnimator ends on exactly its end value, so the check is drawn only once
            // loadingAnimator has finished tracing the circle.
            if (progress == 1) {
                // Integer division sets the points; for a width of 80 they are (30, 40), (40, 48)
                // and (52, 32).
                checkPath.moveTo(getWidth() / 8 * 3, getWidth() / 2);
                checkPath.lineTo(getWidth() / 2, getWidth() / 5 * 3);
                checkPath.lineTo(getWidth() / 3 * 2, getWidth() / 5 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(checkPath, false);
                pathMeasure.getSegment(0, successProgress * pathMeasure.getLength(), segmentPath, true);

                canvas.drawPath(segmentPath, paint);
            }

        } else {    // 失败状态绘制

            paint.setColor(failColor);

            circlePath.addCircle(getWidth() / 2, getWidth() / 2, radius, Path.Direction.CW);
            pathMeasure.setPath(circlePath, false);
            pathMeasure.getSegment(0, progress * pathMeasure.getLength(), segmentPath, true);
            canvas.drawPath(segmentPath, paint);

            if (progress == 1) {
                // For a width of 90 this stroke runs from (60, 30) to (30, 60).
                crossPathA.moveTo(getWidth() / 3 * 2, getWidth() / 3);    // 交叉线A
                crossPathA.lineTo(getWidth() / 3, getWidth() / 3 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(crossPathA, false);
                pathMeasure.getSegment(0, failProgressA * pathMeasure.getLength(), segmentPath, true);
                canvas.drawPath(segmentPath, paint);

                // Matches the AnimatorSet order: stroke B is drawn only after stroke A's animator
                // has reached 1.
                if (failProgressA == 1) {
                    crossPathB.moveTo(getWidth() / 3, getWidth() / 3);  // 交叉线B
                    crossPathB.lineTo(getWidth() / 3 * 2, getWidth() / 3 * 2);
                    pathMeasure.nextContour();
                    pathMeasure.setPath(crossPathB, false);
                    pathMeasure.getSegment(0, failProgressB * pathMeasure.getLength(), segmentPath, true);
                    canvas.drawPath(segmentPath, paint);
                }

            }


        }
        canvas.restore();
    }

    public void playSuccessAnimation() {
        ValueAnimator checkAnimator = ValueAnimator.ofFloat(0, 1);
        checkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                successProgress = (float) animation.getAnimatedValue();
                RequestWidget.this.invalidate();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The shared loadingAnimator traces the circle first, then checkAnimator draws the check;
        // each lasts animDuration, so 1000 ms in total by default.
        animatorSet.play(checkAnimator).after(loadingAnimator);
        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    public void playFailAnimation() {

        ValueAnimator crossAnimatorA = ValueAnimator.ofFloat(0, 1);
        crossAnimatorA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                failProgressA = (float) animation.getAnimatedValue();
                RequestWidget.this.invalidate();
            }
        });


        ValueAnimator crossAnimatorB = ValueAnimator.ofFloat(0, 1);
        crossAnimatorB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                failProgressB = (float) animation.getAnimatedValue();
                RequestWidget.this.invalidate();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // Chains loading, then stroke A, then stroke B, each lasting animDuration, so 1500 ms in
        // total by default.
        animatorSet.play(crossAnimatorA).after(loadingAnimator).before(crossAnimatorB);
        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        // Resetting the paths here means the new state's first frame starts from empty outlines.
        initPaths();
    }

    /**
     * 显示成功状态
     */
    public void showSuccess() {
        // The status is set before the animator starts, so its first invalidate already draws the
        // success branch.
        setStatus(Status.Success);
        playSuccessAnimation();
    }

    /**
     * 显示失败状态
     */
    public void showFail() {
        setStatus(Status.Fail);
        playFailAnimation();
    }

    /**
     * 显示加载中状态
     */
    public void showLoading() {
        setStatus(Status.Loading);
        // The arc fields are not reset, so the spinner resumes from its last angle and sweep; this
        // invalidate restarts the self-driven redraw loop.
        invalidate();
    }


    /**
     * onDraw checks Loading and Success explicitly; any other value, including null, draws the
     * fail graphics.
     */
    public enum Status {
        /**
         * 加载中状态
         */
        Loading,
        /**
         * 成功状态
         */
        Success,
        /**
         * 失败状态
         */
        Fail
    }

}
