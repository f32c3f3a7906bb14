/*
 * Holds one process-wide debug flag; it reads false until setDebug is called.
 */
package com.almezo.base.util;

public class DebugConfig {

    private static boolean debug;

    private DebugConfig() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
