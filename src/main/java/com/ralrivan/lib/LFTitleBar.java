/*
 * Builds a configurable title bar as a RelativeLayout holding a back icon, one left icon, two left
 * texts, a centred title, two right icons and two right texts, all created in code. The
 * three-argument constructor reads XML attributes into fields, then initViews creates the
 * children, chains them from two invisible 1-pixel edge anchors with RIGHT_OF and LEFT_OF rules,
 * and shows or hides each one from its show flag. Each child's click goes to an optional listener
 * stored in a field, which callers can replace at any time. The show flags are shared state: the
 * public visibility setters write them, and the private update methods read them to rebuild a
 * neighbour's layout params, so the order in which callers toggle slots matters.
 */
package com.ralrivan.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Every child is built during construction, so the getters and setters below can assume the child
 * views already exist.
 */
public class LFTitleBar extends RelativeLayout {

    private ImageView ivLeftOne;
    private ImageView ivRightTwo, ivRightOne;
    private ImageView ivBack;
    private TextView tvTitle;

    private TextView tvRightOne;
    private TextView tvRightTwo;
    private TextView tvLeftOne;
    private TextView tvLeftTwo;
    /**
     * Set to 0 on ACTION_DOWN and to -1 on a pointer down or up; dispatchTouchEvent is the only
     * method that reads or writes it.
     */
    private int touchState;
    /**
     * Fallback sizes and spacings in raw pixels, used when the matching attribute is absent;
     * getDimension returns the fallback unchanged, so 16f means 16 px whatever the screen density.
     */
    private final float defaultTextSize = 16f;
    private final int defaultPadding = 30;
    private final int defaultInnerPadding = 40;
    /**
     * Opaque white is the fallback for every text color and the title color.
     */
    private final int defaultColor = Color.parseColor("#FFFFFF");
    /**
     * The show flags start from the XML attributes and are later rewritten by the visibility
     * setters; the update*Layout methods read them to choose which neighbour a view is chained to.
     */
    private boolean showBack;
    private boolean showLeftImgOne;
    private boolean showRightImgOne;
    private boolean showRightImgTwo;
    private boolean showLeftTextOne;
    private boolean showLeftTextTwo;
    private boolean showRightTextOne;
    private boolean showRightTextTwo;
    private boolean showTitle;

    /**
     * Sizes are in pixels and are applied with COMPLEX_UNIT_PX, so the density conversion already
     * done by getDimension is not applied a second time.
     */
    private float textSize;
    private int textColor;
    private int leftOneTextColor;
    private int leftTwoTextColor;
    private int rightOneTextColor;
    private int rightTwoTextColor;
    private float titleSize;
    private int titleColor;

    /**
     * These become null when their attribute is missing, because TypedArray.getString returns null
     * in that case and overwrites the empty-string defaults set in the constructor.
     */
    private String leftTextOne;
    private String leftTextTwo;
    private String rightTextOne;
    private String rightTextTwo;
    private String titleText;

    /**
     * Edge padding applies next to the bar's left or right border; innerPadding is the gap the
     * update*Layout methods put between adjacent items.
     */
    private float barPaddingLeft;
    private float barPaddingRight;
    private float innerPadding;

    private Drawable backImg;
    private Drawable leftOneImg;
    private Drawable rightOneImg;
    private Drawable rightTwoImg;
    /**
     * Width limit for the title in ems; it defaults to 6, and longer titles are cut off with a
     * trailing ellipsis.
     */
    private int maxEms;
    /**
     * Invisible anchors that the outermost left and right icons chain to.
     */
    private View vRightEmpty;
    private View vLeftEmpty;
    /**
     * Each listener stays null until its setter runs. A click with a null listener does nothing,
     * except on the back icon.
     */
    private IvBackClickListener ivBackClickListener;
    private TvTitleClickListener tvTitleClickListener;
    private IvRightTwoClickListener ivRightTwoClickListener;
    private IvRightOneClickListener ivRightOneClickListener;
    private TvRightTwoClickListener tvRightTwoClickListener;
    private TvRightOneClickListener tvRightOneClickListener;
    private TvLeftOneClickListener tvLeftOneClickListener;
    private TvLeftTwoClickListener tvLeftTwoClickListener;
    private IvLeftOneClickListener ivLeftOneClickListener;

    /**
     * For construction from code: it passes null attrs, so every value falls back to its default.
     */
    public LFTitleBar(Context context) {
        this(context, null);
    }

    public LFTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every attribute of the my_title_bar styleable, then builds the children. initViews
     * must run last because it reads the fields filled in here.
     */
    @SuppressWarnings("deprecation")
    public LFTitleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The typedArray reads below overwrite these assignments, and each read supplies the same
        // default.
        showBack = false;
        showLeftImgOne = false;
        showRightImgOne = false;
        showRightImgTwo = false;
        showLeftTextOne = false;
        showLeftTextTwo = false;
        showRightTextOne = false;
        showRightTextTwo = false;
        showTitle = false;

        textSize = defaultTextSize;
        textColor = defaultColor;
        leftOneTextColor = defaultColor;
        leftTwoTextColor = defaultColor;
        rightOneTextColor = defaultColor;
        rightTwoTextColor = defaultColor;

        titleSize = defaultTextSize;
        titleColor = defaultColor;

        leftTextOne = "";
        leftTextTwo = "";
        rightTextOne = "";
        rightTextTwo = "";
        titleText = "";

        barPaddingLeft = defaultPadding;
        barPaddingRight = defaultPadding;
        innerPadding = defaultInnerPadding;

        // Obtains this view's attribute values. The array is recycled only after the last read
        // below, and no read may come after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.my_title_bar);
        showBack = typedArray.getBoolean(R.styleable.my_title_bar_show_back, false);
        showLeftImgOne = typedArray.getBoolean(R.styleable.my_title_bar_show_left_img_one, false);
        showRightImgOne = typedArray.getBoolean(R.styleable.my_title_bar_show_right_img_one, false);
        showRightImgTwo = typedArray.getBoolean(R.styleable.my_title_bar_show_right_img_two, false);
        showLeftTextOne = typedArray.getBoolean(R.styleable.my_title_bar_show_left_text_one, false);
        showLeftTextTwo = typedArray.getBoolean(R.styleable.my_title_bar_show_left_text_Two, false);
        showRightTextOne = typedArray.getBoolean(R.styleable.my_title_bar_show_right_text_one, false);
        showRightTextTwo = typedArray.getBoolean(R.styleable.my_title_bar_show_right_text_Two, false);

        // The dimension is truncated to whole pixels. For example, 14sp at a scale of 2.75 gives
        // 38.5 px, which is stored as 38.0.
        textSize = (int) typedArray.getDimension(R.styleable.my_title_bar_text_size, defaultTextSize);
        textColor = typedArray.getColor(R.styleable.my_title_bar_text_color, defaultColor);
        leftTextOne = typedArray.getString(R.styleable.my_title_bar_left_text_one);
        leftTextTwo = typedArray.getString(R.styleable.my_title_bar_left_text_two);
        rightTextOne = typedArray.getString(R.styleable.my_title_bar_right_text_one);
        rightTextTwo = typedArray.getString(R.styleable.my_title_bar_right_text_two);
        backImg = typedArray.getDrawable(R.styleable.my_title_bar_img_back);
        leftOneImg = typedArray.getDrawable(R.styleable.my_title_bar_left_img_one);
        rightOneImg = typedArray.getDrawable(R.styleable.my_title_bar_right_img_one);
        rightTwoImg = typedArray.getDrawable(R.styleable.my_title_bar_right_img_two);
        showTitle = typedArray.getBoolean(R.styleable.my_title_bar_show_title, false);
        // The title size keeps its fractional pixels, unlike textSize.
        titleSize = typedArray.getDimension(R.styleable.my_title_bar_title_size, defaultTextSize);
        titleColor = typedArray.getColor(R.styleable.my_title_bar_title_color, defaultColor);
        titleText = typedArray.getString(R.styleable.my_title_bar_text_title);

        barPaddingLeft = typedArray.getDimension(R.styleable.my_title_bar_bar_paddingLeft, defaultPadding);
        barPaddingRight = typedArray.getDimension(R.styleable.my_title_bar_bar_paddingRight, defaultPadding);
        innerPadding = typedArray.getDimension(R.styleable.my_title_bar_inner_padding, defaultInnerPadding);

        leftOneTextColor = typedArray.getColor(R.styleable.my_title_bar_left_one_text_color, defaultColor);
        leftTwoTextColor = typedArray.getColor(R.styleable.my_title_bar_left_two_text_color, defaultColor);

        rightOneTextColor = typedArray.getColor(R.styleable.my_title_bar_right_one_text_color, defaultColor);
        rightTwoTextColor = typedArray.getColor(R.styleable.my_title_bar_right_two_text_color, defaultColor);

        maxEms = typedArray.getInteger(R.styleable.my_title_bar_max_ems, 6);

        typedArray.recycle();

        initViews(context, attrs, defStyleAttr);
    }

    /**
     * Creates the children in a fixed left-to-right chain. Each view gets its id before any rule
     * refers to it, because addRule stores the id value returned at that moment.
     */
    @SuppressWarnings("deprecation")
    private void initViews(final Context context, AttributeSet attrs, int defStyleAttr) {
        // Invisible 1px anchor at the left edge
        vLeftEmpty = new View(context);
        vLeftEmpty.setId(R.id.vLeftEmptyId);
        // The anchor is 1 px wide and full height and is aligned to the parent's left edge, so the
        // back icon can be placed RIGHT_OF it.
        RelativeLayout.LayoutParams vLayoutParams = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        vLayoutParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        vLayoutParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);

        // The image is set only when the attribute supplied one; otherwise the ImageView stays
        // empty but is still clickable when shown.
        ivBack = new ImageView(context);
        if (backImg != null) {
            ivBack.setImageDrawable(backImg);
        }
        ivBack.setId(R.id.ivBackId);
        RelativeLayout.LayoutParams ivBackParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ivBackParams.addRule(RIGHT_OF, vLeftEmpty.getId());
        ivBackParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        // Left padding, rather than a margin, keeps the gap inside the icon, so the gap is part of
        // its tappable area.
        ivBack.setPadding((int) barPaddingLeft, 0, 0, 0);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the back icon finishes the host. This requires the context
                // passed to the constructor to be an Activity; otherwise the cast throws
                // ClassCastException on click.
                if (ivBackClickListener != null) {
                    ivBackClickListener.onClick2(v);
                } else {
                    ((Activity) context).finish();
                }
            }
        });

        ivLeftOne = new ImageView(context);
        if (leftOneImg != null) {
            ivLeftOne.setImageDrawable(leftOneImg);

        }
        ivLeftOne.setId(R.id.ivLeftOneId);
        // The left icon is chained to the back icon only when the back icon is flagged shown;
        // otherwise it is pinned to the parent's left edge. Both cases use barPaddingLeft as left
        // padding.
        RelativeLayout.LayoutParams ivLeftOneParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ivLeftOneParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        if (showBack) {
            ivLeftOneParams.addRule(RelativeLayout.RIGHT_OF, ivBack.getId());
            ivLeftOne.setPadding((int) barPaddingLeft, 0, 0, 0);
        } else if (showBack) {
            ivLeftOneParams.addRule(RelativeLayout.RIGHT_OF, ivBack.getId());
            ivLeftOne.setPadding((int) barPaddingLeft, 0, 0, 0);
        } else {
            ivLeftOneParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
            ivLeftOne.setPadding((int) barPaddingLeft, 0, 0, 0);
        }
        ivLeftOne.setPadding((int) barPaddingLeft, 0, 0, 0);
        ivLeftOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivLeftOneClickListener != null) {
                    ivLeftOneClickListener.onClick(v);
                }
            }
        });

        // Text views are centred within their own box, so the text sits mid-height in the
        // full-height slot.
        tvLeftOne = new TextView(context);
        tvLeftOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvLeftOne.setGravity(Gravity.CENTER);
        tvLeftOne.setId(R.id.tvLeftOneId);
        tvLeftOne.setText(leftTextOne);
        tvLeftOne.setTextColor(leftOneTextColor);
        // Picks the nearest shown left neighbour: the left icon first, then the back icon, then
        // the parent's left edge. For example, with show_left_img_one false and show_back true,
        // the text sits RIGHT_OF ivBack.
        RelativeLayout.LayoutParams lp_rightOne = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp_rightOne.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        if (showLeftImgOne) {
            lp_rightOne.addRule(RelativeLayout.RIGHT_OF, ivLeftOne.getId());
            tvLeftOne.setPadding((int) barPaddingLeft, 0, 0, 0);
        } else if (showBack) {
            lp_rightOne.addRule(RelativeLayout.RIGHT_OF, ivBack.getId());
            tvLeftOne.setPadding((int) barPaddingLeft, 0, 0, 0);
        } else {
            lp_rightOne.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
            tvLeftOne.setPadding((int) barPaddingLeft, 0, 0, 0);
        }
        tvLeftOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvLeftOneClickListener != null) {
                    tvLeftOneClickListener.onClick(v);
                }
            }
        });

        tvLeftTwo = new TextView(context);
        tvLeftTwo.setId(R.id.tvLeftTwoId);
        tvLeftTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvLeftTwo.setGravity(Gravity.CENTER);
        tvLeftTwo.setText(leftTextTwo);
        tvLeftTwo.setTextColor(leftTwoTextColor);
        // Chained after the first left text when that text is flagged shown, otherwise after the
        // back icon or the left edge. The left icon's flag is not checked here.
        RelativeLayout.LayoutParams lp_RightTwo = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_RightTwo.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        if (showLeftTextOne) {
            lp_RightTwo.addRule(RelativeLayout.RIGHT_OF, tvLeftOne.getId());
            tvLeftTwo.setPadding((int) barPaddingLeft, 0, 0, 0);

        } else if (showBack) {
            lp_RightTwo.addRule(RelativeLayout.RIGHT_OF, ivBack.getId());
            tvLeftTwo.setPadding((int) barPaddingLeft, 0, 0, 0);
        } else {
            lp_RightTwo.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
            tvLeftTwo.setPadding((int) barPaddingLeft, 0, 0, 0);
        }
        tvLeftTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvLeftTwoClickListener != null) {
                    tvLeftTwoClickListener.onClick(v);
                }
            }
        });

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tvTitle.setId(R.id.tvTitleId);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(titleText);
        tvTitle.setTextColor(titleColor);
        tvTitle.setSingleLine(true);
        // Keeps the title to one line and at most maxEms wide, ending with an ellipsis when the
        // text is longer.
        tvTitle.setMaxEms(maxEms);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The title is centred in the whole bar whatever side items are shown, so it needs no
        // rebuild when they change.
        titleLayoutParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        tvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvTitleClickListener != null) {
                    tvTitleClickListener.onClick(v);
                }
            }
        });

        // Invisible 1px anchor at the right edge
        vRightEmpty = new View(context);
        vRightEmpty.setId(R.id.vRightEmptyId);
        // Mirrors the left anchor: 1 px wide and aligned to the right edge, so ivRightTwo can sit
        // LEFT_OF it.
        RelativeLayout.LayoutParams vrLayoutParams = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        vrLayoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        vrLayoutParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);

        ivRightTwo = new ImageView(context);
        if (rightTwoImg != null) {
            ivRightTwo.setImageDrawable(rightTwoImg);
        }
        ivRightTwo.setId(R.id.ivRightTwoId);
        RelativeLayout.LayoutParams ivRightTwoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The right side chains leftward from the right anchor: ivRightTwo, then tvRightTwo, then
        // ivRightOne, then tvRightOne. Each falls back to ALIGN_PARENT_RIGHT when the slot it
        // would follow is not flagged shown.
        ivRightTwoParams.addRule(LEFT_OF, vRightEmpty.getId());
        ivRightTwoParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        ivRightTwo.setPadding(0, 0, (int) barPaddingRight, 0);
        ivRightTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivRightTwoClickListener != null) {
                    ivRightTwoClickListener.onClick5(v);
                }
            }
        });

        tvRightTwo = new TextView(context);
        tvRightTwo.setId(R.id.tvRightTwoId);
        tvRightTwo.setGravity(Gravity.CENTER);
        tvRightTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvRightTwo.setText(rightTextTwo);
        tvRightTwo.setTextColor(rightTwoTextColor);
        RelativeLayout.LayoutParams lp_rightTwo = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_rightTwo.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);

        // For example, with show_right_img_two false, the text aligns to the right edge itself,
        // with barPaddingRight as its right padding.
        if (showRightImgTwo) {
            lp_rightTwo.addRule(LEFT_OF, ivRightTwo.getId());
            tvRightTwo.setPadding(0, 0, (int) barPaddingRight, 0);
        } else {
            lp_rightTwo.addRule(ALIGN_PARENT_RIGHT, TRUE);
            tvRightTwo.setPadding(0, 0, (int) barPaddingRight, 0);
        }
        tvRightTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvRightTwoClickListener != null) {
                    tvRightTwoClickListener.onClick(v);
                }
            }
        });

        ivRightOne = new ImageView(context);
        if (rightOneImg != null) {
            ivRightOne.setImageDrawable(rightOneImg);
        }
        ivRightOne.setId(R.id.ivRightOneId);
        RelativeLayout.LayoutParams ivRightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ivRightParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        // Only showRightTextTwo decides this icon's neighbour.
        if (showRightTextTwo) {
            ivRightParams.addRule(RelativeLayout.LEFT_OF, tvRightTwo.getId());
            ivRightOne.setPadding(0, 0, (int) barPaddingRight, 0);
        } else {
            ivRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
            ivRightOne.setPadding(0, 0, (int) barPaddingRight, 0);
        }
        ivRightOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivRightOneClickListener != null) {
                    ivRightOneClickListener.onClick4(v);
                }
            }
        });

        tvRightOne = new TextView(context);
        tvRightOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvRightOne.setGravity(Gravity.CENTER);
        tvRightOne.setId(R.id.tvRightOneId);
        tvRightOne.setText(rightTextOne);
        tvRightOne.setTextColor(rightOneTextColor);
        RelativeLayout.LayoutParams lp_right = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp_right.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);

        // Only showRightImgOne decides this text's neighbour; when that flag is false, the text
        // aligns to the right edge.
        if (showRightImgOne) {
            lp_right.addRule(LEFT_OF, ivRightOne.getId());
            tvRightOne.setPadding(0, 0, (int) barPaddingRight, 0);
        } else {
            lp_right.addRule(ALIGN_PARENT_RIGHT, TRUE);
            tvRightOne.setPadding(0, 0, (int) barPaddingRight, 0);
        }
        tvRightOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvRightOneClickListener != null) {
                    tvRightOneClickListener.onClick(v);
                }
            }
        });
        // Views are added after all ids and rules exist. Later children draw over earlier ones
        // where they overlap, so the title draws above the left items and below the right ones.
        addView(vLeftEmpty, vLayoutParams);
        addView(ivBack, ivBackParams);
        addView(ivLeftOne, ivLeftOneParams);
        addView(tvLeftOne, lp_rightOne);
        addView(tvLeftTwo, lp_RightTwo);
        addView(tvTitle, titleLayoutParams);
        addView(vRightEmpty, vrLayoutParams);
        addView(ivRightTwo, ivRightTwoParams);
        addView(ivRightOne, ivRightParams);
        addView(tvRightTwo, lp_rightTwo);
        addView(tvRightOne, lp_right);

        // The anchors are INVISIBLE rather than GONE, so they keep their 1 px and still give their
        // neighbours a position.
        vLeftEmpty.setVisibility(View.INVISIBLE);
        // Initial visibility follows each show flag. Hidden slots are GONE, so they take no space.
        if (showBack) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }

        if (showLeftImgOne) {
            ivLeftOne.setVisibility(View.VISIBLE);
        } else {
            ivLeftOne.setVisibility(View.GONE);
        }

        if (showLeftTextOne) {
            tvLeftOne.setVisibility(View.VISIBLE);
        } else {
            tvLeftOne.setVisibility(View.GONE);
        }

        if (showLeftTextTwo) {
            tvLeftTwo.setVisibility(VISIBLE);
        } else {
            tvLeftTwo.setVisibility(View.GONE);
        }

        if (showTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(GONE);
        }

        vRightEmpty.setVisibility(View.INVISIBLE);

        if (showRightImgTwo) {
            ivRightTwo.setVisibility(VISIBLE);
        } else {
            ivRightTwo.setVisibility(View.GONE);
        }

        if (showRightImgOne) {
            ivRightOne.setVisibility(VISIBLE);
        } else {
            ivRightOne.setVisibility(View.GONE);
        }

        if (showRightTextTwo) {
            tvRightTwo.setVisibility(VISIBLE);
        } else {
            tvRightTwo.setVisibility(View.GONE);
        }

        if (showRightTextOne) {
            tvRightOne.setVisibility(VISIBLE);
        } else {
            tvRightOne.setVisibility(View.GONE);
        }
    }

    /**
     * Every event is forwarded to the default dispatch, so children still receive their clicks.
     * The switch only records in touchState whether a second pointer went down or up during the
     * gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // touchState is 0 for a single-pointer gesture, -1 once a second pointer is involved
        switch (ev.getAction()) {
            // A new gesture starts with a single pointer, so the state is reset.
            case MotionEvent.ACTION_DOWN:
                touchState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == 0) {
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                touchState = -1;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the stored string, which can be null if the attribute was absent and no setter has
     * run since.
     */
    public String getTvRightTwoText() {
        return rightTextTwo;
    }

    /**
     * Keeps the field and the view in step, so the getter returns what is displayed.
     */
    public void setTvRightTwoText(String text) {
        this.rightTextTwo = text;
        tvRightTwo.setText(this.rightTextTwo);
    }

    public void setTvRightOneText(String text) {
        this.rightTextOne = text;
        tvRightOne.setText(this.rightTextOne);
    }

    /**
     * Changes only the view; the rightOneTextColor field keeps its constructor value.
     */
    public void setTvRightOneTextColor(int color) {
        tvRightOne.setTextColor(color);
    }

    public void setTvRightTwoTextColor(int color) {
        tvRightTwo.setTextColor(color);
    }

    public void setTvTitleText(String text) {
        this.titleText = text;
        tvTitle.setText(this.titleText);
    }

    public void setTvTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTvLeftOneText(String text) {
        this.leftTextOne = text;
        tvLeftOne.setText(text);
    }

    public void setTvLeftOneTextColor(int color) {
        tvLeftOne.setTextColor(color);
    }

    public void setTvLeftTwoText(String text) {
        this.leftTextTwo = text;
        tvLeftTwo.setText(text);
    }

    public void setTvLeftTwoTextColor(int color) {
        tvLeftTwo.setTextColor(color);
    }

    public void setIvBackClickListener(IvBackClickListener ivBackClickListener) {
        this.ivBackClickListener = ivBackClickListener;
    }

    /**
     * Replaces only the back image; the click behaviour and visibility stay as they were.
     */
    public void setIvBackDrawable(Drawable drawable) {
        ivBack.setImageDrawable(drawable);
    }

    public void setIvRightTwoClickListener(IvRightTwoClickListener ivRightTwoClickListener) {
        this.ivRightTwoClickListener = ivRightTwoClickListener;
    }

    public void setIvRightOneClickListener(IvRightOneClickListener ivRightOneClickListener) {
        this.ivRightOneClickListener = ivRightOneClickListener;
    }

    public void setTvRightTwoClickListener(TvRightTwoClickListener tvRightTwoClickListener) {
        this.tvRightTwoClickListener = tvRightTwoClickListener;
    }

    public void setTvRightOneClickListener(TvRightOneClickListener tvRightOneClickListener) {
        this.tvRightOneClickListener = tvRightOneClickListener;
    }

    public void setTvLeftOneClickListener(TvLeftOneClickListener tvLeftOneClickListener) {
        this.tvLeftOneClickListener = tvLeftOneClickListener;
    }

    public void setTvLeftTwoClickListener(TvLeftTwoClickListener tvLeftTwoClickListener) {
        this.tvLeftTwoClickListener = tvLeftTwoClickListener;
    }

    public void setIvLeftOneClickListener(IvLeftOneClickListener ivLeftOneClickListener) {
        this.ivLeftOneClickListener = ivLeftOneClickListener;
    }

    public void setTvTitleClickListener(TvTitleClickListener tvTitleClickListener) {
        this.tvTitleClickListener = tvTitleClickListener;
    }

    /**
     * Rebuilds tvRightOne's layout params before storing the new flag. The rebuild reads only the
     * other right-side flags, so the order of these two steps does not change the result.
     */
    @SuppressWarnings("deprecation")
    public void setTvRightOneVisible(int visibility) {
        updateRightOneLayout();
        showRightTextOne = isVisible(visibility);
        tvRightOne.setVisibility(visibility);
    }

    /**
     * INVISIBLE counts as visible because an invisible view still takes up space; only GONE clears
     * a flag.
     */
    private boolean isVisible(int visibility) {
        return (visibility != View.GONE);
    }

    /**
     * Replaces the params built in initViews with a WRAP_CONTENT height and a right margin. If any
     * other right item is flagged shown, the text goes LEFT_OF tvRightTwo with innerPadding;
     * otherwise it aligns right with barPaddingRight. For example, when only showRightImgOne is
     * true and inner_padding is absent, the text goes LEFT_OF tvRightTwo with a 40 px margin.
     */
    private void updateRightOneLayout() {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);

        if (showRightImgTwo || showRightImgOne || showRightTextTwo) {
            rl.addRule(LEFT_OF, tvRightTwo.getId());
            rl.rightMargin = (int) innerPadding;
        } else {
            rl.addRule(ALIGN_PARENT_RIGHT, TRUE);
            rl.rightMargin = (int) barPaddingRight;
        }

        tvRightOne.setLayoutParams(rl);
    }

    /**
     * Follows the same pattern as setTvRightOneVisible. tvRightOne is not laid out again here, so
     * call setTvRightOneVisible afterwards if its anchor should reflect this flag.
     */
    public void setTvRightTwoVisible(int visibility) {
        updateRightTwoLayout();
        showRightTextTwo = isVisible(visibility);
        tvRightTwo.setVisibility(visibility);
    }

    /**
     * Chains to ivRightTwo with the inner gap when that icon is flagged shown; otherwise pins the
     * text to the right edge with the bar padding.
     */
    private void updateRightTwoLayout() {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        if (showRightImgTwo) {
            rl.addRule(LEFT_OF, ivRightTwo.getId());
            rl.rightMargin = (int) innerPadding;
        } else {
            rl.addRule(ALIGN_PARENT_RIGHT, TRUE);
            rl.rightMargin = (int) barPaddingRight;
        }

        tvRightTwo.setLayoutParams(rl);
    }

    /**
     * Only the title's visibility changes; no layout is rebuilt because the title is centred in
     * the parent.
     */
    public void setTvTitleVisible(int visibility) {
        tvTitle.setVisibility(visibility);
    }

    /**
     * The rebuild reads showLeftImgOne and showBack but never this text's own flag, so the update
     * can safely come before the flag is stored.
     */
    public void setTvLeftOneVisible(int visibility) {
        updateLeftOneLayout();
        showLeftTextOne = isVisible(visibility);
        tvLeftOne.setVisibility(visibility);
    }

    /**
     * Uses the same priority as initViews: the left icon, then the back icon, then the left edge.
     * The left margin is innerPadding next to a neighbour and barPaddingLeft at the edge.
     */
    private void updateLeftOneLayout() {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        if (showLeftImgOne) {
            rl.addRule(RIGHT_OF, ivLeftOne.getId());
            rl.leftMargin = (int) innerPadding;
        } else if (showBack) {
            rl.addRule(RIGHT_OF, ivBack.getId());
            rl.leftMargin = (int) innerPadding;
        } else {
            rl.addRule(ALIGN_PARENT_LEFT, TRUE);
            rl.leftMargin = (int) barPaddingLeft;
        }

        tvLeftOne.setLayoutParams(rl);
    }

    public void setTvLeftTwoVisible(int visibility) {
        updateLeftTwoLayout();
        showLeftTextTwo = isVisible(visibility);
        tvLeftTwo.setVisibility(visibility);
    }

    /**
     * For example, with showLeftTextOne false, showBack true and inner_padding absent, the text
     * goes RIGHT_OF ivBack with a 40 px left margin.
     */
    private void updateLeftTwoLayout() {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        if (showLeftTextOne) {
            rl.addRule(RIGHT_OF, tvLeftOne.getId());
            rl.leftMargin = (int) innerPadding;
        } else if (showBack) {
            rl.addRule(RIGHT_OF, ivBack.getId());
            rl.leftMargin = (int) innerPadding;
        } else {
            rl.addRule(ALIGN_PARENT_LEFT, TRUE);
            rl.leftMargin = (int) barPaddingLeft;
        }

        tvLeftTwo.setLayoutParams(rl);
    }

    /**
     * Rebuilds the icon's params from showBack, then stores the icon's own flag. tvLeftOne keeps
     * its current anchor until setTvLeftOneVisible runs.
     */
    public void setIvLeftOneVisible(int visibility) {
        updateLeftImgLayout();
        showLeftImgOne = isVisible(visibility);
        ivLeftOne.setVisibility(visibility);
    }

    private void updateLeftImgLayout() {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        if (showBack) {
            rl.addRule(RIGHT_OF, ivBack.getId());
            rl.leftMargin = (int) innerPadding;
        } else {
            rl.addRule(ALIGN_PARENT_LEFT, TRUE);
            rl.leftMargin = (int) barPaddingLeft;
        }

        ivLeftOne.setLayoutParams(rl);
    }

    /**
     * Stores the flag and the visibility only, and the left icon and left texts keep their
     * anchors. Call this before setIvLeftOneVisible, setTvLeftOneVisible or setTvLeftTwoVisible so
     * that they see the new flag.
     */
    public void setIvBackVisible(int visibility) {
        showBack = isVisible(visibility);
        ivBack.setVisibility(visibility);
    }

    /**
     * No layout is rebuilt here either; updateRightTwoLayout and updateRightOneLayout read the new
     * flag the next time their setters run.
     */
    public void setIvRightTwoVisible(int visibility) {
        showRightImgTwo = isVisible(visibility);
        ivRightTwo.setVisibility(visibility);
    }

    /**
     * updateRightOneLayout is the only reader of showRightImgOne, so setTvRightOneVisible must
     * follow for tvRightOne to move.
     */
    public void setIvRightOneVisible(int visibility) {
        showRightImgOne = isVisible(visibility);
        ivRightOne.setVisibility(visibility);
    }

    /**
     * Returns the live child view. Text changed through it is not copied back into titleText.
     */
    public View getTvTitle() {
        return tvTitle;
    }

    public View getIvRightTwo() {
        return ivRightTwo;
    }

    public View getIvRightOne() {
        return ivRightOne;
    }

    /**
     * Typed as TextView, unlike the title and right-icon getters, so callers can set text or style
     * on it directly.
     */
    public TextView getTvLeftTwo() {
        return tvLeftTwo;
    }

    public TextView getTvLeftOne() {
        return tvLeftOne;
    }

    /**
     * When set, this listener runs instead of finishing the Activity. The icon listeners use the
     * method names onClick2, onClick5 and onClick4, so each implementation must use the name its
     * interface declares.
     */
    public interface IvBackClickListener {
        void onClick2(View v);
    }

    public interface IvRightTwoClickListener {
        void onClick5(View v);
    }

    public interface IvRightOneClickListener {
        void onClick4(View v);
    }

    /**
     * Each text and title listener is its own single-method interface, so a lambda or method
     * reference can implement any of them.
     */
    public interface TvRightTwoClickListener {
        void onClick(View v);
    }

    public interface TvRightOneClickListener {
        void onClick(View v);
    }

    public interface TvLeftOneClickListener {
        void onClick(View v);
    }

    public interface TvLeftTwoClickListener {
        void onClick(View v);
    }

    public interface IvLeftOneClickListener {
        void onClick(View v);
    }

    public interface TvTitleClickListener {
        void onClick(View v);
    }

}
