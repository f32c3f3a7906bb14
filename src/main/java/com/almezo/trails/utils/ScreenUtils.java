/*
 * Combines the configuration's orientation with the display rotation to produce an ActivityInfo
 * constant. This lets it tell reverse landscape and reverse portrait apart from the normal ones.
 */
package com.almezo.trails.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The orientation the screen shows now, as an ActivityInfo.SCREEN_ORIENTATION_* value.
     */
    public static int getScreenOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Rotations of 180 and 270 count as reversed.
        boolean reversed = rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;
        // For example, a landscape configuration with ROTATION_270 gives
        // SCREEN_ORIENTATION_REVERSE_LANDSCAPE, and with ROTATION_90 it gives
        // SCREEN_ORIENTATION_LANDSCAPE.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return reversed ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return reversed ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
