/*
 * Immutable Wire protobuf message holding a success flag and three repeated lists: banner and
 * promote hold entities, and billboard holds posts. The nested Builder's list setters check each
 * list for null entries. build hands the builder to the private constructor, which copies every
 * list, and Builder(message) copies them back for editing. Equality compares all four fields; the
 * hash folds them with multiplier 37 and is cached.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.Entity;
import com.almezo.trails.model.proto.Post;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Label.REPEATED;

public final class HomeResponse extends Message {

	public static final Boolean DEFAULT_SUCCESS = false;
	/**
	 * Empty-list defaults meant for readers. The constructor does not substitute them for null.
	 */
	public static final List<Entity> DEFAULT_BANNER = Collections.emptyList();
	public static final List<Entity> DEFAULT_PROMOTE = Collections.emptyList();
	public static final List<Post> DEFAULT_BILLBOARD = Collections.emptyList();

	@ProtoField(tag = 1, type = BOOL)
	public final Boolean success;

	@ProtoField(tag = 2, label = REPEATED)
	public final List<Entity> banner;

	@ProtoField(tag = 3, label = REPEATED)
	public final List<Entity> promote;

	@ProtoField(tag = 4, label = REPEATED)
	public final List<Post> billboard;

	private HomeResponse(Builder builder) {
		super(builder);
		this.success = builder.success;
		// Each list is copied separately, so none of the three fields shares a list object with
		// the builder.
		this.banner = immutableCopyOf(builder.banner);
		this.promote = immutableCopyOf(builder.promote);
		this.billboard = immutableCopyOf(builder.billboard);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof HomeResponse))
			return false;
		HomeResponse o = (HomeResponse) other;
		return equals(success, o.success)
				&& equals(banner, o.banner)
				&& equals(promote, o.promote)
				&& equals(billboard, o.billboard);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = success != null ? success.hashCode() : 0;
			// Worked example: success false with all lists empty gives 1237, then 1237 * 37 + 1 =
			// 45770, then 45770 * 37 + 1 = 1693491, then 1693491 * 37 + 1 = 62659168. Null lists
			// give the same result.
			result = result * 37 + (banner != null ? banner.hashCode() : 1);
			result = result * 37 + (promote != null ? promote.hashCode() : 1);
			result = result * 37 + (billboard != null ? billboard.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<HomeResponse> {

		public Boolean success;
		public List<Entity> banner;
		public List<Entity> promote;
		public List<Post> billboard;

		public Builder() {
		}

		/**
		 * A null message gives an empty builder. Otherwise the lists are copied, so builder edits
		 * do not reach the message.
		 */
		public Builder(HomeResponse message) {
			super(message);
			if (message == null)
				return;
			this.success = message.success;
			this.banner = copyOf(message.banner);
			this.promote = copyOf(message.promote);
			this.billboard = copyOf(message.billboard);
		}

		public Builder success(Boolean success) {
			this.success = success;
			return this;
		}

		public Builder banner(List<Entity> banner) {
			this.banner = checkForNulls(banner);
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
		public HomeResponse build() {
			return new HomeResponse(this);
		}
	}

}
