/*
 * Immutable Wire protobuf message carrying a page of comments. Alongside the list it holds a
 * success flag, a has_more flag, a timestamp, and the limit, offset and count integers. Values
 * pass through the nested Builder's chained setters into build, whose constructor freezes the
 * comment list; Builder(message) reverses this so a received response can be edited. equals
 * compares all seven fields, and hashCode folds them in declaration order with multiplier 37 and
 * caches the result.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.Comment;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Label.REPEATED;

public final class CommentResponse extends Message {

	public static final Boolean DEFAULT_SUCCESS = false;
	public static final Boolean DEFAULT_HAS_MORE = false;
	public static final Long DEFAULT_TIMESTAMP = 0L;
	public static final Integer DEFAULT_LIMIT = 0;
	public static final Integer DEFAULT_OFFSET = 0;
	public static final Integer DEFAULT_COUNT = 0;
	/**
	 * Readers substitute these when a field is null. Building never fills them in.
	 */
	public static final List<Comment> DEFAULT_COMMENTS = Collections.emptyList();

	@ProtoField(tag = 1, type = BOOL)
	public final Boolean success;

	@ProtoField(tag = 2, type = BOOL)
	public final Boolean has_more;

	@ProtoField(tag = 3, type = INT64)
	public final Long timestamp;

	@ProtoField(tag = 4, type = INT32)
	public final Integer limit;

	/**
	 * offset and count are plain INT32 fields with no range checks here, so negative or
	 * inconsistent values pass through unchanged.
	 */
	@ProtoField(tag = 5, type = INT32)
	public final Integer offset;

	@ProtoField(tag = 6, type = INT32)
	public final Integer count;

	@ProtoField(tag = 7, label = REPEATED)
	public final List<Comment> comments;

	private CommentResponse(Builder builder) {
		super(builder);
		this.success = builder.success;
		this.has_more = builder.has_more;
		this.timestamp = builder.timestamp;
		this.limit = builder.limit;
		this.offset = builder.offset;
		this.count = builder.count;
		// Snapshot of the builder's list, so later edits to that list do not leak into this
		// message.
		this.comments = immutableCopyOf(builder.comments);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof CommentResponse))
			return false;
		CommentResponse o = (CommentResponse) other;
		return equals(success, o.success)
				&& equals(has_more, o.has_more)
				&& equals(timestamp, o.timestamp)
				&& equals(limit, o.limit)
				&& equals(offset, o.offset)
				&& equals(count, o.count)
				&& equals(comments, o.comments);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited field, where zero means not yet computed.
		int result = hashCode;
		if (result == 0) {
			result = success != null ? success.hashCode() : 0;
			result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			result = result * 37 + (limit != null ? limit.hashCode() : 0);
			result = result * 37 + (offset != null ? offset.hashCode() : 0);
			result = result * 37 + (count != null ? count.hashCode() : 0);
			// Worked example: with every scalar null, result stays 0 through the scalar steps, and
			// a null comment list then gives 0 * 37 + 1 = 1. An empty list gives the same 1, since
			// an empty List hashes to 1.
			result = result * 37 + (comments != null ? comments.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<CommentResponse> {

		public Boolean success;
		public Boolean has_more;
		public Long timestamp;
		public Integer limit;
		public Integer offset;
		public Integer count;
		public List<Comment> comments;

		public Builder() {
		}

		public Builder(CommentResponse message) {
			super(message);
			if (message == null)
				return;
			this.success = message.success;
			this.has_more = message.has_more;
			this.timestamp = message.timestamp;
			this.limit = message.limit;
			this.offset = message.offset;
			this.count = message.count;
			// copyOf gives the builder its own list, so adding to it does not affect the source
			// message.
			this.comments = copyOf(message.comments);
		}

		public Builder success(Boolean success) {
			this.success = success;
			return this;
		}

		public Builder has_more(Boolean has_more) {
			this.has_more = has_more;
			return this;
		}

		public Builder timestamp(Long timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder limit(Integer limit) {
			this.limit = limit;
			return this;
		}

		public Builder offset(Integer offset) {
			this.offset = offset;
			return this;
		}

		public Builder count(Integer count) {
			this.count = count;
			return this;
		}

		public Builder comments(List<Comment> comments) {
			// Rejects a list that holds a null element.
			this.comments = checkForNulls(comments);
			return this;
		}

		@Override
		public CommentResponse build() {
			return new CommentResponse(this);
		}
	}

}
