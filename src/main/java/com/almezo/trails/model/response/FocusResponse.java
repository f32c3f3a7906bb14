/*
 * Immutable Wire protobuf message returning a list of activity entities along with a success flag,
 * a timestamp, a limit and a has_more flag. The nested Builder collects values through chained
 * setters, and build passes itself to the private constructor, which copies the activity list.
 * Builder(message) copies a message back into an editable builder. equals and the cached hashCode
 * cover all five fields.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.Entity;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Label.REPEATED;

public final class FocusResponse extends Message {

	public static final Boolean DEFAULT_SUCCESS = false;
	public static final Long DEFAULT_TIMESTAMP = 0L;
	public static final Integer DEFAULT_LIMIT = 0;
	public static final Boolean DEFAULT_HAS_MORE = false;
	public static final List<Entity> DEFAULT_ACTIVITIES = Collections.emptyList();

	@ProtoField(tag = 1, type = BOOL)
	public final Boolean success;

	/**
	 * Here timestamp is tag 2 and has_more is tag 4, unlike the numbering in the other responses,
	 * so tags must be checked per class rather than assumed.
	 */
	@ProtoField(tag = 2, type = INT64)
	public final Long timestamp;

	@ProtoField(tag = 3, type = INT32)
	public final Integer limit;

	@ProtoField(tag = 4, type = BOOL)
	public final Boolean has_more;

	@ProtoField(tag = 5, label = REPEATED)
	public final List<Entity> activities;

	private FocusResponse(Builder builder) {
		super(builder);
		this.success = builder.success;
		this.timestamp = builder.timestamp;
		this.limit = builder.limit;
		this.has_more = builder.has_more;
		// Frozen copy, so the message stays unchanged if the builder's list is modified later.
		this.activities = immutableCopyOf(builder.activities);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof FocusResponse))
			return false;
		FocusResponse o = (FocusResponse) other;
		return equals(success, o.success)
				&& equals(timestamp, o.timestamp)
				&& equals(limit, o.limit)
				&& equals(has_more, o.has_more)
				&& equals(activities, o.activities);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = success != null ? success.hashCode() : 0;
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			result = result * 37 + (limit != null ? limit.hashCode() : 0);
			result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
			// A null activity list adds 1, matching the hash of 1 that an empty list gives.
			result = result * 37 + (activities != null ? activities.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<FocusResponse> {

		public Boolean success;
		public Long timestamp;
		public Integer limit;
		public Boolean has_more;
		public List<Entity> activities;

		public Builder() {
		}

		public Builder(FocusResponse message) {
			super(message);
			if (message == null)
				return;
			this.success = message.success;
			this.timestamp = message.timestamp;
			this.limit = message.limit;
			this.has_more = message.has_more;
			// The builder gets its own list copy, so edits through it leave the source message
			// intact.
			this.activities = copyOf(message.activities);
		}

		public Builder success(Boolean success) {
			this.success = success;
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

		public Builder has_more(Boolean has_more) {
			this.has_more = has_more;
			return this;
		}

		public Builder activities(List<Entity> activities) {
			// Rejects a list that contains a null entity.
			this.activities = checkForNulls(activities);
			return this;
		}

		@Override
		public FocusResponse build() {
			return new FocusResponse(this);
		}
	}

}
