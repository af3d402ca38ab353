/*
 * Extends VideoView to do three things: synthesize buffering and rendering info events by polling
 * the playback position, resize the view by one of several sizing modes, and download a video
 * through Download before playing it. Polling starts only inside the wrapped prepared listener, so
 * setOnPreparedListener must be called (null is accepted) before any info events arrive. Both
 * polled events and player callbacks pass through mInfoListener, which records the video size
 * before forwarding to the caller's listener. Lifecycle overrides stop or restart polling and
 * pause, resume or cancel the download keyed by downloadUrl.
 */
package com.quararex.mcommon.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.quararex.mcommon.notification.download.Download;
import com.quararex.mcommon.notification.download.DownloadListener;
import com.quararex.mcommon.notification.download.DownloadStatus;
import com.quararex.mcommon.util.L;

public class VideoViewEx extends VideoView {
	private static final String TAG = VideoViewEx.class.getSimpleName();
	public static final int PLAYER_SIZE_BEST_FIT = 0;
	public static final int PLAYER_SIZE_FIT_HORIZONTAL = 1;
	public static final int PLAYER_SIZE_FIT_VERTICAL = 2;
	public static final int PLAYER_SIZE_FILL = 3;
	public static final int PLAYER_SIZE_16_9 = 4;
	public static final int PLAYER_SIZE_4_3 = 5;
	public static final int PLAYER_SIZE_ORIGINAL = 6;
	/**
	 * A stall is reported as timed out on the first poll more than 60 000 ms after it was
	 * detected.
	 */
	private static final long BUFFERING_TIMEOUT = 60 * 1000;
	private static final int CHECK_INTERVAL = 1000;
	/**
	 * Zero means no stall is being timed.
	 */
	private long bufferStartTime = 0;
	private int videoWidth;
	private int videoHeight;
	private MediaPlayer.OnInfoListener mOnInfoListener;
	private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
	private MediaPlayer mediaPlayer;
	/**
	 * Last polled position; stopCheckTimer resets it to 0, so the next advance from 0 reports
	 * rendering start again.
	 */
	private int oldPos;
	private Handler mainLoopHandler;
	private boolean isBuffering;
	/**
	 * Polls once a second on the main looper. Example: positions 0, 0, 500, 500, 1500 give
	 * buffering start (0 <= 0), then rendering start and buffering end (0 to 500), then buffering
	 * start (500 <= 500), then buffering end.
	 */
	private Runnable checkTimer = new Runnable() {
		@Override
		public void run() {
			// Reposts first, so polling continues while mediaPlayer is null and only
			// removeCallbacks ends it.
			mainLoopHandler.postDelayed(checkTimer, CHECK_INTERVAL);
			if (mediaPlayer != null) {
				final int pos = mediaPlayer.getCurrentPosition();
				if (oldPos == 0 && pos > oldPos) {
					notifyOnInfo(mediaPlayer, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
				}
				if (isBuffering && pos > oldPos) {
					isBuffering = false;
					bufferStartTime = 0;
					notifyOnInfo(mediaPlayer, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
				}
				if (!isBuffering && pos <= oldPos) {
					isBuffering = true;
					bufferStartTime = System.currentTimeMillis();
					notifyOnInfo(mediaPlayer, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
				}
				oldPos = pos;
				// Clearing bufferStartTime makes the timeout fire once per stall; isBuffering
				// stays true, so no new start is sent until the position advances.
				if (bufferStartTime != 0 && System.currentTimeMillis() - bufferStartTime > BUFFERING_TIMEOUT) {
					bufferStartTime = 0;
					mInfoListener.onInfo(mediaPlayer, MEDIA_INFO_BUFFERING_TIMEOUT, 0);
				}
			}
		}
	};
	/**
	 * Relays every status to downloadInfoListener; failure and success also unregister the
	 * listener, and success plays the downloaded file.
	 */
	private DownloadListener downloadListener = new DownloadListener() {

		@Override
		public void progress(DownloadStatus status) {
			if (downloadInfoListener != null) {
				downloadInfoListener.onStatusChanged(status);
			}
		}

		@Override
		public void failure(DownloadStatus status) {
			if (downloadInfoListener != null) {
				downloadInfoListener.onStatusChanged(status);
			}
			downloadListener.unregister(getContext());
		}

		@Override
		public void success(DownloadStatus status) {
			if (downloadInfoListener != null) {
				downloadInfoListener.onStatusChanged(status);
			}
			downloadListener.unregister(getContext());
			setVideoPath(status.getFilePath());
			start();
		}
	};
	private DownloadInfoListener downloadInfoListener;
	private String downloadUrl;

	/**
	 * Custom info code passed to listeners when a stall outlasts BUFFERING_TIMEOUT.
	 */
	public static final int MEDIA_INFO_BUFFERING_TIMEOUT = 1001;

	public VideoViewEx(Context context) {
		super(context);
	}

	public VideoViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Below API 17 the player's info callbacks are not hooked, so polled events are forwarded here.
	private void notifyOnInfo(MediaPlayer mp, int what, int extra) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mInfoListener.onInfo(mp, what, extra);
		}
	}

	/**
	 * Stopping the earlier handler first keeps only one polling chain running.
	 */
	private void startCheckTimer() {
		if (mainLoopHandler != null) {
			stopCheckTimer();
		}
		mainLoopHandler = new Handler(getContext().getMainLooper());
		mainLoopHandler.postDelayed(checkTimer, CHECK_INTERVAL);
	}

	/**
	 * oldPos is reset only when a handler existed.
	 */
	private void stopCheckTimer() {
		if (mainLoopHandler != null) {
			mainLoopHandler.removeCallbacks(checkTimer);
			mainLoopHandler = null;
			oldPos = 0;
		}
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	/**
	 * Letterboxes the ratio into the layout. Example: 1920x1080 with 4:3 gives a layout ratio of
	 * 1.78, which is above 1.33, so height 1080 and width 1440.
	 */
	private Point getSizeForAspectRatio(float videoAspectRatio, int layoutWidth, int layoutHeight) {
		final float layoutAspectRatio = (float) layoutWidth / layoutHeight;
		final Point result = new Point();

		if (layoutAspectRatio > videoAspectRatio) {
			result.y = layoutHeight;
			result.x = (int) (layoutHeight * videoAspectRatio);
		} else {
			result.x = layoutWidth;
			result.y = (int) (layoutWidth / videoAspectRatio);
		}
		return result;
	}

	/**
	 * The context must be an Activity, because of the cast, and the view must already have layout
	 * params. Video size comes from the size-changed listener and is 0 until one arrives. An
	 * unknown mode keeps the decor size, like PLAYER_SIZE_FILL.
	 */
	public void resizePlayer(int mode) {
		final int videoHeight = getVideoHeight();
		final int videoWidth = getVideoWidth();
		int realHeight = ((Activity) getContext()).getWindow().getDecorView().getHeight();
		int realWidth = ((Activity) getContext()).getWindow().getDecorView().getWidth();
		switch (mode) {
		case PLAYER_SIZE_BEST_FIT: {
			// Example: decor 1080x1920 and video 1920x1080 give ratioW 0.5625 and ratioH 1.78, so
			// the minimum gives 1080x607.
			float ratioH = (float) realHeight / videoHeight;
			float ratioW = (float) realWidth / videoWidth;
			float ratio = Math.min(ratioH, ratioW);
			realWidth = (int) (ratio * videoWidth);
			realHeight = (int) (ratio * videoHeight);
			break;
		}
		case PLAYER_SIZE_FIT_HORIZONTAL:
			// Width is kept and height follows the video aspect.
			realHeight = (int) (realWidth / ((float) videoWidth / videoHeight));
			break;
		case PLAYER_SIZE_FIT_VERTICAL:
			realWidth = (int) (realHeight * ((float) videoWidth / videoHeight));
			break;
		case PLAYER_SIZE_FILL:
			// do nothing;
			break;
		case PLAYER_SIZE_16_9: {
			Point p = getSizeForAspectRatio(16f / 9, realWidth, realHeight);
			realWidth = p.x;
			realHeight = p.y;
			break;
		}
		case PLAYER_SIZE_4_3: {
			Point p = getSizeForAspectRatio(4f / 3, realWidth, realHeight);
			realWidth = p.x;
			realHeight = p.y;
			break;
		}
		case PLAYER_SIZE_ORIGINAL:
			realWidth = videoWidth;
			realHeight = videoHeight;
			break;
		}
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = realHeight;
		lp.width = realWidth;
		setLayoutParams(lp);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size straight from the measure specs and ignores the video's own size, so the
		// layout params set by resizePlayer decide the dimensions; an UNSPECIFIED spec yields 0.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * Wraps the caller's listener so the player is captured and polling starts before the caller
	 * is notified.
	 */
	@Override
	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				L.d(TAG, String.format("onPrepared mpWidth %d mpHeight %d", mp.getVideoWidth(), mp.getVideoHeight()));
				mediaPlayer = mp;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					// From API 17 the player's own info events are hooked; notifyOnInfo then skips
					// the polled ones.
					mp.setOnInfoListener(mInfoListener);
				}
				startCheckTimer();
				if (l != null) {
					l.onPrepared(mp);
				}
			}

		});
	}

	@Override
	public void stopPlayback() {
		stopCheckTimer();
		mediaPlayer = null;
		super.stopPlayback();
		// An active download is cancelled here, while suspend only pauses it.
		if (Download.getStatus(getContext(), downloadUrl) == Download.STATUS_DOWNLOADING) {
			Download.cancel(getContext(), downloadUrl);
		}
	}

	@Override
	public void suspend() {
		stopCheckTimer();
		mediaPlayer = null;
		super.suspend();
		if (Download.getStatus(getContext(), downloadUrl) == Download.STATUS_DOWNLOADING) {
			Download.pause(getContext(), downloadUrl);
		}
	}

	@Override
	public void pause() {
		stopCheckTimer();
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
		// Clearing the player makes the restarted timer idle until onPrepared supplies the new
		// one.
		mediaPlayer = null;
		startCheckTimer();
		if (Download.getStatus(getContext(), downloadUrl) == Download.STATUS_PAUSED) {
			Download.resume(getContext(), downloadUrl);
		}
	}

	/**
	 * A playing view is stopped and its download cancelled; otherwise it is suspended and the
	 * download paused.
	 */
	public void onPause() {
		if (isPlaying()) {
			stopPlayback();
		} else {
			suspend();
		}
	}

	public void onResume() {
		resume();
		start();
	}
	
	/**
	 * The listener is registered before the download starts, so no status is missed.
	 */
	public void startDownload(String downloadUrl) {
		this.downloadUrl = downloadUrl;
		downloadListener.setUrl(downloadUrl);
		downloadListener.register(getContext());
		Download.startNoNotification(getContext(), "", downloadUrl);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopCheckTimer();
		// The listener is kept so startDownload still works after the view is attached again.
		if (downloadListener != null) {
			downloadListener.unregister(getContext());
		}
	}
	
	@Override
	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}
	
	public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
		mOnVideoSizeChangedListener = l;
	}

	/**
	 * Forwards a size change only when both dimensions differ from the recorded ones and neither
	 * is 0. It always returns true.
	 */
	private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (videoHeight != mp.getVideoHeight() && videoWidth != mp.getVideoWidth()) {
				if (mp.getVideoWidth() != 0 && mp.getVideoHeight() != 0) {
					mSizeChangedListener.onVideoSizeChanged(mp, mp.getVideoWidth(), mp.getVideoHeight());
				}
			}
			if(mOnInfoListener != null) {
				mOnInfoListener.onInfo(mp, what, extra);
			}
			return true;
		}
	};

	/**
	 * The recorded size is what resizePlayer and the getters use.
	 */
	private MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			L.d(TAG, String.format("onVideoSizeChanged width %d height %d mpWidth %d mpHeight %d", width, height,
					mp.getVideoWidth(), mp.getVideoHeight()));
			videoHeight = mp.getVideoHeight();
			videoWidth = mp.getVideoWidth();
			
			if(mOnVideoSizeChangedListener != null) {
				mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
			}
		}
	};
	
	public void setOnDownloadInfoListener(DownloadInfoListener l) {
		downloadInfoListener = l;
	}
	
	/**
	 * Receives each download status relayed by downloadListener.
	 */
	public interface DownloadInfoListener {
		public void onStatusChanged(DownloadStatus status);
	}
}
