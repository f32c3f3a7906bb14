/*
 * Wraps a single int value fixed at construction, with no setter.
 */
package com.almezo.trails.holder;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
