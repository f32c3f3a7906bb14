/*
 * Wire protocol buffer message for a comment. It holds an id, a creation time, text, the author as
 * a nested User message, and a reply that is itself a Comment, so replies can nest into a chain.
 * Instances are made through the nested Builder, whose public fields are copied one-to-one into
 * the final fields. Both equals and hashCode cover all five fields.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 评论
 */
public final class Comment extends Message {

    public static final String DEFAULT_CONTENT = "";
    public static final Long DEFAULT_IDENTITY = 0L;
    public static final Long DEFAULT_CREATED = 0L;
    /**
     * 评论ID
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long identity;
    /**
     * 创建时间
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long created;
    /**
     * 评论内容
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String content;
    /**
     * 评论者
     */
    @ProtoField(tag = 4)
    public final User user;
    /**
     * 回复评论
     */
    @ProtoField(tag = 5)
    public final Comment reply;

    private Comment(Builder builder) {
        super(builder);
        this.identity = builder.identity;
        this.created = builder.created;
        this.content = builder.content;
        this.user = builder.user;
        this.reply = builder.reply;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Comment)) return false;
        Comment o = (Comment) other;
        return equals(identity, o.identity)
                && equals(created, o.created)
                && equals(content, o.content)
                && equals(user, o.user)
                && equals(reply, o.reply);
    }

    /**
     * The result is kept in the inherited hashCode field and reused, but a computed 0 is worked
     * out again on each call. The nested user and reply contribute through their own hashCode, so
     * the whole reply chain is visited. Example: identity 5 with every other field null gives
     * 5·37·37·37·37 = 9,370,805.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = identity != null ? identity.hashCode() : 0;
            result = result * 37 + (created != null ? created.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (reply != null ? reply.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Comment> {

        public Long identity;
        public Long created;
        public String content;
        public User user;
        public Comment reply;

        public Builder() {
        }

        public Builder(Comment message) {
            super(message);
            // A null message leaves an empty builder.
            if (message == null) return;
            this.identity = message.identity;
            this.created = message.created;
            this.content = message.content;
            this.user = message.user;
            this.reply = message.reply;
        }

        /**
         * 评论ID
         */
        public Builder identity(Long identity) {
            this.identity = identity;
            return this;
        }

        /**
         * 创建时间
         */
        public Builder created(Long created) {
            this.created = created;
            return this;
        }

        /**
         * 评论内容
         */
        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * 评论者
         */
        public Builder user(User user) {
            this.user = user;
            return this;
        }

        /**
         * 回复评论
         */
        public Builder reply(Comment reply) {
            // The reply is stored as given. Setting it to a comment that has its own reply nests
            // the chain one level deeper, and the chain ends where reply is null.
            this.reply = reply;
            return this;
        }

        @Override
        public Comment build() {
            return new Comment(this);
        }
    }

}
