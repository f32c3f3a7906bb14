/*
 * Bottom media controller bar holding portrait and landscape layouts, of which only the one
 * matching the current orientation is visible and wired. updateLayout picks that layout, chooses
 * play and pause icons for it and rebinds every control field and listener to its children; it
 * runs after inflation, when a player is set, on each show and on configuration changes. Progress,
 * buffer and time labels are filled from the MediaPlayerControl through updateProgress or
 * setProgressInfo. Key events toggle or pause playback and post a show message carrying
 * HIDE_TIMEOUT to the handler. setMediaPlayer must come before show, key handling or setEnabled,
 * which all call the player.
 */
package com.almezo.media_widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class MediaControllerBar extends FrameLayout {

    private static final String TAG = MediaControllerBar.class.getSimpleName();
    /**
     * Milliseconds passed as arg1 to the handler's show message when a key or button is pressed.
     */
    static final int HIDE_TIMEOUT = 3000;

    private RelativeLayout portraitBar;
    private RelativeLayout landscapeBar;

    private SeekBar progressBar;
    private TextView currentTimeView;
    private TextView totalTimeView;

    private boolean showing;

    /**
     * Package-private so other classes in this package can reach these fields; handler and
     * mediaPlayer stay null until their setters run.
     */
    Handler handler;
    MediaPlayerControl mediaPlayer;
    ImageView playPauseButton;
    private ImageView fullScreenButton;
    private ImageView lockButton;
    ImageView ratioButton;
    /**
     * Drawable ids for the two icons; updateLayout sets them to the variants for the current
     * orientation.
     */
    int playImageRes;

    int pauseImageRes;
    /**
     * Starts undefined so the first updateLayout derives it from the display rotation; afterwards
     * onConfigurationChanged sets it.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    SeekBar.OnSeekBarChangeListener seekListener;

    /**
     * 点击全屏的监听器
     */
    private View.OnClickListener fullScreenListener = new MediaControllerBarFullscreenClickListener(this);

    /**
     * 锁屏的监听器
     */
    private View.OnClickListener lockListener = new MediaControllerBarLockClickListener(this);

    /**
     * 点击切换大小的监听器
     */
    private View.OnClickListener ratioListener = new MediaControllerBarRatioClickListener(this);

    /**
     * 切换 Play/Pause 事件
     */
    private View.OnClickListener playPauseListener = new MediaControllerBarToggleClickListener(this);

    private SeekBar.OnSeekBarChangeListener progressListener = new MediaControllerBarSeekListener(this);


    public MediaControllerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        landscapeBar = (RelativeLayout) findViewById(R.id.media_controller_bar_landscape);
        portraitBar = (RelativeLayout) findViewById(R.id.media_controller_bar_portrait);
        // Both bars must be found here, because updateLayout sets their visibility without null
        // checks.
        updateLayout();
    }

    /**
     * Rebinds every control field to the children of the given bar, so after a rotation the fields
     * point at the visible layout rather than the hidden one; it runs on every updateLayout,
     * including each show.
     */
    private void initViews(View v) {
        // 播放/暂停按钮
        playPauseButton = (ImageView) v.findViewById(R.id.media_controller_play_pause);
        if (playPauseButton != null) {
            playPauseButton.requestFocus();
            playPauseButton.setOnClickListener(playPauseListener);
        }

        // 全屏按钮
        fullScreenButton = (ImageView) v.findViewById(R.id.media_controller_full_screen);
        if (fullScreenButton != null) {
            // When both buttons exist this request comes after the play/pause one, so the
            // full-screen button ends up with focus if it can take it.
            fullScreenButton.requestFocus();
            fullScreenButton.setOnClickListener(fullScreenListener);
        }

        // 锁屏按钮
        lockButton = (ImageView) v.findViewById(R.id.media_controller_bar_lock);
        if (lockButton != null) {
            lockButton.setOnClickListener(lockListener);
        }

        // 点击切换大小
        ratioButton = (ImageView) v.findViewById(R.id.media_controller_bar_ratio);
        if (ratioButton != null) {
            ratioButton.setOnClickListener(ratioListener);
        }

        progressBar = (SeekBar) v.findViewById(R.id.media_controller_seekbar);
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(progressListener);
            progressBar.setThumbOffset(1);
            // The seek bar uses a 0 to 1000 scale, which setProgressInfo and setBuffer map
            // positions and percentages onto.
            progressBar.setMax(1000);
        }

        totalTimeView = (TextView) v.findViewById(R.id.media_controller_time_total);
        currentTimeView = (TextView) v.findViewById(R.id.media_controller_time_current);
    }

    /**
     * 设置媒体控制器，并监听其播放状态
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayer = player;
        // Each call passes a new listener built with this bar to the player, then redraws the
        // layout and icon for the new player.
        mediaPlayer.addStateListener(new MediaControllerBarStateListener(this));
        updateLayout();
        updatePlayPauseImage();
    }


    /**
     * Can only disable the button: setEnabled applies the requested state first and then calls
     * this, so a stream that cannot pause keeps play/pause disabled. An
     * IncompatibleClassChangeError from the player call is printed and ignored.
     */
    private void updatePlayPauseEnabled() {
        try {
            // A stream that cannot pause has nothing to toggle.
            if (playPauseButton != null && !mediaPlayer.canPause()) {
                playPauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            ex.printStackTrace();
        }
    }

    public void show() {
        Logger.debug(TAG, "show");
        // Focus, enable check and animation run only on a hidden-to-shown change, but the icon and
        // layout are refreshed on every call.
        if (!showing) {
            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }
            if (fullScreenButton != null) {
                fullScreenButton.requestFocus();
            }
            updatePlayPauseEnabled();
            this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_flip_in_from_bottom));
            this.setVisibility(View.VISIBLE);
            showing = true;
        }
        updatePlayPauseImage();
        updateLayout();
    }

    public void hide() {
        Logger.debug(TAG, "hide");
        if (showing) {
            try {
                if (handler != null) {
                    // Drops pending handler messages with that code, so none is delivered after
                    // hiding.
                    handler.removeMessages(5);
                }
                this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_flip_out_to_bottom));
                this.setVisibility(View.GONE);
            } catch (IllegalArgumentException e) {
                Logger.debug(TAG, "MedimaController already removed");
            }
            showing = false;
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * @return 当前播放位置
     */
    public long updateProgress() {
        // Returns 0 with no player and leaves the views untouched; otherwise returns the same
        // millisecond position that formatTime renders.
        if (mediaPlayer == null) {
            return 0;
        }

        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        setProgressInfo(position, mediaPlayer.getBufferPercentage(), duration);

        return position;
    }

    public void setProgressInfo(int position, int buffer, int duration) {
        if (progressBar != null) {
            // A zero or negative duration leaves the progress where it was and avoids dividing by
            // zero.
            if (duration > 0) {
                // Scales into 0..1000 in long arithmetic: 30000 ms of 120000 gives 250, while 1000
                // * position in int would overflow once position passes 2147483 ms.
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            setBuffer(buffer);
        }

        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(duration));
        }
        if (currentTimeView != null) {
            // In landscape a slash follows the current time, as in 01:05/, while portrait shows
            // the time alone.
            currentTimeView.setText(formatTime(position) + (orientation == Configuration.ORIENTATION_LANDSCAPE ? "/" : ""));
        }
    }

    public void setBuffer(int percent) {
        if (progressBar != null) {
            // A percent of 0..100 times 10 fits the 1000 scale, so 45 gives 450.
            progressBar.setSecondaryProgress(percent * 10);
        }
    }

    private static String formatTime(long tMillis) {
        // Example: 3725000 ms gives 3725 s, split into 1 h, 2 min and 5 s, formatted 01:02:05;
        // 125000 ms has no hours and gives 02:05. Locale.US keeps the digits ASCII.
        int totalSeconds = (int) (tMillis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Held keys repeat; only the first press toggles, so holding the key does not flip state
        // over and over, and releasing it does not flip it back.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (uniqueDown && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayPause();
            // 更新超时监听时机
            if (handler != null) {
                Message.obtain(handler, TrailsMediaControllerView.MSG_SHOW, HIDE_TIMEOUT, 0).sendToTarget();
            }

            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }

            if (fullScreenButton != null) {
                fullScreenButton.requestFocus();
            }

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (playPauseButton != null) {
                    playPauseButton.setImageResource(playImageRes);
                }
            }
            return true;
        } else {
            // 更新超时监听时机
            if (handler != null) {
                Message.obtain(handler, TrailsMediaControllerView.MSG_SHOW, HIDE_TIMEOUT, 0).sendToTarget();
            }

            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 更新播放/暂停按钮的图片
     * 如果此时已经是播放状态，则按钮图片为 pause；反之亦然
     */
    private void updatePlayPauseImage() {
        if (playPauseButton != null && mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                playPauseButton.setImageResource(pauseImageRes);
            } else {
                playPauseButton.setImageResource(playImageRes);
            }
        }
    }

    /**
     * 切换播放/暂停状态
     */
    final void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }

        if (playPauseButton != null) {
            // The icon follows isPlaying read after the call rather than the requested action, so
            // a start that did not take effect keeps the play icon.
            playPauseButton.setImageResource(mediaPlayer.isPlaying() ? pauseImageRes : playImageRes);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (fullScreenButton != null) {
            fullScreenButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        if (lockButton != null) {
            lockButton.setEnabled(enabled);
        }
        if (ratioButton != null) {
            ratioButton.setEnabled(enabled);
        }
        updatePlayPauseEnabled();
        super.setEnabled(enabled);
    }

    public void setSeekListener(SeekBar.OnSeekBarChangeListener seekListener) {
        this.seekListener = seekListener;
    }

    public void updateLayout() {
        // Rotation 0 and 180 map to portrait, 90 and 270 to landscape, and any other value falls
        // back to portrait.
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            WindowManager windowManager = (WindowManager) getContext().getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                    break;
                default:
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                    break;
            }
        }

        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        portraitBar.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        landscapeBar.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        // Icons differ per orientation, so they are chosen here before updatePlayPauseImage uses
        // them.
        pauseImageRes = isLandscape ? R.drawable.media_controller_pause_button : R.drawable.media_controller_portrait_pause_button;
        playImageRes = isLandscape ? R.drawable.media_controller_play_button : R.drawable.media_controller_portrait_play_button;

        View view = isLandscape ? landscapeBar : portraitBar;
        initViews(view);
        updatePlayPauseImage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With the orientation taken from the configuration, updateLayout skips the
        // display-rotation check unless the configuration reports undefined.
        orientation = newConfig.orientation;
        updateLayout();
        // Controls are re-enabled after the rebind only for a pausable stream; otherwise their
        // enabled state is left as it was.
        if (mediaPlayer.canPause()) {
            setEnabled(true);
        }
    }
}
