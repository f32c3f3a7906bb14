/*
 * A CompoundButton that draws a track with a sliding thumb at the right of its text and lets the
 * user drag or fling the thumb to change the checked state. onMeasure reads the drawable sizes,
 * onLayout places the switch rectangle and resets thumbPosition from the checked state, and onDraw
 * paints the track and the thumb at thumbPosition, a pixel offset from switchLeft. onTouchEvent
 * moves from idle to pressed on a thumb hit and to dragging once the finger passes touch slop. On
 * release, handleTouchUp picks the new state from the fling velocity or from the half the thumb is
 * in. setChecked then slides the thumb frame by frame through ThumbSlideTask, or places it at once
 * when the view is not laid out.
 */
package com.almezo.trails.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.almezo.trails.R;
import com.almezo.trails.utils.UiPoster;

public class SwitchButton extends CompoundButton {
    /**
     * Touch states that onTouchEvent steps through; only STATE_DRAGGING makes it consume events
     * and skip the superclass.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PRESSED = 1;
    private static final int STATE_DRAGGING = 2;

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * Thumb slide speed in dp per second; the constructor turns it into pixels per second in
     * swipeSpeed, so at density 2 it becomes 700 px/s.
     */
    private final float swipeSpeedDp = 350;
    private float thumbPosition;
    private int touchSlop;
    private float lastTouchX;
    private float lastTouchY;
    private int touchState;
    private int switchWidth;
    private int switchTop;
    private int switchMinHeight;
    private int switchBottom;
    private int switchLeft;
    private int switchRight;
    /**
     * Scratch rectangle that each getPadding call overwrites with either the track's or the
     * thumb's padding, so its contents are valid only right after such a call.
     */
    private final Rect thumbPadding = new Rect();
    private int thumbMarginLeft;
    private int textRightMargin;
    private int thumbWidth;
    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private ObjectAnimator thumbAnimator;
    /**
     * Obtained once and fed every touch event, so handleTouchUp can measure the release velocity.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private int minFlingVelocity;

    private Context context;

    public SwitchButton(Context context) {
        this(context, null);
        this.context = context;
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchStyle);
        this.context = context;
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        final Resources res = getResources();
        // Track and thumb drawables are required, since onMeasure and onDraw use them without a
        // null check.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyleAttr, 0);
        thumbDrawable = a.getDrawable(R.styleable.SwitchButton_switch3Thumb);
        trackDrawable = a.getDrawable(R.styleable.SwitchButton_switch0Track);
        thumbMarginLeft = a.getDimensionPixelSize(R.styleable.SwitchButton_switch1ThumbMarginLeft, 0);
        textRightMargin = a.getDimensionPixelSize(R.styleable.SwitchButton_switch2TextRightMargin, 0);
        a.recycle();

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        refreshDrawableState();
        // Runs before the view is attached, so the thumb is placed directly rather than animated.
        setChecked(isChecked());

        // Rounds to the nearest pixel per second: at density 3, 3 * 350 + 0.5 = 1050.5, which the
        // cast turns into 1050.
        swipeSpeed = (int) (res.getDisplayMetrics().density * swipeSpeedDp + 0.5f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        trackDrawable.getPadding(thumbPadding);

        // The switch is as wide as the track or thumbMarginLeft, whichever is larger, and as tall
        // as the thumb.
        int switchWidth = Math.max(thumbMarginLeft, trackDrawable.getIntrinsicWidth());
        int switchHeight = thumbDrawable.getIntrinsicHeight();

        thumbWidth = thumbDrawable.getIntrinsicWidth();

        this.switchWidth = switchWidth;
        this.switchMinHeight = switchHeight;

        // Must come after switchWidth is set, because the superclass measures text using
        // getCompoundPaddingRight, which reserves switchWidth.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredHeight = getMeasuredHeight();
        // Keeps the view at least as tall as the thumb even when the text is shorter.
        if (measuredHeight < switchHeight) {
            setMeasuredDimension(getMeasuredWidth(), switchHeight);
        }
    }

    /**
     * Widens the thumb rectangle by touchSlop on every side so a touch slightly outside still
     * counts; the left edge follows thumbPosition rounded to the nearest pixel.
     */
    private boolean hitTestThumb(float x, float y) {
        thumbDrawable.getPadding(thumbPadding);
        final int thumbTop = switchTop - touchSlop;
        final int thumbLeft = switchLeft + (int) (thumbPosition + 0.5f) - touchSlop;
        final int thumbRight = thumbLeft + thumbWidth +
                thumbPadding.left + thumbPadding.right + touchSlop * 2;
        final int thumbBottom = switchBottom + touchSlop;
        return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event is fed to the tracker, including ones that are not part of a drag.
        velocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                // A disabled switch never enters the pressed state, so it cannot be dragged; the
                // event still goes to the superclass.
                if (isEnabled() && hitTestThumb(x, y)) {
                    touchState = STATE_PRESSED;
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                switch (touchState) {
                    // No drag was started on the thumb, so the move goes to the superclass, which
                    // drops the pressed state once the finger leaves the view.
                    case STATE_IDLE:
                        break;
                    case STATE_PRESSED: {
                        final float x = ev.getX();
                        final float y = ev.getY();
                        final float dx = Math.abs(x - lastTouchX);
                        final float dy = Math.abs(y - lastTouchY);
                        // Movement past the slop on either axis starts a drag, for example a 10 px
                        // vertical move with touchSlop 8; the parent is then told not to
                        // intercept, so a scrolling container does not take the gesture.
                        if (dx > touchSlop || dy > touchSlop) {
                            touchState = STATE_DRAGGING;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            lastTouchX = x;
                            lastTouchY = y;
                            // Returning true keeps the superclass from seeing the move, so no
                            // click follows the drag.
                            return true;
                        }
                        break;
                    }


                    case STATE_DRAGGING: {
                        final float x = ev.getX();
                        // Clamps the offset to 0 through getThumbScrollRange(); lastTouchX
                        // advances only when the position changes, so after the finger overshoots
                        // an end it must come back to that point before the thumb moves again.
                        final float newPos = Math.max(0,
                                Math.min(x - lastTouchX + thumbPosition, getThumbScrollRange()));
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            lastTouchX = x;
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A drag is finished in handleTouchUp and consumed; a press or tap without a drag
                // resets the state and lets the superclass handle the release, where a click
                // toggles the switch.
                if (touchState == STATE_DRAGGING) {
                    handleTouchUp(ev);
                    return true;
                }
                touchState = STATE_IDLE;
                velocityTracker.clear();
                break;
            }
        }

        return super.onTouchEvent(ev);
    }

    private void cancelTouch(MotionEvent ev) {
        // Sends the superclass a copy of the event turned into ACTION_CANCEL, so it clears its
        // pressed state without performing a click; the copy is recycled afterwards.
        MotionEvent cancelEvent = MotionEvent.obtain(ev);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    private void handleTouchUp(MotionEvent ev) {
        touchState = STATE_IDLE;

        // Only a real ACTION_UP on an enabled view can change the state; a cancel keeps the old
        // state.
        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();
        final boolean oldState = isChecked();
        final boolean newState;
        if (commitChange) {
            // Velocity in pixels per second: a fling faster than minFlingVelocity decides by
            // direction, with rightward meaning checked; a slower release is decided by the
            // thumb's position.
            velocityTracker.computeCurrentVelocity(1000);
            final float xvel = velocityTracker.getXVelocity();
            if (Math.abs(xvel) > minFlingVelocity) {
                newState = xvel > 0;
            } else {
                newState = getTargetCheckedState();
            }
        } else {
            newState = oldState;
        }

        // The sound and setChecked run only on an actual change.
        if (newState != oldState) {
            playSoundEffect(SoundEffectConstants.CLICK);
            setChecked(newState);
        }

        cancelTouch(ev);
    }

    private void animateToState(boolean checked) {
          startThumbAnimation(checked);
    }

    private void cancelAnimation() {
        // Clears animating, so the next ThumbSlideTask run returns without stepping or posting
        // again.
        if(thumbAnimator!=null)
        {
            thumbAnimator.cancel();
        }
        stopAnimating();
    }

    private void setThumbPosition(float position) {
        thumbPosition = position;
        invalidate();
    }

    private boolean getTargetCheckedState() {
        // Checked when the thumb sits at or past half the scroll range; integer division makes a
        // range of 25 give a threshold of 12.
        return thumbPosition >= getThumbScrollRange() / 2;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        // Reads isChecked back after the superclass call, so the thumb follows the state the
        // superclass actually holds.
        super.setChecked(checked);
        checked = isChecked();

        // Only an attached, laid-out view has switch bounds to slide across; otherwise the thumb
        // is placed directly, and onLayout later recomputes thumbPosition from the checked state.
        if (ViewCompat.isAttachedToWindow(this) && ViewCompat.isLaidOut(this)) {
            animateToState(checked);
        } else {
            cancelAnimation();
            setThumbPosition(checked ? 1 : 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Resets thumbPosition on every layout, so a drag or slide in progress jumps to the end
        // that matches the checked state.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;
        int switchRight, switchLeft;
        // The switch sits flush against the right padding, in the space getCompoundPaddingRight
        // reserved.
        switchRight = getWidth() - getPaddingRight();
        switchLeft = switchRight - switchWidth;

        int switchTop;
        int switchBottom;
        // Places the switch by vertical gravity, with TOP as the default; for CENTER_VERTICAL with
        // no padding, height 100 and thumb height 30, switchTop is 50 - 15 = 35.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchMinHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 -
                        switchMinHeight / 2;
                switchBottom = switchTop + switchMinHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchMinHeight;
                break;
        }

        this.switchLeft = switchLeft;
        this.switchTop = switchTop;
        this.switchBottom = switchBottom;
        this.switchRight = switchRight;
        // Thumb animation bounds are offsets from switchLeft, as thumbPosition is.
        minThumbX = 0;
        // stepAnimation stops at maxThumbX - thumbWidth, which equals the scroll range, the rest
        // position of a checked thumb.
        maxThumbX = getThumbScrollRange() + thumbWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int switchLeft = this.switchLeft;
        final int switchTop = this.switchTop;
        final int switchRight = this.switchRight;
        final int switchBottom = this.switchBottom;

        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(canvas);

        canvas.save();
        trackDrawable.getPadding(thumbPadding);

        int switchInnerLeft = switchLeft + thumbPadding.left;
        int switchInnerTop = switchTop + thumbPadding.top;
        int switchInnerRight = switchRight - thumbPadding.right;
        int switchInnerBottom = switchBottom - thumbPadding.bottom;
        // Clips only horizontally, to the track's inner edges, so the thumb's padded sides are cut
        // at the track padding while the thumb keeps the full switch height.
        canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);

        thumbDrawable.getPadding(thumbPadding);
        final int thumbPos = (int) (thumbPosition + 0.5f);
        final int thumbInnerLeft = switchInnerLeft - thumbPadding.left + thumbPos;
        // For example, with switchInnerLeft 100, a position of 20, thumbWidth 30 and thumb padding
        // of 4 on each side, the thumb spans 116 to 154.
        final int thumbInnerRight = switchInnerLeft + thumbPos + thumbWidth + thumbPadding.right;

        thumbDrawable.setBounds(thumbInnerLeft, switchTop, thumbInnerRight, switchBottom);
        thumbDrawable.draw(canvas);

        canvas.restore();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserving switchWidth on the right keeps the text from running under the switch;
        // textRightMargin is added only when there is text.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += textRightMargin;
        }
        return padding;
    }

    private int getThumbScrollRange() {
        if (trackDrawable == null) {
            return 0;
        }
        trackDrawable.getPadding(thumbPadding);

        // For example, switchWidth 100, thumbWidth 40 and track padding of 5 on each side give a
        // range of 50; a missing track gives 0.
        return switchWidth - thumbWidth - thumbPadding.left - thumbPadding.right;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so the checked state can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Pushes the view's current state, including checked, to both drawables so their selectors
        // update.
        int[] state = getDrawableState();

        if (thumbDrawable != null) {
            thumbDrawable.setState(state);
        }
        if (trackDrawable != null) {
            trackDrawable.setState(state);
        }

        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets the thumb and track invalidate this view when they change.
        return super.verifyDrawable(who) || who == thumbDrawable
                || who == trackDrawable;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (thumbDrawable != null) {
            thumbDrawable.jumpToCurrentState();
        }
        if (trackDrawable != null) {
            trackDrawable.jumpToCurrentState();
        }
        // Ends a running animator at its final value instead of letting it play on.
        if (thumbAnimator != null && thumbAnimator.isRunning()) {
            thumbAnimator.end();
            thumbAnimator = null;
        }
    }

    // The maximum swipe rate in pixels per second
    private float swipeSpeed;
    /**
     * Set by startThumbAnimation and cleared by stepAnimation at either end or by cancelAnimation;
     * ThumbSlideTask keeps posting itself only while it is true.
     */
    private boolean animating;
    /**
     * Pixels per second; the sign gives the direction, with positive moving toward checked.
     */
    private float thumbVelocity;
    private int maxThumbX;
    private int minThumbX;

    /**
     * Moves the thumb one step now and then posts the task again each frame until stepAnimation
     * stops it or a newer slide replaces it.
     */
    private void startThumbAnimation(boolean enable) {
        animating = true;
        thumbVelocity = (enable ? swipeSpeed : -swipeSpeed);
        slideTask = new ThumbSlideTask();
        // The first step runs synchronously, so the thumb moves before any posted frame.
        slideTask.run();
    }

    // Only the latest slide task steps the thumb; an earlier one ends at its next run.
    private ThumbSlideTask slideTask;

    private final class ThumbSlideTask implements Runnable {
        @Override
        public void run() {
            if (animating && slideTask == this) {
                stepAnimation();
                UiPoster.post(this);
            }
        }
    }

    private void stopAnimating() {
        this.animating = false;
    }

    private void stepAnimation() {
        // distance covered in one 16 ms frame
        float x = thumbVelocity * 16.0F / 1000;
        thumbPosition += x;
        if (thumbPosition <= minThumbX) {
            stopAnimating();
            thumbPosition = minThumbX;
        } else if (thumbPosition >= (maxThumbX - thumbWidth)) {
            stopAnimating();
            thumbPosition = (maxThumbX - thumbWidth);
        }
        setThumbOffset(thumbPosition);
    }

    private void setThumbOffset(float translationX) {
        thumbPosition = translationX;
        invalidate();
    }

}
