package com.almezo.base.util;

import android.content.res.Resources;

public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Converts dp to pixels with the system display density, so no Context is needed.
     */
    public static int dp2px(float dp) {
        // Example: 10dp at density 2.75 gives 27.5, rounded to 28px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
