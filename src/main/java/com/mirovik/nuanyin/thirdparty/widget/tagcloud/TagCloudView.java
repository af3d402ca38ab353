/*
 * An ImageView whose constructors force CENTER_CROP after the superclass has read the XML
 * attributes, so a scaleType set in layout XML is overridden.
 */
package com.mirovik.nuanyin.thirdparty.widget.tagcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mirovik.nuanyin.thirdparty.widget.tagcloud.adapter.EmptyTagAdapter;
import com.mirovik.nuanyin.thirdparty.widget.tagcloud.adapter.TagAdapter;

/**
 * 3D 标签云：把适配器的每个 View 放在球面上（SphereTagCloud），缓慢自转，手指拖动改变转向
 */
public class TagCloudView extends ViewGroup implements Runnable, TagAdapter.OnDataChangedListener {
    /** 每帧的间隔（毫秒） */
    private static final int FRAME_DELAY = 16;
    /** 拖动一个像素转过的角度 */
    private static final float TOUCH_SCALE_FACTOR = 0.1f;

    private final SphereTagCloud mTagCloud = new SphereTagCloud();
    private TagAdapter mAdapter = new EmptyTagAdapter();
    /** 每帧绕 x、y 轴转过的角度 */
    private float mAngleX = 0.3f;
    private float mAngleY = 0.3f;
    private float mDownX;
    private float mDownY;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setOnDataChangedListener(this);
        // Rebuilds at once, so the views always match the new adapter even before it reports a
        // change.
        onChanged();
    }

    /**
     * 适配器数据变化：重新生成标签并均匀排布在球面上
     */
    @Override
    public void onChanged() {
        removeAllViews();
        mTagCloud.clearItems();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = mAdapter.getView(getContext(), i, this);
            mAdapter.bindView(view, i);
            // The adapter's item type becomes the TagItem weight, which has no setter and stays
            // fixed until the next rebuild.
            mTagCloud.getItems().add(new TagItem(view, mAdapter.getItemType(i)));
            addView(view);
        }
        layoutSphere();
    }

    private void layoutSphere() {
        int size = Math.min(getWidth(), getHeight());
        // Before the first layout both sizes are 0, so this returns early; onSizeChanged calls it
        // again once the real size is known.
        if (size == 0 || mTagCloud.getItems().isEmpty()) {
            return;
        }
        // Integer arithmetic: a 400×600 view gives min 400, and 400 * 3 / 8 = 150.
        mTagCloud.setRadius(size * 3 / 8);
        mTagCloud.setAngleX(mAngleX);
        mTagCloud.setAngleY(mAngleY);
        mTagCloud.relayout(true);
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutSphere();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get unconstrained specs, so each keeps its natural size. The view itself takes
        // the size its parent allows.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * 每个标签以投影坐标为中心摆放，近大远小、近实远虚，越近越在上层
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child layout coordinates are relative to this view, so the centre is half the width and
        // height, not offset by l and t.
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        for (TagItem item : mTagCloud.getItems()) {
            View child = item.getView();
            // Centres the child on the projected point. With width 400, centerX is 200; flatX -50
            // and a child 80 wide give left = 200 - 50 - 40 = 110.
            int left = centerX + (int) item.getFlatX() - child.getMeasuredWidth() / 2;
            int top = centerY + (int) item.getFlatY() - child.getMeasuredHeight() / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            child.setScaleX(item.getScale());
            child.setScaleY(item.getScale());
            // Caps the opacity at 1, since the item's value may exceed it.
            child.setAlpha(Math.min(1f, item.getOpacity()));
            child.setTranslationZ(item.getScale());
        }
    }

    @Override
    public void run() {
        // Re-sends the angles on every frame, so a new drag speed takes effect on the next tick.
        mTagCloud.setAngleX(mAngleX);
        mTagCloud.setAngleY(mAngleY);
        mTagCloud.updateRotation();
        requestLayout();
        // Reposting itself keeps the loop going until onDetachedFromWindow removes the callback.
        postDelayed(this, FRAME_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loop starts only when the view is attached, so no frames run for a view that isn't
        // shown.
        postDelayed(this, FRAME_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Claiming DOWN is needed for the following MOVE events to be delivered here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // 拖动方向即转动方向
                mAngleX = dy * TOUCH_SCALE_FACTOR;
                mAngleY = -dx * TOUCH_SCALE_FACTOR;
                // Moving the reference point means each MOVE measures only its own step, not the
                // total distance since DOWN.
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
