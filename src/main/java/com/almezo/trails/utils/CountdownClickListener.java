package com.almezo.trails.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A click that starts a countdown: once onViewClicked returns true, onRepeat(1), onRepeat(2), ...
 * run once a second until one returns false or the countdown is stopped with setRunning(false).
 */
public abstract class CountdownClickListener implements View.OnClickListener {

    private static final long INTERVAL_MS = 1000;

    /**
     * The main looper makes every onRepeat run on the UI thread, whichever thread built the
     * listener.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The index is incremented first, so the first tick passes 1. Checking running lets
            // setRunning(false) end a countdown between ticks.
            if (running && onRepeat(++index)) {
                handler.postDelayed(this, INTERVAL_MS);
            } else {
                running = false;
            }
        }
    };
    private boolean running;
    private int index;

    public abstract boolean onViewClicked(View v);

    public abstract boolean onRepeat(int index);

    public void setRunning(boolean running) {
        this.running = running;
        // setRunning(true) posts nothing; only a click starts the ticks.
        if (!running) {
            handler.removeCallbacks(tick);
        }
    }

    @Override
    public final void onClick(View v) {
        // While a countdown runs, clicks are ignored and onViewClicked is not called.
        if (!running && onViewClicked(v)) {
            running = true;
            // Reset so every countdown starts again from 1.
            index = 0;
            handler.postDelayed(tick, INTERVAL_MS);
        }
    }
}
