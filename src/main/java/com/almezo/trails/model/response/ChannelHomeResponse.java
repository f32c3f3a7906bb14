/*
 * Holds channel-home data as an immutable Wire message: five scalar fields (success, has_more,
 * timestamp, limit, offset) and three repeated lists, two of Post and one of Entity. Callers fill
 * the nested Builder and call build, which runs the private constructor; there the three lists go
 * through immutableCopyOf while the scalars are assigned as they stand. Equality and hashing cover
 * all eight fields in tag order, with offset at tag 8 coming after the lists.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.Entity;
import com.almezo.trails.model.proto.Post;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChannelHomeResponse extends Message {

    /**
     * Defaults for each field, with empty lists for the repeated ones; the constructor does not
     * apply them, so a missing scalar reads as null.
     */
    public static final Boolean DEFAULT_SUCCESS = false;
    public static final Boolean DEFAULT_HAS_MORE = false;
    /**
     * Declared Long to match the int64 timestamp field; an int literal without the L suffix would
     * not box to Long.
     */
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final Integer DEFAULT_LIMIT = 0;
    public static final List<Post> DEFAULT_POSTS = Collections.emptyList();
    public static final List<Entity> DEFAULT_PROMOTE = Collections.emptyList();
    public static final List<Post> DEFAULT_BILLBOARD = Collections.emptyList();
    public static final Integer DEFAULT_OFFSET = 0;

    /** 是否成功 */
    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean success;

    /** 是否有更多 */
    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean has_more;

    /** 时间戳 */
    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long timestamp;

    /** 本次请求最大数据条数 */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer limit;

    /** post列表 */
    @ProtoField(tag = 5, label = Label.REPEATED)
    public final List<Post> posts;

    /** 推广信息 */
    @ProtoField(tag = 6, label = Label.REPEATED)
    public final List<Entity> promote;

    /** 推行列表 */
    @ProtoField(tag = 7, label = Label.REPEATED)
    public final List<Post> billboard;

    /** 当前偏移量 */
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer offset;

    /**
     * super(builder) runs first, as Java requires; then the lists go through immutableCopyOf and
     * the scalars are assigned unchanged.
     */
    private ChannelHomeResponse(Builder builder) {
        super(builder);
        this.success = builder.success;
        this.has_more = builder.has_more;
        this.timestamp = builder.timestamp;
        this.limit = builder.limit;
        this.posts = immutableCopyOf(builder.posts);
        this.promote = immutableCopyOf(builder.promote);
        this.billboard = immutableCopyOf(builder.billboard);
        this.offset = builder.offset;
    }

    /**
     * Compares all eight fields in tag order with the inherited two-argument helper, scalars and
     * lists alike; the first mismatch ends the chain.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ChannelHomeResponse)) return false;
        ChannelHomeResponse other = (ChannelHomeResponse) o;
        return equals(success, other.success)
                && equals(has_more, other.has_more)
                && equals(timestamp, other.timestamp)
                && equals(limit, other.limit)
                && equals(posts, other.posts)
                && equals(promote, other.promote)
                && equals(billboard, other.billboard)
                && equals(offset, other.offset);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = success != null ? success.hashCode() : 0;
            result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            // Null lists add 1, as an empty list would. Example: success true, has_more false, the
            // rest unset gives 1231, 45547 + 1237 = 46784, then 1731008, then 64047296, and posts
            // pushes it to 2369749953, which wraps to -1925217343 before promote and billboard are
            // folded in.
            result = result * 37 + (posts != null ? posts.hashCode() : 1);
            result = result * 37 + (promote != null ? promote.hashCode() : 1);
            result = result * 37 + (billboard != null ? billboard.hashCode() : 1);
            result = result * 37 + (offset != null ? offset.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Unlike the scalar setters, which store values unchecked, the three list setters pass their
     * argument through checkForNulls before storing it.
     */
    public static final class Builder extends Message.Builder<ChannelHomeResponse> {

        /** 是否成功 */
        public Boolean success;

        /** 是否有更多 */
        public Boolean has_more;

        /** 时间戳 */
        public Long timestamp;

        /** 本次请求最大数据条数 */
        public Integer limit;

        /** post列表 */
        public List<Post> posts;

        /** 推广信息 */
        public List<Entity> promote;

        /** 推行列表 */
        public List<Post> billboard;

        /** 当前偏移量 */
        public Integer offset;

        public Builder() {
        }

        /**
         * A null message returns early with everything null; otherwise the lists come through
         * copyOf while the scalars are taken over as they are.
         */
        public Builder(ChannelHomeResponse message) {
            super(message);
            if (message == null) return;
            this.success = message.success;
            this.has_more = message.has_more;
            this.timestamp = message.timestamp;
            this.limit = message.limit;
            this.posts = ChannelHomeResponse.copyOf(message.posts);
            this.promote = ChannelHomeResponse.copyOf(message.promote);
            this.billboard = ChannelHomeResponse.copyOf(message.billboard);
            this.offset = message.offset;
        }

        /** 是否成功 */
        public Builder success(Boolean success) {
            this.success = success;
            return this;
        }

        /** 是否有更多 */
        public Builder has_more(Boolean has_more) {
            this.has_more = has_more;
            return this;
        }

        /** 时间戳 */
        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /** 本次请求最大数据条数 */
        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        /** post列表 */
        public Builder posts(List<Post> posts) {
            this.posts = checkForNulls(posts);
            return this;
        }

        /** 推广信息 */
        public Builder promote(List<Entity> promote) {
            this.promote = checkForNulls(promote);
            return this;
        }

        /** 推行列表 */
        public Builder billboard(List<Post> billboard) {
            this.billboard = checkForNulls(billboard);
            return this;
        }

        /** 当前偏移量 */
        public Builder offset(Integer offset) {
            this.offset = offset;
            return this;
        }

        /**
         * Each call builds a new response from the builder's current fields without checking that
         * any were set.
         */
        @Override
        public ChannelHomeResponse build() {
            return new ChannelHomeResponse(this);
        }
    }

}
