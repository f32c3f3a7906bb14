package com.almezo.trails.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the UI thread one frame (16 ms) later.
 */
public class UiPoster {

    private static final long FRAME_DELAY_MS = 16;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiPoster() {
    }

    public static void post(Runnable runnable) {
        // Always delayed, even when called on the UI thread, so the task runs after the work
        // already queued.
        HANDLER.postDelayed(runnable, FRAME_DELAY_MS);
    }
}
