package com.almezo.media_widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Display utils
 */
public class DisplayUtils {
    /**
     * A single shared Rect is reused for every call, so calls from different threads can overwrite
     * each other's result.
     */
    private static Rect visibleFrame = new Rect();

    /**
     * Returns the size (width, height) of the current display.
     * @param context A context to get the size from.
     * @return A pair containing the pixel width and height of the display.
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        // From KitKat onward the real size is used, which includes system decorations. Older
        // releases get the visible frame, which can be smaller by the status and navigation bars.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                getRealScreenSize(context) :
                getVisibleScreenSize(context);
    }

    /**
     * Get the real size of the screen, including system decorations.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Pair<Integer, Integer> getRealScreenSize(Context activity) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Get the visible size of the screen.
     */
    private static Pair<Integer, Integer> getVisibleScreenSize(Context context) {
        // An Activity can report its window's visible frame. Other contexts fall back to display
        // metrics, which leave out the decoration area.
        if(context instanceof Activity) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(visibleFrame);
            return new Pair<>(visibleFrame.width(), visibleFrame.height());
        }
        else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            return new Pair<>(outMetrics.widthPixels, outMetrics.heightPixels);
        }
    }
}
