/*
 * Arranges children left to right and starts a new row when the next child, margins included,
 * would pass the inner width. onMeasure sums row widths and heights to size the view for
 * wrap_content. onLayout rebuilds rows, rowHeights and rowWidths from scratch on every pass, then
 * places each row by gravity. Children must carry MarginLayoutParams, which the
 * generateLayoutParams overrides supply. GONE children take no space.
 */
package com.sytatia.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签之余布局超出之后，自动换行
 */
public class SytaTia extends ViewGroup {

    private static final String TAG = "SytaTia";


    /**
     * Values matched against the tag_gravity attribute. When the attribute is unset the default is
     * GRAVITY_LEFT.
     */
    private static final int GRAVITY_LEFT = -1;  // 左对齐
    private static final int GRAVITY_CENTER = 0;  // 居中对齐
    private static final int GRAVITY_RIGHT = 1; // 右对齐

    private int gravity; // 对齐方式


    /**
     * Filled by onLayout with one entry per row, at the same index in all three lists. Subclasses
     * can read them after layout.
     */
    protected List<List<View>> rows = new ArrayList<>();  // 一行View集合的集合
    protected List<Integer> rowHeights = new ArrayList<>();  // 每行最高的view 高度
    protected List<Integer> rowWidths = new ArrayList<>();   // 每行的总宽度
    private List<View> currentRow = new ArrayList<>();  // 当前行的


    public SytaTia(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SytaTia(Context context) {
        this(context, null);
    }

    public SytaTia(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads gravity from the LFTagLayout styleable for every subclass, LFButtonLayout
        // included.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LFTagLayout);
        gravity = a.getInt(R.styleable.LFTagLayout_tag_gravity, GRAVITY_LEFT);
        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        // 行测量后的宽度 、高度
        int lineWidth = 0;
        int lineHeight = 0;

        //childView 的个数
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            // A GONE last child still closes the open row, since continue skips the wrap-up at the
            // end of the loop.
            if (child.getVisibility() == GONE) {
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            // measureChild takes this view's padding off the specs but not the child's margins,
            // which are added below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int cWidth = childWidth + lp.leftMargin + lp.rightMargin;
            int cHeight = childHeight + lp.topMargin + lp.bottomMargin;

            // Wraps when the child would not fit in the width left after padding. Example: with
            // inner width 300 and children 120 wide including margins, the line goes 120, then
            // 240. The next would make 360 > 300, so it starts a new row of 120 and the first
            // row's height is added.
            if (lineWidth + cWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // 如果当前行空间不够，就换行
                width = Math.max(width, lineWidth);
                lineWidth = cWidth;
                height += lineHeight;
                lineHeight = cHeight;
            } else {
                // 当前行空间足够
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }

            // 处理最后一个childviw
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        //处理wrap_content
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : getPaddingLeft() + width + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : getPaddingTop() + height + getPaddingBottom()
        );

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Rows are recomputed from measured sizes on each layout pass. Clearing first keeps
        // entries from an earlier pass out.
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();

        int lineWidth = 0; // 当前行的总宽度

        int lineHeight = 0; // 当前行最高View的高度


        // Row breaks here use the width from getWidth, while onMeasure used the spec size.
        int measuredWidth = getWidth();  // 标签层的宽度

        // 每个View
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();  // childview实际宽度
            int childHeight = child.getMeasuredHeight();  //childview实际高度

            // 确保添加 childview 后不超过层的总宽度,否则开始换行
            if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin > measuredWidth - getPaddingLeft() - getPaddingRight()) {
                // 记录每行最高view的高度
                rowHeights.add(lineHeight);
                // 记录这一行都有view
                rows.add(currentRow);
                // 记录这一行的总宽
                rowWidths.add(lineWidth);
                // 换行
                lineWidth = 0;
                // The wrapping child opens the new row, so lineHeight starts at its height and
                // lineWidth restarts at 0 before it is added below.
                lineHeight = lp.topMargin + childHeight + lp.bottomMargin;
                // 初始化下一行包含的view
                currentRow = new ArrayList<>();
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, lp.topMargin + childHeight + lp.bottomMargin);
            // 把view添加进这一行
            currentRow.add(child);
        }

        // 记录最后一行的最高view的高度
        rowHeights.add(lineHeight);
        // 记录最后一行的总宽
        rowWidths.add(lineWidth);

        // The open row is always recorded, even when no child is visible, so the lists hold at
        // least one entry.
        rows.add(currentRow);


        // 描绘所有的view

        int left = getPaddingLeft(); // 左边距
        int top = getPaddingTop();   // 上边距

        // 所有行
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {

            currentRow = rows.get(i); // 当前行所包含所有view

            int currentRowHeight = rowHeights.get(i); // 这一行最高的view的高度

            int currentWidth = rowWidths.get(i);  //这一行的总宽度

            switch (gravity) {
                case GRAVITY_LEFT:
                    left = getPaddingLeft();
                    break;
                case GRAVITY_CENTER:
                    // Example: width 400, row 300, padding 10 gives left = 40 + 10 = 50.
                    left = (measuredWidth - getPaddingLeft() - getPaddingRight() - currentWidth) / 2 + getPaddingLeft();
                    break;
                case GRAVITY_RIGHT:
                    // Example: width 400, row 300, padding 10 gives left = 90.
                    left = measuredWidth - currentWidth - getPaddingRight();
                    break;
            }

            // 遍历当前行包含的view，一个个描绘上去。
            int viewCount = currentRow.size();
            for (int j = 0; j < viewCount; j++) {
                View child = currentRow.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();  // 这个view的实际布局参数


                // Each child sits at the row's running left plus its left margin and at the row
                // top plus its top margin, so shorter children in a row are top-aligned.
                int ls = left + lp.leftMargin;
                int ts = top + lp.topMargin;

                int rs = ls + child.getMeasuredWidth();
                int bs = ts + child.getMeasuredHeight();

                // 描绘上去
                child.layout(
                        ls,
                        ts,
                        rs,
                        bs
                );

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            }

            // 加上刚刚这一行最高的View的高度，描绘完这一行的所有View
            top += currentRowHeight;

        }
    }


    /**
     * 与当前ViewGroup对应的LayoutParams
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets XML attributes on children produce MarginLayoutParams, which onMeasure and onLayout
        // cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added in code without params get wrap-content MarginLayoutParams with zero
        // margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converts params from another layout so the casts in measure and layout hold.
        return new MarginLayoutParams(p);
    }
}
