/*
 * Builds one LFButtonViewgroup wrapper per ButtonAdapter item, sizes it from XML attributes, and
 * lets SytaTia wrap the wrappers into rows. setAdapter and every notifyDataChanged rebuild all
 * children through populateTags. A tap is captured as a copy of the ACTION_UP event in
 * onTouchEvent, then hit-tested in performClick, which passes the wrapper and its child index to
 * OnPhotoClickListener. When singleMode is set and the adapter holds exactly one item, that item
 * is sized from tag_one_width and tag_one_height and keeps all four margins.
 */
package com.sytatia.lib;

import android.content.Context;
import android.content.res.TypedArray;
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
public class LFButtonLayout extends SytaTia implements ButtonAdapter.ButtonAdapterListener {

    private static final String TAG = "LFPhotoLayout";
    private Context context;
    private Drawable background;  // 背景
    private ButtonAdapter adapter;   // adapter
    private OnPhotoClickListener listener;  // 标签点击的监听器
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
    private boolean singleMode; //  只有一张时，拉伸模式
    private int tagOneWidth; // 拉伸情况下，单独的宽
    private int tagOneHeight; // 拉伸情况下，单独的高
    /**
     * Copy of the last ACTION_UP, set in onTouchEvent and cleared by performClick once read. Null
     * means the click did not come from a touch on this view.
     */
    private MotionEvent upEvent;


    /**
     * Hides any wrapper whose tag view is GONE before SytaTia measures, so row measuring and
     * layout skip it. The wrapper is only hidden here, never made visible again. Every child must
     * be a LFButtonViewgroup, as populateTags creates.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            LFButtonViewgroup cl = (LFButtonViewgroup) getChildAt(i);
            if (cl.getVisibility() != View.GONE) {
                if (cl.getTagView().getVisibility() == View.GONE) {
                    cl.setVisibility(View.GONE);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public LFButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default. Turning clipping off lets children and their
        // backgrounds draw outside their bounds and the padding.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);

        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // Reads the tag_* attributes. Lengths become whole pixels by truncation, and columns stays
        // -1 when unset. The tag view layout defaults to R.layout.tagview. The TypedArray is
        // recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LFButtonLayout);
        columns = ta.getInt(R.styleable.LFButtonLayout_tag_cols, -1);
        tagGravity = ta.getInt(R.styleable.LFButtonLayout_tag_gravity, Gravity.CENTER);
        tagWidth = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_width, 0);
        tagHeight = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_height, 0);
        tagOneWidth = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_one_width, 0);
        tagOneHeight = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_one_height, 0);
        paddingLeft = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_padding_left, 0);
        paddingRight = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_padding_right, 0);
        paddingTop = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_padding_top, 0);
        paddingBottom = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_padding_bottom, 0);
        marginLeft = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_margin_left, 0);
        marginTop = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_margin_top, 0);
        marginRight = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_margin_right, 0);
        marginBottom = (int) ta.getDimension(R.styleable.LFButtonLayout_tag_margin_bottom, 0);
        background = ta.getDrawable(R.styleable.LFButtonLayout_tag_background);
        clickable = ta.getBoolean(R.styleable.LFButtonLayout_tag_clickable, true);
        singleMode = ta.getBoolean(R.styleable.LFButtonLayout_tag_single_mode,false);
        tagLayoutRes = ta.getResourceId(R.styleable.LFButtonLayout_tag_layout,R.layout.tagview);
        ta.recycle();
        inflater = LayoutInflater.from(context);

        // Making the view clickable lets View.onTouchEvent turn taps into performClick. With
        // tag_clickable false, setOnPhotoClickListener can still make the view clickable, but
        // dispatchClick then calls no listener.
        if (clickable) {
            setClickable(clickable);
        }
    }

    public void setAdapter(ButtonAdapter adapter) {
        this.adapter = adapter;
        // Registering first means any later notifyDataChanged on this adapter calls onDataChanged
        // and rebuilds. The adapter must not be null.
        this.adapter.setListener(this);
        populateTags();
    }

    private void populateTags() {
        removeAllViews();

        if(adapter.getCount() == 1 && singleMode){
            // Inflating with this as parent but without attaching gives the root view layout
            // params generated by this layout. Their width and height are the fallback size below.
            View tagView = inflater.inflate(tagLayoutRes, this, false);
            View ctv = adapter.getView(this, tagView,adapter.getItem(0), 0);
            LFButtonViewgroup cl = new LFButtonViewgroup(context);
            cl.setBackground(background);
            ViewGroup.MarginLayoutParams tagParams = new ViewGroup.MarginLayoutParams(
                    tagOneWidth == 0 ? ctv.getLayoutParams().width : tagOneWidth,
                    tagOneHeight == 0 ? ctv.getLayoutParams().height : tagOneHeight);
            tagParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            cl.setLayoutParams(tagParams);
            // Lets the tag view take its pressed and other states from the wrapper, whose
            // background is the tag_background drawable.
            ctv.setDuplicateParentStateEnabled(true);
            cl.addView(ctv);
            addView(cl);
            return;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = inflater.inflate(tagLayoutRes, this, false);
            View ctv = adapter.getView(this, tagView,adapter.getItem(i), i);
            LFButtonViewgroup cl = new LFButtonViewgroup(context);
            cl.setBackground(background);


            // 每个标签的宽高
            ViewGroup.MarginLayoutParams tagParams = new ViewGroup.MarginLayoutParams(
                    tagWidth == 0 ? ctv.getLayoutParams().width : tagWidth,
                    tagHeight == 0 ? ctv.getLayoutParams().height : tagHeight);


            // With columns set, the first item of each group of columns loses its left margin and
            // the last loses its right margin. Example: columns 3 gives indexes 0 and 3 no left
            // margin, and indexes 2 and 5 no right margin. With columns 1 every index takes the
            // first branch, so only the left margin is dropped.
            if (columns != -1 && i % columns == 0) {
                tagParams.setMargins(0, marginTop, marginRight, marginBottom);
            } else if (columns != -1 && i % columns == columns - 1) {
                tagParams.setMargins(marginLeft, marginTop, 0, marginBottom);
            } else {
                tagParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            }
            cl.setLayoutParams(tagParams);
            ctv.setDuplicateParentStateEnabled(true);
            cl.addView(ctv);
            addView(cl);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The copy is taken before super.onTouchEvent, which is what leads to performClick, so
            // the tap position is ready when performClick runs.
            upEvent = MotionEvent.obtain(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        if (upEvent == null) {
            return super.performClick();
        }
        int eX = (int) upEvent.getX();
        int eY = (int) upEvent.getY();
        // Cleared at once so a later programmatic performClick takes the default path instead of
        // reusing old coordinates.
        upEvent = null;
        LFButtonViewgroup v = findTagAt(eX, eY);
        // A null v gives -1 here, since no child matches null. That case is skipped below and the
        // click is still reported as handled.
        int index = findChildIndex(v);
        if (v != null) {
            dispatchClick(v, index);
        }
        return true;
    }

    private void dispatchClick(LFButtonViewgroup v, int index) {
        if (clickable && listener != null) {
            listener.onPhotoClick(v,index);
        }
    }


    /**
     * Returns the first visible child whose hit rectangle, in this layout's coordinates, contains
     * the point, or null when the tap lands between tags.
     */
    private LFButtonViewgroup findTagAt(int x, int y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            LFButtonViewgroup child = (LFButtonViewgroup) getChildAt(i);
            if (child.getVisibility() == View.GONE) {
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

    public interface OnPhotoClickListener {
        boolean onPhotoClick(View view, int position);
    }

    @Override
    public void onDataChanged() {
        populateTags();
    }


    public void setOnPhotoClickListener(OnPhotoClickListener onTagClickListener) {
        this.listener = onTagClickListener;
        if (onTagClickListener != null) {
            setClickable(true);
        }
    }
}
