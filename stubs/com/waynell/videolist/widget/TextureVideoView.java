// Stand-in for video-list-player's TextureVideoView (not served): plays a video URI on a TextureView with a MediaPlayer.
package com.waynell.videolist.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * start asks for playback; it begins once both the URI and the view's surface are there. The
 * player's events go to the MediaPlayerCallback.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerCallback {

        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private MediaPlayerCallback mCallback;
    private ScaleType mScaleType;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private Uri mUri;
    private boolean mPlayRequested;
    private boolean mMuted;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        mCallback = callback;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    /**
     * A new URI ends the current playback; it starts over if start was asked for.
     */
    public void setVideoURI(Uri uri) {
        mUri = uri;
        release();
        open();
    }

    public void start() {
        mPlayRequested = true;
        open();
    }

    public void stop() {
        mPlayRequested = false;
        release();
    }

    public void mute() {
        mMuted = true;
        applyVolume();
    }

    public void unMute() {
        mMuted = false;
        applyVolume();
    }

    private void applyVolume() {
        if (mPlayer != null) {
            float volume = mMuted ? 0f : 1f;
            mPlayer.setVolume(volume, volume);
        }
    }

    private void open() {
        if (!mPlayRequested || mUri == null || mSurface == null || mPlayer != null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                applyVolume();
                mp.start();
                if (mCallback != null) mCallback.onPrepared(mp);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mCallback != null) mCallback.onCompletion(mp);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mCallback != null) mCallback.onBufferingUpdate(mp, percent);
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                scaleVideo(width, height);
                if (mCallback != null) mCallback.onVideoSizeChanged(mp, width, height);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return mCallback != null && mCallback.onInfo(mp, what, extra);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return mCallback != null && mCallback.onError(mp, what, extra);
            }
        });
        try {
            player.setDataSource(getContext(), mUri);
            player.setSurface(mSurface);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            if (mCallback != null) mCallback.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * CENTER_CROP: scales the video up until it covers the view, centred.
     */
    private void scaleVideo(int videoWidth, int videoHeight) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (mScaleType != ScaleType.CENTER_CROP || videoWidth == 0 || videoHeight == 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2, viewHeight / 2);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        open();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        release();
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
