/*
 * Plays a looping video from a URI on a TextureView through a MediaPlayer. The player is built
 * when the view's surface texture becomes available and released when the view detaches, so
 * setVideoURI must be called before the surface appears. An optional cover image is hidden by
 * start and shown by pause and stopPlayback, and a player whose media server died is rebuilt on
 * the same texture.
 */
package com.ixtafen.colorbynumber;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageView;

import java.io.IOException;

public class MyVideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {


    private Uri mSource;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private MediaPlayer.OnPreparedListener mListener;
    private boolean autoStart = true;
    private boolean noPause;
    private ImageView coverImageView;

    /**
     * SystemClock.elapsedRealtime value of the last rebuild in onError, used to keep rebuilds at
     * least a second apart.
     */
    private long lastReCreateTime;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }


    private void createMediaPlayer(SurfaceTexture surface) {
        // The surface of an earlier player is released before a new one is made.
        if (mSurface != null) mSurface.release();
        mSurface = new Surface(surface);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setDataSource(getContext(), mSource);
            mMediaPlayer.setSurface(mSurface);
            // prepare() blocks the calling thread until the source is ready.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            // On failure the player is released and nulled, so start, pause and isPlaying do
            // nothing until a new player is built.
            mMediaPlayer.release();
            mMediaPlayer = null;
            e.printStackTrace();
        }
    }

    private void setCoverVisible(boolean visible) {
        if (coverImageView == null) return;

        coverImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlayback();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The dead player is released and a new one is built on the same surface, at most once per
        // second.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // The error listener is cleared before release so the dead player reports nothing
            // more; if the last rebuild was under a second ago, mMediaPlayer stays null.
            mp.setOnErrorListener(null);
            mp.release();
            mMediaPlayer = null;
            if (SystemClock.elapsedRealtime() - lastReCreateTime > 1000) {
                lastReCreateTime = SystemClock.elapsedRealtime();
                createMediaPlayer(getSurfaceTexture());
            }
            return true;
        }

        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mListener != null) {
            mListener.onPrepared(mp);
        }
        // With autoStart on and noPause off, the player starts, seeks to 10 ms and pauses, leaving
        // one frame on screen instead of playing; the cover image is left as it is.
        if (autoStart) {
            mp.start();
            if (!noPause) {
                mp.seekTo(10);
                mp.pause();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        createMediaPlayer(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Only the texture is released here; the player and its Surface are freed by stopPlayback
        // when the view detaches.
        surface.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            setCoverVisible(true);
        }
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setCoverImageView(ImageView coverImageView) {
        this.coverImageView = coverImageView;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mListener = listener;

    }

    public void setVideoURI(Uri uri) {
        mSource = uri;
    }

    /**
     * Only stores the noPause flag that onPrepared reads, so it must be set before preparation
     * completes to take effect.
     */
    public void setZOrderOnTop(boolean noPause) {
        this.noPause = noPause;
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            setCoverVisible(false);
        }
    }

    public void stopPlayback() {
        // Acts only while a player exists, so repeated calls do nothing; mSurface is released and
        // nulled along with the player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mSurface.release();
            mSurface = null;
            setCoverVisible(true);
        }
    }
}
