/*
 * Wraps one string; ActionBinder.postEvent posts it on EventBus carrying an event name.
 */
package com.almezo.trails.holder;

public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
