package com.almezo.trails.utils;

/**
 * The profile field an edit screen changed.
 */
public enum EditInfType {
    GENDER,
    ASTRO
}
