/*
 * A FrameLayout that plays one media path with an IjkMediaPlayer and draws it into a
 * TextureRenderView placed in its centre. setVideoPath stores the path, records playing as the
 * goal and calls openVideo. openVideo releases any old player, makes a new one, gives each player
 * callback a small listener object holding this view, and starts asynchronous preparation.
 * currentState follows the player, while targetState records what callers asked for, so start and
 * pause take effect on the player only once it is playable. Changes made by start and pause are
 * reported to the registered PlayerStateListeners.
 */
package com.almezo.media_widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video path in a TextureRenderView through IjkPlayer. Playback starts as soon as the
 * video is prepared. States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 completed.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayerControl {
    final String TAG = IjkVideoView.class.getSimpleName();

    /**
     * Package-visible, unlike the other states, so classes in the same package can read them.
     */
    static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    private String path;
    private int customRatio = VideoRenderView.ASPECT_FIT;

    int currentState = STATE_IDLE;
    /**
     * This class only writes it: playing from setVideoPath and start, paused from pause, and idle
     * from release.
     */
    int targetState = STATE_IDLE;
    IMediaPlayer mediaPlayer;
    MediaControl mediaController;
    TextureRenderView renderView;
    VideoRenderView.RenderSurface renderSurface;
    /**
     * Notified in insertion order; a listener added twice hears each change twice.
     */
    final List<PlayerStateListener> stateListeners = new ArrayList<>();

    IMediaPlayer.OnCompletionListener completionListener;
    IMediaPlayer.OnErrorListener errorListener;
    IMediaPlayer.OnInfoListener infoListener;
    IMediaPlayer.OnVideoOpenListener openListener;
    IMediaPlayer.OnPreparedListener preparedListener;

    int videoWidth;
    int videoHeight;
    int videoSarNum;
    int videoSarDen;
    int surfaceWidth;
    int surfaceHeight;
    /**
     * A seek waiting for the player to become playable; setVideoPath resets it to 0, and a direct
     * seek clears it.
     */
    long seekWhenPrepared;
    int bufferPercentage;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The render view is made once per view and outlives every player; openVideo replaces only
        // the player.
        renderView = new TextureRenderView(context);
        renderView.addRenderCallback(new IjkVideoViewRenderCallback(this));
        addView(renderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        this.path = path;
        seekWhenPrepared = 0;
        // Recorded before openVideo runs, so the request already stands while preparation is under
        // way.
        targetState = STATE_PLAYING;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setMediaController(MediaControl controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        controller.setMediaPlayer(this);
        // The controller starts enabled only if a player is already past preparing and not in
        // error.
        controller.setEnabled(isInPlaybackState());
    }

    public void setOnVideoOpenListener(IMediaPlayer.OnVideoOpenListener listener) {
        openListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Opens the path in a new player; the player is given the render surface once there is one.
     */
    void openVideo() {
        if (path == null) {
            return;
        }
        // The old player is released first, so this view holds at most one player at a time.
        releasePlayer();
        mediaPlayer = new IjkMediaPlayer();
        // Each wrapper listener is given this view, which is how player events reach the view's
        // fields.
        mediaPlayer.setOnVideoOpenListener(new IjkVideoViewOpenListener(this));
        mediaPlayer.setOnPreparedListener(new IjkVideoViewPreparedListener(this));
        mediaPlayer.setOnVideoSizeChangedListener(new IjkVideoViewSizeChangedListener(this));
        mediaPlayer.setOnCompletionListener(new IjkVideoViewCompletionListener(this));
        mediaPlayer.setOnErrorListener(new IjkVideoViewErrorListener(this));
        mediaPlayer.setOnInfoListener(new IjkVideoViewInfoListener(this));
        mediaPlayer.setOnBufferingUpdateListener(new IjkVideoViewBufferingListener(this));
        // Buffer progress belongs to one player, so it starts again at 0 for each new one.
        bufferPercentage = 0;
        mediaPlayer.setDataSource(path);
        // renderSurface may still be null here, and then no surface is attached at this step.
        bindSurfaceToMediaPlayer(mediaPlayer, renderSurface);
        mediaPlayer.prepareAsync();
        // prepareAsync returns before the video is ready, so the state is preparing, not prepared,
        // after this line.
        currentState = STATE_PREPARING;
    }

    void bindSurfaceToMediaPlayer(IMediaPlayer player, VideoRenderView.RenderSurface surface) {
        if (surface != null) {
            surface.attachToPlayer(player);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
        }
    }

    /**
     * Stops and releases the player; a new path starts again from setVideoPath.
     */
    public void release() {
        releasePlayer();
        // Unlike releasePlayer, this also drops the request, so nothing is left pending.
        targetState = STATE_IDLE;
    }

    private boolean isInPlaybackState() {
        // A player must exist and the state must not be error, idle or preparing: currentState 4
        // (paused) passes, 1 (preparing) fails.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    private void notifyState(int state) {
        for (PlayerStateListener listener : stateListeners) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            // Listeners receive PlayerStateListener's own constants, not this class's state
            // numbers.
            currentState = STATE_PLAYING;
            notifyState(PlayerStateListener.STATE_PLAYING);
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Only a player that is really playing is paused, so no paused event is sent for one that
        // is already stopped.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            notifyState(PlayerStateListener.STATE_PAUSED);
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // -1 stands for an unknown duration while not playable; the player's long value is
        // narrowed to int.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * A seek before the video is prepared is applied once it is.
     */
    @Override
    public void seekTo(long position) {
        // When playable, the seek happens now and any pending one is dropped; otherwise the latest
        // request replaces an earlier one, for example seekTo(5000) while preparing stores 5000.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = position;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Returns the stored value whenever a player exists, even while it is still preparing.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        // Full screen means the activity asked for landscape; the view's context must be a
        // FragmentActivity, or the cast throws.
        return ((FragmentActivity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void addStateListener(PlayerStateListener listener) {
        stateListeners.add(listener);
    }

    /**
     * A locked player takes no gestures until its controller is unlocked.
     */
    @Override
    public void setLocked(boolean locked) {
        // Only a TrailsMediaControllerView can be locked; with any other controller, or none, the
        // call does nothing.
        if (mediaController instanceof TrailsMediaControllerView) {
            ((TrailsMediaControllerView) mediaController).setLock(locked);
        }
    }

    @Override
    public void setRatio(int ratio) {
        customRatio = ratio;
        renderView.setAspectRatio(ratio);
    }

    @Override
    public int getCustomRatio() {
        return customRatio;
    }

    /**
     * Draws the bitmap into the given rectangle of the render surface, over black. False when the
     * surface can't be drawn on yet.
     */
    public boolean drawBitmap(Bitmap bitmap, int left, int top, int right, int bottom) {
        // A null canvas means nothing can be drawn now; the method returns false and changes
        // nothing.
        Canvas canvas = renderView.lockCanvas();
        if (canvas == null) {
            return false;
        }
        canvas.drawColor(Color.BLACK);
        // A null source rectangle scales the whole bitmap into the target rectangle, after the
        // black fill has cleared the rest.
        canvas.drawBitmap(bitmap, null, new Rect(left, top, right, bottom), null);
        renderView.unlockCanvasAndPost(canvas);
        return true;
    }

    /**
     * Clears what drawBitmap drew. False when the surface can't be drawn on.
     */
    public boolean releaseView() {
        Canvas canvas = renderView.lockCanvas();
        if (canvas == null) {
            return false;
        }
        canvas.drawColor(Color.BLACK);
        renderView.unlockCanvasAndPost(canvas);
        return true;
    }
}
