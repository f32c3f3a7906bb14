/*
 * Both overloads make a LENGTH_SHORT toast from the application instance and show it at once, so
 * no activity is needed. Toast requires that the caller run on a thread with a Looper.
 */
package com.almezo.trails.utils;

import android.widget.Toast;

import com.almezo.trails.TrailsApplication;

/**
 * Short toasts shown with the application context.
 */
public class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(int resId) {
        Toast.makeText(TrailsApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(TrailsApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
