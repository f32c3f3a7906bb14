/*
 * Broadcasts the app bar's scroll offset and its detachment on the default EventBus. The
 * two-argument constructor, to which the other delegates, registers the layout as its own offset
 * listener. On a configuration change the layout resets its offset through its CoordinatorLayout
 * behavior.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import de.greenrobot.event.EventBus;

public class PostAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    /**
     * 监听AppBar偏移变化{@link #onOffsetChanged(AppBarLayout, int)}
     *
     * @param context
     */
    public PostAppBarLayout(Context context) {
        this(context, null);
    }

    public PostAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener(this);
    }

    /**
     * AppBarLayout.OnOffsetChangedListener interface implementation; posts the offset as an event.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A new event is posted on every offset change. The offset is 0 when the bar is fully
        // expanded and negative as it collapses.
        EventBus.getDefault().post(new PostAppBarLayout.OffsetChangedEvent(appBarLayout, verticalOffset));
    }

    @Override
    public void onDetachedFromWindow() {
        // Posted before super, so subscribers hear it while the view is still attached.
        EventBus.getDefault().post(new PostAppBarLayout.DetachedEvent());
        super.onDetachedFromWindow();
    }

    /**
     * Reset the AppBar offset when the device configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Requires CoordinatorLayout params with an AppBarLayout.Behavior. Any other parent or
        // behavior makes the cast or the call throw. Offset 0 means fully expanded.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) getLayoutParams()).getBehavior();
        behavior.setTopAndBottomOffset(0);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 监听AppBar偏移变化事件
     */
    public static class OffsetChangedEvent {

        private AppBarLayout layout;
        private int offset;

        /**
         * Package-private, so only this layout creates these events. Subscribers read them through
         * the getters.
         */
        OffsetChangedEvent(AppBarLayout layout, int offset) {
            this.layout = layout;
            this.offset = offset;
        }

        public int getOffset() {
            return offset;
        }

        public AppBarLayout getLayout() {
            return layout;
        }
    }

    /**
     * 监听AppBar解绑事件
     */
    public static class DetachedEvent {
    }

}
