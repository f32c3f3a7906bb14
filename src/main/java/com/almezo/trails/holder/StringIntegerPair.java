/*
 * Pairs a title with an Integer count; ActionBinder's dialog listener posts one titled add with
 * the favourite count.
 */
package com.almezo.trails.holder;

public class StringIntegerPair {
    private String title;
    private Integer count;

    public StringIntegerPair(String title, Integer count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCount() {
        return count;
    }
}
