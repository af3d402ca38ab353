/*
 * Shows TagAdapter items as checkable LFTagViewgroup wrappers laid out in rows by SytaTia, and
 * keeps the tapped selection in step with the adapter. setAdapter and each adapter change rebuild
 * all children and restore each one's checked state from the adapter. A tap is captured as a copy
 * of the ACTION_UP event in onTouchEvent, then hit-tested in performClick. It is run through the
 * selection limits in dispatchClick before being passed to OnTagClickListener, so the listener
 * sees the updated state.
 */
package com.sytatia.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局
 */
public class LFTagLayout extends SytaTia implements TagAdapter.OnChangeListener {

    private static final String TAG = "LFTagLayout";


    /**
     * In dispatchClick, 0 or below means no upper limit. The same holds for minSelected as a lower
     * limit.
     */
    private int maxSelected = -1;  //  最大可选中个数
    private int minSelected = -1;  // 最小选中个数


    private Context context;
    private Drawable background;  // 背景
    private int backgroundColor;  // 背景颜色

    private float tagSize;  // tag字体大小

    private TagAdapter adapter;   // adapter

    private OnTagClickListener listener;  // 标签点击的监听器

    private LayoutInflater inflater;   // xml模板获取器

    private int tagLayoutRes;   // 标签view的资源id 可自定义xml

    private int paddingLeft;  // 四周填充
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private int marginLeft;  // 四周外边距
    private int marginRight;
    private int marginTop;
    private int marginBottom;

    private int tagGravity;
    private boolean clickable;

    private int columns = -1;  // 每行多少个
    private int tagWidth;   // 每个标签的宽度
    private int tagHeight;   // 每个标签的高度

    private MotionEvent upEvent;

    /**
     * Hides a wrapper whose tag view went GONE, so SytaTia skips it. The wrapper is never made
     * visible again here. Every child must be an LFTagViewgroup.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i <count ; i++) {
            LFTagViewgroup cl = (LFTagViewgroup) getChildAt(i);
            if (cl.getVisibility() != GONE) {
                if (cl.getTagView().getVisibility() == GONE) {
                    cl.setVisibility(GONE);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public LFTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);

        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // Reads the tag_* attributes into fields. Lengths are truncated to whole pixels, selection
        // limits and columns default to -1, and the tag view layout defaults to R.layout.tagview.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LFTagLayout);
        maxSelected = ta.getInt(R.styleable.LFTagLayout_tag_max_selected, -1);
        minSelected = ta.getInt(R.styleable.LFTagLayout_tag_min_selected, -1);
        columns = ta.getInt(R.styleable.LFTagLayout_tag_cols, -1);
        tagGravity = ta.getInt(R.styleable.LFTagLayout_tag_gravity, Gravity.CENTER);
        backgroundColor = ta.getColor(R.styleable.LFTagLayout_tag_background_color, Color.parseColor("#FFFFFF"));
        tagWidth = (int) ta.getDimension(R.styleable.LFTagLayout_tag_width, 0);
        tagHeight = (int) ta.getDimension(R.styleable.LFTagLayout_tag_height, 0);
        background = ta.getDrawable(R.styleable.LFTagLayout_tag_background);
        tagSize = ta.getDimension(R.styleable.LFTagLayout_tag_size, 0);
        paddingLeft = (int) ta.getDimension(R.styleable.LFTagLayout_tag_padding_left, 0);
        paddingRight = (int) ta.getDimension(R.styleable.LFTagLayout_tag_padding_right, 0);
        paddingTop = (int) ta.getDimension(R.styleable.LFTagLayout_tag_padding_top, 0);
        paddingBottom = (int) ta.getDimension(R.styleable.LFTagLayout_tag_padding_bottom, 0);
        marginLeft = (int) ta.getDimension(R.styleable.LFTagLayout_tag_margin_left, 0);
        marginTop = (int) ta.getDimension(R.styleable.LFTagLayout_tag_margin_top, 0);
        marginRight = (int) ta.getDimension(R.styleable.LFTagLayout_tag_margin_right, 0);
        marginBottom = (int) ta.getDimension(R.styleable.LFTagLayout_tag_margin_bottom, 0);
        clickable = ta.getBoolean(R.styleable.LFTagLayout_tag_clickable, true);
        tagLayoutRes = ta.getResourceId(R.styleable.LFTagLayout_tag_layout,R.layout.tagview);
        ta.recycle();
        inflater = LayoutInflater.from(context);

        // With tag_clickable false, taps still reach a listener once one is set, but dispatchClick
        // changes no selection.
        if (clickable) {
            setClickable(clickable);
        }
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setChangeListener(this);
        populateTags();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    private void populateTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflated without a parent, so the tag view's own root size is not used. The wrapper
            // size comes only from tag_width and tag_height, with 0 meaning wrap content.
            View tagView = inflater.inflate(tagLayoutRes, null);
            View ctv = adapter.getView(this, tagView,adapter.getTag(i), i);
            LFTagViewgroup cl = new LFTagViewgroup(context);


            // 每个标签的宽高
            ViewGroup.MarginLayoutParams tagParams = new ViewGroup.MarginLayoutParams(
                    tagWidth == 0 ?  ViewGroup.LayoutParams.WRAP_CONTENT :  tagWidth,
                    tagHeight == 0 ?  ViewGroup.LayoutParams.WRAP_CONTENT :  tagHeight);
            // Same column margin rule as LFButtonLayout. With columns 4, indexes 0 and 4 drop the
            // left margin, and indexes 3 and 7 drop the right one.
            if (columns != -1 && i % columns == 0) {
                tagParams.setMargins(0, marginTop, marginRight, marginBottom);
            } else if (columns != -1 && i % columns == columns - 1) {
                tagParams.setMargins(marginLeft, marginTop, 0, marginBottom);
            } else {
                tagParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);

            }

            cl.setLayoutParams(tagParams);
            // The tag view mirrors the wrapper's drawable state, so checking the wrapper below is
            // what shows the checked look.
            ctv.setDuplicateParentStateEnabled(true);
            cl.addView(ctv);
            addView(cl);

            // Restores the selection held by the adapter, so a rebuild keeps which tags were
            // checked.
            if (adapter.isChecked(i)) {
                cl.setChecked(true);
            } else {
                cl.setChecked(false);
            }
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            upEvent = MotionEvent.obtain(ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns the listener's answer when a tag was hit and a listener is set, and true otherwise.
     * Without a stored touch it falls back to View.performClick.
     */
    @Override
    public boolean performClick() {
        if (upEvent == null) {
            return super.performClick();
        }
        int eX = (int) upEvent.getX();
        int eY = (int) upEvent.getY();
        upEvent = null;
        LFTagViewgroup v = findTagAt(eX, eY);
        int index = findChildIndex(v);
        if (v != null) {
            dispatchClick(v, index);
            if (listener != null) {
                return listener.onTagClick(v.getTagView(), index, this);
            }
        }
        return true;
    }

    private void dispatchClick(LFTagViewgroup v, int index) {
        if (clickable) {
            if (!v.isChecked()) {

                // 单选，且只能选一个
                if (adapter.getCheckedCount() == 1 && maxSelected == 1) {
                    clearSelection();
                    setItemChecked(v, true, index);
                } else {
                    // 多选或其他..
                    if (maxSelected <= 0 || adapter.getCheckedCount() < maxSelected) {
                        setItemChecked(v, true, index);
                    }
                }
            } else {
                // Unchecking keeps at least minSelected tags checked. With minSelected 1 and one
                // tag checked, tapping it leaves it checked.
                if (minSelected <= 0 || adapter.getCheckedCount() > minSelected) {
                    setItemChecked(v, false, index);
                }
            }
        }
    }


    /**
     * Returns the first visible child whose hit rectangle holds the point, or null for a tap
     * between tags. On null, performClick skips both selection and the listener.
     */
    private LFTagViewgroup findTagAt(int x, int y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            LFTagViewgroup child = (LFTagViewgroup) getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            Rect bounds = new Rect();
            child.getHitRect(bounds);
            if (bounds.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    private int findChildIndex(View child) {
        int index = -1;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) == child) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void clearSelection() {
        // Relies on populateTags having built one child per adapter item. The adapter's own record
        // is cleared after the wrappers.
        for (int i = 0; i < adapter.getCount(); i++) {
            LFTagViewgroup cl = (LFTagViewgroup) getChildAt(i);
            cl.setChecked(false);
        }
        adapter.clearChecked();
    }

    /**
     * Updates the wrapper and the adapter together so the shown state and the stored selection
     * match. The index is the child index from findChildIndex.
     */
    private void setItemChecked(LFTagViewgroup v, boolean checked, int index) {
        v.setChecked(checked);
        adapter.setChecked(index, checked);

    }

    public interface OnTagClickListener {
        boolean onTagClick(View v, int pos, SytaTia parent);
    }

    @Override
    public void onChanged() {
        populateTags();
    }


    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.listener = onTagClickListener;
        if (onTagClickListener != null) {
            setClickable(true);
        }
    }
}
