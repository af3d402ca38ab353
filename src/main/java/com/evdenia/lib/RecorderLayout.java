/*
 * Implements a press-and-drag voice recording control on top of LinearLayout. A long click on the
 * middle image reports onStart, and start() then begins a once-per-second count on a background
 * HandlerThread. The count posts to a main-thread handler, which updates the hint text or finishes
 * once maxTime is reached. dispatchTouchEvent watches each gesture: dragging into the square
 * around the left or right image switches the status, and dragging elsewhere grows that side's
 * ring. A release reports to RecorderListener through one of several outcomes. Each layout pass
 * finds the child views by id and rebuilds the hit squares, so drawing and touch handling rely on
 * a layout having run first.
 */
package com.evdenia.lib;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecorderLayout extends LinearLayout {

    /**
     * Message codes shared by the timer handler and the main handler. MSG_START_COUNT is only ever
     * sent to the timer handler.
     */
    private static final int MSG_START_COUNT = 0x110;
    private static final int MSG_UPDATE_TIME = 0x111;
    private static final int MSG_FINISH = 0x112;

    private Handler mainHandler;
    private Handler timerHandler;
    private HandlerThread timerThread;

    private RecorderStatus status;
    private Path path;
    private Paint paint;
    private int unhoverColor;
    private int hoverColor;
    private int strokeWidth;
    private int leftRadius;
    /**
     * True from start() until reset(). Drag and release handling does nothing while it is false.
     */
    private boolean recording;
    private int rightRadius;
    /**
     * Window positions filled in by updateRects. Only index 0, the x value, is read: by the ring
     * drawing and by the drag-radius maths.
     */
    private int[] leftLocation;
    private int[] middleLocation;
    private int[] rightLocation;
    /**
     * Hit squares in this layout's coordinates, tested against the touch x and y on move and on
     * release.
     */
    private Rect leftRect;
    private Rect rightRect;
    private Rect leftVisibleRect;
    private Rect middleVisibleRect;
    private Rect rightVisibleRect;
    private TextView hintText;
    /**
     * Whole seconds. The timer thread adds to it, and the main-thread handler and touch code read
     * it.
     */
    private double recordTime;
    /**
     * X of the latest ACTION_DOWN. It is the origin from which drag distance is measured.
     */
    private int downX;
    /**
     * While false, timer ticks leave the hint text alone. It is cleared while a side zone is
     * hovered.
     */
    private boolean counting;
    private Drawable rightDrawableNor;
    private Drawable rightDrawableSel;
    private Drawable leftDrawableNor;
    private Drawable leftDrawableSel;
    private RecorderListener listener;


    /**
     * recordTime only holds whole seconds, so with 0.7 a release before the first counted second
     * (recordTime 0) is too short, while one at recordTime 1 passes.
     */
    private float minTime = 0.7f;
    /**
     * Radii in dp, clamped and turned into pixels by setLeftRadius and setRightRadius. maxRadius
     * also sizes the hit squares.
     */
    private int minRadius = 22;
    private int maxRadius = 45;
    private ImageView leftImage;
    private ImageView middleImage;
    private ImageView rightImage;
    /**
     * Seconds after which the timer ends the recording by itself.
     */
    private double maxTime = 30;


    public RecorderLayout(Context context) {
        this(context, null);
    }

    public RecorderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. The rects exist before any touch arrives. Attributes are read before
     * initPaint, which takes the stroke width and colour from them. initHandlers runs last so the
     * starting radii use the minRadius that was read.
     */
    public RecorderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.leftRect = new Rect();
        this.rightRect = new Rect();
        this.status = RecorderStatus.INIT;
        readAttributes(context, attrs);
        setWillNotDraw(false);
        initPath();
        initPaint();
        onInitDone();
        initHandlers();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // getIndexCount and getIndex visit only attributes actually set in the XML. Any field that
        // is not set keeps its initializer, and strokeWidth and both colours stay 0 in that case.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecorderLayout);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.RecorderLayout_dirName) {
                // dirName is ignored
            } else if (attr == R.styleable.RecorderLayout_maxTime) {
                maxTime = a.getInteger(attr, 30);
            } else if (attr == R.styleable.RecorderLayout_minTime) {
                minTime = a.getFloat(attr, 0.7f);
            } else if (attr == R.styleable.RecorderLayout_min_radius) {
                minRadius = a.getInteger(attr, 22);
            } else if (attr == R.styleable.RecorderLayout_max_radius) {
                maxRadius = a.getInteger(attr, 22);
            } else if (attr == R.styleable.RecorderLayout_stroke_width) {
                strokeWidth = (int) a.getDimension(attr, dpToPx(3));
            } else if (attr == R.styleable.RecorderLayout_hover_color) {
                hoverColor = a.getColor(attr, Color.RED);
            } else if (attr == R.styleable.RecorderLayout_unhover_color) {
                unhoverColor = a.getColor(attr, Color.RED);
            } else if (attr == R.styleable.RecorderLayout_left_drawable_nor) {
                leftDrawableNor = a.getDrawable(attr);
            } else if (attr == R.styleable.RecorderLayout_left_drawable_sel) {
                leftDrawableSel = a.getDrawable(attr);
            } else if (attr == R.styleable.RecorderLayout_right_drawable_nor) {
                rightDrawableNor = a.getDrawable(attr);
            } else if (attr == R.styleable.RecorderLayout_right_drawable_sel) {
                rightDrawableSel = a.getDrawable(attr);
            } else if (attr == R.styleable.RecorderLayout_right_drawable_sel) {
                rightDrawableSel = a.getDrawable(attr);
            }
        }
        // Returns the TypedArray for reuse, so it must come after every read.
        a.recycle();
    }

    private void initPath() {
        this.path = new Path();
    }

    private void initPaint() {
        // A single Paint serves every shape, and each draw step sets its style and colour before
        // drawing.
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(unhoverColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
    }

    private void onInitDone() {

    }

    private void initHandlers() {
        // Both rings start at minRadius, converted to pixels by the setters.
        setLeftRadius(minRadius);
        setRightRadius(minRadius);
        // Tick results are applied on the main looper because views may only be changed from the
        // UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_TIME:
                        // Skipped while a side zone is hovered, so that zone's hint stays on
                        // screen.
                        if (counting) hintText.setText(formatTime((int) recordTime));
                        break;
                    case MSG_FINISH:
                        // Reached only from the timer at maxTime, so the reported time equals the
                        // count that hit the limit.
                        if (listener != null) listener.onFinish(recordTime);
                        reset();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // The thread must be started before getLooper, which waits for its looper to exist.
        this.timerThread = new HandlerThread("count-time-thread");
        this.timerThread.start();
        // This runs on the timer thread. The first tick (MSG_START_COUNT) runs at once and adds
        // nothing; each later one (MSG_UPDATE_TIME) follows 1000 ms after the last and adds a
        // second. recordTime therefore counts the whole seconds recorded: a release within the
        // first second has 0, and with maxTime 30 the tick thirty seconds in finishes.
        this.timerHandler = new Handler(timerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_UPDATE_TIME) recordTime += 1;
                if (recordTime >= maxTime) {
                    // Drops a queued text update so the finish runs alone. No further tick is
                    // queued, so counting stops here.
                    mainHandler.removeMessages(MSG_UPDATE_TIME);
                    mainHandler.sendEmptyMessage(MSG_FINISH);
                } else {
                    mainHandler.sendEmptyMessage(MSG_UPDATE_TIME);
                    timerHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000);
                }
            }
        };
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each layout pass rebinds the views and rebuilds the hit squares, so both follow size and
        // position changes.
        super.onLayout(changed, l, t, r, b);
        bindViews(this);
        updateRects();
    }

    private void updateRects() {
        // Fresh arrays and rects are made on every layout.
        this.leftLocation = new int[2];
        this.middleLocation = new int[2];
        this.rightLocation = new int[2];

        this.leftVisibleRect = new Rect();
        this.middleVisibleRect = new Rect();
        this.rightVisibleRect = new Rect();

        if (leftImage != null) {
            leftImage.getLocationInWindow(leftLocation);
            leftImage.getLocalVisibleRect(leftVisibleRect);
            // This builds a square of side 2 * maxRadius dp centred on the image, for example 180
            // px at density 2 for 45 dp. getLeft and getTop are relative to the image's parent, so
            // the square is moved into this layout's coordinates, where touches are.
            int l = leftImage.getLeft() + leftImage.getWidth() / 2 - dpToPx(maxRadius);
            int t = leftImage.getTop() + leftImage.getHeight() / 2 - dpToPx(maxRadius);
            int r = l + dpToPx(maxRadius * 2);
            int b = t + dpToPx(maxRadius * 2);
            leftRect = new Rect(l, t, r, b);
            offsetDescendantRectToMyCoords((View) leftImage.getParent(), leftRect);
        }
        if (middleImage != null) {
            // The middle image needs only its position and visible width, which feed the drag
            // scaling.
            middleImage.getLocationInWindow(middleLocation);
            middleImage.getLocalVisibleRect(middleVisibleRect);
        }
        if (rightImage != null) {
            rightImage.getLocationInWindow(rightLocation);
            rightImage.getLocalVisibleRect(rightVisibleRect);
            rightImage.getGlobalVisibleRect(rightRect);
            int l = rightImage.getLeft() + rightImage.getWidth() / 2 - dpToPx(maxRadius);
            int t = rightImage.getTop() + rightImage.getHeight() / 2 - dpToPx(maxRadius);
            int r = l + dpToPx(maxRadius * 2);
            int b = t + dpToPx(maxRadius * 2);
            rightRect = new Rect(l, t, r, b);
            offsetDescendantRectToMyCoords((View) rightImage.getParent(), rightRect);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // INIT and FINISH hide the side images. The other states show them and paint both curves
        // and both rings. Visibility changes are made from inside onDraw.
        switch (status) {
            case INIT:
                hideViews();
                break;
            case LEFT:
                showViews();
                // LEFT marks the left image as selected and fills the left ring in the hover
                // colour. The right ring stays stroked in the unhover colour.
                showLeftPressed();
                drawRightCurve(canvas);
                drawLeftCurve(canvas);
                setHoverPaint();
                drawLeftRing(canvas);
                setUnhoverPaint();
                drawRightRing(canvas);
                break;
            case RIGHT:
                showViews();
                showRightPressed();
                drawRightCurve(canvas);
                drawLeftCurve(canvas);
                setUnhoverPaint();
                drawLeftRing(canvas);
                setHoverPaint();
                drawRightRing(canvas);
                break;
            case MIDDLE:
                showViews();
                showMiddlePressed();
                // MIDDLE draws white filled discs inside stroked rings, and their radii follow the
                // drag.
                drawRightCurve(canvas);
                drawLeftCurve(canvas);
                drawLeftCircle(canvas);
                setUnhoverPaint();
                drawLeftRing(canvas);
                drawRightCircle(canvas);
                setUnhoverPaint();
                drawRightRing(canvas);
                break;
            case FINISH:
                hideViews();
                break;
        }
    }

    private void showLeftPressed() {
        leftImage.setBackground(leftDrawableSel);
        rightImage.setBackground(rightDrawableNor);
    }

    private void showRightPressed() {
        leftImage.setBackground(leftDrawableNor);
        rightImage.setBackground(rightDrawableSel);
    }

    private void showMiddlePressed() {
        leftImage.setBackground(leftDrawableNor);
        rightImage.setBackground(rightDrawableNor);
    }

    /**
     * The disc radius is the ring radius minus half the stroke, so the disc sits inside the
     * stroke. For example, 90 px with a 6 px stroke gives 87.
     */
    private void drawRightCircle(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(
                rightImage.getLeft() + rightImage.getWidth() / 2,
                rightImage.getTop() + rightImage.getHeight() / 2,
                rightRadius - strokeWidth / 2, paint);
    }

    private void drawLeftCircle(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(
                leftImage.getLeft() + leftImage.getWidth() / 2,
                leftImage.getTop() + leftImage.getHeight() / 2,
                leftRadius - strokeWidth / 2, paint);
    }

    private void showViews() {
        if (rightImage.getVisibility() != VISIBLE) rightImage.setVisibility(VISIBLE);
        if (leftImage.getVisibility() != VISIBLE) leftImage.setVisibility(VISIBLE);
    }

    private void hideViews() {
        if (rightImage.getVisibility() != GONE) rightImage.setVisibility(GONE);
        if (leftImage.getVisibility() != GONE) leftImage.setVisibility(GONE);
    }

    private void setHoverPaint() {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(hoverColor);
    }

    private void setUnhoverPaint() {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(unhoverColor);
    }

    /**
     * Runs from the middle image's left edge to the left image's right edge at the middle image's
     * centre height. The control point sits at the mid x and y + y/12, so the curve sags; for y
     * 120 the control y is 130.
     */
    private void drawLeftCurve(Canvas canvas) {
        float x1, y1, x2, y2;
        x1 = middleImage.getLeft();
        y1 = middleImage.getTop() + middleImage.getHeight() / 2;
        x2 = leftImage.getLeft() + leftImage.getWidth();
        y2 = y1;
        path.reset();
        path.moveTo(x1, y1);
        path.quadTo((x1 + x2) / 2, y1 + y1 / 12f, x2, y2);
        setUnhoverPaint();
        canvas.drawPath(path, paint);
    }

    /**
     * Mirror of drawLeftCurve, from the middle image's right edge to the right image's left edge.
     */
    private void drawRightCurve(Canvas canvas) {
        float x1, y1, x2, y2;
        x1 = middleImage.getLeft() + middleImage.getWidth();
        y1 = middleImage.getTop() + middleImage.getHeight() / 2;
        x2 = rightImage.getLeft();
        y2 = y1;
        path.reset();
        path.moveTo(x1, y1);
        path.quadTo((x1 + x2) / 2, y1 + y1 / 12f, x2, y2);
        setUnhoverPaint();
        canvas.drawPath(path, paint);
    }

    /**
     * The centre x combines a window x with half the visible width, and the centre y is the
     * image's top within its parent plus half the visible height.
     */
    private void drawRightRing(Canvas canvas) {
        canvas.drawCircle(
                rightLocation[0] + rightVisibleRect.width() / 2,
                rightImage.getTop() + rightVisibleRect.height() / 2,
                rightRadius, paint);
    }

    private void drawLeftRing(Canvas canvas) {
        canvas.drawCircle(
                leftLocation[0] + leftVisibleRect.width() / 2,
                rightImage.getTop() + leftVisibleRect.height() / 2,
                leftRadius, paint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded on every down, because recording starts partway through a gesture,
                // after the long press.
                downX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (recording) {
                    // Checks run in this order. The right zone cancels whatever the time. A short
                    // recording is reported next. Then the left zone gives onLeftRelease, and
                    // anywhere else finishes. For example, a release in the left zone at
                    // recordTime 0 gives onTooShort.
                    if (rightRect.contains((int) ev.getX(), (int) ev.getY())) {
                        if (listener != null) listener.onCancel();
                    } else if (recordTime < minTime) {
                        if (listener != null) listener.onTooShort();
                    } else {
                        if (leftRect.contains((int) ev.getX(), (int) ev.getY())) {
                            if (listener != null) listener.onLeftRelease(recordTime);
                        } else {
                            if (listener != null) listener.onFinish(recordTime);
                        }
                    }
                    // Every release during a recording ends it, whichever outcome was reported.
                    reset();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture the system takes away ends the recording as a cancel.
                if (recording) {
                    if (listener != null) listener.onCancel();
                    reset();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Keeps a parent such as a scroll container from taking over the gesture while
                    // dragging.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (leftRect.contains((int) ev.getX(), (int) ev.getY())) {
                        counting = false;
                        hintText.setText("松手试听");
                        setStatus(RecorderStatus.LEFT);
                    } else if (rightRect.contains((int) ev.getX(), (int) ev.getY())) {
                        counting = false;
                        hintText.setText("松手取消发送");
                        setStatus(RecorderStatus.RIGHT);
                    } else {
                        counting = true;
                        int radius;
                        // The drag direction comes from the sign of downX - x. The radius is
                        // maxRadius times the drag distance over half the gap between the middle
                        // image and the side image. With maxRadius 45, a 200 px gap and a 50 px
                        // drag, that gives 45 * 50 / 100 = 22.
                        if ((downX - ev.getX()) > 0) {
                            radius = (int) (maxRadius *
                                    (Math.abs(downX - ev.getX()) /
                                            (Math.abs(middleLocation[0] - leftLocation[0] - leftVisibleRect.width()) / 2)));
                        } else {
                            radius = (int) (maxRadius *
                                    (Math.abs(ev.getX() - downX) /
                                            (Math.abs(rightLocation[0] - middleLocation[0] - middleVisibleRect.width()) / 2)));
                        }
                        // A ring grows only when the finger is on that half of the layout and has
                        // moved toward it. The other ring is set straight to the pixel value of 22
                        // dp. If neither branch applies, the radii stay as they are, but the
                        // status still becomes MIDDLE.
                        if (ev.getX() > getWidth() / 2 && ev.getX() - downX > 0) {
                            leftRadius = dpToPx(22);
                            setRightRadius(radius);
                        } else if (ev.getX() < getWidth() / 2 && downX - ev.getX() > 0) {
                            rightRadius = dpToPx(22);
                            setLeftRadius(radius);
                        }
                        setStatus(RecorderStatus.MIDDLE);
                    }
                }
                break;
        }
        // Children still get every event. Because onTouchEvent always returns true, this layout
        // keeps the rest of the gesture.
        return super.dispatchTouchEvent(ev);
    }

    private void setStatus(RecorderStatus status) {
        this.status = status;
        // onDraw reads status, so each change asks for a redraw.
        invalidate();
    }

    public void reset() {
        this.recordTime = 0;
        this.recording = false;
        this.counting = false;
        // Removes every queued tick and finish message so none arrive after the reset.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.timerHandler.removeCallbacksAndMessages(null);
        // FINISH hides the side images on the next draw.
        setStatus(RecorderStatus.FINISH);
        setLeftRadius(minRadius);
        setRightRadius(minRadius);
        // hintText is set only by bindViews, so reset needs a layout to have run.
        hintText.setText("按住说话");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming every event lets move and up events keep coming to this layout even when no
        // child takes them.
        return true;
    }


    /**
     * Clamps in dp and then converts to pixels. For example, 60 clamps to 45, which is 90 px at
     * density 2.
     */
    private synchronized void setRightRadius(int radius) {
        if (radius < minRadius) radius = minRadius;
        if (radius > maxRadius) radius = maxRadius;
        this.rightRadius = dpToPx(radius);
    }

    private synchronized void setLeftRadius(int radius) {
        if (radius < minRadius) radius = minRadius;
        if (radius > maxRadius) radius = maxRadius;
        this.leftRadius = dpToPx(radius);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A layout attached again after a detach gets a new timer thread.
        if (timerThread == null) initHandlers();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending ticks so that none post to mainHandler after detach, and ends the thread.
        this.timerHandler.removeCallbacksAndMessages(null);
        // Stops the looper. timerThread is set to null so onAttachedToWindow knows to build a new
        // one.
        this.timerThread.quit();
        this.timerThread = null;
    }

    /**
     * Searches depth first through nested groups. If an id repeats, the last match wins. The
     * checks and the long-click listener run once the whole tree is searched, on each layout.
     */
    private void bindViews(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v instanceof ViewGroup) {
                // Recurses into nested groups. Leaf views are matched by id below.
                bindViews((ViewGroup) v);
            } else if (v instanceof View) {
                if (v.getId() == R.id.ivRight) {
                    rightImage = (ImageView) v;
                }
                if (v.getId() == R.id.ivLeft) {
                    leftImage = (ImageView) v;
                }

                if (v.getId() == R.id.ivMiddle) {
                    middleImage = (ImageView) v;
                }
                if (v.getId() == R.id.tvHint) {
                    hintText = (TextView) v;
                }
            }
        }
        // Only the outermost call checks the results and sets the listener.
        if (layout != this) return;

        if (rightImage == null)
            throw new NullPointerException("please check xml file has controller, which id is ivDel");

        if (leftImage == null)
            throw new NullPointerException("please check xml file has controller,which id is ivListener");

        if (middleImage == null)
            throw new NullPointerException("please check xml file has controller ,whichid is ivRecord");

        if (hintText == null)
            throw new NullPointerException("please check xml file has controller ,whichid is tvHint");
        // Returning false leaves the long click unconsumed.
        middleImage.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onStart();
                return false;
            }
        });
    }

    /**
     * recording gates all drag and release handling. The first tick is queued at once, so the
     * hint shows 00:00 immediately.
     */
    public void start() {
        recording = true;
        counting = true;
        setStatus(RecorderStatus.MIDDLE);
        timerHandler.sendEmptyMessage(MSG_START_COUNT);
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the system dimen by name. The result stays 0 when the lookup returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int dpToPx(float dp) {
        // Truncates to an int. For example, 22 dp at density 2 gives 44 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Under an hour the format is mm:ss, so 75 gives 01:15. From an hour it is hh:mm:ss, so 3725
     * gives 01:02:05. From 100 hours on, the result is fixed at 99:59:59. Zero or less gives
     * 00:00.
     */
    public String formatTime(int duration) {
        String time = "00:00";
        if (duration <= 0) return time;
        int minutes = duration / 60;
        if (minutes < 60) {
            int seconds = duration % 60;
            time = twoDigits(minutes) + ":" + twoDigits(seconds);
        } else {
            int hours = minutes / 60;
            if (hours > 99) {
                time = "99:59:59";
            } else {
                minutes = minutes % 60;
                int seconds = duration - hours * 3600 - minutes * 60;
                time = twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
            }
        }
        return time;
    }

    public String twoDigits(int n) {
        // Pads 0 to 9 with a leading zero. Negative numbers and numbers from 10 up are returned as
        // they are.
        return (n >= 0 && n < 10) ? "0" + Integer.toString(n) : "" + n;
    }

    /**
     * May be null; every call site checks it before calling.
     */
    public void setRecorderListener(RecorderListener listener) {
        this.listener = listener;
    }
}
