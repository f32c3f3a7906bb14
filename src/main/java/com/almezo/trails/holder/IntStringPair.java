/*
 * Index and text are fixed at construction.
 */
package com.almezo.trails.holder;

/* 简单的索引-字符串对. */
public class IntStringPair {
    private int index;
    private String text;

    /**
     * The constructor takes the text first and the index second, the reverse of the field order.
     */
    public IntStringPair(String text, int index) {
        this.index = index;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }
}
