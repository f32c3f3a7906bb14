/*
 * Holds a video entry as an immutable Wire protocol-buffer message with five fields: an INT32
 * duration, a repeated list of strings in urls, an INT64 post_time, a title and a description.
 * Values go into the nested Builder, and build() hands it to the private constructor, which stores
 * urls through immutableCopyOf and the other fields by reference. equals and hashCode cover all
 * five fields, and the hash is cached in the inherited hashCode field.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Video extends Message {

    public static final String DEFAULT_DESCRIPTION = "";
    public static final String DEFAULT_TITLE = "";
    public static final Integer DEFAULT_DURATION = 0;
    public static final List<String> DEFAULT_URLS = Collections.emptyList();
    public static final Long DEFAULT_POST_TIME = 0L;
    /**
     * Tags 1 to 5 follow the order duration, urls, post_time, title, description, which equals and
     * hashCode also use. urls is REPEATED, so it carries zero or more strings.
     */
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String description;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long post_time;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String title;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer duration;
    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Label.REPEATED)
    public final List<String> urls;

    /**
     * Scalar fields left unset on the builder stay null and do not take their DEFAULT_ constants.
     */
    private Video(Builder builder) {
        super(builder);
        this.duration = builder.duration;
        this.urls = immutableCopyOf(builder.urls);
        this.post_time = builder.post_time;
        this.title = builder.title;
        this.description = builder.description;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Video)) return false;
        Video o = (Video) other;
        return equals(this.duration, o.duration) && equals(this.urls, o.urls) && equals(this.post_time, o.post_time)
                && equals(this.title, o.title) && equals(this.description, o.description);
    }

    /**
     * Here 0 again means not yet computed. Worked example: duration 5 gives 5. An empty urls list
     * hashes to 1 under the List contract, giving 5*37+1 = 186. A null post_time then gives 186*37
     * = 6882.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.duration != null ? this.duration.hashCode() : 0;
            result = result * 37 + (this.urls != null ? this.urls.hashCode() : 1);
            result = result * 37 + (this.post_time != null ? this.post_time.hashCode() : 0);
            result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
            result = result * 37 + (this.description != null ? this.description.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Video> {
        public String description;
        public Integer duration;
        public Long post_time;
        public String title;
        public List<String> urls;

        public Builder() {
        }

        /**
         * A null message leaves every field null. Otherwise urls passes through copyOf, while the
         * other fields are assigned by reference.
         */
        public Builder(Video message) {
            super(message);
            if (message != null) {
                this.duration = message.duration;
                this.urls = Video.copyOf(message.urls);
                this.post_time = message.post_time;
                this.title = message.title;
                this.description = message.description;
            }
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder urls(List<String> urls) {
            this.urls = checkForNulls(urls);
            return this;
        }

        public Builder post_time(Long post_time) {
            this.post_time = post_time;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        /**
         * Each call creates a new Video from the builder's current values.
         */
        public Video build() {
            return new Video(this);
        }
    }
}
