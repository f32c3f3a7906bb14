/*
 * Describes a favorites collection as an immutable Wire protobuf message. It holds an identifier,
 * created and updated values as 64-bit integers, a name and description, an Image, repeated tags
 * and users, a Count of statistics and a favored flag. Values are collected in the nested Builder
 * and fixed by the private constructor when build() runs. The two repeated fields are handled
 * differently at each step: immutableCopyOf in the constructor, copyOf in the copy builder,
 * checkForNulls in the setters, and a weight of 1 when null in hashCode.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 收藏夹
 */
public final class Favorites extends Message {

	public static final Long DEFAULT_IDENTITY = 0L;

	public static final Long DEFAULT_CREATED = 0L;

	public static final Long DEFAULT_UPDATED = 0L;

	public static final String DEFAULT_NAME = "";

	public static final String DEFAULT_DESCRIPTION = "";

	public static final List<String> DEFAULT_TAG = Collections.emptyList();

	public static final List<User> DEFAULT_USER = Collections.emptyList();

	/**
	 * This is the false default for favored. The constructor does not apply it, so an unset
	 * favored stays null rather than false.
	 */
	public static final Boolean DEFAULT_FAVORED = false;

	/*
	 * id
	 * 
	 * identification
	 */
	@ProtoField(tag = 1, type = Datatype.INT64)
	public final Long identity;

	/*
	 * 创建时间
	 * 
	 * created
	 */
	@ProtoField(tag = 2, type = Datatype.INT64)
	public final Long created;

	/*
	 * 最后操作时间
	 * 
	 * last-modified
	 */
	@ProtoField(tag = 3, type = Datatype.INT64)
	public final Long updated;

	/*
	 * 名称
	 * 
	 * name
	 */
	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String name;

	/*
	 * 描述
	 * 
	 * description
	 */
	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String description;

	/**
	 * 图片
	 * 
	 * image
	 */
	@ProtoField(tag = 6)
	public final Image image;

	/**
	 * 标签
	 * 
	 * tag
	 */
	@ProtoField(tag = 7, type = Datatype.STRING, label = Label.REPEATED)
	public final List<String> tag;

	/*
	 * 用户
	 * 
	 * users
	 */
	@ProtoField(tag = 8, label = Label.REPEATED)
	public final List<User> user;

	/*
	 * 统计
	 * 
	 * count
	 */
	@ProtoField(tag = 9)
	public final Count count;

	/*
	 * 是否已经收藏
	 * 
	 * favored
	 */
	@ProtoField(tag = 10, type = Datatype.BOOL)
	public final Boolean favored;

	/**
	 * Scalar and nested-message fields are assigned directly, and only tag and user go through
	 * immutableCopyOf.
	 */
	private Favorites(Builder builder) {
		super(builder);
		this.identity = builder.identity;
		this.created = builder.created;
		this.updated = builder.updated;
		this.name = builder.name;
		this.description = builder.description;
		this.image = builder.image;
		this.tag = immutableCopyOf(builder.tag);
		this.user = immutableCopyOf(builder.user);
		this.count = builder.count;
		this.favored = builder.favored;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Favorites)) return false;
		Favorites o = (Favorites) other;
		// A match requires all ten fields to compare equal. They are checked in declaration order,
		// and the check stops at the first difference.
		return equals(identity, o.identity) && equals(created, o.created) && equals(updated, o.updated)
				&& equals(name, o.name) && equals(description, o.description) && equals(image, o.image)
				&& equals(tag, o.tag) && equals(user, o.user) && equals(count, o.count) && equals(favored, o.favored);
	}

	@Override
	public int hashCode() {
		// The result is cached as in the other messages. A Boolean adds 1231 for true and 1237 for
		// false.
		int result = hashCode;
		if (result == 0) {
			result = identity != null ? identity.hashCode() : 0;
			result = result * 37 + (created != null ? created.hashCode() : 0);
			result = result * 37 + (updated != null ? updated.hashCode() : 0);
			result = result * 37 + (name != null ? name.hashCode() : 0);
			result = result * 37 + (description != null ? description.hashCode() : 0);
			result = result * 37 + (image != null ? image.hashCode() : 0);
			// Null lists weigh 1, not 0. If every field is null, the result stays 0 through image,
			// becomes 1 here, then 38 after user, 1406 after count and 52022 after favored.
			result = result * 37 + (tag != null ? tag.hashCode() : 1);
			result = result * 37 + (user != null ? user.hashCode() : 1);
			result = result * 37 + (count != null ? count.hashCode() : 0);
			result = result * 37 + (favored != null ? favored.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * This is the mutable counterpart of Favorites. The scalar setters store their argument as
	 * given and return this for chaining.
	 */
	public static final class Builder extends Message.Builder<Favorites> {

		public Long identity;

		public Long created;

		public Long updated;

		public String name;

		public String description;

		public Image image;

		public List<String> tag;

		public List<User> user;

		public Count count;

		public Boolean favored;

		public Builder() {
		}

		/**
		 * A null message leaves every field null. Otherwise tag and user pass through copyOf, and
		 * the rest are taken as they are.
		 */
		public Builder(Favorites message) {
			super(message);
			if (message == null) return;
			this.identity = message.identity;
			this.created = message.created;
			this.updated = message.updated;
			this.name = message.name;
			this.description = message.description;
			this.image = message.image;
			this.tag = copyOf(message.tag);
			this.user = copyOf(message.user);
			this.count = message.count;
			this.favored = message.favored;
		}

		@Override
		public Favorites build() {
			return new Favorites(this);
		}

		/*
		 * 统计
		 * 
		 * count
		 */
		public Builder count(Count count) {
			this.count = count;
			return this;
		}

		public Builder created(Long created) {
			this.created = created;
			return this;
		}

		public Builder description(String description) {
			this.description = description;
			return this;
		}

		/*
		 * 是否已经收藏
		 * 
		 * favored
		 */
		public Builder favored(Boolean favored) {
			this.favored = favored;
			return this;
		}

		public Builder identity(Long identity) {
			this.identity = identity;
			return this;
		}

		public Builder image(Image image) {
			this.image = image;
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder tag(List<String> tag) {
			// Like the user setter, and unlike the scalar setters, this stores the list only after
			// passing it through checkForNulls.
			this.tag = checkForNulls(tag);
			return this;
		}

		public Builder updated(Long updated) {
			this.updated = updated;
			return this;
		}

		public Builder user(List<User> user) {
			this.user = checkForNulls(user);
			return this;
		}
	}
}
