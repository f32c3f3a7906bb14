/*
 * Immutable name and value pair. The name is required and the value may be null.
 */
package com.almezo.network;

import java.io.Serializable;

/**
 * Representation of a key-value pair.
 */

public class NameValuePair implements Serializable {

    private final String mName;
    private final String mValue;

    public NameValuePair(final String name, final String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.mName = name;
        this.mValue = value;
    }

    public String getName() {
        return this.mName;
    }

    public String getValue() {
        return this.mValue;
    }

    @Override
    public String toString() {
        // A null value prints the name alone, otherwise "name=value". For example, ("a", "1")
        // gives "a=1" and ("a", null) gives "a".
        if (this.mValue == null) {
            return this.mName;
        } else {
            // Sizes the builder exactly, with one character for the equals sign.
            final int len = this.mName.length() + 1 + this.mValue.length();
            final StringBuilder res = new StringBuilder(len).append(this.mName)
                    .append("=").append(this.mValue);
            return res.toString();
        }
    }
}
