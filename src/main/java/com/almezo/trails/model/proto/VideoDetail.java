/*
 * Holds one video's details as an immutable Wire protobuf message with twenty-four optional
 * fields, tags 1 to 24, half of them strings and half int32 values. Callers fill the nested
 * Builder, either through chained setters or by seeding it from an existing message, then call
 * build, which hands the builder to the private constructor that copies each field across.
 * Equality and hashing walk all twenty-four fields in tag order, and the hash is computed on first
 * use and kept in the inherited hashCode field. A field that was never set stays null, because
 * nothing in this class applies the DEFAULT_ constants.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 视频详情信息
 */
public final class VideoDetail extends Message {

    /**
     * Defaults for the twelve string fields, all empty strings; nothing in this class reads them,
     * so code wanting a default for a null field has to substitute the matching constant itself.
     */
    public static final String DEFAULT_VID = "";
    public static final String DEFAULT_EXT_VIDEO_ID = "";
    public static final String DEFAULT_UID = "";
    public static final String DEFAULT_CATEGORY = "";
    public static final String DEFAULT_COMMENT_COUNT = "";
    public static final String DEFAULT_COVER = "";
    public static final String DEFAULT_DESCRIPTION = "";
    public static final String DEFAULT_KIND = "";
    public static final String DEFAULT_TAGS = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_USER = "";
    /**
     * Defaults for the twelve Integer fields, all zero and boxed to match the field types; like
     * the string defaults they are not applied at build time, so a missing duration reads as null,
     * not 0.
     */
    public static final Integer DEFAULT_DURATION = 0;
    public static final Integer DEFAULT_FAVOURITE_COUNT = 0;
    public static final Integer DEFAULT_LAST_MODIFIED_TIME = 0;
    public static final Integer DEFAULT_LIKE_COUNT = 0;
    public static final Integer DEFAULT_POST_INCREASE = 0;
    public static final Integer DEFAULT_PUB_TIME = 0;
    public static final Integer DEFAULT_OPTIONAL_STATE = 0;
    public static final Integer DEFAULT_SHARE_COUNT = 0;
    public static final Integer DEFAULT_SOURCE = 0;
    public static final Integer DEFAULT_SUBSCRIPTION_DRIVEN = 0;
    public static final Integer DEFAULT_TIME_WATCHED = 0;
    public static final Integer DEFAULT_VIEW_COUNT = 0;

    /** 视频唯一id */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String vid;

    /** 外部视频ID */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String ext_video_id;

    /** 上传者ID */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String uid;

    /** 分类 */
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String category;

    /** 评论数量 */
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String comment_count;

    /** 封面地址 */
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String cover;

    /** 视频描述 */
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String description;

    /** 时长 */
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer duration;

    /** 收藏数量 */
    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer favourite_count;

    /** 视频源文件类型 */
    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String kind;

    /** 最后修改时间 */
    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer last_modified_time;

    /** 点赞数量 */
    @ProtoField(tag = 12, type = Datatype.INT32)
    public final Integer like_count;

    /**
     * Tag 13, int32. Tag numbers are what identify a field in the encoded bytes, so renumbering
     * any field in this class would make data encoded earlier decode into the wrong fields.
     */
    @ProtoField(tag = 13, type = Datatype.INT32)
    public final Integer post_increase;

    /** 发布时间 */
    @ProtoField(tag = 14, type = Datatype.INT32)
    public final Integer pub_time;

    /** 可选择的状态 */
    @ProtoField(tag = 15, type = Datatype.INT32)
    public final Integer optional_state;

    /** 分享数量 */
    @ProtoField(tag = 16, type = Datatype.INT32)
    public final Integer share_count;

    /** 视频来源 */
    @ProtoField(tag = 17, type = Datatype.INT32)
    public final Integer source;

    /**
     * Tag 18, int32; null when the builder never set it, like every other field here.
     */
    @ProtoField(tag = 18, type = Datatype.INT32)
    public final Integer subscription_driven;

    /** 标签 */
    @ProtoField(tag = 19, type = Datatype.STRING)
    public final String tags;

    /**
     * Tag 20, int32; like all fields it is final, which is what lets hashCode cache its result
     * without it going stale.
     */
    @ProtoField(tag = 20, type = Datatype.INT32)
    public final Integer time_watched;

    /** 视频标题 */
    @ProtoField(tag = 21, type = Datatype.STRING)
    public final String title;

    /** 视频源文件地址 */
    @ProtoField(tag = 22, type = Datatype.STRING)
    public final String url;

    /** 上传者 */
    @ProtoField(tag = 23, type = Datatype.STRING)
    public final String user;

    /** 播放次数 */
    @ProtoField(tag = 24, type = Datatype.INT32)
    public final Integer view_count;

    /**
     * Only build reaches this constructor. The builder is passed to the base Message first, then
     * each field is assigned as it stands, so a null in the builder stays null here and no
     * defaults are filled in.
     */
    private VideoDetail(Builder builder) {
        super(builder);
        this.vid = builder.vid;
        this.ext_video_id = builder.ext_video_id;
        this.uid = builder.uid;
        this.category = builder.category;
        this.comment_count = builder.comment_count;
        this.cover = builder.cover;
        this.description = builder.description;
        this.duration = builder.duration;
        this.favourite_count = builder.favourite_count;
        this.kind = builder.kind;
        this.last_modified_time = builder.last_modified_time;
        this.like_count = builder.like_count;
        this.post_increase = builder.post_increase;
        this.pub_time = builder.pub_time;
        this.optional_state = builder.optional_state;
        this.share_count = builder.share_count;
        this.source = builder.source;
        this.subscription_driven = builder.subscription_driven;
        this.tags = builder.tags;
        this.time_watched = builder.time_watched;
        this.title = builder.title;
        this.url = builder.url;
        this.user = builder.user;
        this.view_count = builder.view_count;
    }

    /**
     * Two messages are equal when all twenty-four fields match under the inherited two-argument
     * equals helper, compared in tag order; the && chain stops at the first mismatch, and the
     * instanceof test also rejects null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VideoDetail)) return false;
        VideoDetail other = (VideoDetail) o;
        return equals(vid, other.vid)
                && equals(ext_video_id, other.ext_video_id)
                && equals(uid, other.uid)
                && equals(category, other.category)
                && equals(comment_count, other.comment_count)
                && equals(cover, other.cover)
                && equals(description, other.description)
                && equals(duration, other.duration)
                && equals(favourite_count, other.favourite_count)
                && equals(kind, other.kind)
                && equals(last_modified_time, other.last_modified_time)
                && equals(like_count, other.like_count)
                && equals(post_increase, other.post_increase)
                && equals(pub_time, other.pub_time)
                && equals(optional_state, other.optional_state)
                && equals(share_count, other.share_count)
                && equals(source, other.source)
                && equals(subscription_driven, other.subscription_driven)
                && equals(tags, other.tags)
                && equals(time_watched, other.time_watched)
                && equals(title, other.title)
                && equals(url, other.url)
                && equals(user, other.user)
                && equals(view_count, other.view_count);
    }

    /**
     * Folds the fields in tag order as result * 37 + fieldHash, with a null field contributing 0,
     * and keeps the total in the inherited hashCode field.
     */
    @Override
    public int hashCode() {
        // Zero means not yet computed, so a message whose fields happen to fold to exactly 0
        // recomputes on every call; the answer is still the same each time.
        int result = hashCode;
        if (result == 0) {
            // Worked example: if only vid is set, each of the 23 later steps multiplies by 37 and
            // adds 0, giving vid.hashCode() * 37^23 reduced to 32 bits; int overflow simply wraps,
            // which hashing tolerates.
            result = vid != null ? vid.hashCode() : 0;
            result = result * 37 + (ext_video_id != null ? ext_video_id.hashCode() : 0);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (category != null ? category.hashCode() : 0);
            result = result * 37 + (comment_count != null ? comment_count.hashCode() : 0);
            result = result * 37 + (cover != null ? cover.hashCode() : 0);
            result = result * 37 + (description != null ? description.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            result = result * 37 + (favourite_count != null ? favourite_count.hashCode() : 0);
            result = result * 37 + (kind != null ? kind.hashCode() : 0);
            result = result * 37 + (last_modified_time != null ? last_modified_time.hashCode() : 0);
            result = result * 37 + (like_count != null ? like_count.hashCode() : 0);
            result = result * 37 + (post_increase != null ? post_increase.hashCode() : 0);
            result = result * 37 + (pub_time != null ? pub_time.hashCode() : 0);
            result = result * 37 + (optional_state != null ? optional_state.hashCode() : 0);
            result = result * 37 + (share_count != null ? share_count.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (subscription_driven != null ? subscription_driven.hashCode() : 0);
            result = result * 37 + (tags != null ? tags.hashCode() : 0);
            result = result * 37 + (time_watched != null ? time_watched.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (view_count != null ? view_count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable counterpart that collects values before build; its fields can be assigned directly
     * or through the chained setters, which store what they are given without validation and
     * return this. build does not reset it, so one builder can produce several messages, each
     * reflecting its fields at that moment.
     */
    public static final class Builder extends Message.Builder<VideoDetail> {

        /**
         * These are what the private VideoDetail constructor reads, so a field added to the
         * message must also be added here, in both constructors, in equals and in hashCode.
         */
        public String vid;
        public String ext_video_id;
        public String uid;
        public String category;
        public String comment_count;
        public String cover;
        public String description;
        public Integer duration;
        public Integer favourite_count;
        public String kind;
        public Integer last_modified_time;
        public Integer like_count;
        public Integer post_increase;
        public Integer pub_time;
        public Integer optional_state;
        public Integer share_count;
        public Integer source;
        public Integer subscription_driven;
        public String tags;
        public Integer time_watched;
        public String title;
        public String url;
        public String user;
        public Integer view_count;

        /**
         * Starts with every field null.
         */
        public Builder() {
        }

        /**
         * Seeds a builder from an existing message so a caller can change a few fields and build a
         * new one. A null message is accepted: after super(message) it returns early, leaving the
         * same empty state as the no-argument constructor.
         */
        public Builder(VideoDetail message) {
            super(message);
            if (message == null) return;
            // References are taken over as they are; String and Integer are immutable, so sharing
            // them with the source message cannot change it.
            this.vid = message.vid;
            this.ext_video_id = message.ext_video_id;
            this.uid = message.uid;
            this.category = message.category;
            this.comment_count = message.comment_count;
            this.cover = message.cover;
            this.description = message.description;
            this.duration = message.duration;
            this.favourite_count = message.favourite_count;
            this.kind = message.kind;
            this.last_modified_time = message.last_modified_time;
            this.like_count = message.like_count;
            this.post_increase = message.post_increase;
            this.pub_time = message.pub_time;
            this.optional_state = message.optional_state;
            this.share_count = message.share_count;
            this.source = message.source;
            this.subscription_driven = message.subscription_driven;
            this.tags = message.tags;
            this.time_watched = message.time_watched;
            this.title = message.title;
            this.url = message.url;
            this.user = message.user;
            this.view_count = message.view_count;
        }

        /** 视频唯一id */
        public Builder vid(String vid) {
            // Assigns without checks, so passing null clears a value taken over from a seeding
            // message.
            this.vid = vid;
            return this;
        }

        /** 外部视频ID */
        public Builder ext_video_id(String ext_video_id) {
            this.ext_video_id = ext_video_id;
            return this;
        }

        /** 上传者ID */
        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        /** 分类 */
        public Builder category(String category) {
            this.category = category;
            return this;
        }

        /** 评论数量 */
        public Builder comment_count(String comment_count) {
            this.comment_count = comment_count;
            return this;
        }

        /** 封面地址 */
        public Builder cover(String cover) {
            this.cover = cover;
            return this;
        }

        /** 视频描述 */
        public Builder description(String description) {
            this.description = description;
            return this;
        }

        /** 时长 */
        public Builder duration(Integer duration) {
            // No range check: any Integer, including a negative one or null, is accepted.
            this.duration = duration;
            return this;
        }

        /** 收藏数量 */
        public Builder favourite_count(Integer favourite_count) {
            this.favourite_count = favourite_count;
            return this;
        }

        /** 视频源文件类型 */
        public Builder kind(String kind) {
            this.kind = kind;
            return this;
        }

        /** 最后修改时间 */
        public Builder last_modified_time(Integer last_modified_time) {
            this.last_modified_time = last_modified_time;
            return this;
        }

        /** 点赞数量 */
        public Builder like_count(Integer like_count) {
            this.like_count = like_count;
            return this;
        }

        /**
         * Same pattern as every setter: store, then return this so calls chain, as in new
         * Builder().vid(v).title(t).build().
         */
        public Builder post_increase(Integer post_increase) {
            this.post_increase = post_increase;
            return this;
        }

        /** 发布时间 */
        public Builder pub_time(Integer pub_time) {
            this.pub_time = pub_time;
            return this;
        }

        /** 可选择的状态 */
        public Builder optional_state(Integer optional_state) {
            this.optional_state = optional_state;
            return this;
        }

        /** 分享数量 */
        public Builder share_count(Integer share_count) {
            this.share_count = share_count;
            return this;
        }

        /** 视频来源 */
        public Builder source(Integer source) {
            this.source = source;
            return this;
        }

        public Builder subscription_driven(Integer subscription_driven) {
            this.subscription_driven = subscription_driven;
            return this;
        }

        /** 标签 */
        public Builder tags(String tags) {
            this.tags = tags;
            return this;
        }

        public Builder time_watched(Integer time_watched) {
            this.time_watched = time_watched;
            return this;
        }

        /** 视频标题 */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** 视频源文件地址 */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** 上传者 */
        public Builder user(String user) {
            this.user = user;
            return this;
        }

        /** 播放次数 */
        public Builder view_count(Integer view_count) {
            this.view_count = view_count;
            return this;
        }

        /**
         * Creates a new message on every call and checks for no required fields, so a builder with
         * nothing set yields a message whose twenty-four fields are all null.
         */
        @Override
        public VideoDetail build() {
            return new VideoDetail(this);
        }
    }

}
