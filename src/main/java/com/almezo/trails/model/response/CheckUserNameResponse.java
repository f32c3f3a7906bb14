/*
 * Immutable Wire protobuf message answering a user-name check with two flags, success and usable.
 * It is assembled through the nested Builder and read through its public final fields.
 */
package com.almezo.trails.model.response;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;

public final class CheckUserNameResponse extends Message {

	/**
	 * Unset flags stay null rather than taking these defaults, so a reader that treats null as
	 * false must apply them itself.
	 */
	public static final Boolean DEFAULT_SUCCESS = false;
	public static final Boolean DEFAULT_USABLE = false;

	@ProtoField(tag = 1, type = BOOL)
	public final Boolean success;

	@ProtoField(tag = 2, type = BOOL)
	public final Boolean usable;

	private CheckUserNameResponse(Builder builder) {
		super(builder);
		this.success = builder.success;
		this.usable = builder.usable;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof CheckUserNameResponse))
			return false;
		CheckUserNameResponse o = (CheckUserNameResponse) other;
		return equals(success, o.success) && equals(usable, o.usable);
	}

	@Override
	public int hashCode() {
		// Worked example: success true and usable false give 1231 * 37 + 1237 = 46784, which is
		// cached on the first call.
		int result = hashCode;
		if (result == 0) {
			result = success != null ? success.hashCode() : 0;
			result = result * 37 + (usable != null ? usable.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<CheckUserNameResponse> {

		public Boolean success;
		public Boolean usable;

		public Builder() {
		}

		/**
		 * Copies both flags from an existing message so it can be changed and rebuilt. A null
		 * message yields an empty builder.
		 */
		public Builder(CheckUserNameResponse message) {
			super(message);
			if (message == null)
				return;
			this.success = message.success;
			this.usable = message.usable;
		}

		public Builder success(Boolean success) {
			this.success = success;
			return this;
		}

		public Builder usable(Boolean usable) {
			this.usable = usable;
			return this;
		}

		@Override
		public CheckUserNameResponse build() {
			return new CheckUserNameResponse(this);
		}
	}

}
