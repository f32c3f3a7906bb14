/*
 * Wraps a single boolean flag fixed at construction, with no setter.
 */
package com.almezo.trails.holder;

public class FlagHolder {
    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
