/*
 * Holds a single compile-time boolean flag, fixed at true.
 */
package com.almezo.media_widget;

public class FeatureFlags {
    public static final boolean ENABLED = true;
}
