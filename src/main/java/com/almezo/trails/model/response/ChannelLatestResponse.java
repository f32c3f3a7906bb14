/*
 * Defines the immutable Wire protobuf message returned for a channel's latest content. It carries
 * a success flag, a has_more flag, a timestamp, a limit, and three repeated lists: posts, promoted
 * entities and billboard posts. Callers fill the nested Builder through its chained setters and
 * call build, which freezes the lists into copies. The Builder(message) constructor goes the other
 * way, so a received message can be edited and rebuilt. Equality and hashing compare every field,
 * and the hash is cached in the inherited hashCode field.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.Entity;
import com.almezo.trails.model.proto.Post;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Label.REPEATED;

public final class ChannelLatestResponse extends Message {

	/**
	 * Defaults for absent fields. The constructor never applies them, so unset fields stay null
	 * and readers must substitute these themselves.
	 */
	public static final Boolean DEFAULT_SUCCESS = false;
	public static final Boolean DEFAULT_HAS_MORE = false;
	public static final Long DEFAULT_TIMESTAMP = 0L;
	public static final Integer DEFAULT_LIMIT = 0;
	public static final List<Post> DEFAULT_POSTS = Collections.emptyList();
	public static final List<Entity> DEFAULT_PROMOTE = Collections.emptyList();
	public static final List<Post> DEFAULT_BILLBOARD = Collections.emptyList();

	/**
	 * Tag numbers identify fields in the encoded bytes. Renumbering breaks decoding of data
	 * written with the old numbers.
	 */
	@ProtoField(tag = 1, type = BOOL)
	public final Boolean success;

	@ProtoField(tag = 2, type = BOOL)
	public final Boolean has_more;

	@ProtoField(tag = 3, type = INT64)
	public final Long timestamp;

	@ProtoField(tag = 4, type = INT32)
	public final Integer limit;

	@ProtoField(tag = 5, label = REPEATED)
	public final List<Post> posts;

	@ProtoField(tag = 6, label = REPEATED)
	public final List<Entity> promote;

	@ProtoField(tag = 7, label = REPEATED)
	public final List<Post> billboard;

	private ChannelLatestResponse(Builder builder) {
		super(builder);
		this.success = builder.success;
		this.has_more = builder.has_more;
		this.timestamp = builder.timestamp;
		this.limit = builder.limit;
		// Lists are copied at build time, so changing the builder's list afterwards does not alter
		// this message.
		this.posts = immutableCopyOf(builder.posts);
		this.promote = immutableCopyOf(builder.promote);
		this.billboard = immutableCopyOf(builder.billboard);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof ChannelLatestResponse))
			return false;
		ChannelLatestResponse o = (ChannelLatestResponse) other;
		// The inherited two-argument equals compares null-safely, so two messages that leave the
		// same field unset are equal.
		return equals(success, o.success) && equals(has_more, o.has_more)
				&& equals(timestamp, o.timestamp) && equals(limit, o.limit)
				&& equals(posts, o.posts) && equals(promote, o.promote)
				&& equals(billboard, o.billboard);
	}

	@Override
	public int hashCode() {
		// A stored value of 0 means the hash is not yet computed. A message whose real hash is 0
		// recomputes it on every call.
		int result = hashCode;
		if (result == 0) {
			result = success != null ? success.hashCode() : 0;
			result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			result = result * 37 + (limit != null ? limit.hashCode() : 0);
			// A null list counts as 1, the same value an empty List hashes to, so a null list and
			// an empty list contribute equally.
			result = result * 37 + (posts != null ? posts.hashCode() : 1);
			result = result * 37 + (promote != null ? promote.hashCode() : 1);
			result = result * 37 + (billboard != null ? billboard.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChannelLatestResponse> {

		public Boolean success;
		public Boolean has_more;
		public Long timestamp;
		public Integer limit;
		public List<Post> posts;
		public List<Entity> promote;
		public List<Post> billboard;

		public Builder() {
		}

		/**
		 * A null message leaves every field unset. List fields are copied so that edits through
		 * the builder do not touch the source message's lists.
		 */
		public Builder(ChannelLatestResponse message) {
			super(message);
			if (message == null)
				return;
			this.success = message.success;
			this.has_more = message.has_more;
			this.timestamp = message.timestamp;
			this.limit = message.limit;
			this.posts = copyOf(message.posts);
			this.promote = copyOf(message.promote);
			this.billboard = copyOf(message.billboard);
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

		public Builder posts(List<Post> posts) {
			// checkForNulls rejects a list that contains a null element, so the failure happens at
			// the setter.
			this.posts = checkForNulls(posts);
			return this;
		}

		public Builder promote(List<Entity> promote) {
			this.promote = checkForNulls(promote);
			return this;
		}

		public Builder billboard(List<Post> billboard) {
			this.billboard = checkForNulls(billboard);
			return this;
		}

		@Override
		public ChannelLatestResponse build() {
			return new ChannelLatestResponse(this);
		}
	}

}
