/*
 * Immutable Wire protobuf message reporting a feedback result as an integer status and an error
 * message string, assembled through the nested Builder.
 */
package com.almezo.trails.model.response;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class FeedbackResponse extends Message {

	/**
	 * Unset fields stay null. These defaults are applied only by readers that choose to apply
	 * them.
	 */
	public static final String DEFAULT_ERROR_MSG = "";
	public static final Integer DEFAULT_STATUS = 0;

	/**
	 * Tag 1 is status and tag 2 is error_msg, the reverse of the order the defaults are declared
	 * in. The tags, not the declaration order, decide the encoding.
	 */
	@ProtoField(tag = 1, type = INT32)
	public final Integer status;

	@ProtoField(tag = 2, type = STRING)
	public final String error_msg;

	private FeedbackResponse(Builder builder) {
		super(builder);
		this.status = builder.status;
		this.error_msg = builder.error_msg;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof FeedbackResponse))
			return false;
		FeedbackResponse o = (FeedbackResponse) other;
		// Both fields must match, so an empty error_msg and a null one are not equal.
		return equals(status, o.status) && equals(error_msg, o.error_msg);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = status != null ? status.hashCode() : 0;
			result = result * 37 + (error_msg != null ? error_msg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<FeedbackResponse> {

		public Integer status;
		public String error_msg;

		public Builder() {
		}

		public Builder(FeedbackResponse message) {
			super(message);
			if (message == null)
				return;
			this.status = message.status;
			this.error_msg = message.error_msg;
		}

		public Builder status(Integer status) {
			this.status = status;
			return this;
		}

		public Builder error_msg(String error_msg) {
			this.error_msg = error_msg;
			return this;
		}

		@Override
		public FeedbackResponse build() {
			return new FeedbackResponse(this);
		}
	}

}
