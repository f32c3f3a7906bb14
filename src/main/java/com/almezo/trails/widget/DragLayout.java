/*
 * Hosts a drawer that slides in from the left edge, with a shadow view that follows the drawer's
 * right side. A ViewDragHelper drives both edge drags and programmatic slides. Touch events go to
 * it, and computeScroll keeps settling animations going. The callback records the drawer's left
 * offset, which onLayout reapplies. setDragView must be called before layout or any drag, because
 * onLayout and the callback read dragView without a null check. On release, position and velocity
 * choose openDrawer or closeDrawer, and the listener hears the open state whenever dragging goes
 * idle.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.almezo.base.util.DensityUtil;
import com.almezo.trails.R;

/**
 * ViewDragHelper 基本使用
 */
public class DragLayout extends FrameLayout {

    View dragView; //侧栏
    /**
     * Release speed after DensityUtil.dp2px conversion. A fling faster than this opens the drawer
     * from just over 20% out.
     */
    protected int touchVelocity; //松手后侧拉抽屉的滚动速率
    View shadowView; // 阴影View
    /**
     * Open target as a multiple of the drawer width. With a 300px drawer and a 30px shadow,
     * openDrawer sets it to 1.1, so the slide aims at 330px.
     */
    protected float dragRatio = 1.0f; //拖动比例
    /**
     * Drawer's current left edge in pixels. onViewPositionChanged writes it, and onLayout reuses
     * it.
     */
    private int dragOffset = 0; //拖动距离
    /**
     * dragOffset divided by the drawer width, e.g. 150 / 300 = 0.5. onViewReleased compares it
     * with 0.5 and 0.2.
     */
    private float dragFraction = 0;
    /**
     * True only between a left-edge touch and the edge-drag start that follows it. tryCaptureView
     * requires it.
     */
    private boolean dragging = false; //位于拖动的过程中
    /**
     * tryCaptureView captures only while this is false. onEdgeLock returns true whenever it is
     * set.
     */
    private boolean dragEnabled;
    private ViewDragHelper dragHelper;
    private DragCallback dragCallback;
    private DragLayout.DragStateListener dragListener;

    /**
     * 抽屉状态变化监听
     */
    public interface DragStateListener {
        void onOpenChanged(boolean open);
    }

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(attrs);
        dragCallback = new DragCallback();
        dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        setFocusableInTouchMode(true);
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * 设置抽屉的拖动速率
     */
    public void setTouchVelocity(int pixelPerSecond) {
        // The argument is passed through DensityUtil.dp2px before it is stored.
        this.touchVelocity = DensityUtil.dp2px(pixelPerSecond);
    }

    /**
     * 设置抽屉拖动监听
     */
    public void setDragListener(DragStateListener dragListener) {
        this.dragListener = dragListener;
    }

    protected void setAttributes(AttributeSet attributeSet) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.DragLayout);
        try {
            // The default of 150 is set here regardless of the attributes. Recycling in finally
            // returns the TypedArray even if this call throws.
            setTouchVelocity(150);
        } finally {
            a.recycle();
        }
    }

    /**
     * 设置抽屉视图
     */
    public void setDragView(View dragView) {
        // An earlier drawer and shadow are removed first, so repeated calls do not stack them.
        if (this.dragView != null) {
            this.removeView(this.dragView);
        }
        this.dragView = dragView;

        if (this.shadowView != null) {
            this.removeView(this.shadowView);
        }
        shadowView = new View(getContext());
        shadowView.setBackgroundResource(R.drawable.shadow);
        // Posted on the drawer so the task runs once the drawer is attached. The shadow is added
        // after the drawer, so it draws on top.
        dragView.post(new DragLayoutResizeTask(this));
        this.addView(dragView);
        this.addView(shadowView);
    }

    private boolean smoothSlideTo(float slideOffset) {
        // Converts a fraction of the drawer width to a left edge in pixels, e.g. 0.5 of 300px
        // gives 150. The top stays at the padding.
        int x = (int) (slideOffset * dragView.getWidth());
        final int topBound = getPaddingTop();
        if (dragHelper.smoothSlideViewTo(dragView, x, topBound)) {
            // A started settle needs a redraw, so that computeScroll runs and advances it one
            // frame at a time.
            ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            return true;
        }
        return false;
    }

    /**
     * 关闭抽屉
     */
    protected void closeDrawer() {
        smoothSlideTo(0.f);
    }

    /**
     * 打开抽屉
     */
    public void openDrawer() {
        // Recomputed on every open from the current widths, since either view may have resized.
        dragRatio = 1 + ((float) shadowView.getWidth()) / dragView.getWidth();
        smoothSlideTo(dragRatio);
    }

    @Override
    public void computeScroll() {
        // Each call moves the view one step. Posting another frame while it returns true keeps the
        // slide going until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(DragLayout.this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // If the helper throws IllegalArgumentException, the trace is printed and the event is
        // treated as consumed.
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return true;
        }
        // While the helper is dragging or settling, events keep being consumed, so the gesture
        // stays with the drawer.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING ||
                dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING ||
                super.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first. The layout then takes exactly the spec sizes, whatever the
        // children report.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(resolveSizeAndState(widthSpecSize, widthMeasureSpec, 0),
                resolveSizeAndState(heightSpecSize, heightMeasureSpec, 0));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // super.onLayout places the drawer by FrameLayout rules. It is then moved back to the last
        // recorded offset, so a relayout does not undo a drag.
        dragView.layout(dragOffset, dragView.getTop(),
                dragOffset + dragView.getWidth(),
                dragView.getBottom());
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            // Only a left-edge touch arms dragging, and tryCaptureView checks that flag.
            dragging = (edgeFlags == ViewDragHelper.EDGE_LEFT);
            // The capture is tried at once on touch, without waiting for the helper to detect an
            // edge drag.
            onEdgeDragStarted(edgeFlags, pointerId);
        }

        @Override
        public boolean onEdgeLock(int edgeFlags) {
            // onEdgeDragStarted captures only when this returns false, i.e. a left edge with
            // dragEnabled false.
            return dragEnabled || edgeFlags != ViewDragHelper.EDGE_LEFT;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (!onEdgeLock(edgeFlags) && tryCaptureView(dragView, pointerId)) {
                dragHelper.captureChildView(dragView, pointerId);
            }
            // Cleared after every attempt, so each capture needs a fresh edge touch.
            dragging = false;
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !dragEnabled && child.getVisibility() == View.VISIBLE
                    && child == dragView && dragging;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal motion as a drag. It is 0 when no
            // drawer is set.
            return dragView == null ? 0 : dragView.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int leftBound = dragView.getWidth();
            // Holds a hand-dragged drawer between 0, which is closed, and its own width.
            return Math.min(Math.max(left, 0), leftBound);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // getViewVerticalDragRange(child) returns 0, so top is always clamped to 0 and the view never moves
            // vertically.
            int topBound = getViewVerticalDragRange(child);
            return Math.min(Math.max(top, 0), topBound);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            switch (state) {
                case ViewDragHelper.STATE_IDLE:
                    if (dragListener != null) {
                        // Open is reported when the view rests at the pixel smoothSlideTo aims at
                        // for dragRatio.
                        dragListener.onOpenChanged(dragOffset == (int) (dragRatio * dragView.getWidth()));
                    }
                    break;
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The shadow's right edge is kept at the drawer's left edge, e.g. with offset 200 and
            // a 30px shadow it shifts by 170 from its laid-out position.
            dragOffset = left;
            dragFraction = (float) dragOffset / dragView.getWidth();
            ViewCompat.setTranslationX(shadowView, dragOffset - shadowView.getWidth());
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean settleToOpen = false;
            // Past halfway always opens. Otherwise the drawer opens only if it is more than 20%
            // out and the rightward release speed exceeds touchVelocity, e.g. at 0.3 with a fast
            // fling. Everything else closes.
            if (dragFraction > 0.5) {
                settleToOpen = true;
            } else if (xvel > touchVelocity && dragFraction > 0.2) {
                settleToOpen = true;
            } else {
                settleToOpen = false;
            }
            if (settleToOpen) {
                openDrawer();
            } else {
                closeDrawer();
            }
        }
    }

}
