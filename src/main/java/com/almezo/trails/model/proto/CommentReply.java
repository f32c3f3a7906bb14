/*
 * Wire protocol buffer message for a reply to a comment. The authors, the parent, the reply and
 * the like count are held as plain Long numbers rather than nested messages, and content is the
 * only string. The nested Builder collects fields through chained setters, and build copies them
 * into the final fields. Both equals and hashCode use all eight fields in tag order.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 回复评论
 */
public final class CommentReply extends Message {

    public static final String DEFAULT_CONTENT = "";
    public static final Long DEFAULT_REPLY_AUTHOR = 0L;
    public static final Long DEFAULT_PARENT = 0L;
    public static final Long DEFAULT_CREATED = 0L;
    public static final Long DEFAULT_AUTHOR = 0L;
    public static final Long DEFAULT_LIKE_COUNT = 0L;
    public static final Long DEFAULT_REPLY = 0L;
    public static final Long DEFAULT_IDENTITY = 0L;
    /**
     * 被回复的评论作者
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long reply_author;
    /**
     * 被评论的id
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long parent;
    /**
     * 评论时间
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long created;
    /**
     * 评论作者
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long author;
    /**
     * 评论内容
     */
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String content;
    /**
     * 点赞数
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long like_count;
    /**
     * Tag 7, reply, is a Long like the other references, unlike Comment.reply, which holds a whole
     * nested Comment.
     */
    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long reply;
    /**
     * ID
     */
    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long identity;

    /**
     * Unset fields stay null here; the DEFAULT_ constants such as DEFAULT_LIKE_COUNT are not
     * applied by this constructor.
     */
    private CommentReply(Builder builder) {
        super(builder);
        this.reply_author = builder.reply_author;
        this.parent = builder.parent;
        this.created = builder.created;
        this.author = builder.author;
        this.content = builder.content;
        this.like_count = builder.like_count;
        this.reply = builder.reply;
        this.identity = builder.identity;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CommentReply)) return false;
        CommentReply o = (CommentReply) other;
        // The instanceof check makes any object that is not a CommentReply unequal before any
        // field is compared.
        return equals(reply_author, o.reply_author)
                && equals(parent, o.parent)
                && equals(created, o.created)
                && equals(author, o.author)
                && equals(content, o.content)
                && equals(like_count, o.like_count)
                && equals(reply, o.reply)
                && equals(identity, o.identity);
    }

    /**
     * The value is kept in the inherited hashCode field and reused. Each field is folded in with a
     * factor of 37, with null counting as 0. Example: like_count 2 and every other field null
     * gives 2 after the like_count step, 2·37 = 74 after reply, and 74·37 = 2738 after identity. A
     * computed result of 0, as when every field is null, is recomputed on each call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = reply_author != null ? reply_author.hashCode() : 0;
            result = result * 37 + (parent != null ? parent.hashCode() : 0);
            result = result * 37 + (created != null ? created.hashCode() : 0);
            result = result * 37 + (author != null ? author.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (like_count != null ? like_count.hashCode() : 0);
            result = result * 37 + (reply != null ? reply.hashCode() : 0);
            result = result * 37 + (identity != null ? identity.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CommentReply> {

        public Long reply_author;
        public Long parent;
        public Long created;
        public Long author;
        public String content;
        public Long like_count;
        public Long reply;
        public Long identity;

        public Builder() {
        }

        /**
         * A null message returns right after the superclass constructor, leaving every field null.
         */
        public Builder(CommentReply message) {
            super(message);
            if (message == null) return;
            this.reply_author = message.reply_author;
            this.parent = message.parent;
            this.created = message.created;
            this.author = message.author;
            this.content = message.content;
            this.like_count = message.like_count;
            this.reply = message.reply;
            this.identity = message.identity;
        }

        /**
         * 被回复的评论作者
         */
        public Builder reply_author(Long reply_author) {
            this.reply_author = reply_author;
            return this;
        }

        /**
         * 被评论的id
         */
        public Builder parent(Long parent) {
            this.parent = parent;
            return this;
        }

        /**
         * 评论时间
         */
        public Builder created(Long created) {
            this.created = created;
            return this;
        }

        /**
         * 评论作者
         */
        public Builder author(Long author) {
            this.author = author;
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
         * 点赞数
         */
        public Builder like_count(Long like_count) {
            this.like_count = like_count;
            return this;
        }

        /**
         * Like every setter here, it returns the builder, so a reply can be assembled in one
         * chained expression ending in build.
         */
        public Builder reply(Long reply) {
            this.reply = reply;
            return this;
        }

        /**
         * ID
         */
        public Builder identity(Long identity) {
            this.identity = identity;
            return this;
        }

        @Override
        public CommentReply build() {
            return new CommentReply(this);
        }
    }

}
