/*
 * Each helper opens the named file in private mode through the application instance, then reads
 * with the caller's default or writes a single key.
 */
package com.almezo.trails.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.almezo.trails.TrailsApplication;

/**
 * Reads and writes single values of the application's preference files; the first argument
 * names the file.
 */
public class PrefsHelper {

    private PrefsHelper() {
    }

    /**
     * The preferences object is looked up on every call and not cached in this class.
     */
    private static SharedPreferences getPrefs(String file) {
        return TrailsApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getStringPref(String file, String key, String defaultValue) {
        return getPrefs(file).getString(key, defaultValue);
    }

    public static void putStringPref(String file, String key, String value) {
        // apply returns at once and writes to disk in the background, while the in-memory value is
        // updated right away for later reads.
        getPrefs(file).edit().putString(key, value).apply();
    }

    public static int getIntPref(String file, String key, int defaultValue) {
        return getPrefs(file).getInt(key, defaultValue);
    }

    public static void putIntPref(String file, String key, int value) {
        getPrefs(file).edit().putInt(key, value).apply();
    }

    public static void putBooleanPref(String file, String key, boolean value) {
        // No boolean getter is defined here; boolean values are read straight from
        // SharedPreferences.
        getPrefs(file).edit().putBoolean(key, value).apply();
    }
}
