/*
 * Carries the outcome of adding a comment as an immutable Wire message: a success flag at tag 1
 * and the created CommentReply at tag 2. The nested Builder collects both values and build passes
 * it to the private constructor; equality and the cached hash cover both fields.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.CommentReply;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AddCommentResponse extends Message {

    /**
     * Not applied at build time; an unset success reads as null, so callers that treat null as
     * failure must do that themselves.
     */
    public static final Boolean DEFAULT_SUCCESS = false;

    /** 添加评论是否成功 */
    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean success;

    /** 添加评论成功后，返回该评论内容 */
    @ProtoField(tag = 2)
    public final CommentReply comment;

    private AddCommentResponse(Builder builder) {
        super(builder);
        this.success = builder.success;
        this.comment = builder.comment;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AddCommentResponse)) return false;
        AddCommentResponse other = (AddCommentResponse) o;
        return equals(success, other.success)
                && equals(comment, other.comment);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: success true with no comment gives 1231 from Boolean.hashCode, then 1231 *
            // 37 + 0 = 45547, which is cached.
            result = success != null ? success.hashCode() : 0;
            result = result * 37 + (comment != null ? comment.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AddCommentResponse> {

        /** 添加评论是否成功 */
        public Boolean success;

        /** 添加评论成功后，返回该评论内容 */
        public CommentReply comment;

        public Builder() {
        }

        /**
         * A null message leaves both fields null through the early return.
         */
        public Builder(AddCommentResponse message) {
            super(message);
            if (message == null) return;
            this.success = message.success;
            this.comment = message.comment;
        }

        /** 添加评论是否成功 */
        public Builder success(Boolean success) {
            this.success = success;
            return this;
        }

        /** 添加评论成功后，返回该评论内容 */
        public Builder comment(CommentReply comment) {
            this.comment = comment;
            return this;
        }

        @Override
        public AddCommentResponse build() {
            return new AddCommentResponse(this);
        }
    }

}
