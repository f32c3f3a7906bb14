/*
 * Implements the bottom playback bar: a seek bar plus elapsed and total time labels, all looked up
 * inside the landscape bar layout. refresh() binds those child views and is rerun on inflation and
 * whenever a player is attached. syncProgress() pulls position, duration and buffer level from the
 * player and pushes them into the views through updateProgress(). Media keys are turned into play,
 * pause or stop calls, and posted to the handler given by setHandler() so the surrounding
 * controller stays visible.
 */
package com.almezo.media_widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class MealtimeMediaControllerBar extends FrameLayout {
    private static final String TAG = MediaControllerBar.class.getSimpleName();
    /**
     * Auto-hide delay sent as arg1 of the show message after a key press, so the controls stay up
     * for 3 seconds.
     */
    private static final int TIMEOUT_MS = 3000;
    private SeekBar seekBar;
    private TextView totalTimeView;
    private TextView currentTimeView;
    private boolean showing;
    private RelativeLayout landscapeBar;
    private MediaPlayerControl mediaPlayer;
    private Handler handler;
    SeekBar.OnSeekBarChangeListener seekListener;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new MealtimeMediaControllerBarSeekListener(this);

    public MealtimeMediaControllerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        landscapeBar = (RelativeLayout) findViewById(R.id.media_controller_bar_landscape);
        refresh();
    }

    /**
     * Looks the seek bar and time labels up under the given container, so they are rebound each
     * time refresh() runs; any of them may be missing, and every later use checks for null.
     */
    private void bindViews(View content) {
        seekBar = (SeekBar) content.findViewById(R.id.media_controller_seekbar);
        if (null != seekBar) {
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            seekBar.setThumbOffset(1);
            // Progress is kept on a fixed 0 to 1000 scale rather than in milliseconds, so
            // updateProgress() and setBuffer() both scale their input to it.
            seekBar.setMax(1000);
        }

        totalTimeView = (TextView) content.findViewById(R.id.media_controller_time_total);
        currentTimeView = (TextView) content.findViewById(R.id.media_controller_time_current);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayer = player;

        refresh();
    }

    /**
     * Plays the slide-in animation only on the hidden-to-shown change, but always rebinds the
     * views.
     */
    public void show() {
        Logger.debug(TAG, "show");
        if (!showing) {
            final Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_flip_in_from_bottom);
            startAnimation(fadeIn);
            setVisibility(VISIBLE);
            showing = true;
        }
        refresh();
    }

    /**
     * If loading or starting the slide-out animation throws IllegalArgumentException, it is logged
     * and the bar is still marked hidden.
     */
    public void hide() {
        Logger.debug(TAG, "hide");
        if (showing) {
            try {
                if (null != handler) {
                    // stop the position sync
                    handler.removeMessages(5);
                }
                final Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_flip_out_to_bottom);
                startAnimation(fadeOut);
                setVisibility(GONE);
            } catch (IllegalArgumentException ex) {
                Logger.debug(TAG, "MedimaController already removed");
            }
            showing = false;
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns the current position in milliseconds, or 0 when no player is attached; the
     * controller view calls this on each sync tick.
     */
    public long syncProgress() {
        if (null == mediaPlayer) {
            return 0;
        }

        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        updateProgress(position, mediaPlayer.getBufferPercentage(), duration);

        return position;
    }

    public void updateProgress(int position, int percent, int duration) {
        if (null != seekBar) {
            if (duration > 0) {
                // The long multiply keeps the product from overflowing int; for example position
                // 30000 ms of 120000 ms gives 1000 * 30000 / 120000 = 250. A duration of 0 or less
                // leaves the progress as it was.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }

            setBuffer(percent);
        }

        if (null != totalTimeView) {
            totalTimeView.setText(formatTime(duration));
        }

        if (null != currentTimeView) {
            currentTimeView.setText(formatTime(position));
        }
    }

    public void setBuffer(int percent) {
        if (null != seekBar) {
            // The buffer percentage is multiplied by 10 onto the 0 to 1000 scale, so 40 percent
            // becomes 400.
            seekBar.setSecondaryProgress(percent * 10);
        }
    }

    /**
     * Drops the leftover milliseconds; 3725000 ms is 3725 s, giving "01:02:05", while 125000 ms
     * has no hours and gives "02:05".
     */
    private static String formatTime(final long milliseconds) {
        int secondsTotal = (int) (milliseconds / 1000);
        int seconds = secondsTotal % 60;
        int minutes = secondsTotal / 60 % 60;
        int hours = secondsTotal / 3600;

        return (hours > 0) ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first down event of a key toggles playback, so holding the key does not flip
        // play and pause repeatedly, and its up event does not flip it back.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

        if (uniqueDown && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayback();
            if (null != handler) {
                // show the media control
                Message.obtain(handler, 0, TIMEOUT_MS, 0).sendToTarget();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            return true;
        }

        // Any other key also keeps the controls on screen before normal dispatch continues.
        if (null != handler) {
            // show the media control
            Message.obtain(handler, 0, TIMEOUT_MS, 0).sendToTarget();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void togglePlayback() {
        if (null == mediaPlayer) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (null != seekBar) {
            seekBar.setEnabled(enabled);
        }

        super.setEnabled(enabled);
    }

    public void setSeekListener(SeekBar.OnSeekBarChangeListener seekListener) {
        this.seekListener = seekListener;
    }

    /**
     * Rebinds from the landscape bar only, so the bar must be inflated before this runs.
     */
    public void refresh() {
        bindViews(landscapeBar);
    }
}
