/*
 * Turns a frame layout into a video-player overlay that holds a title bar, a controller bar, a
 * play/pause button, an info text and an unlock button, and shows and hides them on timers. The
 * view's own handler serializes every change to them: show, hide, info text and a progress refresh
 * that reschedules itself once per second while the controls are visible and no seek is in
 * progress. Touch drags go through a gesture detector: vertical drags on the left or right third
 * change window brightness or music volume, and horizontal drags seek. Both gesture seeks and
 * seek-bar drags use the same startSeek, updateProgress, stopSeek sequence and share
 * currentPosition, seeking and controlsShown. Inflation must finish before any setter is used, and
 * setMediaPlayer must be called before show, gestures or the seek bar are used, because these call
 * the player without a null check.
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

public class MediaControllerView extends FrameLayout {

	private static final String TAG = MediaControllerView.class.getSimpleName();

	// touch gesture modes
	private static final int MODE_NONE = 0;
	/**
	 * Chosen once per gesture in onScroll from the first step moved, and reset to MODE_NONE on
	 * every touch down.
	 */
	private static final int MODE_ADJUST_VOLUME = 1;
	private static final int MODE_ADJUST_BRIGHTNESS = 2;
	private static final int MODE_ADJUST_PROGRESS = 3;

	/**
	 * Set in onConfigurationChanged; onMeasure reads it to choose between full-screen height and a
	 * 16:9 strip.
	 */
	private boolean landscape;
	/**
	 * True from startSeek until stopSeek; while true the refresh message (what 5) is not
	 * rescheduled, so player ticks cannot overwrite the position being dragged.
	 */
	private boolean seeking;
	private FrameLayout controllerFrame;
	private final Context context;
	private int touchMode;
	private MediaTitleBar titleBar;
	private MediaControllerBar controllerBar;
	private ImageView playPauseButton;
	private TextView infoView;
    private ImageView unlockButton;
	private final Handler handler;
	/**
	 * Total length in ms, cached by refreshProgress; it is the upper clamp for gesture seeking and
	 * stays 0 until the first refresh.
	 */
	int duration;
	private boolean controlsShown;
    /**
     * Position in ms of the seek in progress; each gesture step adds or subtracts 1000 from it.
     */
    private int currentPosition;
	/**
	 * While true, touches only toggle the unlock button and never reach the gesture detector.
	 */
	private boolean locked = false;

	/**
	 * When true, the player follows every seek step and music is muted during the drag; when
	 * false, only the release position is sent to the player.
	 */
	private boolean instantSeeking = false;
	private AudioManager audioManager;
	/**
	 * Package-visible and used without null checks by show, taps, gestures and the seek bar.
	 */
	MediaPlayerControl mediaPlayer;
	private OnShownListener shownListener;
	private OnHiddenListener hiddenListener;
	LockHandler lockHandler;

	/**
	 * Message codes: 0 show with arg1 as timeout, 1 hide, 2 show info with arg1 timeout and obj
	 * text, 3 replace info text, 4 hide info, 5 refresh progress. It holds the view only weakly,
	 * and messages that arrive after the view is collected are dropped.
	 */
	private static class MessageHandler extends Handler {
		private final WeakReference<MediaControllerView> viewRef;

		public MessageHandler(MediaControllerView view) {
			viewRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			MediaControllerView view = viewRef.get();
			if (view == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				view.show(msg.arg1);
				break;
			case 1:
				view.hide();
				break;
			case 2:
				// The instanceof test already rejects null, so non-String payloads are silently
				// ignored.
				if (msg.obj != null && msg.obj instanceof String) {
					view.showInfo(msg.arg1, (String) msg.obj);
				}
				break;
			case 3:
				if (msg.obj != null && msg.obj instanceof String) {
					view.setInfoText((String) msg.obj);
				}
				break;
			case 4:
				view.hideInfo();
				break;
			case 5:
				long pos = view.refreshProgress();
				if (!view.seeking && view.controlsShown) {
					// Aligns the next tick to the next whole second: at position 12340 ms the
					// delay is 1000 - 340 = 660 ms, so the tick lands at 13000. The loop ends once
					// controls hide or a seek starts; show and stopSeek restart it.
					sendMessageDelayed(obtainMessage(5), 1000 - (pos % 1000));
				}
				break;
			default:
				break;
			}
		}
	}

    /**
     * Code 6 shows the unlock button and schedules code 7 to hide it after 3 s; code 7 hides it.
     */
    static class LockHandler extends Handler {
        private final WeakReference<ImageView> viewRef;

        public LockHandler(ImageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ImageView view = viewRef.get();
            if (view == null) {
                return;
            }

            // Any incoming message cancels a pending auto-hide, so each new show restarts the full
            // 3 s timer.
            removeMessages(7);
            switch (msg.what) {
                case 6:
                    view.setVisibility(VISIBLE);
                    sendEmptyMessageDelayed(7, 3000);
                    break;
                case 7:
                    view.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    }

	private static String formatProgress(int position, int duration) {
		return formatTime(position) + "/" + formatTime(duration);
	}

	/**
	 * Example: 3725000 ms gives 3725 s, 1 h, 2 min, 5 s, so "01:02:05"; 125000 ms gives "02:05".
	 * Hours do not wrap, and Locale.US keeps ASCII digits.
	 */
	private static String formatTime(int timeMs) {
		int seconds = timeMs / 1000;
		int minutes = (seconds / 60) % 60;
		int hours = seconds / 3600;
		seconds %= 60;

		return hours > 0 ?
				String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds) :
				String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

    private final Animation hideAnimation;

    /**
     * The gesture handler is built here and reads the screen size and window attributes from the
     * context at once.
     */
    public MediaControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		handler = new MessageHandler(this);
		gestureListener = new GestureHandler();
		gestureDetector = new GestureDetector(context, gestureListener);
        // In the layout editor preview no fade animation is loaded.
        if (isInEditMode()) {
            hideAnimation = null;
        } else {
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_out);
        }
    }

    private void setInfoText(String info) {
		if (infoView != null) {
			infoView.setText(info);
		}
	}

    private ViewStub playPauseStub;
	private final GestureHandler gestureListener;
	private final GestureDetector gestureDetector;

	/**
	 * Controls are shown with timeout 0, so they stay until stopSeek. The info message carries
	 * arg1 0, so showInfo sets no auto-hide. Removing message 5 stops the refresh from moving the
	 * bar back to the player's position mid-drag.
	 */
	final void startSeek(int currentPosition) {
        seekStart = currentPosition;
        this.currentPosition = currentPosition;
		seeking = true;
		show(0);

		String info = formatTime(currentPosition);
		Message.obtain(handler, 2, info).sendToTarget();
		handler.removeMessages(5);

		if (instantSeeking) { // mute audio during instant seeking
			getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
	}

	/**
	 * In non-instant mode only the UI moves and the player seeks in stopSeek. The info text goes
	 * through message 3 so that it changes on the handler's thread in order with other info
	 * messages. The manual flag is not read.
	 */
	private void updateProgress(int position, boolean manual) {
		this.currentPosition = position;
		String info = formatProgress(position, mediaPlayer.getDuration());
		if (instantSeeking) {
			mediaPlayer.seekTo(position);
		}
		Message.obtain(handler, 3, info).sendToTarget();
		if (controllerBar != null) {
			controllerBar.setProgress(position, mediaPlayer.getBufferPercentage(), duration);
		}
	}

    private int seekStart;

	/**
	 * Order matters: the final seek or unmute comes first, then controls get a 3 s timeout and the
	 * info hides, and seeking is cleared before message 5 is posted, so the handler reschedules
	 * the refresh loop.
	 */
	final void stopSeek(int currentPosition) {
		if (!instantSeeking) {
			mediaPlayer.seekTo(currentPosition);
		} else {
			getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, false);
		}
		MediaLog.log(TAG, "stopTracking:show");
		show(3000);
		hideInfo();
		// Clears any queued refresh so that only one self-rescheduling loop runs after the restart
		// below.
		handler.removeMessages(5);
		seeking = false;
		handler.sendEmptyMessage(5);
	}

	/**
	 * A timeout of 0 keeps the text until hideInfo; otherwise message 4 hides it after timeoutMs.
	 */
	private void showInfo(int timeoutMs, String info) {
		if (infoView != null) {
			infoView.setText(info);
			if (infoView.getVisibility() != VISIBLE) {
				infoView.setVisibility(VISIBLE);
			}
			// Drops an older hide timer so it cannot cut the new text short.
			handler.removeMessages(4);
			if (timeoutMs != 0) {
				handler.sendEmptyMessageDelayed(4, timeoutMs);
			}
		}
	}

	private void hideInfo() {
		if (infoView != null) {
			handler.removeMessages(4);
			if (infoView.getVisibility() != GONE) {
				infoView.startAnimation(hideAnimation);
				infoView.setVisibility(GONE);
			}
		}
	}
	/**
	 * Created on first use and cached.
	 */
	private AudioManager getAudioManager() {
		if (audioManager == null) {
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		return audioManager;
	}

    /**
     * Must run after onFinishInflate, because that sets playPauseStub, and only once, because the
     * stub is replaced by its layout when inflated. It overwrites any listeners set through
     * setOnShownListener or setOnHiddenListener with ones that fade the button in and out.
     */
    public void inflateControls() {
        playPauseStub.inflate();
        playPauseButton = (ImageView) findViewById(R.id.media_play_pause_button);
        playPauseButton.setOnClickListener(playPauseClickListener);
        shownListener = new OnShownListener() {
            public void onShown() {
                // Below Ice Cream Sandwich the button keeps its current alpha.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    return;
                }
                playPauseButton.animate().alpha(1).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
            }
        };
        hiddenListener = new OnHiddenListener() {
            public void onHidden() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    return;
                }
                playPauseButton.animate().alpha(0).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
            }
        };
    }

	/**
	 * A timeout of 0 keeps the controls until hide; otherwise hide runs after timeout ms. When the
	 * controls are already shown, only the hide timer is reset; the flags, listeners and refresh
	 * loop are not touched again.
	 */
	public void show(int timeout) {
		MediaLog.log(TAG, "show:" + timeout);
		if (!controlsShown) {
			// On API 19+, when the view does not fit system windows, content is laid out behind
			// the status and navigation bars while they stay visible.
			if (Build.VERSION.SDK_INT >= 19 && !getFitsSystemWindows()) {
				setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			} else {
				setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
			if (controllerBar != null) {
				controllerBar.show();
			}
			if (titleBar != null) {
				titleBar.show();
			}
			controlsShown = true;
			if (shownListener != null) {
				shownListener.onShown();
			}
			handler.sendEmptyMessage(5);
		}
		handler.removeMessages(1);
		if (timeout != 0) {
			handler.sendEmptyMessageDelayed(1, timeout);
		}
	}

	/**
	 * Requires the context to be a FragmentActivity. Visibility changes only when the button's
	 * shown state differs from useTargetState.
	 */
	public boolean updatePlayPauseButton(boolean useTargetState) {
		boolean show = false;
		if (playPauseButton != null) {
			playPauseButton.setImageResource(mediaPlayer.isPlaying() ? R.drawable.media_pause_button : R.drawable.media_play_button);
			boolean isPortrait = ((FragmentActivity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			// Visible only in portrait, and only while the controls are shown or playback is
			// paused.
			boolean visible = isPortrait && (controlsShown || (!mediaPlayer.isPlaying()));
			// Example: portrait, paused, target true, button hidden gives VISIBLE and returns
			// true; landscape, target false, button shown gives GONE and returns false.
			if (playPauseButton.isShown() != useTargetState) {
				playPauseButton.setVisibility(!visible && (!isPortrait || !useTargetState) ? GONE : VISIBLE);
				show = visible || (isPortrait && useTargetState);
			}
		}
		return show;
	}

	public boolean isControlsShown() {
		return controlsShown;
	}

	/**
	 * Called every tick by message 5; the returned position sets the delay to the next tick.
	 */
	public long refreshProgress() {
		duration = mediaPlayer.getDuration();
		controllerBar.refresh();
		return mediaPlayer.getCurrentPosition();
	}

	public void showDefault() {
		show(3000);
	}

	/**
	 * Recomputes gesture step sizes for the new orientation; other orientation values keep the old
	 * steps.
	 */
	@Override
	public void dispatchConfigurationChanged(Configuration newConfig) {
		super.dispatchConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				|| newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			gestureListener.setScreenMode(newConfig.orientation);
		}
	}

	/**
	 * Converts drag distance into whole steps: verticalStep pixels per volume or brightness step,
	 * and horizontalStep pixels per one-second seek step.
	 */
	private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
		private WindowManager.LayoutParams windowParams;
		private int screenWidth;
		private int screenHeight;
		private int lastDelta;
		private int verticalStep;
		private int horizontalStep;

		/**
		 * Brightness gestures work only when the context is an Activity, because windowParams
		 * stays null otherwise.
		 */
		public GestureHandler() {
			if (context instanceof Activity) {
				windowParams = ((Activity) context).getWindow().getAttributes();
                int brightness = -1;
                try {
                    brightness = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
                } catch (android.provider.Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // Starts the window at the system brightness, scaled from 0–255 to a fraction: 128
                // gives about 0.50.
                windowParams.screenBrightness = brightness / 255.0f;
				// On KitKat+ the real display size, including system bars, is used; the metrics
				// fallback below covers older versions and a zero result.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Point screenPoint = new Point();
					((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(screenPoint);
					screenWidth = screenPoint.x;
					screenHeight = screenPoint.y;
				}
			}
			if (screenWidth == 0 || screenHeight == 0) {
				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				screenWidth = metrics.widthPixels;
				screenHeight = metrics.heightPixels;
			}
			// Portrait steps are based on the 16:9 video strip that onMeasure gives the view: at
			// 1080x1920, vertical (1080*9/16)/16 = 607/16 = 37 px and horizontal 1080/30 = 36 px.
			// In landscape at 1920x1080 they are 1080/16 = 67 and 1920/30 = 64.
			if (screenHeight > screenWidth) {
				verticalStep = (screenWidth * 9 / 16) / 16;
				horizontalStep = (screenWidth) / 30;
			} else {
                verticalStep = (screenHeight) / 16;
                horizontalStep = (int) (screenWidth / 30);
			}
		}

		/**
		 * The first parameter is a mode constant and val is +1 or -1.
		 */
		private void adjustValue(int amount, int val) {
			if (amount == MODE_ADJUST_VOLUME) {
				// Here val acts as ADJUST_RAISE (1) or ADJUST_LOWER (-1); flags 0 show no system
				// volume panel. Example: 7 of max 15 shows 46 percent.
				getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, val, 0);
				int vol = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) * 100 /
						getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				Message.obtain(handler, 2, 3000, 0, String.format(getResources().getString(R.string.media_volume_info), vol)).sendToTarget();
			} else if (amount == MODE_ADJUST_BRIGHTNESS) {
				if (windowParams != null) {
                    // Each step is 1/15 of full brightness, clamped to [0, 1]: 0.5 plus one step
                    // gives about 0.567, shown as 56.
                    windowParams.screenBrightness += ( val * (255 / 15.0f )) / 255.0f;
                    windowParams.screenBrightness = windowParams.screenBrightness > 1 ? 1 : windowParams.screenBrightness;
                    windowParams.screenBrightness = windowParams.screenBrightness < 0 ? 0 : windowParams.screenBrightness;

                    ((Activity) context).getWindow().setAttributes(windowParams);
                    Message.obtain(handler, 2, 3000, 0, String.format(getResources().getString(R.string.media_brightness_info), (int)(windowParams.screenBrightness * 100))).sendToTarget();
				}
			} else if (amount == MODE_ADJUST_PROGRESS) {
				// One second per step, clamped to [0, duration]: at 500 ms a backward step gives
				// -500, clamped to 0.
				currentPosition += val * 1000;
                currentPosition = currentPosition < 0 ? 0 : currentPosition;
                currentPosition = currentPosition > duration ? duration : currentPosition;
				updateProgress(currentPosition, false);
			}
		}

		/**
		 * Takes the longer and shorter of the stored dimensions, so the result does not depend on
		 * the orientation they were measured in. Portrait at 1080 short side matches the
		 * constructor: 37 px vertical, 36 px horizontal.
		 */
		public void setScreenMode(int mode) {
			int portraitWidth;
			int landscapeWidth;
			int landscapeHeight;
			if (mode == Configuration.ORIENTATION_LANDSCAPE) {
				portraitWidth = screenHeight > screenWidth ? screenHeight : screenWidth;
				landscapeWidth = screenHeight > screenWidth ? screenWidth : screenHeight;
				verticalStep = (landscapeWidth) / 16;
				horizontalStep = (portraitWidth) / 30;
			} else {
				landscapeWidth = screenHeight > screenWidth ? screenWidth : screenHeight;
                landscapeHeight = screenHeight > screenWidth ? screenWidth * 9 / 16 : screenHeight * 9 / 16;
				verticalStep = (landscapeHeight) / 16;
				horizontalStep = (landscapeWidth) / 30;
			}
		}

		/**
		 * Returning true makes the detector's result for the down event true, which onTouchEvent
		 * returns, so the view keeps getting the rest of the gesture.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			Log.d("Gestures", "onDown: " + e.toString());
			touchMode = MODE_NONE;
			lastDelta = 0;
			return true;
		}

		/**
		 * e1 is the down event, so each distance is cumulative from the touch start and divided
		 * into whole steps.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int delta = 0;
			switch (touchMode) {
				case MODE_NONE:
					// Vertical movement is checked first, so a diagonal drag that passes a
					// vertical step never becomes a seek.
					delta = ((int) e1.getY() - (int) e2.getY()) / verticalStep;
					// A vertical drag that starts in the middle third chooses no mode, and
					// adjustValue then does nothing for it.
					if (delta != 0) {
						// left third adjusts brightness, right third adjusts volume
						if (e1.getX() < screenWidth / 3) {
							touchMode = MODE_ADJUST_BRIGHTNESS;
						}
						if (e1.getX() > screenWidth * 2 / 3) {
							touchMode = MODE_ADJUST_VOLUME;
						}
						break;
					}

					delta = ((int) e2.getX() - (int) e1.getX()) / horizontalStep;

					if (delta != 0) {
						touchMode = MODE_ADJUST_PROGRESS;
						// The seek starts from the player's live position, and the same event
						// already applies its first step.
						startSeek(mediaPlayer.getCurrentPosition());
						Log.d("Gestures", "MODE_ADJUST_PROGRESS");
						break;
					}
					break;
				case MODE_ADJUST_BRIGHTNESS:
				case MODE_ADJUST_VOLUME:
                    delta = ((int) e1.getY() - (int) e2.getY()) / verticalStep;
					break;

				case MODE_ADJUST_PROGRESS:
                    // Distance is doubled once seeking, so each step needs half the pixels: with a
                    // 36 px step, a 90 px drag gives 180/36 = 5 steps.
                    delta = (((int) e2.getX() - (int) e1.getX()) * 2) / horizontalStep;
					break;
				default:
					return true;
			}
			// Only the sign of the change is applied, so one event moves at most one unit:
			// lastDelta 2 and delta 5 give a single +1, and lastDelta becomes 5.
			if (delta != lastDelta) {
				int val = delta - lastDelta < 0 ? -1 : 1;
				adjustValue(touchMode, val);
				lastDelta = delta;
			}
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Log.d("Gestures", "onSingleTapUp: " + e.toString());
			// Taps on non-seekable media do not toggle the controls.
			if (mediaPlayer.isSeekable()) {
				if (controlsShown) {
					hide();
				} else {
					showDefault();
				}
			}
			return true;
		}
	}

	/**
	 * The refresh loop ends by itself because the handler checks controlsShown.
	 */
	public void hide() {
		MediaLog.log(TAG, "hide");
		handler.removeMessages(1);
		if (controlsShown) {
			if (Build.VERSION.SDK_INT >= 19 && !getFitsSystemWindows()) {
				// XOR flips the hide-navigation, fullscreen and immersive-sticky bits of whatever
				// flags are current.
				setSystemUiVisibility(getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^
						View.SYSTEM_UI_FLAG_FULLSCREEN ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			} else {
				setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
			if (controllerBar != null) {
				controllerBar.hide();
			}
			if (titleBar != null) {
				titleBar.hide();
			}
			controlsShown = false;
			if (hiddenListener != null) {
				hiddenListener.onHidden();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Needs lockHandler, so it relies on onFinishInflate having run.
		landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (!landscape) {
			// Leaving landscape always clears the lock and hides the unlock button.
			setLock(false);
			lockHandler.sendEmptyMessage(7);
		}
        updatePlayPauseButton(!landscape);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The layout must contain every id looked up here, because the bar and the unlock button are
	 * used without null checks.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		controllerBar = (MediaControllerBar) findViewById(R.id.media_controller_bar);
		controllerBar.setSeekListener(seekListener);
		// The bar shares this view's handler and its message queue.
		controllerBar.setHandler(handler);

		titleBar = (MediaTitleBar) findViewById(R.id.media_title_bar);
		infoView = (TextView) findViewById(R.id.media_info_view);

		controllerFrame = (FrameLayout) findViewById(R.id.media_controller_frame);

        unlockButton = (ImageView) findViewById(R.id.media_unlock);
        unlockButton.setOnClickListener(unlockClickListener);
        // Created only here, so setLock and configuration changes require inflation first.
        lockHandler = new LockHandler(unlockButton);

        playPauseStub = (ViewStub) findViewById(R.id.media_play_pause_button_inflate);
    }

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams params = this.getLayoutParams();
		Pair<Integer, Integer> dimens = DisplayUtils.getScreenSize(context);
		params.width = dimens.first;
        // Width is the first screen dimension; height is the second in landscape or a 16:9 strip
        // otherwise: 1080 wide gives 607.
        params.height = landscape ? dimens.second : dimens.first * 9 / 16;
		this.setLayoutParams(params);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handle;
		// A lift shows the unlock button for 3 s if it is hidden and hides it if it is visible.
		if (locked) {
            handle = true;
            if (MotionEvent.ACTION_UP == event.getAction()) {
                lockHandler.sendEmptyMessage(unlockButton.getVisibility() != VISIBLE ? 6 : 7);
            }
        } else {
            // The lift is handled before the detector sees it, because SimpleOnGestureListener has
            // no callback for the end of a scroll; this ends a gesture seek at the last clamped
            // position. A cancel, when a parent takes the touch, ends it the same way.
            if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
                // Every lift or cancel hides the info text at once, such as a volume percentage,
                // and does not wait for its 3 s timer.
                handler.sendEmptyMessage(4);
                if (touchMode == MODE_ADJUST_PROGRESS) {
                    stopSeek(currentPosition);
                }
            }
            handle = gestureDetector.onTouchEvent(event);
        }
		return handle;
	}

	/**
	 * Shows the controls for 3 s but returns false, so the trackball event is not consumed.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		showDefault();
		return false;
	}

	/**
	 * The enabled state of this view is not changed, because super is not called; only its
	 * children are.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		controllerBar.setEnabled(enabled);
		titleBar.setEnabled(enabled);
		if (playPauseButton != null) {
			playPauseButton.setEnabled(enabled);
		}
	}

	public void setFileName(String name) {
		if (titleBar != null) {
			titleBar.setTitle(name);
		}
	}

	/**
	 * Fitting clears the padding and the layout flags; otherwise on KitKat+ it applies the same
	 * flags as show or hide, based on controlsShown.
	 */
	@Override
	public void setFitsSystemWindows(boolean fitSystemWindows) {
		super.setFitsSystemWindows(fitSystemWindows);
		if (fitSystemWindows) {
			setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			controllerFrame.setPadding(0, 0, 0, 0);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (controlsShown) {
				setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			} else {
				setSystemUiVisibility(getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^
						View.SYSTEM_UI_FLAG_FULLSCREEN ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		}
	}

	public void setInstantSeeking(boolean seekWhileDragging) {
		instantSeeking = seekWhileDragging;
	}

	/**
	 * Locking shows the unlock button for 3 s; unlocking hides it.
	 */
	public void setLock(boolean lock) {
		locked = lock;
        lockHandler.sendEmptyMessage(lock ? 6 : 7);
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		controllerBar.setMediaPlayer(player);
        this.mediaPlayer = player;
        this.mediaPlayer.setPlayerListener(new MediaPlayerControl.PlayerListener() {
			@Override
			public void onBufferUpdate(int percent) {
				// Uses the cached duration, which is 0 until the first progress refresh.
				controllerBar.setProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getBufferPercentage(), duration);
			}
		});
	}

	public void setOnHiddenListener(OnHiddenListener listener) {
		hiddenListener = listener;
	}

	public void setOnShownListener(OnShownListener listener) {
		shownListener = listener;
	}

	/**
	 * The bar's progress value is used directly as a position in ms.
	 */
	private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only user drags count, and only while the bar is enabled and the media is seekable.
			if (fromUser && controllerBar.isEnabled() && mediaPlayer.isSeekable()) {
				updateProgress(progress, instantSeeking);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Start and stop always run, even when progress changes are ignored, so muting and the
			// refresh loop stay paired.
			startSeek(seekBar.getProgress());
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			stopSeek(seekBar.getProgress());
        }
    };

    /**
     * Only unlocks; locking is done through setLock.
     */
    private final OnClickListener unlockClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (locked) {
                locked = false;
                lockHandler.sendEmptyMessage(7);
            }
        }
    };

    /**
     * Changes the icon right away and does not wait for the next updatePlayPauseButton.
     */
    private final OnClickListener playPauseClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseButton.setImageResource(R.drawable.media_play_button);
            } else {
                mediaPlayer.start();
                playPauseButton.setImageResource(R.drawable.media_pause_button);
            }
        }
    };

	/**
	 * Positions and durations are in milliseconds, as formatTime and the one-second gesture step
	 * assume.
	 */
	public interface MediaPlayerControl {
		boolean isSeekable();

		boolean isPlaying();

        int getCurrentPosition();

        void seekTo(long i);

        int getBufferPercentage();

        void pause();

		void start();

        int getDuration();

        boolean isFullscreen();

		int getCustomRatio();

        void setFullscreen(boolean fullscreen);

		void setRatio(int ratio);

        void setPlayerListener(PlayerListener listener);

        interface PlayerListener {
            void onBufferUpdate(int percent);
        }
    }

	/**
	 * inflateControls replaces any listener set here with its own fade listener.
	 */
	public interface OnHiddenListener {
		void onHidden();
	}

	public interface OnShownListener {
		void onShown();
    }
}
