/*
 * Draws a square view with an optional background ring and a foreground arc that sweeps clockwise
 * from the top in proportion to curProgress over maxProgress. The background drawable switches
 * between the play and stop images according to status. Styling is read from XML attributes before
 * the paints are built, so readAttributes must run before initPaints. A tap asks the listener to
 * play or pause. The start, pause and stop methods change status, and start also launches a thread
 * that feeds the MediaPlayer's position into setProportion.
 */
package com.dradero.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class LFCircleMediaButton extends View{
	
	private static final int DEFAULT_MAX = 100;
	/**
	 * Upper bound for curProgress; the arc covers the full 360 degrees when curProgress equals it.
	 */
	private int maxProgress = DEFAULT_MAX;
	private int curProgress = 0;
	private Paint backgroundPaint;
	private Paint foregroundPaint;
	private Drawable backgroundPicture;
	/**
	 * When true, the foreground arc is drawn as a filled wedge through the center instead of a
	 * stroked ring segment.
	 */
	private boolean fill;
	
	private static final float DEFAULT_PAINT_WIDTH = 10;
	/**
	 * Ring thickness in whole pixels; onDraw insets half of it from each edge so the stroke is not
	 * clipped.
	 */
	private int strokeWidth;
	
	private static final int DEFAULT_COLOR = 0xFFFFCC00;
	private int foregroundColor;
	private int backgroundColor;
	private int insideInterval;
	
	private Drawable playBackground;
	private Drawable stopBackground;
	
	private static final boolean DEFAULT_DRAW_CIRCLE_BG = true;
	private boolean drawCircleBg = DEFAULT_DRAW_CIRCLE_BG;
	
	private float downX;
	private float downY;
	private int touchSlop;
	
	private MediaStatus status;
	
	private MediaPlayer mediaPlayer;
	/**
	 * Volatile so that a stop() on another thread is seen by the polling loop.
	 */
	private volatile boolean running;
	
	private OnMediaButtonClickListener listener;
	
	private static final int DEFAULT_INTERVAL = 0;
	
	public LFCircleMediaButton(Context context,AttributeSet attrs){
		super(context,attrs);
		readAttributes(context,attrs);
		initPaints();
		initTouchSlop(context);
	}

	public LFCircleMediaButton(Context context){		
		this(context,null);
	}
	
	private void initPaints(){

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setColor(backgroundColor);
		
		foregroundPaint = new Paint();
		foregroundPaint.setAntiAlias(true);
		if(fill)
			foregroundPaint.setStyle(Paint.Style.FILL);
		else
			foregroundPaint.setStyle(Paint.Style.STROKE);
		foregroundPaint.setStrokeWidth(strokeWidth);
		foregroundPaint.setColor(foregroundColor);
	}
	
	private void readAttributes(Context context,AttributeSet attrs){
		// Absent attributes fall back to defaults: max 100, fill true, width 10 pixels, the same
		// default color for both paints, and an interval of 0.
		TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.LFCircleMediaButton);
		maxProgress = array.getInteger(R.styleable.LFCircleMediaButton_max, DEFAULT_MAX);
		curProgress = array.getInteger(R.styleable.LFCircleMediaButton_cur, 0);
		fill = array.getBoolean(R.styleable.LFCircleMediaButton_fill, true);
		strokeWidth = (int) array.getDimension(R.styleable.LFCircleMediaButton_paint_width, DEFAULT_PAINT_WIDTH);
		foregroundColor = array.getColor(R.styleable.LFCircleMediaButton_circle_foreground_color, DEFAULT_COLOR);
		backgroundColor = array.getColor(R.styleable.LFCircleMediaButton_circle_background_color, DEFAULT_COLOR);
		insideInterval = array.getInt(R.styleable.LFCircleMediaButton_inside_interval, DEFAULT_INTERVAL);
		playBackground = array.getDrawable(R.styleable.LFCircleMediaButton_play_bg);
		stopBackground = array.getDrawable(R.styleable.LFCircleMediaButton_stop_bg);
		drawCircleBg = array.getBoolean(R.styleable.LFCircleMediaButton_draw_circle_bg, DEFAULT_DRAW_CIRCLE_BG);
		array.recycle();
	}
	
	private void initTouchSlop(Context context){
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The button starts in PAUSE, so the play image shows first and the first tap requests
		// play.
		status = MediaStatus.PAUSE;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int refinedWidth = MeasureSpec.getSize(widthMeasureSpec);
		int refinedHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		int width = resolveSize(refinedWidth, widthMeasureSpec);
		int height = resolveSize(refinedHeight, heightMeasureSpec);
		
		setMeasuredDimension(Math.min(width, height), Math.min(width, height));
	}
	
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Bounding box inset by the interval plus half the stroke; for example, a 200-pixel view
		// with interval 0 and stroke 10 gives a box from 5 to 195.
		int left = insideInterval + strokeWidth / 2;
		int top = insideInterval + strokeWidth / 2;
		int right = getWidth() - insideInterval - strokeWidth / 2;
		int bottom = getHeight() - insideInterval - strokeWidth / 2;
		
		if(drawCircleBg){
			drawBackgroundCircle(canvas,left,top,right,bottom);
		}
		
		switch(status){
		case STARTED:
			this.setBackground(stopBackground);
			break;
		case STOP:
			this.setBackground(playBackground);
			break;
		case PAUSE:
			this.setBackground(playBackground);
			break;
		}
		
		
		// The float cast avoids integer division; for example, 25 of 100 gives 90 degrees instead
		// of 0. The start angle of -90 puts the arc's origin at the top.
		float angle = (float)curProgress / maxProgress * 360;
		RectF oval = new RectF(left,top,right,bottom);
		canvas.drawArc(oval, -90, angle, fill, foregroundPaint);
	}
	
	private void drawBackgroundCircle(Canvas canvas,int left,int top,int right,int bottom){
		RectF oval = new RectF(left,top,right,bottom);
		// The full circle is drawn before the arc so that the arc paints over it.
		canvas.drawArc(oval, 0, 360, false, backgroundPaint);
	}
	
	/**
	 * get current progess
	 * @return
	 */
	public synchronized int getCurProgress(){
		return curProgress;
	}
	
	public synchronized void setCurProgress(int cur){
		// Clamps the value to the range 0 to maxProgress. postInvalidate lets the progress thread
		// call this as well as the UI thread.
		this.curProgress = cur;
		if(this.curProgress < 0)
			this.curProgress = 0;
		if(this.curProgress > maxProgress)
			this.curProgress = maxProgress;
		
		postInvalidate();
	}
	
	/**
	 * set media player
	 * @param player
	 */
	public void setMediaPlayer(MediaPlayer player){
		this.mediaPlayer = player;
	}

	public MediaPlayer getMediaPlayer(){
		return mediaPlayer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float tempX = event.getX();
			float tempY = event.getY();
			// A release counts as a click only when it lands within touch slop of the press on
			// both axes.
			if(Math.abs(tempX - downX) < touchSlop
					&& Math.abs(tempY - downY) < touchSlop){
				if(listener != null){
					if(status == MediaStatus.PAUSE
							|| status == MediaStatus.STOP){
						listener.onPlayRequested(this);
					}else if(status == MediaStatus.STARTED){
						listener.onPauseRequested(this);
					}
				}
			}
			break;
		}
		// Returning true keeps the view receiving the rest of the gesture.
		return true;
	}

	/**
	 * update proportion of completion 
	 * @param proportion
	 */
	public synchronized void setProportion(float proportion){
		// For example, 0.5 with a max of 100 gives 50, truncated toward zero and then clamped.
		int intProg = (int)(maxProgress * proportion);
		setCurProgress(intProg);
	}
	
	/**
	 * start
	 */
	public void start(){
		status = MediaStatus.STARTED;
		setCurProgress(curProgress);
		startProgressThread();
	}

	/**
	 * stop playing
	 */
	public void stop(){
		// Clearing running lets the polling thread exit at its next check.
		running = false;
		status = MediaStatus.STOP;
		setCurProgress(0);
	}
	
	/**
	 * pause playing
	 */
	public void pause(){
		// Progress is kept, so the arc stays where it was.
		status = MediaStatus.PAUSE;
		setCurProgress(curProgress);
	}
	
	/**
	 * progress update thread
	 */
	public void startProgressThread(){
		// Each call starts a new thread. The loop polls about every 20 ms and ends when running is
		// cleared, no player is set, or the player is not playing.
		running = true;
		new Thread(){
			public void run(){
				try{
					while(running && mediaPlayer!=null && mediaPlayer.isPlaying()){
						synchronized (this){
							float cur = (float)mediaPlayer.getCurrentPosition();
							float total = (float)mediaPlayer.getDuration();
							setProportion(cur / total);
							Thread.sleep(20);
						}
					}
				}catch(InterruptedException e){
					running = false;
					stop();
					e.printStackTrace();
				} catch (Exception e) {
					running = false;
					stop();
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	public Drawable getBackgroundPicture() {
		return backgroundPicture;
	}
	public void setBackgroundPicture(Drawable backgroundPicture) {
		this.backgroundPicture = backgroundPicture;
	}
	
	public void setOnMediaButtonClickListener(OnMediaButtonClickListener listener){
		this.listener = listener;
	}

	public OnMediaButtonClickListener getOnMediaButtonClickListener(){
		return listener;
	}
	
	/**
	 * A tap only notifies the listener; status changes only through start, pause or stop.
	 */
	public interface OnMediaButtonClickListener{
		void onPlayRequested(LFCircleMediaButton button);
		void onPauseRequested(LFCircleMediaButton button);
	}
}
