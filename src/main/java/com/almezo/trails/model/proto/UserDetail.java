/*
 * Holds one user's record as an immutable Wire protocol-buffer message with 21 optional fields: 15
 * STRING fields and 6 INT32 counters. Values are collected in the nested Builder, which starts
 * either empty or seeded from an existing message. build() then passes the builder to the private
 * constructor, which copies each value into a final field. equals and hashCode both cover all 21
 * fields, and hashCode keeps its result in the inherited hashCode field so later calls skip the
 * work.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserDetail extends Message {

    /**
     * Every field has a matching DEFAULT_ constant: empty for strings and 0 for integers. The
     * constructor never reads these constants, so a field left unset on the builder stays null,
     * and a caller who wants the default has to apply the constant itself.
     */
    public static final String DEFAULT_ALIAS = "";
    public static final String DEFAULT_DESCRIPTION = "";
    public static final String DEFAULT_DISPLAY_NAME = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_LAST_LOGIN_IP = "";
    public static final String DEFAULT_LAST_LOGIN_TIME = "";
    public static final String DEFAULT_LAST_POST_ID = "";
    public static final String DEFAULT_LAST_POST_TIME = "";
    public static final String DEFAULT_PROFILE = "";
    public static final String DEFAULT_REG_IP = "";
    public static final String DEFAULT_REG_TIME = "";
    public static final String DEFAULT_RELATIONSHIP = "";
    public static final String DEFAULT_UID = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_WATCHED_TIME = "";
    public static final Integer DEFAULT_FOLLOWER = 0;
    public static final Integer DEFAULT_FOLLOWING = 0;
    public static final Integer DEFAULT_LIKES = 0;
    public static final Integer DEFAULT_POST_INCREASE = 0;
    public static final Integer DEFAULT_POSTS = 0;
    public static final Integer DEFAULT_WATCHED = 0;
    /**
     * Tag numbers, not declaration order, identify fields on the wire. uid is declared last but
     * carries tag 1, and alias through watched_time take tags 2 to 21 in alphabetical order of
     * their names. Renumbering a tag would make previously encoded bytes decode into a different
     * field.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String alias;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String description;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String display_name;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String email;
    /**
     * Counters are boxed Integer, so an absent value is null and stays distinct from an explicit
     * 0.
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer follower;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer following;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String last_login_ip;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String last_login_time;
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String last_post_id;
    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String last_post_time;
    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final Integer likes;
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer post_increase;
    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer posts;
    @ProtoField(tag = 15, type = Message.Datatype.STRING)
    public final String profile;
    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String reg_ip;
    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String reg_time;
    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String relationship;
    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public final String url;
    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final Integer watched;
    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public final String watched_time;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String uid;

    /**
     * Reached only through Builder.build(). It assigns each builder value by reference, with no
     * validation or defaulting, so the message mirrors the builder exactly at build time. String
     * and Integer are immutable, so later builder changes cannot alter a built message.
     */
    private UserDetail(Builder builder) {
        super(builder);
        this.uid = builder.uid;
        this.alias = builder.alias;
        this.description = builder.description;
        this.display_name = builder.display_name;
        this.email = builder.email;
        this.follower = builder.follower;
        this.following = builder.following;
        this.last_login_ip = builder.last_login_ip;
        this.last_login_time = builder.last_login_time;
        this.last_post_id = builder.last_post_id;
        this.last_post_time = builder.last_post_time;
        this.likes = builder.likes;
        this.post_increase = builder.post_increase;
        this.posts = builder.posts;
        this.profile = builder.profile;
        this.reg_ip = builder.reg_ip;
        this.reg_time = builder.reg_time;
        this.relationship = builder.relationship;
        this.url = builder.url;
        this.watched = builder.watched;
        this.watched_time = builder.watched_time;
    }

    /**
     * Two messages are equal only when all 21 fields match. A null or non-UserDetail argument
     * fails the instanceof test and yields false, and since the class is final no subclass can
     * take part.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserDetail)) {
            return false;
        }
        UserDetail o = (UserDetail) other;
        // The && chain stops at the first differing field. A field added to the message must be
        // added here and in hashCode together, or equal messages could produce different hashes.
        return equals(this.uid, o.uid) && equals(this.alias, o.alias) && equals(this.description, o.description)
                && equals(this.display_name, o.display_name) && equals(this.email, o.email) && equals(this.follower, o.follower)
                && equals(this.following, o.following) && equals(this.last_login_ip, o.last_login_ip)
                && equals(this.last_login_time, o.last_login_time) && equals(this.last_post_id, o.last_post_id)
                && equals(this.last_post_time, o.last_post_time) && equals(this.likes, o.likes) && equals(this.post_increase, o.post_increase)
                && equals(this.posts, o.posts) && equals(this.profile, o.profile) && equals(this.reg_ip, o.reg_ip) && equals(this.reg_time, o.reg_time)
                && equals(this.relationship, o.relationship) && equals(this.url, o.url) && equals(this.watched, o.watched)
                && equals(this.watched_time, o.watched_time);
    }

    /**
     * The inherited hashCode field serves as a cache in which 0 means not yet computed. A message
     * whose combined hash is 0, such as one with every field null, is therefore recomputed on each
     * call. Caching is sound because every field is final and holds an immutable value.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Fields are folded in declaration order, starting from uid, with null counting as 0.
            result = this.uid != null ? this.uid.hashCode() : 0;
            // Each step multiplies the running value by 37 before adding the next field's hash,
            // and int overflow wraps silently. For example, uid "a" (hash 97) with alias null
            // gives 97*37 = 3589 here, and with description also null gives 3589*37 = 132793 on
            // the next line.
            result = result * 37 + (this.alias != null ? this.alias.hashCode() : 0);
            result = result * 37 + (this.description != null ? this.description.hashCode() : 0);
            result = result * 37 + (this.display_name != null ? this.display_name.hashCode() : 0);
            result = result * 37 + (this.email != null ? this.email.hashCode() : 0);
            result = result * 37 + (this.follower != null ? this.follower.hashCode() : 0);
            result = result * 37 + (this.following != null ? this.following.hashCode() : 0);
            result = result * 37 + (this.last_login_ip != null ? this.last_login_ip.hashCode() : 0);
            result = result * 37 + (this.last_login_time != null ? this.last_login_time.hashCode() : 0);
            result = result * 37 + (this.last_post_id != null ? this.last_post_id.hashCode() : 0);
            result = result * 37 + (this.last_post_time != null ? this.last_post_time.hashCode() : 0);
            result = result * 37 + (this.likes != null ? this.likes.hashCode() : 0);
            result = result * 37 + (this.post_increase != null ? this.post_increase.hashCode() : 0);
            result = result * 37 + (this.posts != null ? this.posts.hashCode() : 0);
            result = result * 37 + (this.profile != null ? this.profile.hashCode() : 0);
            result = result * 37 + (this.reg_ip != null ? this.reg_ip.hashCode() : 0);
            result = result * 37 + (this.reg_time != null ? this.reg_time.hashCode() : 0);
            result = result * 37 + (this.relationship != null ? this.relationship.hashCode() : 0);
            result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
            result = result * 37 + (this.watched != null ? this.watched.hashCode() : 0);
            result = result * 37 + (this.watched_time != null ? this.watched_time.hashCode() : 0);
            // Concurrent callers compute the same value from the same final fields, so whichever
            // write lands last is still correct.
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Fields are public and can be assigned directly or through the chaining setters. Nothing is
     * checked here, and build() may be called any number of times; each call produces a separate
     * UserDetail from the current values.
     */
    public static final class Builder extends Message.Builder<UserDetail> {
        public String alias;
        public String description;
        public String display_name;
        public String email;
        public Integer follower;
        public Integer following;
        public String last_login_ip;
        public String last_login_time;
        public String last_post_id;
        public String last_post_time;
        public Integer likes;
        public Integer post_increase;
        public Integer posts;
        public String profile;
        public String reg_ip;
        public String reg_time;
        public String relationship;
        public String uid;
        public String url;
        public Integer watched;
        public String watched_time;

        public Builder() {
        }

        /**
         * Seeds every field from an existing message, so a caller can change a few values and
         * build a modified copy. A null message leaves all fields null, exactly as the no-argument
         * constructor does.
         */
        public Builder(UserDetail message) {
            super(message);
            if (message != null) {
                this.uid = message.uid;
                this.alias = message.alias;
                this.description = message.description;
                this.display_name = message.display_name;
                this.email = message.email;
                this.follower = message.follower;
                this.following = message.following;
                this.last_login_ip = message.last_login_ip;
                this.last_login_time = message.last_login_time;
                this.last_post_id = message.last_post_id;
                this.last_post_time = message.last_post_time;
                this.likes = message.likes;
                this.post_increase = message.post_increase;
                this.posts = message.posts;
                this.profile = message.profile;
                this.reg_ip = message.reg_ip;
                this.reg_time = message.reg_time;
                this.relationship = message.relationship;
                this.url = message.url;
                this.watched = message.watched;
                this.watched_time = message.watched_time;
            }
        }

        /**
         * Each setter stores its argument as given, null included, and returns this so calls
         * chain, as in new Builder().uid(id).posts(3).build().
         */
        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder alias(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder display_name(String display_name) {
            this.display_name = display_name;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        /**
         * Counter setters accept any Integer, including negative values and null, because no range
         * is enforced before build().
         */
        public Builder follower(Integer follower) {
            this.follower = follower;
            return this;
        }

        public Builder following(Integer following) {
            this.following = following;
            return this;
        }

        public Builder last_login_ip(String last_login_ip) {
            this.last_login_ip = last_login_ip;
            return this;
        }

        public Builder last_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
            return this;
        }

        public Builder last_post_id(String last_post_id) {
            this.last_post_id = last_post_id;
            return this;
        }

        public Builder last_post_time(String last_post_time) {
            this.last_post_time = last_post_time;
            return this;
        }

        public Builder likes(Integer likes) {
            this.likes = likes;
            return this;
        }

        public Builder post_increase(Integer post_increase) {
            this.post_increase = post_increase;
            return this;
        }

        public Builder posts(Integer posts) {
            this.posts = posts;
            return this;
        }

        public Builder profile(String profile) {
            this.profile = profile;
            return this;
        }

        public Builder reg_ip(String reg_ip) {
            this.reg_ip = reg_ip;
            return this;
        }

        public Builder reg_time(String reg_time) {
            this.reg_time = reg_time;
            return this;
        }

        public Builder relationship(String relationship) {
            this.relationship = relationship;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder watched(Integer watched) {
            this.watched = watched;
            return this;
        }

        public Builder watched_time(String watched_time) {
            this.watched_time = watched_time;
            return this;
        }

        /**
         * The builder remains usable after this call, so it can be altered and built again without
         * affecting the earlier message.
         */
        public UserDetail build() {
            return new UserDetail(this);
        }
    }
}
