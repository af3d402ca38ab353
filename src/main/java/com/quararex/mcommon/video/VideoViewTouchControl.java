/*
 * Turns swipe gestures on a VideoViewEx into seeking, music-stream volume changes and window
 * brightness changes, and turns taps into showing or hiding a control panel. The constructor
 * measures the screen and installs a touch listener that passes every event to a GestureDetector.
 * Its onScroll picks seek, brightness or volume from where the finger started and how far it
 * moved. Volume and brightness change at once in small steps, while a seek only previews its
 * target through showInfo and calls seekTo when the finger lifts. Feedback text and panel
 * visibility go out through the optional VideoControlListener, and auto-hide runs as a delayed
 * Runnable on the main looper.
 */
package com.quararex.mcommon.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quararex.mcommon.util.TimeHelper;

public class VideoViewTouchControl {
	/**
	 * Fraction of the screen that a full-range swipe spans: dragging over 60% of the height moves
	 * volume from zero to maximum, and 60% of the width moves brightness by 1.0.
	 */
	private final static float TOUCH_RANGE = 0.6f;
	/**
	 * Accumulated change, in volume steps, needed before the stream volume is set; smaller scrolls
	 * keep adding to volumeDelta.
	 */
	private final static float VOLUME_DELTA_MIN = 1.0f;
	/**
	 * Same threshold for brightness, on the 0..1 window brightness scale.
	 */
	private final static float BRIGHTNESS_DELTA_MIN = 0.03f;
	private final static int SEEK_LENGTH = 10000;
	private final static float VOLUME_MIN = 0.0f;
	/**
	 * Lower clamp for window brightness, and the starting value when the system setting can't be
	 * read.
	 */
	private final static float BRIGHTNESS_MIN = 0.01f;
	private final static float BRIGHTNESS_MAX = 1.0f;
	/**
	 * Pixels of travel from the gesture's first touch before a scroll counts as horizontal (seek)
	 * or vertical (MINI_DISTANCE_Y).
	 */
	private final static int MINI_DISTANCE_X = 100;
	private final static int MINI_DISTANCE_Y = 50;
	private final static int CONTROL_PANEL_HIDE_DELAY = 5000;
	private AudioManager audioManager;
	private int audioMax;
	/**
	 * Volume steps per pixel of vertical scroll, set by initVolumeTouchControl.
	 */
	private float volumeScale;
	private float brightnessScale;
	private GestureDetector gestureDetector;
	private VideoViewEx videoView;
	private VideoControlListener controlListener;

	/**
	 * Static, but each new instance measures the screen again so the sizes match the current
	 * orientation.
	 */
	private static DisplayMetrics displayMetrics = null;
	/**
	 * Shared by all instances, so they hold the measurements of the most recently built one;
	 * halfScreenWidth splits the screen into the brightness half (left) and the volume half
	 * (right).
	 */
	private static float halfScreenWidth;
	private static float halfScreenHeight;

	private boolean controlPanelShown = false;
	private boolean controlPanelLocked = false;// true的话，就不调节音量和亮度
	private boolean pause = false;

	private float volumeDelta = 0.0f;
	private Handler mainLoopHandler;
	private android.view.GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (controlPanelLocked) {
				// 控制面板被锁定的话，就不做调节亮度、音量和快进后退
				return false;
			}

			// Horizontal travel is tested first, so a drag more than 100 px sideways from its
			// start seeks even if it also moved vertically. A vertical drag over 50 px sets
			// brightness if it began in the left half and volume otherwise.
			if (Math.abs(e2.getX() - e1.getX()) > MINI_DISTANCE_X) {
				seekTouch(distanceX);

			} else if ((e2.getY() - e1.getY() > MINI_DISTANCE_Y || e2.getY()
					- e1.getY() < -MINI_DISTANCE_Y)) {
				if (e1.getX() < halfScreenWidth) {
					brightnessTouch(distanceY);
				} else {
					volumeTouch(distanceY);
				}
			}
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// 点触屏显示或隐藏控制面板
			if (!controlPanelShown) {
				showControlPanel(true);
			} else {
				hideControlPanel();
			}
			return false;
		}

	};
	/**
	 * brightnessDelta accumulates like volumeDelta. seekDelta sums the negated horizontal scroll
	 * of the gesture, so a rightward drag makes it positive, and only endSeekTouch clears it, once
	 * it reaches 1 in size.
	 */
	private float brightnessDelta = 0;
	private float seekDelta = 0;

	public interface VideoControlListener {
		/** 每次显示都会调用 */
		void onShowControlPanel();

		/** 每次隐藏都会调用 */
		void onHideControlPanel();

		/**
		 * 显示这样的字符串： 音量30% 亮度80% -10 00:20
		 * 
		 * @param msg
		 */
		void onShowInfo(String msg);
	}

	public void setControlListener(VideoControlListener listener) {
		controlListener = listener;
	}

	public boolean isControlPanelShown() {
		return controlPanelShown;
	}

	public boolean isControlPanelLocked() {
		return controlPanelLocked;
	}

	public boolean isPause() {
		return pause;
	}

	public VideoViewTouchControl(VideoViewEx videoView) {
		this(videoView, true, true, true);
	}

	public VideoViewTouchControl(VideoViewEx videoView,
			boolean andTouchControl, boolean andVolumeTouch,
			boolean andBrightnessTouch) {
		this.videoView = videoView;
		mainLoopHandler = new Handler(videoView.getContext().getMainLooper());
		// Must run first: the volume and brightness setup read displayMetrics, which it fills.
		initTouchControl();
		if (andTouchControl)
			initSeekTouch();
		if (andVolumeTouch)
			initVolumeTouchControl();
		if (andBrightnessTouch)
			initBrightnessTouchControl();
	}

	private void initTouchControl() {
		// The view's context must be an Activity, or this cast throws.
		displayMetrics = new DisplayMetrics();
		((Activity) videoView.getContext()).getWindowManager()
				.getDefaultDisplay().getMetrics(displayMetrics);
		halfScreenWidth = displayMetrics.widthPixels / 2;
		halfScreenHeight = displayMetrics.heightPixels / 2;
		gestureDetector = new GestureDetector(videoView.getContext(),
				onGestureListener);
		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event goes to the detector first, so taps and scrolls are recognized
				// before the lift is handled below.
				gestureDetector.onTouchEvent(event);
				// 处理手势结束
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// A lift is where a previewed seek is actually performed.
					endSeekTouch();
					return false;// 注意加上return false 或 break，防止快进后屏幕暗掉的问题
				case MotionEvent.ACTION_DOWN:
					// Consuming ACTION_DOWN makes the view receive the rest of the gesture, which
					// the detector needs to report scrolls.
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * 初始化音量触屏控制
	 */
	private void initVolumeTouchControl() {
		audioManager = (AudioManager) videoView.getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager = (AudioManager) videoView.getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		audioMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Example: a maximum of 15 steps on a 1000 px tall screen gives 15 / 600 = 0.025 steps per
		// pixel, so 40 px of scroll make one step.
		volumeScale = ((float) audioMax)
				/ (displayMetrics.heightPixels * TOUCH_RANGE);
	}

	/**
	 * 音量触屏控制
	 * 
	 * @param via
	 */
	private void volumeTouch(float via) {
		// distanceY is positive when the finger moves up, so upward swipes raise the volume.
		volumeDelta += volumeScale * via;
		if (volumeDelta >= VOLUME_DELTA_MIN
				|| volumeDelta <= -VOLUME_DELTA_MIN) {
			// Adds the sum to the current volume, clamps it to 0..audioMax and truncates it to
			// int; from volume 7 with a sum of 1.0 the result is 8.
			int volume = (int) Math.min(
					Math.max((float) audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC)
							+ volumeDelta, VOLUME_MIN), audioMax);
			volumeDelta = 0.0f;
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			// Shown as a share of audioMax: 8 of 15 shows 53%.
			showInfo("音量" + Math.round((float) volume / ((float) audioMax) * 100)
					+ "%");
		}
	}

	/**
	 * 初始化亮度触屏控制
	 */
	private void initBrightnessTouchControl() {
		// Change per pixel, taken from the screen width: on a 1000 px wide screen one pixel is
		// 1/600, so 18 px of vertical scroll reach the 0.03 step.
		brightnessScale = 1.0f / (displayMetrics.widthPixels * TOUCH_RANGE);
		float currentBrightness;
		try {
			// The system setting runs from 0 to 255, so dividing by 255 maps it onto the window's
			// 0..1 scale.
			currentBrightness = android.provider.Settings.System
					.getInt(videoView.getContext().getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS) / 255f;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			currentBrightness = BRIGHTNESS_MIN;
		}
		WindowManager.LayoutParams lp = ((Activity) videoView.getContext())
				.getWindow().getAttributes();
		// Seeds the window with the system level so brightnessTouch adds deltas to a real value in
		// 0..1, not to the window's default.
		lp.screenBrightness = currentBrightness;
		((Activity) videoView.getContext()).getWindow().setAttributes(lp);
	}

	/**
	 * 亮度触屏控制
	 * 
	 * @param via
	 */
	private void brightnessTouch(float via) {
		brightnessDelta += brightnessScale * via;
		if (brightnessDelta >= BRIGHTNESS_DELTA_MIN
				|| brightnessDelta <= -BRIGHTNESS_DELTA_MIN) {

			WindowManager.LayoutParams lp = ((Activity) videoView.getContext())
					.getWindow().getAttributes();
			// Clamped to 0.01..1.0, so the window never goes fully dark; 0.5 plus 0.03 gives 0.53,
			// shown as 53%.
			lp.screenBrightness = Math.min(Math.max((lp.screenBrightness
					+ brightnessDelta), BRIGHTNESS_MIN), BRIGHTNESS_MAX);
			brightnessDelta = 0.0f;
			((Activity) videoView.getContext()).getWindow().setAttributes(lp);
			showInfo("亮度" + Math.round(lp.screenBrightness * 100) + "%");
		}
	}

	/**
	 * 初始化触屏seek控制
	 */
	private void initSeekTouch() {
	}

	/**
	 * 根据滑动距离计算时间跨度
	 * 
	 * @param via
	 * @return
	 */
	private int calcTimeDelta(float via) {
		// A fixed 3 s in the drag's direction plus the cube of via/8, which keeps the sign: 80 px
		// gives 3000 + 1000 = 4000 ms, and -160 px gives -3000 - 8000 = -11000 ms.
		return (via > 0 ? 3000 : -3000) + (int) Math.pow(via / 8, 3);
	}

	/**
	 * seek触屏控制
	 * 
	 * @param via
	 */
	private void seekTouch(float via) {
		// Because seekDelta covers the whole gesture, each call recomputes the total jump from the
		// gesture's start.
		seekDelta -= via;
		int currentTime = videoView.getCurrentPosition();
		int duration = videoView.getDuration();
		int timeDelta = calcTimeDelta(seekDelta);
		// Keeps the target within 0..duration: at 5000 ms in a 6000 ms video, +4000 becomes +1000.
		if (timeDelta > 0) {
			timeDelta = Math.min(timeDelta, duration - currentTime);
		} else {
			timeDelta = Math.max(timeDelta, -currentTime);
		}

		// 显示拖拽的时间
		showInfo(String.format("%s%s (%s)", timeDelta >= 0 ? "+" : "",
				TimeHelper.millisToString(timeDelta),
				TimeHelper.millisToString((timeDelta + currentTime))));
	}

	/**
	 * 手指抬起后停止seek调节
	 */
	private void endSeekTouch() {
		// Gestures that built up less than one pixel of seek, such as taps or vertical swipes,
		// leave playback alone.
		if (seekDelta < 1.0f && seekDelta > -1.0f) {
			return;
		}

		// Recomputed from the position at lift time, clamped the same way as the preview in
		// seekTouch.
		int currentTime = videoView.getCurrentPosition();
		int duration = videoView.getDuration();
		int timeDelta = calcTimeDelta(seekDelta);
		if (timeDelta > 0) {
			timeDelta = Math.min(timeDelta, duration - currentTime);
		} else {
			timeDelta = Math.max(timeDelta, -currentTime);
		}

		// Cleared before seeking so the next gesture starts from zero.
		seekDelta = 0.0f;

		videoView.seekTo(timeDelta + currentTime);
	}

	/**
	 * 显示控制面板
	 * 
	 * @param autoHide
	 *            是否会自动隐藏
	 */
	private void showControlPanel(boolean autoHide) {
		// The guard makes a repeated show do nothing, so each show posts at most one auto-hide.
		if (!isControlPanelShown()) {
			controlPanelShown = true;
			if (controlListener != null)
				controlListener.onShowControlPanel();
			if (autoHide) {
				mainLoopHandler.postDelayed(doHideControlPanel,
						CONTROL_PANEL_HIDE_DELAY);
			}
		}
	}

	/**
	 * 隐藏控制面板
	 */
	private void hideControlPanel() {
		if (isControlPanelShown()) {
			// Removing the pending auto-hide stops a timer from an earlier show from hiding a
			// panel shown again later.
			mainLoopHandler.removeCallbacks(doHideControlPanel);
			controlPanelShown = false;
			if (controlListener != null)
				controlListener.onHideControlPanel();
		}
	}

	Runnable doHideControlPanel = new Runnable() {

		@Override
		public void run() {
			hideControlPanel();
		}
	};

	/**
	 * 显示信息
	 * 
	 * @param msg
	 */
	private void showInfo(final String msg) {
		// Without a listener the feedback text is dropped.
		if (controlListener != null)
			controlListener.onShowInfo(msg);
	}
}
