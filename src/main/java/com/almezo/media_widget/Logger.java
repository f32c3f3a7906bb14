package com.almezo.media_widget;

import android.util.Log;

import java.util.Locale;

/**
 * A generic logger class. Can be toggled to enable or
 * disable logging for all or specific message types.
 */
public class Logger {
    /**
     * Each flag is a compile-time constant, so switching one off removes that level's logging at
     * build time.
     */
    public static final boolean ERROR_ENABLED = true;
    public static final boolean INFO_ENABLED = true;
    public static final boolean WARN_ENABLED = true;
    public static final boolean DEBUG_ENABLED = true;
    public static final boolean VERBOSE_ENABLED = true;

    /**
     * Log an error message.
     */
    public static int error(String tag, String msg) {
        // Each method returns the android.util.Log result, or 0 when its level is disabled.
        if (ERROR_ENABLED) return Log.e(tag, msg); else return 0;
    }

    /**
     * Log an error message with an exception.
     */
    public static int error(String tag, String msg, Throwable tr) {
        if (ERROR_ENABLED) return Log.e(tag, msg, tr); else return 0;
    }

    /**
     * Log an error message with formatted arguments.
     */
    public static int error(String tag, String msg, Object... args) {
        // Formats with Locale.US so numbers and decimals read the same on every device locale. A
        // pattern that does not match its arguments throws IllegalFormatException.
        return ERROR_ENABLED ? Log.e(tag, String.format(Locale.US, msg, args)) : 0;
    }

    /**
     * Log an info message.
     */
    public static int info(String tag, String msg) {
        return INFO_ENABLED ? Log.i(tag, msg) : 0;
    }

    /**
     * Log an info message with an exception.
     */
    public static int info(String tag, String msg, Throwable tr) {
        return INFO_ENABLED ? Log.i(tag, msg, tr) : 0;
    }

    /**
     * Log an info message with formatted arguments.
     */
    public static int info(String tag, String msg, Object... args) {
        return INFO_ENABLED ? Log.i(tag, String.format(Locale.US, msg, args)) : 0;
    }

    /**
     * Log a warning message.
     */
    public static int warn(String tag, String msg) {
        return WARN_ENABLED ? Log.w(tag, msg) : 0;
    }

    /**
     * Log a warning message with an exception.
     */
    public static int warn(String tag, String msg, Throwable tr) {
        return WARN_ENABLED ? Log.w(tag, msg, tr) : 0;
    }

    /**
     * Log a warning message with formatted arguments.
     */
    public static int warn(String tag, String msg, Object... args) {
        return WARN_ENABLED ? Log.w(tag, String.format(Locale.US, msg, args)) : 0;
    }

    /**
     * Log an debug message.
     */
    public static int debug(String tag, String msg) {
        return DEBUG_ENABLED ? Log.d(tag, msg) : 0;
    }

    /**
     * Log an debug message with an exception.
     */
    public static int debug(String tag, String msg, Throwable tr) {
        return DEBUG_ENABLED ? Log.d(tag, msg, tr) : 0;
    }

    /**
     * Log an debug message with formatted arguments.
     */
    public static int debug(String tag, String msg, Object... args) {
        return DEBUG_ENABLED ? Log.d(tag, String.format(Locale.US, msg, args)) : 0;
    }

    /**
     * Log an verbose message.
     */
    public static int verbose(String tag, String msg) {
        return VERBOSE_ENABLED ? Log.v(tag, msg) : 0;
    }

    /**
     * Log an verbose message with an exception.
     */
    public static int verbose(String tag, String msg, Throwable tr) {
        return VERBOSE_ENABLED ? Log.v(tag, msg, tr) : 0;
    }

    /**
     * Log an verbose message with formatted arguments.
     */
    public static int verbose(String tag, String msg, Object... args) {
        return VERBOSE_ENABLED ? Log.v(tag, String.format(Locale.US, msg, args)) : 0;
    }

    /**
     * Print a stack trace.
     */
    public static void printStackTrace(Throwable throwable) {
        // Prints to standard error, not to the Android log under a tag.
        throwable.printStackTrace();
    }

    /**
     * Print the cause's stack trace.
     * If no cause exists, then prints the initial exception's stack trace.
     */
    public static void printCause(Throwable throwable) {
        Throwable cause = throwable.getCause();
        // Looks only one level down the cause chain. The throwable itself must not be null.
        printStackTrace(cause != null ? cause : throwable);
    }
}
