/*
 * Carries three image variants, small, medium and large, as optional strings in an immutable Wire
 * protobuf message built through its nested Builder.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 图片
 */
public final class Image extends Message {

	public static final String DEFAULT_SMALL = "";

	public static final String DEFAULT_MEDIUM = "";

	public static final String DEFAULT_LARGE = "";

	/*
	 * small
	 */
	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String small;

	/*
	 * medium
	 */
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String medium;

	/*
	 * large
	 */
	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String large;

	/**
	 * The empty-string DEFAULT_ constants are not applied here, so an unset size stays null.
	 */
	private Image(Builder builder) {
		super(builder);
		this.small = builder.small;
		this.medium = builder.medium;
		this.large = builder.large;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Image)) return false;
		Image o = (Image) other;
		return equals(small, o.small) && equals(medium, o.medium) && equals(large, o.large);
	}

	@Override
	public int hashCode() {
		// The hash is cached on first use. With small set to "a" and the other two null, it is 97,
		// then 3589, then 132793.
		int result = hashCode;
		if (result == 0) {
			result = small != null ? small.hashCode() : 0;
			result = result * 37 + (medium != null ? medium.hashCode() : 0);
			result = result * 37 + (large != null ? large.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Image> {

		public String small;

		public String medium;

		public String large;

		public Builder() {
		}

		/**
		 * A null message leaves all three strings null, matching the no-argument constructor.
		 */
		public Builder(Image message) {
			super(message);
			if (message == null) return;
			this.small = message.small;
			this.medium = message.medium;
			this.large = message.large;
		}

		@Override
		public Image build() {
			return new Image(this);
		}

		/*
		 * large
		 */
		public Builder large(String large) {
			this.large = large;
			return this;
		}

		/*
		 * medium
		 */
		public Builder medium(String medium) {
			this.medium = medium;
			return this;
		}

		/*
		 * small
		 */
		public Builder small(String small) {
			this.small = small;
			return this;
		}
	}
}
