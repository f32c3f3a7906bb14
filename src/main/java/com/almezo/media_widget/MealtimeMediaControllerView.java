/*
 * Provides a full-screen overlay that shows and hides a controller bar, a title bar and previous
 * and next buttons, and turns touch drags into brightness, volume and seek changes. Visibility and
 * timing run through the ViewHandler messages: 0 shows with a timeout, 1 hides, 2 shows an info
 * panel, 3 replaces the info text, 4 hides the info panels, and 5 syncs the playback position once
 * per second while the controls are shown. Child views are bound in onFinishInflate(), and
 * setMediaPlayer() has to be called before touch handling, the pause button or seeking reach the
 * player. The GestureListener works out a gesture mode from the first drag steps and reports each
 * step through adjust().
 */
package com.almezo.media_widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 控制界面
 * <p>
 * 手势调节：
 * 左侧上下滑动调节亮度，右侧上下滑动调节音量，左右滑动调节进度
 */
public class MealtimeMediaControllerView extends FrameLayout implements MediaControl {
    // 手势
    private final static int MODE_NONE = 0;
    /**
     * Gesture modes kept in gestureMode; MODE_NONE is restored on every touch down until a drag
     * picks a mode.
     */
    private final static int MODE_VOLUME = 1;
    private final static int MODE_BRIGHTNESS = 2;
    private final static int MODE_SEEK = 3;
    /**
     * Default auto-hide delay, also used as the display time of the volume and brightness panels.
     */
    private static final int TIMEOUT_MS = 3000;
    private static final String TAG = MealtimeMediaControllerView.class.getSimpleName();

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_STOPPED = 7;
    public static final int STATE_RELEASED = 8;

    private final Context context;

    private MealtimeMediaControllerBar controllerBar;
    private MealtimeMediaTitleBar titleBar;
    private RelativeLayout controllerFrame;
    private TextView infoView;

    private final Handler handler;

    MediaPlayerControl mediaPlayer;

    private ImageView playPauseButton;
    private ShownListener shownListener;
    private HiddenListener hiddenListener;

    private AudioManager audioManager;

    private LinearLayout volumeInfo;
    private View volumeMaxRate;
    private View volumeCurrentRate;
    private ImageView prevButton;
    private LinearLayout brightnessInfo;
    private View brightnessMaxRate;
    private View brightnessCurrentRate;
    private ImageView nextButton;

    /**
     * When true, the player seeks on every drag step with the music stream muted; when false, it
     * seeks once when the drag ends.
     */
    private boolean instantSeeking = false;
    private boolean showing = false;
    private boolean seeking;
    private ImageView shareButton;
    private int seekStartPosition;
    /**
     * Duration cached by syncPosition(); drag seeks are clamped to it and the controller bar is
     * redrawn with it during a drag.
     */
    int duration;
    private int seekPosition;
    SwitchMediaListener switchMediaListener = null;
    ShareListener shareListener = null;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new MealtimeMediaControllerViewSeekListener(this);
    private OnClickListener playPauseListener = new MealtimeMediaControllerViewPlayPauseClickListener(this);


    private final GestureDetector gestureDetector;
    private final GestureListener gestureListener;

    // 手势
    private int gestureMode;


    private final Animation fadeOutAnimation;

    public MealtimeMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // A single handler carries all delayed show, hide and sync work; the controller bar is
        // given the same instance.
        handler = new ViewHandler(this);

        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);

        // In the layout editor no animation is loaded, so the fade-out animation stays null.
        if (isInEditMode()) {
            fadeOutAnimation = null;
        } else {
            fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_out);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        controllerBar = (MealtimeMediaControllerBar) findViewById(R.id.media_controller_bar);
        controllerBar.setSeekListener(seekBarListener);
        // Lets key presses on the bar post show messages to this view.
        controllerBar.setHandler(handler);

        titleBar = (MealtimeMediaTitleBar) findViewById(R.id.media_title_bar);

        infoView = (TextView) findViewById(R.id.media_info_view);
        controllerFrame = (RelativeLayout) findViewById(R.id.media_controller_frame);

        volumeInfo = (LinearLayout) findViewById(R.id.info_vol);
        volumeMaxRate = findViewById(R.id.vol_max_rate);
        volumeCurrentRate = findViewById(R.id.vol_current_rate);
        prevButton = (ImageView) findViewById(R.id.btn_prev);
        prevButton.setOnClickListener(new MealtimeMediaControllerViewPreviousClickListener(this));

        brightnessInfo = (LinearLayout) findViewById(R.id.info_bright);
        brightnessMaxRate = findViewById(R.id.bright_max_rate);
        brightnessCurrentRate = findViewById(R.id.bright_current_rate);
        nextButton = (ImageView) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new MealtimeMediaControllerViewNextClickListener(this));

        shareButton = (ImageView) findViewById(R.id.media_controller_bar_share);
        shareButton.setOnClickListener(new MealtimeMediaControllerViewSettingsClickListener(this));

        playPauseButton = (ImageView) findViewById(R.id.media_play_pause_button);

        playPauseButton.setOnClickListener(playPauseListener);

        // Default shown and hidden listeners; the setters below replace them.
        this.shownListener = new MealtimeMediaControllerViewShowPauseListener(this);
        this.hiddenListener = new MealtimeMediaControllerViewHidePauseListener(this);
    }

    public void refreshPlayPause() {
        // Shows the controls with the normal timeout, then forces the play and pause button
        // visible.
        show();
        if (!playPauseButton.isShown()) {
            playPauseButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideControllerFrame() {
        if (controllerFrame.isShown()) {
            controllerFrame.setVisibility(GONE);
        }
    }

    public void showControllerFrame() {
        if (!controllerFrame.isShown()) {
            controllerFrame.setVisibility(View.VISIBLE);
        }
    }

    public void setSwitchMediaListener(SwitchMediaListener listener) {
        switchMediaListener = listener;
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    public void setPauseButtonVisibilityForce(boolean visible) {
        playPauseButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPauseButtonVisibility(boolean visible) {
        // Shows the pause icon while playing and the play icon otherwise; needs an attached
        // player.
        int pauseRes = mediaPlayer.isPlaying() ? R.drawable.mealtime_pause_button : R.drawable.mealtime_play_button;

        updatePauseButton(visible, pauseRes);
    }

    private void updatePauseButton(boolean visible, @DrawableRes int pauseRes) {
        if (playPauseButton != null) {
            playPauseButton.setImageResource(pauseRes);
            // The button stays visible while the controls are showing or playback is not running,
            // whatever the caller asks; otherwise the visible flag decides.
            boolean hide = showing || !mediaPlayer.isPlaying();
            playPauseButton.setVisibility(hide || visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Gestures are handled only when a player that can pause is attached; otherwise the touch
        // falls through to FrameLayout.
        if (mediaPlayer != null && mediaPlayer.canPause()) {
            int action = event.getAction();
            if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
                // hide the info views
                handler.sendEmptyMessage(4);
                // Lifting the finger, or losing the touch to a parent, commits a horizontal-drag
                // seek at the last computed position.
                if (gestureMode == MODE_SEEK) {
                    // Lifting the finger hides the info panels first, then commits the seek at the
                    // last computed position.
                    stopSeek(seekPosition);
                }
            }
            // Every event goes to the detector so onDown, onScroll and onSingleTapUp see the whole
            // gesture.
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show();
        // Returning false shows the controls without consuming the trackball event.
        return false;
    }

    /**
     * Begins a drag seek: the controls stay up with no auto-hide (timeout 0) and the seek text is
     * shown with no hide timer (arg1 0, arg2 8).
     */
    final void startSeek(int msec) {
        seekStartPosition = msec;
        seekPosition = msec;
        seeking = true;
        showWithTimeout(0);

        String format = ">>  %s";
        String info = String.format(format, formatMinutes(msec));

        // show the seek info text without timeout
        Message.obtain(handler, 2, 0, 8, info).sendToTarget();

        // Stops the position sync so its ticks do not overwrite the seek preview on the bar.
        handler.removeMessages(5);

        if (instantSeeking) {
            getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    private void updateSeekDisplay(int msec, boolean fromUser) {
        // Stores the position that stopSeek() will commit, and redraws the text and the bar at it.
        seekPosition = msec;

        String format = ">>  %s";
        // The text shows the target and the player duration, for example 65000 of 180000 ms as
        // 1'05" / 3'00".
        String info = String.format(format, formatProgress(msec, mediaPlayer.getDuration()));

        if (instantSeeking) {
            mediaPlayer.seekTo(msec);
        }
        // update the info text
        Message.obtain(handler, 3, info).sendToTarget();

        if (null != controllerBar) {
            controllerBar.updateProgress(msec, mediaPlayer.getBufferPercentage(), duration);
        }
    }

    /**
     * Ends a drag seek: seeks once unless instant seeking already did, or unmutes the music stream
     * if it did.
     */
    final void stopSeek(int msec) {
        if (!instantSeeking) {
            mediaPlayer.seekTo(msec);
        } else {
            getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, false);
        }

        Logger.debug(TAG, "stopTracking:show");
        // The controls return to the normal 3 second auto-hide.
        showWithTimeout(TIMEOUT_MS);
        hideInfo();
        // Any queued sync is dropped before exactly one is sent, and seeking is cleared first so
        // that tick keeps rescheduling.
        handler.removeMessages(5);
        seeking = false;
        handler.sendEmptyMessage(5);
    }

    private AudioManager getAudioManager() {
        // Fetched lazily the first time volume or mute is needed, then reused.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        return audioManager;
    }

    /**
     * 控制栏是否正在显示
     */
    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        // Links the title bar to this view, gives the bar the player, and registers a state
        // listener on it; each call adds one more listener.
        titleBar.setMediaControllerView(this);
        controllerBar.setMediaPlayer(player);

        this.mediaPlayer = player;

        mediaPlayer.addStateListener(new MealtimeMediaControllerViewStateListener(this));
    }

    public void setInstantSeeking(boolean instant) {
        instantSeeking = instant;
    }

    public void setFileName(String name) {
        if (null != titleBar) {
            titleBar.setTitle(name);
        }
    }

    public void setOnShownListener(ShownListener listener) {
        shownListener = listener;
    }

    public void setOnHiddenListener(HiddenListener listener) {
        hiddenListener = listener;
    }

    /**
     * Refreshes the cached duration and the bar, and returns the position the sync tick uses to
     * plan its next run.
     */
    public long syncPosition() {
        duration = mediaPlayer.getDuration();
        controllerBar.syncProgress();
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void setEnabled(boolean enabled) {
        controllerBar.setEnabled(enabled);
        titleBar.setEnabled(enabled);

        if (null != playPauseButton) {
            playPauseButton.setEnabled(enabled);
        }
    }

    @Override
    public void setFitsSystemWindows(boolean fitSystemWindows) {
        super.setFitsSystemWindows(fitSystemWindows);
        // Mirrors the flags used by show and hide: no system UI flags and no padding when fitting
        // system windows, otherwise the layout-under-bars flags while shown or the flipped hide
        // flags while hidden.
        if (fitSystemWindows) {
            setSystemUiVisibility(0);
            controllerFrame.setPadding(0, 0, 0, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (showing) {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                setSystemUiVisibility(getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^ View.SYSTEM_UI_FLAG_FULLSCREEN ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every measure pass resets the layout params to the full screen size reported by
        // DisplayUtils, so the overlay fills the screen whatever the parent asks.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        Pair<Integer, Integer> screenSize = DisplayUtils.getScreenSize(context);
        layoutParams.width = screenSize.first;
        layoutParams.height = screenSize.second;
        setLayoutParams(layoutParams);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void show() {
        showWithTimeout(TIMEOUT_MS);
    }

    @Override
    public void showWithTimeout(int timeout) {
        Logger.debug(TAG, "show:" + timeout);
        if (!showing) {
            // From KitKat on, unless fitting system windows, content is laid out under the status
            // and navigation bars while the controls are up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !getFitsSystemWindows()) {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                setSystemUiVisibility(0);
            }

            if (null != controllerBar) {
                controllerBar.show();
            }

            if (null != titleBar) {
                titleBar.show();
            }

            if (null != prevButton) {
                prevButton.setVisibility(View.VISIBLE);
            }

            // The volume and brightness panels are closed whenever the controls appear, so they do
            // not overlap the previous and next buttons.
            if (null != volumeInfo) {
                volumeInfo.setVisibility(View.GONE);
            }

            if (null != brightnessInfo) {
                brightnessInfo.setVisibility(View.GONE);
            }

            if (null != nextButton) {
                nextButton.setVisibility(View.VISIBLE);
            }

            // The sync loop is started only on the hidden-to-shown change, so repeated show()
            // calls do not stack extra sync messages.
            showing = true;
            if (null != shownListener) {
                shownListener.onShown();
            }

            // start the position sync
            handler.sendEmptyMessage(5);
        }

        // hide the media control after the timeout
        handler.removeMessages(1);

        // Each call replaces any pending hide; a timeout of 0 keeps the controls up until hide()
        // is called.
        if (timeout != 0) {
            handler.sendEmptyMessageDelayed(1, timeout);
        }
    }

    @Override
    public void hide() {
        Logger.debug(TAG, "hide");
        // A pending auto-hide is cancelled even when already hidden.
        handler.removeMessages(1);

        if (showing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !getFitsSystemWindows()) {
                // XOR flips the hide-navigation, fullscreen and immersive-sticky flags, so the
                // hide case works as the opposite of the flags set while shown.
                setSystemUiVisibility(getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^ View.SYSTEM_UI_FLAG_FULLSCREEN ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
            }

            if (null != controllerBar) {
                controllerBar.hide();
            }

            if (null != titleBar) {
                titleBar.hide();
            }

            if (null != prevButton) {
                prevButton.setVisibility(View.GONE);
            }

            if (null != nextButton) {
                nextButton.setVisibility(View.GONE);
            }

            // Clearing showing also stops the sync loop at its next tick, since the handler
            // reschedules only while shown.
            showing = false;
            if (null != hiddenListener) {
                hiddenListener.onHidden();
            }
        }
    }

    /**
     * Turns drags into brightness, volume or seek steps, measuring distance in whole steps whose
     * size comes from the screen dimensions.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String TAG = "Gestures";

        private WindowManager.LayoutParams windowParams;

        // 亮度及音量调整步长
        private int verticalStep;
        /**
         * Step sizes in pixels: one vertical step changes brightness or volume by one unit, one
         * horizontal step changes seek by one unit.
         */
        private int horizontalStep;

        // 用于控制不停地发消息
        private int lastScrollValue;

        private int screenWidth;
        private int screenHeight;

        public GestureListener() {
            // 亮度调节初始化
            if (context instanceof Activity) {
                // Brightness is adjusted on the hosting Activity's window attributes, so gestures
                // work only when the context is an Activity.
                windowParams = ((Activity) context).getWindow().getAttributes();
                int defaultV = -1;
                try {
                    defaultV = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                // The system brightness setting, 0 to 255, is scaled to the 0 to 1 window range;
                // 128 gives about 0.50.
                windowParams.screenBrightness = defaultV / 255.0f;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Point point = new Point();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(point);
                    screenWidth = point.x;
                    screenHeight = point.y;
                }

            }

            if (0 == screenWidth || 0 == screenHeight) {
                //调用 getRealSize 无效时
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Falls back to the display metrics when the real size is not known, for example
                // before KitKat or when the context is not an Activity.
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }

            // In portrait the vertical step is a sixteenth of a 16:9 area at full width: width
            // 1080 gives 9 * 1080 / 16 = 607, then 37 px, and a horizontal step of 36 px.
            // Landscape 1920 x 1080 gives 67 and 64 px.
            if (screenHeight > screenWidth) {
                verticalStep = 9 * screenWidth / 16 / 16;
                horizontalStep = screenWidth / 30;
            } else {
                verticalStep = screenHeight / 16;
                horizontalStep = screenWidth / 30;
            }
        }

        /**
         * Recomputes only the step sizes, using the long side as width in landscape; the stored
         * screen size is left unchanged. In portrait the height is 9/16 of the short side, so 1080
         * x 1920 gives steps of 37 and 36 px.
         */
        public void onOrientationChanged(int orientation) {
            int screenWidth;
            int screenHeight;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenWidth = this.screenHeight > this.screenWidth ? this.screenHeight : this.screenWidth;
                screenHeight = this.screenHeight > this.screenWidth ? this.screenWidth : this.screenHeight;
            } else {
                screenWidth = this.screenHeight > this.screenWidth ? this.screenWidth : this.screenHeight;
                screenHeight = this.screenHeight > this.screenWidth ? 9 * this.screenWidth / 16 : 9 * this.screenHeight / 16;
            }

            verticalStep = screenHeight / 16;
            horizontalStep = screenWidth / 30;
        }


        @Override
        public boolean onDown(MotionEvent e) {
            Log.d(TAG, "onDown: " + e.toString());
            // Each new touch starts a fresh gesture with no mode and a zero step count.
            gestureMode = MODE_NONE;
            lastScrollValue = 0;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d(TAG, "onSingleTapUp: " + e.toString());
            // A tap toggles the controls only when the player can pause.
            if (mediaPlayer.canPause()) {
                if (showing) {
                    hide();
                } else {
                    show();
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int value;
            switch (gestureMode) {
                case MODE_NONE:
                    // The vertical distance is positive when the finger moves up; a vertical mode
                    // is picked only once the drag covers a whole step, and only for a drag
                    // starting in the left or right third.
                    value = ((int) e1.getY() - (int) e2.getY()) / verticalStep;
                    if (value != 0) {
                        if (e1.getX() < screenWidth / 3) {
                            gestureMode = MODE_BRIGHTNESS;
                        }

                        if (e1.getX() > 2 * screenWidth / 3) {
                            gestureMode = MODE_VOLUME;
                        }
                    } else {
                        // Horizontal movement is checked only while the vertical drag is under one
                        // step, and starts a seek from the current position.
                        value = ((int) e2.getX() - (int) e1.getX()) / horizontalStep;
                        if (value != 0) {
                            gestureMode = MODE_SEEK;
                            startSeek(mediaPlayer.getCurrentPosition());
                            Log.d(TAG, "MODE_ADJUST_PROGRESS");
                        }
                    }
                    break;
                case MODE_VOLUME:
                case MODE_BRIGHTNESS:
                    value = ((int) e1.getY() - (int) e2.getY()) / verticalStep;
                    break;
                case MODE_SEEK:
                    // Horizontal distance counts double in seek mode, so a seek unit passes every
                    // half step.
                    value = ((int) e2.getX() - (int) e1.getX()) * 2 / horizontalStep;
                    break;
                default:
                    return true;
            }
            // Each change of step count applies exactly one unit in its direction, however many
            // steps were crossed; with a 64 px step, moving from 1 to 3 applies one unit.
            if (value != lastScrollValue) {
                int de = (value - lastScrollValue) < 0 ? -1 : 1;
                adjust(gestureMode, de);
                lastScrollValue = value;
            }
            return true;
        }

        private void adjust(int gestureMode, int de) {
            if (gestureMode == MODE_VOLUME) {
                // Changes the music volume by one index with no system volume UI, then shows its
                // percentage; 7 of 15 gives 46.
                getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, de, 0);

                int currentV = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxV = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int percentage = (currentV * 100) / maxV;

                // show the volume info
                Message.obtain(handler, 2, TIMEOUT_MS, 6, percentage).sendToTarget();

            } else if (gestureMode == MODE_BRIGHTNESS) {
                if (null == windowParams) {
                    return;
                }
                // Each step moves brightness by 17/255, about 0.067, clamped to 0 to 1, so 15
                // steps cover the whole range; 0.50 plus one step gives 56 percent.
                windowParams.screenBrightness += (float) (17 * de) / 255;
                windowParams.screenBrightness = (windowParams.screenBrightness > 1) ? 1 : windowParams.screenBrightness;
                windowParams.screenBrightness = (windowParams.screenBrightness < 0) ? 0 : windowParams.screenBrightness;

                ((Activity) context).getWindow().setAttributes(windowParams);

                int percentage = (int) (100 * windowParams.screenBrightness);
                // show the brightness info
                Message.obtain(handler, 2, TIMEOUT_MS, 7, percentage).sendToTarget();
            } else if (gestureMode == MODE_SEEK) {
                // Each unit moves the target by one second, kept between 0 and the cached
                // duration.
                seekPosition += de * 1000;
                seekPosition = (seekPosition < 0) ? 0 : seekPosition;
                seekPosition = (seekPosition > duration) ? duration : seekPosition;
                updateSeekDisplay(seekPosition, false);
            }
        }
    }

    /**
     * Any earlier hide timer is replaced; 0 milliseconds keeps the text up until hideInfo() runs.
     */
    private void showInfo(int milliseconds, String info) {
        if (null != infoView) {
            infoView.setText(info);
            if (infoView.getVisibility() != View.VISIBLE) {
                infoView.setVisibility(View.VISIBLE);
            }
            handler.removeMessages(4);
            if (milliseconds != 0) {
                handler.sendEmptyMessageDelayed(4, milliseconds);
            }
        }
    }

    private void updateVolumeBrightness(int milliseconds, int gestureMode, int percentage) {
        switch (gestureMode) {
            case 6: // volume
                if (null != volumeInfo) {
                    FrameLayout.LayoutParams params = (LayoutParams) volumeCurrentRate.getLayoutParams();
                    int max = volumeMaxRate.getHeight();
                    // The fill height is the percentage of the full bar height, clamped to 0 to
                    // 100; a 300 px bar at 46 percent gives 138 px.
                    params.height = max * Math.max(Math.min(percentage, 100), 0) / 100;
                    volumeCurrentRate.setLayoutParams(params);
                    // The volume panel shares space with the previous button, so that button is
                    // hidden while it shows; the brightness panel does the same with the next
                    // button.
                    if (null != prevButton) {
                        prevButton.setVisibility(View.GONE);
                    }
                    if (volumeInfo.getVisibility() != View.VISIBLE) {
                        volumeInfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no panel the method returns before rescheduling the hide timer.
                    return;
                }
                break;

            case 7: // brightness
                if (null != brightnessInfo) {
                    FrameLayout.LayoutParams params = (LayoutParams) brightnessCurrentRate.getLayoutParams();
                    int max = brightnessMaxRate.getHeight();
                    params.height = max * Math.max(Math.min(percentage, 100), 0) / 100;
                    brightnessCurrentRate.setLayoutParams(params);
                    if (null != nextButton) {
                        nextButton.setVisibility(View.GONE);
                    }
                    if (brightnessInfo.getVisibility() != View.VISIBLE) {
                        brightnessInfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    return;
                }
                break;

            default:
                break;
        }
        handler.removeMessages(4);
        if (milliseconds != 0) {
            handler.sendEmptyMessageDelayed(4, milliseconds);
        }
    }

    private void showInfoText(String info) {
        if (null != infoView) {
            infoView.setText(info);
        }
    }

    private void hideInfo() {
        handler.removeMessages(4);
        if (null != infoView && infoView.getVisibility() == View.VISIBLE) {
            infoView.startAnimation(fadeOutAnimation);
            infoView.setVisibility(View.GONE);
        }
        if (null != volumeInfo && volumeInfo.getVisibility() == View.VISIBLE) {
            volumeInfo.setVisibility(View.GONE);
        }
        // The previous and next buttons come back only while the controls are showing.
        if (null != prevButton && showing && prevButton.getVisibility() != View.VISIBLE) {
            prevButton.setVisibility(View.VISIBLE);
        }
        if (null != brightnessInfo && brightnessInfo.getVisibility() == View.VISIBLE) {
            brightnessInfo.setVisibility(View.GONE);
        }
        if (null != nextButton && showing && nextButton.getVisibility() != View.VISIBLE) {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Minutes are not wrapped into hours: 125000 ms gives 2'05" and 3725000 ms gives 62'05".
     */
    private static String formatMinutes(final int msec) {
        int totalSeconds = msec / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;

        String format = "%01d'%02d\"";

        return String.format(Locale.US, format, minutes, seconds);
    }

    private static String formatProgress(final int position, final int duration) {
        return formatMinutes(position) + " / " + formatMinutes(duration);
    }

    private static class ViewHandler extends Handler {
        /**
         * Holds the view weakly, so queued messages do not keep it alive; once it is collected,
         * messages are dropped.
         */
        private final WeakReference<MealtimeMediaControllerView> viewRef;

        public ViewHandler(MealtimeMediaControllerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            long pos;

            MealtimeMediaControllerView view = viewRef.get();

            if (view == null) {
                return;
            }

            switch (msg.what) {
                case 0: // show the media control
                    view.showWithTimeout(msg.arg1);
                    break;

                case 1: // hide the media control
                    view.hide();
                    break;

                case 4: // hide the info views
                    view.hideInfo();
                    break;

                case 5: // sync the playback position
                    pos = view.syncPosition();

                    if (!view.seeking && view.showing) {
                        msg = obtainMessage(5);
                        // The next tick is aligned to the next whole second of playback: position
                        // 12345 ms waits 1000 - 345 = 655 ms. The loop ends while seeking or
                        // hidden.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }

                    break;

                case 3: // update the info text
                    if (null != msg.obj && msg.obj instanceof String) {
                        view.showInfoText((String) msg.obj);
                    }
                    break;

                case 2: // show info: seek time, volume or brightness
                    // Info messages are routed by payload type and arg2: a string with 8 is the
                    // seek text, an integer with 6 or 7 is the volume or brightness level, and
                    // arg1 is the display time.
                    if (null != msg.obj && msg.obj instanceof String && msg.arg2 == 8) {
                        // time
                        view.showInfo(msg.arg1, (String) msg.obj);
                    }

                    if (null != msg.obj && msg.obj instanceof Integer && (msg.arg2 == 6 || msg.arg2 == 7)) {
                        view.updateVolumeBrightness(msg.arg1, msg.arg2, (int) msg.obj);
                    }

                    break;
            }
        }
    }

    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        super.dispatchConfigurationChanged(newConfig);

        // Only landscape and portrait changes resize the gesture steps; other orientation values
        // are ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            gestureListener.onOrientationChanged(newConfig.orientation);
        }
    }

    public interface HiddenListener {
        void onHidden();
    }

    public interface ShownListener {
        void onShown();
    }

    /**
     * Receives the previous and next button clicks through their click listeners.
     */
    public interface SwitchMediaListener {
        void onPrevious();

        void onNext();
    }

    public interface ShareListener {
        void onShare();
    }
}
