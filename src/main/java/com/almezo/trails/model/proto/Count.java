/*
 * Holds fourteen optional 32-bit counters in an immutable Wire protobuf message, with each public
 * field tied to a wire tag from 1 to 14. Values are gathered in the mutable nested Builder through
 * chained setters. build() then passes the builder to the private constructor, which copies every
 * value into the final fields. The fields are declared alphabetically, but the constructor, equals
 * and hashCode walk them in tag order, from comment to collection. A counter left unset in the
 * builder stays null in the message, because the constructor never applies the DEFAULT_ constants.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Count extends Message {

	/**
	 * There is one zero default per counter, and each DEFAULT_ constant pairs with the field of
	 * the same name.
	 */
	public static final Integer DEFAULT_ACTIVITY = 0;

	public static final Integer DEFAULT_COMMENT = 0;

	public static final Integer DEFAULT_COLLECTION = 0;

	public static final Integer DEFAULT_FAV = 0;

	public static final Integer DEFAULT_FAVLIST = 0;

	public static final Integer DEFAULT_FOLLOW = 0;

	public static final Integer DEFAULT_FOLLOWER = 0;

	public static final Integer DEFAULT_LIKE = 0;

	public static final Integer DEFAULT_POST = 0;

	public static final Integer DEFAULT_SHARE = 0;

	public static final Integer DEFAULT_SUBSCRIPTION_DRIVEN = 0;

	public static final Integer DEFAULT_VIEW = 0;

	public static final Integer DEFAULT_WATCH = 0;

	public static final Integer DEFAULT_WATCH_TIME = 0;

	@ProtoField(tag = 6, type = Datatype.INT32)
	public final Integer activity;

	@ProtoField(tag = 1, type = Datatype.INT32)
	public final Integer comment;

	@ProtoField(tag = 14, type = Datatype.INT32)
	public final Integer collection;

	@ProtoField(tag = 3, type = Datatype.INT32)
	public final Integer fav;

	@ProtoField(tag = 11, type = Datatype.INT32)
	public final Integer favlist;

	@ProtoField(tag = 12, type = Datatype.INT32)
	public final Integer follow;

	@ProtoField(tag = 10, type = Datatype.INT32)
	public final Integer follower;

	@ProtoField(tag = 2, type = Datatype.INT32)
	public final Integer like;

	@ProtoField(tag = 13, type = Datatype.INT32)
	public final Integer post;

	@ProtoField(tag = 5, type = Datatype.INT32)
	public final Integer share;

	/*
	 * 订阅驱动
	 * 
	 * subscription driven
	 */
	@ProtoField(tag = 4, type = Datatype.INT32)
	public final Integer subscription_driven;

	@ProtoField(tag = 7, type = Datatype.INT32)
	public final Integer view;

	@ProtoField(tag = 9, type = Datatype.INT32)
	public final Integer watch;

	@ProtoField(tag = 8, type = Datatype.INT32)
	public final Integer watch_time;

	/**
	 * Only Builder.build() calls this private constructor, and reading every value from the
	 * builder here is what lets each field be final.
	 */
	private Count(Builder builder) {
		super(builder);
		this.comment = builder.comment;
		this.like = builder.like;
		this.fav = builder.fav;
		this.subscription_driven = builder.subscription_driven;
		this.share = builder.share;
		this.activity = builder.activity;
		this.view = builder.view;
		this.watch_time = builder.watch_time;
		this.watch = builder.watch;
		this.follower = builder.follower;
		this.favlist = builder.favlist;
		this.follow = builder.follow;
		this.post = builder.post;
		this.collection = builder.collection;
	}

	@Override
	public boolean equals(Object other) {
		// A reference match returns at once. Any non-Count, null included, fails the instanceof
		// test. Otherwise all fourteen counters must compare equal through the inherited
		// two-argument equals helper, and the check stops at the first difference.
		if (other == this) return true;
		if (!(other instanceof Count)) return false;
		Count o = (Count) other;
		return equals(comment, o.comment) && equals(like, o.like) && equals(fav, o.fav)
				&& equals(subscription_driven, o.subscription_driven) && equals(share, o.share)
				&& equals(activity, o.activity) && equals(view, o.view) && equals(watch_time, o.watch_time)
				&& equals(watch, o.watch) && equals(follower, o.follower) && equals(favlist, o.favlist)
				&& equals(follow, o.follow) && equals(post, o.post) && equals(collection, o.collection);
	}

	@Override
	public int hashCode() {
		// The inherited hashCode field caches the result, and zero means it has not been computed
		// yet. A message whose fields happen to hash to zero is therefore recomputed on every
		// call.
		int result = hashCode;
		if (result == 0) {
			result = comment != null ? comment.hashCode() : 0;
			// Each step multiplies by 37 and adds the next field's hash, where an Integer hashes
			// to its own value and null adds 0. With comment 1, like 2 and the rest null, the
			// result is 39 after this line and is then multiplied by 37 twelve more times,
			// wrapping on int overflow.
			result = result * 37 + (like != null ? like.hashCode() : 0);
			result = result * 37 + (fav != null ? fav.hashCode() : 0);
			result = result * 37 + (subscription_driven != null ? subscription_driven.hashCode() : 0);
			result = result * 37 + (share != null ? share.hashCode() : 0);
			result = result * 37 + (activity != null ? activity.hashCode() : 0);
			result = result * 37 + (view != null ? view.hashCode() : 0);
			result = result * 37 + (watch_time != null ? watch_time.hashCode() : 0);
			result = result * 37 + (watch != null ? watch.hashCode() : 0);
			result = result * 37 + (follower != null ? follower.hashCode() : 0);
			result = result * 37 + (favlist != null ? favlist.hashCode() : 0);
			result = result * 37 + (follow != null ? follow.hashCode() : 0);
			result = result * 37 + (post != null ? post.hashCode() : 0);
			result = result * 37 + (collection != null ? collection.hashCode() : 0);
			// Storing the result lets later calls skip the computation, and since every field is a
			// final Integer the cached value cannot go stale.
			hashCode = result;
		}
		return result;
	}

	/**
	 * This is the mutable holder of the same fourteen counters, set either through its public
	 * fields or its setters. build() may be called more than than once, and each call makes a new
	 * Count from the builder's values at that moment.
	 */
	public static final class Builder extends Message.Builder<Count> {

		public Integer activity;

		public Integer comment;

		public Integer collection;

		public Integer fav;

		public Integer favlist;

		public Integer follow;

		public Integer follower;

		public Integer like;

		public Integer post;

		public Integer share;

		/*
		 * 订阅驱动
		 * 
		 * subscription driven
		 */
		public Integer subscription_driven;

		public Integer view;

		public Integer watch;

		public Integer watch_time;

		public Builder() {
		}

		/**
		 * It starts from an existing message so a caller can change a few counters and rebuild.
		 * When message is null, the early return leaves every field null, as with the no-argument
		 * constructor.
		 */
		public Builder(Count message) {
			super(message);
			if (message == null) return;
			this.comment = message.comment;
			this.like = message.like;
			this.fav = message.fav;
			this.subscription_driven = message.subscription_driven;
			this.share = message.share;
			this.activity = message.activity;
			this.view = message.view;
			this.watch_time = message.watch_time;
			this.watch = message.watch;
			this.follower = message.follower;
			this.favlist = message.favlist;
			this.follow = message.follow;
			this.post = message.post;
			this.collection = message.collection;
		}

		/**
		 * Each setter stores its argument, null included, and returns this so calls can be
		 * chained. Setting the same field twice keeps the last value.
		 */
		public Builder activity(Integer activity) {
			this.activity = activity;
			return this;
		}

		@Override
		public Count build() {
			// The builder's values are read at this moment, so later changes to the builder do not
			// reach the returned Count.
			return new Count(this);
		}

		public Builder collection(Integer collection) {
			this.collection = collection;
			return this;
		}

		public Builder comment(Integer comment) {
			this.comment = comment;
			return this;
		}

		public Builder fav(Integer fav) {
			this.fav = fav;
			return this;
		}

		public Builder favlist(Integer favlist) {
			this.favlist = favlist;
			return this;
		}

		public Builder follow(Integer follow) {
			this.follow = follow;
			return this;
		}

		public Builder follower(Integer follower) {
			this.follower = follower;
			return this;
		}

		public Builder like(Integer like) {
			this.like = like;
			return this;
		}

		public Builder post(Integer post) {
			this.post = post;
			return this;
		}

		public Builder share(Integer share) {
			this.share = share;
			return this;
		}

		/*
		 * 订阅驱动
		 * 
		 * subscription driven
		 */
		public Builder subscription_driven(Integer subscription_driven) {
			this.subscription_driven = subscription_driven;
			return this;
		}

		public Builder view(Integer view) {
			this.view = view;
			return this;
		}

		public Builder watch(Integer watch) {
			this.watch = watch;
			return this;
		}

		public Builder watch_time(Integer watch_time) {
			this.watch_time = watch_time;
			return this;
		}
	}
}
