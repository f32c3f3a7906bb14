/*
 * Immutable Wire protobuf message pairing a success flag with one nested Favorites message. It is
 * built through the nested Builder and compared field by field.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.Favorites;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;

public final class FavoritesResponse extends Message {

	public static final Boolean DEFAULT_SUCCESS = false;

	@ProtoField(tag = 1, type = BOOL)
	public final Boolean success;

	/**
	 * There is no DEFAULT constant for this field, so an absent collection stays null.
	 */
	@ProtoField(tag = 2)
	public final Favorites collection;

	private FavoritesResponse(Builder builder) {
		super(builder);
		this.success = builder.success;
		// Stored by reference, not copied, unlike the list fields of the other responses.
		this.collection = builder.collection;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof FavoritesResponse))
			return false;
		FavoritesResponse o = (FavoritesResponse) other;
		return equals(success, o.success) && equals(collection, o.collection);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = success != null ? success.hashCode() : 0;
			// A null collection contributes 0, whereas null repeated fields in the other responses
			// contribute 1.
			result = result * 37 + (collection != null ? collection.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<FavoritesResponse> {

		public Boolean success;
		public Favorites collection;

		public Builder() {
		}

		public Builder(FavoritesResponse message) {
			super(message);
			if (message == null)
				return;
			this.success = message.success;
			// The same Favorites instance is shared between the message and the new builder.
			this.collection = message.collection;
		}

		public Builder success(Boolean success) {
			this.success = success;
			return this;
		}

		public Builder collection(Favorites collection) {
			this.collection = collection;
			return this;
		}

		@Override
		public FavoritesResponse build() {
			return new FavoritesResponse(this);
		}
	}

}
