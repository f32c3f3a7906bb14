/*
 * ViewPager whose swipe interception can be switched off by EventBus events while it is attached
 * to a window. A PagerLockEvent sets the lock, app bar offset changes lock paging while the offset
 * moves, and a DetachedEvent unlocks it. An ACTION_UP or ACTION_CANCEL seen by
 * onInterceptTouchEvent also clears the lock.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import de.greenrobot.event.EventBus;

public class TrailsViewPager extends ViewPager {
  private boolean touchLocked = false;
  private int lastValue = 0;

  public TrailsViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TrailsViewPager(Context context) {
    super(context);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDetachedFromWindow() {
    EventBus.getDefault().unregister(this);
    super.onDetachedFromWindow();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        touchLocked = false;
        break;
    }
    // The short circuit keeps ViewPager's own intercept logic from seeing events while locked.
    return !touchLocked && super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Lets ancestors intercept touches again once the gesture ends.
        getParent().requestDisallowInterceptTouchEvent(false);
        break;
    }
    return super.onTouchEvent(ev);
  }

  public void onEventMainThread(PagerLockEvent event) {
    touchLocked = event.isLocked();
  }

  // Paging stays locked while the app bar offset keeps changing.
  public void onEventMainThread(PostAppBarLayout.OffsetChangedEvent event) {
    // With lastValue 0 and an offset of -40, paging locks; a following event with -40 again
    // unlocks it.
    touchLocked = (lastValue != event.getOffset());
    lastValue = event.getOffset();
  }

  public void onEventMainThread(PostAppBarLayout.DetachedEvent event) {
    touchLocked = false;
  }

  public static class PagerLockEvent {
    private boolean locked;

    public PagerLockEvent(boolean locked) {
      this.locked = locked;
    }

    public boolean isLocked() {
      return locked;
    }
  }
}
