/*
 * A swipe-to-refresh layout over Model data that yields gestures to its children and to an app
 * bar. A child's request to disallow interception disables refresh until the next ACTION_DOWN
 * enables it again. interceptTouch, switched by PostAppBarLayout events, stops interception while
 * the app bar is offset. The layout registers on the default EventBus when attached and
 * unregisters when detached, so its event handlers run only while attached.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.almezo.mvp.DataLoadObserver;
import com.almezo.mvp.widget.MvpSwipeRefreshLayout;
import com.almezo.trails.model.Model;
import de.greenrobot.event.EventBus;

public class TrailsSwipeRefreshLayout extends MvpSwipeRefreshLayout<Model> {

    private boolean interceptTouch;

    public TrailsSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public TrailsSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Interception is allowed until an app bar event blocks it.
        interceptTouch = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFailure(DataLoadObserver.Op op, Exception e) {
        super.onFailure(op, e);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept){
        // Turns refresh off while a child keeps the gesture, and passes the request on to the
        // parents; the next gesture turns refresh on again.
        setEnabled(!disallowIntercept);
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setEnabled(true);
        }
        // Both the flag and the superclass must allow interception; while blocked, the superclass
        // is not consulted.
        return interceptTouch && super.onInterceptTouchEvent(ev);
    }

    public void blockInterceptTouch(boolean block) {
        this.interceptTouch = !block;
    }

    /**
     * Delivered on the main thread by EventBus; any offset other than 0 blocks interception and 0
     * allows it again.
     */
    public void onEventMainThread(PostAppBarLayout.OffsetChangedEvent e){
        blockInterceptTouch(e.getOffset() != 0);
    }

    public void onEventMainThread(PostAppBarLayout.DetachedEvent e){
        // A detached app bar always unblocks interception, so a last nonzero offset cannot leave
        // refresh stuck.
        blockInterceptTouch(false);
    }

}
