/*
 * Shows an animated circular progress indicator inside an ImageView. Every constructor runs the
 * same setup, so the drawable exists before any public method is called. Callers then switch the
 * animation on and off with start and stop.
 */
package com.almezo.mvp.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 刷新动画
 */
public class LoadingView extends ImageView {

    /**
     * Created in init, so it is non-null for every constructed instance.
     */
    private CircularProgressDrawable drawable;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument ImageView constructor only exists from API 21, hence the annotation.
     */
    @TargetApi(21)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        drawable = new CircularProgressDrawable(getContext());
        drawable.setArrowEnabled(true);
        drawable.setAlpha(0xff);
        // Red, green and blue are only the defaults; setColorSchemeColors replaces them.
        drawable.setColorSchemeColors(new int[]{Color.RED, Color.GREEN, Color.BLUE});
        setImageDrawable(drawable);
    }

    public void setColorSchemeColors(int[] colors) {
        drawable.setColorSchemeColors(colors);
    }

    public void start() {
        // Checking isRunning first means repeated binds do not restart an animation that is
        // already playing.
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    public void stop() {
        drawable.stop();
    }

}
