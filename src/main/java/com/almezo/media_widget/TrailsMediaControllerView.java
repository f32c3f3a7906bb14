/*
 * A FrameLayout overlay that shows and hides player controls (a bottom bar, a title bar and an
 * optional play/pause button) and turns touch drags into volume, brightness and seek changes.
 * Child views are looked up in onFinishInflate, and most methods also need a player from
 * setMediaPlayer. A ControllerHandler on the creating thread runs the timed work: auto-hide after
 * a timeout, the info text overlay, and a progress refresh that repeats while the controls are
 * shown and no seek drag is active. GestureController classifies each drag and adjusts in fixed
 * steps; onTouchEvent commits a drag seek through stopSeeking when the touch ends. A separate
 * UnlockHandler shows the unlock button briefly while the screen is locked.
 */
package com.almezo.media_widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class TrailsMediaControllerView extends FrameLayout implements MediaControl {
    private static final String TAG = TrailsMediaControllerView.class.getSimpleName();
    /**
     * Milliseconds before auto-hide of the controls, the volume or brightness text, and the unlock
     * button.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Codes 0 to 5 are handled by ControllerHandler and codes 6 and 7 by UnlockHandler; values
     * only need to be distinct within one handler.
     */
    public static final int MSG_SHOW = 0;
    public static final int MSG_HIDE = 1;
    public static final int MSG_SHOW_INFO = 2;
    public static final int MSG_UPDATE_INFO = 3;
    public static final int MSG_HIDE_INFO = 4;
    public static final int MSG_PROGRESS = 5;
    public static final int MSG_SHOW_UNLOCK = 6;
    public static final int MSG_HIDE_UNLOCK = 7;
    private static final int MODE_NONE = 0;
    private static final int MODE_VOLUME = 1;
    private static final int MODE_BRIGHTNESS = 2;
    private static final int MODE_SEEK = 3;

    private final Context context;
    private final Handler handler;
    private final GestureController gestureController;
    private final GestureDetector gestureDetector;

    private OnShowListener onShownListener;
    private OnHideListener onHiddenListener;

    private boolean showing;
    /**
     * True during a drag seek. While true, the progress loop stops rescheduling so it cannot
     * overwrite the dragged position.
     */
    private boolean tracking;
    /**
     * While true, touches only toggle the unlock button and no gestures run.
     */
    private boolean locked = false;
    /**
     * When true, each seek step moves the player at once and the music stream is muted. When
     * false, only the display moves, and the player seeks once in stopSeeking.
     */
    private boolean instantSeeking = false;
    /**
     * Set only in onConfigurationChanged, so until the first configuration change onMeasure uses
     * the 16:9 portrait height.
     */
    private boolean landscape;
    private int gestureMode;

    private FrameLayout controllerFrame;
    private ViewStub playPauseStub;
    private MediaControllerBar controllerBar;
    private MediaTitleBar titleBar;
    private TextView infoView;
    private ImageView unlockButton;
    private ImageView playPauseButton;
    private AudioManager audioManager;

    MediaPlayerControl mediaPlayer;
    /**
     * Cached by updateProgress; seek gestures clamp to it, so before the first refresh a seek drag
     * can only reach 0.
     */
    int duration;
    private int seekPosition;
    private int pendingSeek;
    UnlockHandler unlockHandler;

    private final Animation hideAnimation;
    private SeekBar.OnSeekBarChangeListener seekListener = new TrailsMediaControllerViewSeekListener(this);
    private View.OnClickListener unlockClickListener = new TrailsMediaControllerViewUnlockClickListener(this);
    private View.OnClickListener playPauseClickListener = new TrailsMediaControllerViewPlayPauseClickListener(this);

    public TrailsMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // A Handler made with no arguments binds to the constructing thread's Looper, so all
        // queued messages run there.
        handler = new ControllerHandler(this);
        gestureController = new GestureController();
        gestureDetector = new GestureDetector(context, gestureController);
        // Edit mode (the layout preview) skips loading the fade animation.
        if (isInEditMode()) {
            hideAnimation = null;
        } else {
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_out);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // controllerBar and unlockButton are used at once, so the inflated layout must contain
        // these ids.
        controllerBar = (MediaControllerBar) findViewById(R.id.media_controller_bar);
        controllerBar.setSeekListener(seekListener);
        controllerBar.setHandler(handler);
        titleBar = (MediaTitleBar) findViewById(R.id.media_title_bar);
        infoView = (TextView) findViewById(R.id.media_info_view);
        controllerFrame = (FrameLayout) findViewById(R.id.media_controller_frame);
        unlockButton = (ImageView) findViewById(R.id.media_unlock);
        unlockButton.setOnClickListener(unlockClickListener);
        unlockHandler = new UnlockHandler(unlockButton);
        playPauseStub = (ViewStub) findViewById(R.id.media_play_pause_button_inflate);
    }

    public void initPlayPauseButton() {
        // A ViewStub inflates only once; a second call throws because the stub has already left
        // its parent. This also replaces any show or hide listener set earlier.
        playPauseStub.inflate();
        playPauseButton = (ImageView) findViewById(R.id.media_play_pause_button);
        playPauseButton.setOnClickListener(playPauseClickListener);
        onShownListener = new TrailsMediaControllerViewShowListener(this);
        onHiddenListener = new TrailsMediaControllerViewHideListener(this);
    }

    public boolean updatePlayPauseState(boolean check) {
        // Requires setMediaPlayer to have run first.
        return updatePlayPauseImage(check, mediaPlayer.isPlaying() ? R.drawable.media_pause_button : R.drawable.media_play_button);
    }

    boolean updatePlayPauseImage(boolean check, @DrawableRes int resId) {
        boolean isLast = false;
        if (playPauseButton != null) {
            playPauseButton.setImageResource(resId);
            // getContext() must be a FragmentActivity. Portrait here means the requested
            // orientation, not the current one.
            boolean portrait = ((FragmentActivity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            boolean autoHide = (showing || !mediaPlayer.isPlaying()) && (portrait);
            // Visibility changes only when the button's shown state differs from check. Example:
            // portrait, playing, controls hidden, check true: autoHide is false, the button
            // becomes VISIBLE, and true is returned.
            if (playPauseButton.isShown() != check) {
                playPauseButton.setVisibility(!autoHide && (!portrait || !check) ? View.GONE : View.VISIBLE);
                isLast = autoHide || (portrait && check);
            }
        }
        return isLast;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Without a player that can pause, gesture handling is bypassed and the FrameLayout's
        // default handling applies.
        if (mediaPlayer != null && mediaPlayer.canPause()) {
            if (locked) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // Each lift toggles the unlock button; UnlockHandler hides it again after the
                    // timeout.
                    unlockHandler.sendEmptyMessage(unlockButton.getVisibility() != View.VISIBLE ? MSG_SHOW_UNLOCK : MSG_HIDE_UNLOCK);
                }
                return true;
            }

            // GestureDetector reports no end of a scroll, so a drag seek is committed here on
            // ACTION_UP, or on ACTION_CANCEL when a parent takes the touch.
            if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
                handler.sendEmptyMessage(MSG_HIDE_INFO);
                if (gestureMode == MODE_SEEK) {
                    stopSeeking(seekPosition);
                }
            }
            // onDown returns true, so the view keeps receiving the rest of the touch stream.
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show();
        return false;
    }

    /**
     * 开始拖动进度
     */
    final void startSeeking(int seekPosition) {
        // show(0) cancels auto-hide during the drag. The info message leaves arg1 at 0, so the
        // text stays until hideInfo runs.
        pendingSeek = seekPosition;
        this.seekPosition = seekPosition;
        tracking = true;
        show(0);
        String text = formatTime(seekPosition);
        Message.obtain(handler, MSG_SHOW_INFO, text).sendToTarget();
        // Removing the queued refresh, together with tracking, keeps the bar on the dragged
        // position.
        handler.removeMessages(MSG_PROGRESS);
        if (instantSeeking) {
            getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    /**
     * Example: seekTime 65000 with a 200000 ms duration shows "01:05/03:20". Only instant mode
     * touches the player here.
     */
    void displayProgress(int seekTime, boolean manual) {
        seekPosition = seekTime;
        String position = formatPosition(seekTime, mediaPlayer.getDuration());
        if (instantSeeking)
            mediaPlayer.seekTo(seekTime);

        Message.obtain(handler, MSG_UPDATE_INFO, position).sendToTarget();
        if (controllerBar != null) {
            controllerBar.setProgressInfo(seekTime, mediaPlayer.getBufferPercentage(), duration);
        }
    }

    /**
     * 播放当前位置
     */
    final void stopSeeking(int seekPosition) {
        // Non-instant mode seeks once at the end of the drag; instant mode already seeked, so it
        // only unmutes.
        if (!instantSeeking)
            mediaPlayer.seekTo(seekPosition);
        else
            getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, false);
        Logger.debug(TAG, "stopTracking:show");
        // Replaces the open-ended show(0) from startSeeking with a normal auto-hide.
        show(DEFAULT_TIMEOUT);
        hideInfo();
        handler.removeMessages(MSG_PROGRESS);
        // Must be false before the queued MSG_PROGRESS runs, or the loop would not reschedule
        // itself.
        tracking = false;
        handler.sendEmptyMessage(MSG_PROGRESS);
    }

    private AudioManager getAudioManager() {
        if (audioManager == null)
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * 设置功能性接口回调
     *
     * @param player MediaPlayerControl
     */
    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        // controllerBar exists only after inflation. Each call adds one more state listener to the
        // player.
        controllerBar.setMediaPlayer(player);
        mediaPlayer = player;
        mediaPlayer.addStateListener(new TrailsMediaControllerViewStateListener(this));
    }

    /**
     * 是否及时查找
     *
     * @param instantSeeking 是否查找
     */
    public void setInstantSeeking(boolean instantSeeking) {
        this.instantSeeking = instantSeeking;
    }

    /**
     * 设置文件名
     *
     * @param title 文件名
     */
    public void setFileName(String title) {
        if (titleBar != null)
            titleBar.setTitle(title);
    }

    /**
     * 设置当展示时
     *
     * @param l OnShowListener
     */
    public void setOnShownListener(OnShowListener l) {
        onShownListener = l;
    }

    /**
     * 设置当关闭时
     *
     * @param l OnHideListener
     */
    public void setOnHiddenListener(OnHideListener l) {
        onHiddenListener = l;
    }

    /**
     * 更新进度条
     *
     * @return 当前播放位置
     */
    public long updateProgress() {
        // Also refreshes the cached duration that seek gestures clamp to.
        duration = mediaPlayer.getDuration();
        controllerBar.updateProgress();
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void setEnabled(boolean enabled) {
        controllerBar.setEnabled(enabled);
        titleBar.setEnabled(enabled);
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
    }

    /**
     * 设置锁屏
     *
     * @param lock 是否锁屏
     */
    public void setLock(boolean lock) {
        locked = lock;
        // Locking shows the unlock button for the timeout; unlocking hides it at once.
        unlockHandler.sendEmptyMessage(lock ? MSG_SHOW_UNLOCK : MSG_HIDE_UNLOCK);
    }

    @Override
    public void setFitsSystemWindows(boolean fitSystemWindows) {
        super.setFitsSystemWindows(fitSystemWindows);
        // Fitting system windows shows the system bars and clears the controller frame's padding.
        if (fitSystemWindows) {
            setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
            controllerFrame.setPadding(0, 0, 0, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (showing) {
                setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                int flags = getSystemUiVisibility();
                // XOR flips each flag, so the result depends on the current flags rather than
                // forcing them on or off.
                flags ^= SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                flags ^= SYSTEM_UI_FLAG_FULLSCREEN;
                flags ^= SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                setSystemUiVisibility(flags);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs layout params from a parent, and overwrites them on every measure. Portrait
        // example: a 1080 px screen width gives a height of 1080*9/16 = 607.
        ViewGroup.LayoutParams layout = getLayoutParams();
        Pair<Integer, Integer> sizePair = DisplayUtils.getScreenSize(context);

        layout.width = sizePair.first;
        layout.height = landscape ? sizePair.second : (sizePair.first * 9) / 16;
        setLayoutParams(layout);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Leaving landscape always clears the lock and hides the unlock button.
        if (!landscape) {
            setLock(false);
            unlockHandler.sendEmptyMessage(MSG_HIDE_UNLOCK);
        }
        // The button is shown for portrait; this needs a player already set.
        updatePlayPauseState(!landscape);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * 显示
     *
     * @param timeout 显示时间
     */
    @Override
    public void show(int timeout) {
        Logger.debug(TAG, "show:" + timeout);
        // Only a hidden-to-shown change updates the system UI, shows the bars, notifies the
        // listener and starts the progress loop.
        if (!showing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !getFitsSystemWindows()) {
                setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
            }
            if (controllerBar != null) controllerBar.show();
            if (titleBar != null) titleBar.show();
            showing = true;
            if (onShownListener != null)
                onShownListener.onShown();
            handler.sendEmptyMessage(MSG_PROGRESS);
        }

        // Every call resets the pending auto-hide; a timeout of 0 keeps the controls up until hide
        // is called.
        handler.removeMessages(MSG_HIDE);
        if (timeout != 0) {
            handler.sendEmptyMessageDelayed(MSG_HIDE, timeout);
        }
    }

    /**
     * 隐藏
     */
    @Override
    public void hide() {
        Logger.debug(TAG, "hide");
        // The progress loop needs no cancel here: it stops at its next tick because showing is
        // false.
        handler.removeMessages(MSG_HIDE);
        if (showing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !getFitsSystemWindows()) {
                int flags = getSystemUiVisibility();
                flags ^= SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                flags ^= SYSTEM_UI_FLAG_FULLSCREEN;
                flags ^= SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                setSystemUiVisibility(flags);
            } else {
                setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
            }
            if (controllerBar != null) controllerBar.hide();
            if (titleBar != null) titleBar.hide();
            showing = false;
            if (onHiddenListener != null)
                onHiddenListener.onHidden();
        }
    }

    /**
     * A duration of 0 keeps the text visible until hideInfo runs.
     */
    private void showInfo(int duration, String text) {
        if (infoView != null) {
            infoView.setText(text);
            if (infoView.getVisibility() != View.VISIBLE)
                infoView.setVisibility(View.VISIBLE);
            handler.removeMessages(MSG_HIDE_INFO);
            if (duration != 0) {
                handler.sendEmptyMessageDelayed(MSG_HIDE_INFO, duration);
            }
        }
    }

    private void setInfoText(String text) {
        if (infoView != null)
            infoView.setText(text);
    }

    private void hideInfo() {
        if (infoView != null) {
            handler.removeMessages(MSG_HIDE_INFO);
            if (infoView.getVisibility() != View.GONE) {
                // The fade animation plays, and the view is set GONE at the same time.
                infoView.startAnimation(hideAnimation);
                infoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example: 3725000 ms gives hours 1, minutes 2, seconds 5, printed as "01:02:05"; 65000 ms
     * gives "01:05".
     */
    private static String formatTime(int millis) {
        int seconds = (millis /= 1000) % 60;
        int minutes = millis / 60 % 60;
        int hours = millis / 3600;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String formatPosition(int currentTime, int totalTime) {
        String current = formatTime(currentTime);
        return current + '/' + formatTime(totalTime);
    }

    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        super.dispatchConfigurationChanged(newConfig);
        // Other orientation values, such as undefined, leave the gesture steps unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            gestureController.updateGestureSizes(newConfig.orientation);
        }
    }

    /**
     * 移动手势控制器
     */
    private class GestureController extends GestureDetector.SimpleOnGestureListener {
        private static final String TAG = "Gestures";
        private int lastScrollStep;
        private int verticalStep;
        private int horizontalStep;
        private int screenWidth;
        private int screenHeight;
        private WindowManager.LayoutParams windowParams;

        public GestureController() {
            // Brightness can be adjusted only when the context is an Activity, because the window
            // attributes come from it.
            if (context instanceof Activity) {
                windowParams = ((Activity) context).getWindow().getAttributes();
                int brightness = -1;
                try {
                    brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // The system setting uses a 0 to 255 scale, while window brightness uses 0 to 1.
                windowParams.screenBrightness = brightness / 255.0f;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Point point = new Point();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(point);
                    screenWidth = point.x;
                    screenHeight = point.y;
                }
            }
            // Falls back to DisplayMetrics when the context is not an Activity or the API is below
            // KitKat; getRealSize includes the system bars.
            if (screenWidth == 0 || screenHeight == 0) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }

            // Portrait 1080 x 1920: verticalStep = 1080*9/16/16 = 37 and horizontalStep = 36.
            // Landscape 1920 x 1080: verticalStep = 67 and horizontalStep = 64.
            if (screenHeight > screenWidth) {
                verticalStep = screenWidth * 9 / 16 / 16;
                horizontalStep = screenWidth / 30;
            } else {
                verticalStep = screenHeight / 16;
                horizontalStep = screenWidth / 30;
            }
        }

        /**
         * Reuses the sizes captured in the constructor. Landscape steps use the long side for x
         * and the short side for y; portrait uses the short side for x and 9/16 of it for y, which
         * is the video area height.
         */
        public void updateGestureSizes(int orientation) {
            int x = 0, y = 0;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                x = screenHeight > screenWidth ? screenHeight : screenWidth;
                y = screenHeight > screenWidth ? screenWidth : screenHeight;
            } else {
                x = screenHeight > screenWidth ? screenWidth : screenHeight;
                y = screenHeight > screenWidth ? screenWidth * 9 / 16 : screenHeight * 9 / 16;
            }
            verticalStep = y / 16;
            horizontalStep = x / 30;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d(TAG, "onDown: " + e.toString());
            // Each new touch starts without a mode and at step 0.
            gestureMode = MODE_NONE;
            lastScrollStep = 0;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d(TAG, "onSingleTapUp: " + e.toString());
            // A tap toggles the controls only when the player can pause.
            if (mediaPlayer.canPause()) {
                if (showing)
                    hide();
                else
                    show();
            }
            return true;
        }

        /**
         * 拖动手势
         *
         * @param e1 MotionEvent
         * @param e2 MotionEvent
         * @return 是否拖动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Steps count the total distance from the down event, in units of verticalStep or
            // horizontalStep. The first nonzero step picks the mode: vertical in the left third
            // selects brightness, vertical in the right third selects volume, and horizontal
            // selects seek. A vertical drag in the middle third stays MODE_NONE, so adjustGesture
            // does nothing.
            int step;
            switch (gestureMode) {
                case MODE_NONE: {
                    step = ((int) e1.getY() - (int) e2.getY()) / verticalStep;
                    if (step != 0) {
                        if (e1.getX() < screenWidth / 3) {
                            gestureMode = MODE_BRIGHTNESS;
                        }
                        if (e1.getX() > screenWidth * 2 / 3) {
                            gestureMode = MODE_VOLUME;
                        }
                        break;
                    }
                    step = ((int) e2.getX() - (int) e1.getX()) / horizontalStep;
                    if (step != 0) {
                        gestureMode = MODE_SEEK;
                        startSeeking(mediaPlayer.getCurrentPosition());
                        Log.d(TAG, "MODE_ADJUST_PROGRESS");
                        break;
                    }
                }
                // falls through when no step was made yet
                case MODE_BRIGHTNESS:
                case MODE_VOLUME:
                    step = ((int) e1.getY() - (int) e2.getY()) / verticalStep;
                    break;
                case MODE_SEEK:
                    // Seek counts half-step units, so a horizontal drag moves twice as many
                    // seconds as it would vertical steps.
                    step = ((int) e2.getX() - (int) e1.getX()) * 2 / horizontalStep;
                    break;
                default:
                    return true;
            }

            // One unit per callback, whatever the jump: going from step 1 to step 3 adjusts once
            // by +1.
            if (step != lastScrollStep) {
                int direction = step - lastScrollStep < 0 ? -1 : 1;
                adjustGesture(gestureMode, direction);
                lastScrollStep = step;
            }

            return true;
        }

        private void adjustGesture(int gesture, int direction) {
            if (gesture == MODE_VOLUME) {
                // Direction 1 or -1 matches AudioManager's raise and lower constants, and flags 0
                // shows no system volume UI. Example: level 7 of 15 shows 46 percent.
                getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
                int volume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                Message.obtain(handler, MSG_SHOW_INFO, DEFAULT_TIMEOUT, 0, String.format(getResources().getString(R.string.media_volume_info), volume)).sendToTarget();
            } else if (gesture == MODE_BRIGHTNESS) {
                if (windowParams != null) {
                    // Each step moves 17/255, about 6.7 percent, and the value is clamped to 0 to
                    // 1.
                    windowParams.screenBrightness = windowParams.screenBrightness + 17.0f * direction / 255.0f;
                    windowParams.screenBrightness = (windowParams.screenBrightness > 1.0f) ? 1.0f : windowParams.screenBrightness;
                    windowParams.screenBrightness = (windowParams.screenBrightness < 0) ? 0 : windowParams.screenBrightness;
                    ((Activity) context).getWindow().setAttributes(windowParams);
                    Message.obtain(handler, MSG_SHOW_INFO, DEFAULT_TIMEOUT, 0, String.format(getResources().getString(R.string.media_brightness_info), (int) (windowParams.screenBrightness * 100))).sendToTarget();
                }
            } else if (gesture == MODE_SEEK) {
                // Each step moves one second, clamped to 0 and the cached duration.
                seekPosition = seekPosition + direction * 1000;
                seekPosition = seekPosition < 0 ? 0 : seekPosition;
                seekPosition = seekPosition > duration ? duration : seekPosition;
                displayProgress(seekPosition, false);
            }
        }
    }

    /**
     * Holds the view weakly, so queued messages do not keep it alive; messages that arrive after
     * it is collected are dropped.
     */
    private static class ControllerHandler extends Handler {
        private final WeakReference<TrailsMediaControllerView> viewRef;

        public ControllerHandler(TrailsMediaControllerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            TrailsMediaControllerView view = viewRef.get();
            if (view == null) return;
            long pos;
            switch (msg.what) {
                case MSG_UPDATE_INFO:
                    if (msg.obj != null && msg.obj instanceof String)
                        view.setInfoText((String) msg.obj);
                    break;
                case MSG_SHOW_INFO:
                    if (msg.obj != null && msg.obj instanceof String)
                        view.showInfo(msg.arg1, (String) msg.obj);
                    break;
                case MSG_HIDE_INFO:
                    view.hideInfo();
                    break;
                case MSG_PROGRESS:
                    pos = view.updateProgress();
                    if (!view.tracking && view.showing) {
                        msg = obtainMessage(MSG_PROGRESS);
                        // The refresh runs at the next whole second of playback: at pos 12345 the
                        // delay is 1000 - 345 = 655 ms.
                        sendMessageDelayed(msg, (1000 - (pos % 1000)));
                    }
                    break;
                case MSG_HIDE:
                    view.hide();
                    break;
                case MSG_SHOW:
                    view.show(msg.arg1);
                    break;
            }
        }
    }

    /**
     * 锁屏界面
     */
    static class UnlockHandler extends Handler {
        private final WeakReference<ImageView> viewRef;

        public UnlockHandler(ImageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ImageView view = viewRef.get();
            if (view == null) return;
            // Every message first cancels a pending hide, so repeated shows restart the timeout.
            removeMessages(MSG_HIDE_UNLOCK);
            switch (msg.what) {
                case MSG_HIDE_UNLOCK:
                    view.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_UNLOCK:
                    view.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(MSG_HIDE_UNLOCK, DEFAULT_TIMEOUT);
                    break;
            }
        }
    }

    /**
     * 设置当关闭时
     */
    public interface OnHideListener {
        void onHidden();
    }

    /**
     * 设置当展示时
     */
    public interface OnShowListener {
        void onShown();
    }

}
