/*
 * Implements pull-to-refresh and pull-to-load-more around one child that implements Pullable, with
 * a header above it and a footer below it. dispatchTouchEvent turns vertical drags into
 * pullDownDistance (zero or positive) or pullUpDistance (zero or negative) and moves the state
 * machine through setState. onLayout then shifts header, content and footer by the sum of the two
 * distances. On release or completion, dispatchScrollPosition computes a target, and the
 * ProcessListener, which is this object unless replaced, starts a Scroller. computeScroll writes
 * each Scroller step back into the distances until the view rests at the header height, the footer
 * height or zero.
 */
package com.meltetec.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.meltetec.lib.listener.OnPullToRefreshListener;
import com.meltetec.lib.listener.ProcessListener;
import com.meltetec.lib.view.LFRefreshView;

public abstract class MelteTec extends RelativeLayout implements
        ProcessListener {
    public final String TAG = "MelteTec";
    private View pullableView;													// 内容view

    protected View headerView;													// 头部刷新view
    protected View loadingView;

    protected View footerView;													// 底部刷新view

    protected View contentView;

    /**
     * Kept between 0 and the measured height during drags, and summed with pullUpDistance to give
     * the vertical offset that onLayout applies.
     */
    public float pullDownDistance = 0;											// 下拉的距离

    protected LayoutInflater layoutInflater;

    /**
     * setState is the only place this changes. computeScroll and dispatchScrollPosition branch on
     * it to decide which distance to animate and to where.
     */
    private State state = State.INIT_REFRESH;


    private int touchSlop;														// 触发滑动的最小位移
    private float downY;														// 按下时坐标
    private float lastY;														// 上一个时间点的坐标
    private float lastDeltaY;
    /**
     * Clamped between minus the measured height and 0; negative values lift the content to expose
     * the footer.
     */
    private float pullUpDistance = 0;											// 上提的距离
    /**
     * The 200 default is overwritten by the header height during construction, because
     * ensureHeaderView calls setReleaseDis.
     */
    private float releaseDistance = 200;										// 可以释放的距离
    private float loadMoreDistance = 50;										// 触发加载更多的距离

    /**
     * Once the combined pull exceeds this many pixels, a move is rewritten to ACTION_CANCEL before
     * it reaches the children, so the content stops treating the drag as its own.
     */
    private float touchCancelDistance = 10;										// 触发认为取消此次滑动的距离
    private Scroller scroller;													// 实现实时滚动
    /**
     * The offset at the moment a settle scroll starts. computeScroll subtracts the Scroller's
     * current Y from it, so getInitialY, getRefreshingY or getLoadingY must set it before each
     * scroll.
     */
    private int scrollStartY;													// 滚动初始位置
    private float moveThreshold;
    private float flingVelocity;
    private float lastOffset;
    /**
     * This is 0 during normal tracking and -1 after a second pointer goes down or up. The next
     * move then only clears it, so that move adds no distance.
     */
    private int pointerState;

    private boolean pullableInitialized = false;								// 内容View是否被找到

    private OnPullToRefreshListener refreshListener;							// 设置刷新回调
    private ProcessListener processListener;									// 框Y坐标接口回调
    private boolean locked = false;												// 滑动是否被拦截
    /**
     * Divides finger movement. It starts at 2 and is recomputed from the current pull on every
     * move that accumulates.
     */
    private float dampingFactor = 2;

    private boolean dragging;

    //是否改变状态
    private boolean touchRefreshFlag = true;
    /**
     * Both flags start each gesture true. When a pull in one direction is dragged back past zero,
     * that direction's flag is cleared so the next move cannot resume it. Both are set true again
     * on ACTION_DOWN, or when neither direction can proceed.
     */
    private boolean touchLoadFlag = true;


    private boolean pullDownEnabled = true;										// 是否支持下拉
    private boolean pullUpEnabled = true;										// 是否支持上拉


    /**
     * Duration in milliseconds of each settle scroll, passed to Scroller.startScroll.
     */
    private int scrollDuration = 500;											// Y轴动画显示时长

    private boolean refreshPending = false;
    private boolean loadPending = false;

    public MelteTec(Context context) {
        this(context, null);
    }

    public MelteTec(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setupListeners makes this object its own ProcessListener, which is what turns scroll
     * requests into Scroller animations.
     */
    public MelteTec(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化view
        initView(context, attrs, defStyleAttr);
        //设置监听器
        setupListeners();
    }

    /**
     * 初始化view
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStype defStype
     */
    private void initView(Context context, AttributeSet attrs, int defStype) {
        layoutInflater = LayoutInflater.from(context);
        ViewConfiguration configuration = ViewConfiguration
                .get(getContext().getApplicationContext());
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);

        //解析自定义属性
        readAttributes(context, attrs, defStype);
        //预留的额外初始化
        initExtras(context);

        //添加头部和底部View
        ensureHeaderView();
        ensureFooterView();
    }

    /**
     * 预留的额外初始化，当前为空实现
     *
     * @param context 上下文
     */
    private void initExtras(Context context) {
    }

    /**
     * 初始化监听器
     */
    private void setupListeners() {
        //设置位Y轴位移回调
        setOnProcessListener(this);
    }

    /**
     * 解析自定义属性
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStype defStype
     */
    private void readAttributes(Context context, AttributeSet attrs,
                                int defStype) {
        //获得自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.refresh_layout);
        //是否可以下拉
        pullDownEnabled = typedArray.getBoolean(
                R.styleable.refresh_layout_can_pulldown, true);
        //是否可以上拉
        pullUpEnabled = typedArray.getBoolean(
                R.styleable.refresh_layout_can_pullup, true);
        //回收
        typedArray.recycle();
    }

    /**
     * 确保HeadView显示
     */
    private void ensureHeaderView() {
        // Runs only when no header exists yet. A header that does not implement LFRefreshView
        // throws ClassCastException and aborts construction. Otherwise the release distance
        // becomes the subclass's header height, so dragging past the full header arms the refresh.
        if (headerView == null) {
            headerView = getHeaderVew();
            if (!(headerView instanceof LFRefreshView)) {
                throw new ClassCastException("mHeaderView can not cast to LFRefreshView");
            }
            setReleaseDis(getHeaderRefreshViewHeight());
            addView(headerView);
        }
    }

    /**
     * 确保FooterView显示
     */
    private void ensureFooterView() {
        // Same check as for the header, but loadMoreDistance is not changed here and keeps its
        // default of 50 unless setLoadmoreDist is called.
        if (footerView == null) {
            footerView = getFooterView();
            if (!(footerView instanceof LFRefreshView)) {
                throw new ClassCastException("mFooterView can not cast to LFRefreshView");
            }
            addView(footerView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //当滚动没有结束时，在屏幕上按下，中断滚动
        if (!scroller.isFinished()) {
            // While a settle scroll runs, every event, including ACTION_DOWN, becomes
            // ACTION_CANCEL, which the case below leaves to the running scroll.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        // All handling here runs before super.dispatchTouchEvent, so the children may receive the
        // event already rewritten to ACTION_CANCEL.
        switch (event.getActionMasked()) {
            //按下屏幕时
            case MotionEvent.ACTION_DOWN:
                //记录坐标
                lastY = downY = event.getY();
                //下拉状态为正常
                pointerState = 0;
                //触发刷新
                touchRefreshFlag = true;
                //触发加载更多
                touchLoadFlag = true;
                break;

            //抬起手指时
            case MotionEvent.ACTION_UP:
                //如果下拉或上拉距离超过触发距离，解除拖动锁
                if (pullDownDistance > releaseDistance || -pullUpDistance > loadMoreDistance) {
                    locked = false;
                }
                //若处于释放刷新/释放加载状态，则进入刷新中/加载中
                if (state == State.RELEASE_TO_REFRESH) {
                    // An armed state becomes the working state here, and setState then fires
                    // onRefresh or onLoadMore.
                    setState(State.REFRESHING);
                } else if (state == State.RELEASE_TO_LOAD) {
                    setState(State.LOADING);

                }

                // Settles the view in every case except work in progress with a pull shorter than
                // the trigger distance, which is left where it is. For example, with a 200 px
                // header, refreshing and released at 120 stays at 120, while released at 300
                // scrolls back to 200.
                if (!((state == State.REFRESHING && pullDownDistance < releaseDistance))) {

                    if (!((state == State.LOADING && -pullUpDistance < loadMoreDistance))) {

                        dispatchScrollPosition();
                    }
                }
                break;

            //拖动屏幕时
            case MotionEvent.ACTION_MOVE:
                // Reports the combined offset as it was before this move is applied.
                if (processListener != null) {
                    processListener.onPullDistance(headerView, footerView, pullDownDistance + pullUpDistance);
                }

                // A move right after a pointer change skips accumulation and only resets
                // pointerState. Otherwise pull-down is refused while loading and pull-up while
                // refreshing, and a direction is also blocked when the Pullable child cannot
                // scroll that way or the direction is disabled.
                if (pointerState == 0) {
                    //未处于下拉状态，且不能下拉
                    if (pullDownDistance <= 0 && (!((Pullable) pullableView).canPullDown() || !touchRefreshFlag || !pullDownEnabled || state == State.LOADING)) {
                        //未处于上拉状态，且不能上拉
                        if (pullUpDistance >= 0 && (!((Pullable) pullableView).canPullUp() || !touchLoadFlag || !pullUpEnabled || state == State.REFRESHING)) {
                            //下拉标志和上拉标志位正常状态
                            touchRefreshFlag = true;
                            // Neither direction can proceed, so nothing accumulates and both flags
                            // are restored.
                            touchLoadFlag = true;
                        } else {
                            //向上拉，上拉距离累加
                            pullUpDistance += (event.getY() - lastY) / dampingFactor;
                            //阻尼系数
                            dampingFactor =
                                    (float) (2 + Math.tan(Math.PI / 2 / getMeasuredHeight()
                                            * (pullDownDistance + Math.abs(pullUpDistance))) * 2);
                            //如果上拉距离 大于零
                            if (pullUpDistance > 0) {
                                //上拉距离 = 0
                                pullUpDistance = 0;
                                //下拉刷新标志为真
                                touchRefreshFlag = true;
                                //上拉刷新标准位为false
                                touchLoadFlag = false;
                            }
                            // The damping computed just above grows with the total pull. It is 2
                            // at zero, 4 at half the measured height (tan of a quarter pi is 1),
                            // and grows without bound toward the full height. With a 1000 px view
                            // and 500 px pulled, a 40 px finger move adds 10 px.
                            if (pullUpDistance < -getMeasuredHeight()) {
                                pullUpDistance = -getMeasuredHeight();
                            }
                            //如果正在加载更多
                            if (state == State.LOADING) {
                                locked = true;
                            }

                        }
                    }

                    //向下拉，下拉距离累加
                    else {
                        //重新计算手指拖动距离
                        pullDownDistance += (event.getY() - lastY) / dampingFactor;
                        //重新计算阻尼系数
                        dampingFactor =
                                (float) (2 + Math.tan(Math.PI / 2 / getMeasuredHeight()
                                        * (pullDownDistance + Math.abs(pullUpDistance))) * 2);
                        //如果下拉距离小于零
                        if (pullDownDistance < 0) {
                            //下拉距离归0
                            pullDownDistance = 0;
                            //标志位false
                            touchRefreshFlag = false;
                            //标志位置为正常
                            touchLoadFlag = true;
                        }
                        // Capped at the measured height, matching the pull-up clamp.
                        if (pullDownDistance > getMeasuredHeight()) {
                            pullDownDistance = getMeasuredHeight();
                        }
                        //如果正在刷新
                        if (state == State.REFRESHING) {
                            locked = true;
                        }
                    }

                } else {
                    pointerState = 0;
                }

                // Updated on every move, including skipped ones, so the next delta is measured
                // from here.
                lastY = event.getY();
                if (pullDownDistance > 0 || pullUpDistance < 0) {
                    // Only a nonzero offset forces a new layout here; the return to zero is
                    // handled further down.
                    requestLayout();
                }

                if (pullDownDistance > 0) {
                    // Coming from any load-side state, the header restarts at INIT_REFRESH.
                    if (state != State.RELEASE_TO_REFRESH
                            && state != State.REFRESH_DONE
                            && state != State.REFRESHING
                            && state != State.INIT_REFRESH) {
                        setState(State.INIT_REFRESH);
                    }
                    // Dropping back to or below the trigger disarms. For example, with a 200 px
                    // header, 210 gives RELEASE_TO_REFRESH and returning to 190 gives INIT_REFRESH
                    // again. REFRESHING is not disarmed by dragging.
                    if (pullDownDistance <= releaseDistance
                            && (state == State.RELEASE_TO_REFRESH || state == State.REFRESH_DONE)) {
                        setState(State.INIT_REFRESH);

                    }
                    if (pullDownDistance >= releaseDistance && state == State.INIT_REFRESH) {

                        setState(State.RELEASE_TO_REFRESH);

                    }

                } else if (pullUpDistance < 0) {
                    // Mirrors the pull-down rules for the footer.
                    if (state != State.RELEASE_TO_LOAD
                            && state != State.LOAD_DONE
                            && state != State.LOADING
                            && state != State.INIT_LOAD) {
                        setState(State.INIT_LOAD);
                    }
                    if (-pullUpDistance <= loadMoreDistance
                            && (state == State.RELEASE_TO_LOAD || state == State.LOAD_DONE)) {
                        setState(State.INIT_LOAD);
                    }

                    // Unlike pull-down, reaching loadMoreDistance starts LOADING during the drag
                    // without waiting for release, and cancels this event for the children.
                    if (-pullUpDistance >= loadMoreDistance
                            && state == State.INIT_LOAD) {
                        setState(State.LOADING);
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }

                // With the default of 10, a combined pull of 11 px or more hides the move from the
                // children.
                if (pullDownDistance + Math.abs(pullUpDistance) > touchCancelDistance) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                // A zero offset gets one more layout so the views sit exactly at rest after a pull
                // is dragged back.
                if (pullDownDistance + pullUpDistance == 0) {
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Acts only once no settle scroll is running. An armed but unreleased pull is then
                // disarmed, and the view settles to the position for its state.
                if (scroller.isFinished()) {
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.INIT_REFRESH);
                    } else if (state == State.RELEASE_TO_LOAD) {
                        setState(State.INIT_LOAD);
                    }
                    dispatchScrollPosition();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Marks a pointer change so the following move is not accumulated.
                pointerState = -1;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置刷新状态
     *
     * @param state state
     */
    private void setState(State state) {
        // The field is written before notifying, so callbacks see the new state. Only REFRESHING
        // and LOADING reach OnPullToRefreshListener, once per call. Only the two DONE states reach
        // processListener.onStateChanged.
        this.state = state;
        switch (state) {

            case INIT_REFRESH:
                ((LFRefreshView) headerView).onInit(headerView, state);
                break;
            case INIT_LOAD:
                ((LFRefreshView) footerView).onInit(footerView, state);
                break;
            case RELEASE_TO_REFRESH:
                ((LFRefreshView) headerView).onRelease(headerView, state);
                break;
            case REFRESHING:
                ((LFRefreshView) headerView).onActive(headerView, state);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                break;
            case RELEASE_TO_LOAD:
                ((LFRefreshView) footerView).onRelease(footerView, state);
                break;
            case LOADING:
                ((LFRefreshView) footerView).onActive(footerView, state);
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
                break;
            case REFRESH_DONE:
                ((LFRefreshView) headerView).onComplete(headerView, state);
                if(processListener != null){
                    processListener.onStateChanged(headerView, State.REFRESH_DONE);
                }
                break;
            case LOAD_DONE:
                ((LFRefreshView) footerView).onComplete(footerView, state);
                if(processListener != null){
                    processListener.onStateChanged(footerView, State.LOAD_DONE);
                }
                break;
        }
    }

    /**
     * 根据当前状态计算目标位置并请求滚动
     */
    private void dispatchScrollPosition() {
        // Each target helper records scrollStartY as the current offset and returns how far the
        // Scroller must travel. That is the whole offset to return to zero, the offset minus the
        // header height to rest at REFRESHING, or the offset plus the footer height for LOADING.
        // With no processListener nothing moves.
        switch (state) {

            case INIT_REFRESH:
                if (processListener != null) {
                    processListener.onScrollRequested(this, getInitialY());
                }
                break;
            case INIT_LOAD:
                if (processListener != null) {
                    processListener.onScrollRequested(this, getInitialY());
                }
                break;
            case RELEASE_TO_REFRESH:
                if (processListener != null) {
                    processListener.onScrollRequested(this, getInitialY());
                }
                break;
            case REFRESHING:
                if (processListener != null) {

                    processListener.onScrollRequested(this, getRefreshingY());
                }
                break;
            case RELEASE_TO_LOAD:
                if (processListener != null) {
                    processListener.onScrollRequested(this, getInitialY());
                }
                break;
            case LOADING:
                if (processListener != null) {
                    processListener.onScrollRequested(this, getLoadingY());
                }
                break;
            case REFRESH_DONE:
                if (processListener != null) {
                    processListener.onScrollRequested(this, getInitialY());
                }
                break;
            case LOAD_DONE:
                if (processListener != null) {

                    processListener.onScrollRequested(this, getInitialY());
                }
                break;
        }
    }

    /**
     * 刷新完成，回到初始位置
     */
    public void refreshComplete() {
        // Call once the refresh work has finished. The DONE state is notified before the scroll
        // back to zero starts.
        setState(State.REFRESH_DONE);
        dispatchScrollPosition();
    }

    /**
     * 加载完成，回到初始位置
     */
    public void loadComplete() {
        // Same sequence for the footer.
        setState(State.LOAD_DONE);
        dispatchScrollPosition();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The Pullable child is searched for once, on the first layout; getPullableView throws if
        // none was ever found.
        if (!pullableInitialized) {
            View view = getPullableView();
            pullableInitialized = true;
            onPullableFound(view);
        }
        // The parent's bounds are ignored, and the three views stack from x 0 around the offset.
        // With an offset of 120 and a 200 px header, the header spans -80 to 120 and the content
        // starts at 120. With an offset of -50, the content starts at -50 and the footer begins
        // right below its bottom edge.
        headerView.layout(0, (int) (pullDownDistance + pullUpDistance) - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance));
        pullableView.layout(0, (int) (pullDownDistance + pullUpDistance), pullableView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance) + pullableView.getMeasuredHeight());
        footerView.layout(0, (int) (pullDownDistance + pullUpDistance) + pullableView.getMeasuredHeight(), footerView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance) + pullableView.getMeasuredHeight() + footerView.getMeasuredHeight());

    }

    @Override
    public void computeScroll() {
        // Each step rewrites the distance on the side the current state belongs to, as
        // scrollStartY minus the Scroller's Y. For example, refreshing from 300 with a 200 px
        // header: scrollStartY is 300, the Scroller runs from 0 to 100, and pullDownDistance moves
        // from 300 to 200. The other distance is left as it was.
        if (scroller.computeScrollOffset()) {
            switch (state) {
                case INIT_REFRESH:
                    pullDownDistance = scrollStartY - scroller.getCurrY();
                    break;
                case INIT_LOAD:
                    pullUpDistance = scrollStartY - scroller.getCurrY();
                    break;
                case RELEASE_TO_REFRESH:
                    pullDownDistance = scrollStartY - scroller.getCurrY();
                    break;
                case REFRESHING:
                    pullDownDistance = scrollStartY - scroller.getCurrY();
                    break;
                case RELEASE_TO_LOAD:
                    pullUpDistance = scrollStartY - scroller.getCurrY();
                    break;
                case LOADING:
                    pullUpDistance = scrollStartY - scroller.getCurrY();
                    break;
                case REFRESH_DONE:
                    pullDownDistance = scrollStartY - scroller.getCurrY();

                    break;
                case LOAD_DONE:
                    pullUpDistance = scrollStartY - scroller.getCurrY();

                    break;
            }
            // The layout applies the new offset, and postInvalidate keeps computeScroll being
            // called until the Scroller finishes.
            requestLayout();
            postInvalidate();
        }
    }

    /**
     * 内容View被找到后的处理，当前为空实现
     *
     * @param view view
     */
    private void onPullableFound(View view) {

    }

    /**
     * 获取内容view
     *
     * @return 内容view
     */
    public View getPullableView() {
        // Returns the first child implementing Pullable and stores it in the field. A later call
        // that finds no such child still returns the stored view; only a field that was never set
        // throws.
        View pullableView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof Pullable) {
                this.pullableView = childView;
                pullableView = this.pullableView;
                break;
            }
        }
        if (this.pullableView == null) {
            throw new ClassCastException("mPullableView is not instance of Pullable");
        } else {
            pullableView = this.pullableView;
        }
        return pullableView;
    }

    /**
     * 设置 HeaderView
     *
     * @param headerView headerView
     */
    public void setHeaderView(View headerView) {
        // A view that is not an LFRefreshView is logged and ignored. A valid one replaces the old
        // header, and the release distance is reset from getHeaderRefreshViewHeight(), not from
        // the new view itself.
        if(!(headerView instanceof LFRefreshView)){
            Log.e(TAG, "set footerView error ! footerView is not instance of LFRefreshView");
        }else{
            removeView(this.headerView);
            this.headerView = headerView;
            setReleaseDis(getHeaderRefreshViewHeight());
            addView(this.headerView);
        }
    }

    /**
     * 设置 footerView
     *
     * @param footerView footerView
     */
    public void setFooterView(View footerView){
        // Like setHeaderView, but loadMoreDistance is left unchanged.
        if(!(footerView instanceof LFRefreshView)){
            Log.e(TAG, "set footerView error ! footerView is not instance of LFRefreshView");
        }else{
            removeView(this.footerView);
            this.footerView = footerView;
            addView(this.footerView);
        }
    }

    /**
     * 设置触发刷新的下拉距离
     *
     * @param releaseDistance RefreshHeight
     */
    public void setReleaseDis(float releaseDistance) {
        this.releaseDistance = releaseDistance;
    }

    /**
     * 设置触发加载更多的距离
     *
     * @param releaseDistance 触发加载更多的上拉距离
     */
    public void setLoadmoreDist(float releaseDistance) {
        this.loadMoreDistance = releaseDistance;
    }

    /**
     * The target for a full return: travelling the whole offset ends at zero. It also sets
     * scrollStartY, which computeScroll reads, so it must be called right before the scroll
     * starts.
     */
    private int getInitialY() {
        int top = (int) (pullDownDistance + pullUpDistance);
        scrollStartY = (int) (pullDownDistance + pullUpDistance);
        return top;
    }

    private int getRefreshingY() {
        // Travelling the offset minus the header height ends with exactly the header height still
        // pulled.
        int top = (int) (pullDownDistance + pullUpDistance - getHeaderRefreshViewHeight());
        scrollStartY = (int) (pullDownDistance + pullUpDistance);
        return top;
    }

    private int getLoadingY() {
        // With an offset of -120 and an 80 px footer, the Scroller travels -40, leaving
        // pullUpDistance at -80.
        int top = (int) (pullDownDistance + pullUpDistance + getFooterLoadViewHeight());
        scrollStartY = (int) (pullDownDistance + pullUpDistance);
        return top;
    }

    /**
     * Takes effect on the next move; a pull already in progress continues.
     */
    public void setPullDownEnable(boolean enable) {
        pullDownEnabled = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnabled = enable;
    }

    /**
     * 设置框Y坐标动画
     *
     * @param processListener
     */
    public void setOnProcessListener(ProcessListener processListener) {
        // The constructor installs this object. Passing another listener means
        // dispatchScrollPosition no longer calls onScrollRequested here, so the settle animation
        // depends on the new listener, and null stops it.
        this.processListener = processListener;
    }

    public void setOnPullToRefreshListener(
            OnPullToRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 自动开始刷新
     */
    public void autoRefresh() {
        // Jumps to the header height without animation and fires onRefresh through setState.
        pullDownDistance = getHeaderRefreshViewHeight();
        requestLayout();
        setState(State.REFRESHING);
    }

    /**
     * 自动开启加载更多
     */
    public void autoLoad() {
        // Lifts the content by loadMoreDistance at once and fires onLoadMore.
        pullUpDistance = -loadMoreDistance;
        requestLayout();
        setState(State.LOADING);
    }

    public boolean getPullDownEnable() {
        return pullDownEnabled;
    }

    public boolean getPullUpEnable() {
        return pullUpEnabled;
    }

    @Override
    public void onScrollRequested(final RelativeLayout layout, final int top) {
        // A scrollStartY of zero means the view is already at rest, so no scroll starts. Otherwise
        // the Scroller begins at 0 and moves by top over scrollDuration.
        if (scrollStartY != 0) {
            scroller.startScroll(0, 0, 0, top, scrollDuration);
            postInvalidate();
        }
    }


    /**
     * Empty hooks that satisfy ProcessListener for the default self-registration.
     */
    @Override
    public void onStateChanged(View contentView, State state) {
    }

    @Override
    public void onPullDistance(View headRefreshView, View footerLoadView, float distance) {
    }


    //各种刷新动作的高度
    protected abstract float getHeaderRefreshViewHeight();
    protected abstract float getFooterLoadViewHeight();

    //刷新的顶部View
    protected abstract View getHeaderVew();

    //加载的底部VIEW
    protected abstract View getFooterView();

    //刷新状态
    public enum State {
        /** 初始化下拉状态 */
        INIT_REFRESH,
        /** 初始化上提状态 */
        INIT_LOAD,
        /** 释放刷新状态*/
        RELEASE_TO_REFRESH,
        /** 刷新中状态*/
        REFRESHING,
        /** 释放加载状态*/
        RELEASE_TO_LOAD,
        /** 加载中状态*/
        LOADING,
        /** 刷新完成状态*/
        REFRESH_DONE,
        /** 加载完成状态*/
        LOAD_DONE
    }
}
