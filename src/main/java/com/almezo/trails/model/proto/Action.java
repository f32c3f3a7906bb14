/*
 * Immutable description of a clickable bar item, assembled through the nested Builder. Callers set
 * the fields they need, and build copies every builder field into the final Action. The Type enum
 * carries a fixed integer per kind of action. The DEFAULT_ constants at the end are plain values
 * that the builder does not apply.
 */
package com.almezo.trails.model.proto;

import android.net.Uri;

/**
 * Defines a clickable bar items
 */
public final class Action {

    /**
     * The type of action.
     */
    public static enum Type {
        UNKNOWN(0),
        JUMP(1),
        REPLY(2),
        /**
         * Follow a user
         */
        FOLLOW(3),
        /**
         * Like the content
         */
        LIKE(4),
        /**
         * Logout current user
         */
        LOGOUT(5),
        /**
         * Subscribe to a column
         */
        SUBSCRIBE(6),
        /**
         * Add to favorite
         */
        ADD_FAVORITE(7),
        /**
         * Add to collection
         */
        COLLECT(8),
        /**
         * Favorite item has been selected.
         */
        FAVORITES_SELECTED(9),
        /**
         * Show introduce.
         */
        VIDEO_INTRODUCE(10),
        /**
         * Share video.
         */
        VIDEO_SHARE(11),
        /**
         * Refresh data;
         */
        REFRESH_PROMOTE(12);
        /**
         * Numeric code of the kind, set explicitly per constant from 0 to 12, so it does not
         * depend on declaration order.
         */
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public final Type   type;
    public final String name;
    public final String content;
    public final Uri    uri;
    public final String url;

    public final int beginOffset;
    public final int offset;

    /**
     * Copies all seven builder fields. Anything the caller did not set stays null for the object
     * fields and 0 for the two offsets.
     */
    private Action(Builder builder) {
        this.type  = builder.type;
        this.name  = builder.name;
        this.content = builder.content;
        this.uri   = builder.uri;
        this.url   = builder.url;

        this.beginOffset = builder.beginOffset;
        this.offset = builder.offset;
    }

    /**
     * Fields are public and each setter returns the builder, so calls can be chained or fields
     * assigned directly before build.
     */
    public static final class Builder {

        public String name;
        public Type    type;
        public String content;
        public Uri     uri;
        public String  url;

        public int beginOffset;
        public int offset;

        public Builder() {
        }

        /**
         * Starts from an existing action so that a few fields can be changed. A null action gives
         * an empty builder, the same as the no-argument constructor.
         */
        public Builder(Action action) {
            if (action != null) {
                this.type  = action.type;
                this.name  = action.name;
                this.content = action.content;
                this.uri   = action.uri;
                this.url   = action.url;

                this.beginOffset = action.beginOffset;
                this.offset = action.offset;
            }
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder beginOffset(int beginOffset) {
            this.beginOffset = beginOffset;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        /**
         * Each call creates a new Action, so one builder can produce several actions that differ
         * only in the fields changed between calls.
         */
        public Action build() {
            return new Action(this);
        }
    }

    public static final Type DEFAULT_TYPE    = Type.UNKNOWN;
    public static final String DEFAULT_NAME    = "";
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_URI     = "";
    public static final String DEFAULT_URL     = "";
    public static final int DEFAULT_BEGIN_OFFSET = 0;
    public static final int DEFAULT_OFFSET = 0;
}
