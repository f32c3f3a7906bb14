/*
 * Describes a content item as an immutable Wire protobuf message. It carries an identifier, type
 * and template codes, text fields and a media url, plus an Image, a Post, a Count of statistics
 * and a repeated list of child Entity messages, so entities form a tree. The nested Builder
 * gathers values, and build() hands them to the private constructor. The Builder(Entity)
 * constructor turns a message back into an editable builder. equals and hashCode reach into the
 * nested messages and every child entity.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Entity extends Message {

	public static final Long DEFAULT_IDENTITY = 0L;

	public static final Integer DEFAULT_TYPE = 0;

	public static final Integer DEFAULT_TEMPLATE = 0;

	public static final String DEFAULT_TITLE = "";

	public static final String DEFAULT_SUBTITLE = "";

	public static final String DEFAULT_DESCRIPTION = "";

	public static final Integer DEFAULT_DURATION_OR_COUNT = 0;

	public static final String DEFAULT_URL = "";

	/**
	 * This is the empty-list default for sub_entities. Like the other DEFAULT_ constants, the
	 * constructor does not apply it, so an unset scalar field stays null.
	 */
	public static final List<Entity> DEFAULT_SUB_ENTITIES = Collections.emptyList();

	/*
	 * id
	 * 
	 * identification
	 */
	@ProtoField(tag = 1, type = Datatype.INT64)
	public final Long identity;

	/*
	 * 类型
	 * 
	 * type
	 */
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final Integer type;

	/*
	 * 模板
	 * 
	 * template
	 */
	@ProtoField(tag = 3, type = Datatype.INT32)
	public final Integer template;

	/*
	 * 标题
	 * 
	 * title
	 */
	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String title;

	/*
	 * 副标题
	 * 
	 * subtitle
	 */
	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String subtitle;

	/*
	 * 描述
	 * 
	 * description
	 */
	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String description;

	/*
	 * 时长或数目
	 * 
	 * duration or count
	 */
	@ProtoField(tag = 7, type = Datatype.INT32)
	public final Integer duration_or_count;

	/*
	 * 图片
	 * 
	 * image
	 */
	@ProtoField(tag = 8)
	public final Image image;

	/*
	 * 媒体链接
	 * 
	 * url
	 */
	@ProtoField(tag = 9, type = Datatype.STRING)
	public final String url;

	/*
	 * 子实体
	 * 
	 * sub_entities
	 */
	@ProtoField(tag = 11, label = Label.REPEATED)
	public final List<Entity> sub_entities;

	/*
	 * post
	 */
	@ProtoField(tag = 12)
	public final Post post;

	/*
	 * 统计
	 * 
	 * aggregation
	 */
	@ProtoField(tag = 13)
	public final Count count;

	private Entity(Builder builder) {
		super(builder);
		this.identity = builder.identity;
		this.type = builder.type;
		this.template = builder.template;
		this.title = builder.title;
		this.subtitle = builder.subtitle;
		this.description = builder.description;
		this.duration_or_count = builder.duration_or_count;
		this.image = builder.image;
		this.url = builder.url;
		// Unlike the other fields, which are assigned directly, the child list goes through
		// immutableCopyOf.
		this.sub_entities = immutableCopyOf(builder.sub_entities);
		this.post = builder.post;
		this.count = builder.count;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Entity)) return false;
		Entity o = (Entity) other;
		// The fields are compared in tag order, stopping at the first mismatch. Because
		// sub_entities takes part, two entities match only when their child lists match too, so
		// the whole tree is compared.
		return equals(identity, o.identity) && equals(type, o.type) && equals(template, o.template)
				&& equals(title, o.title) && equals(subtitle, o.subtitle) && equals(description, o.description)
				&& equals(duration_or_count, o.duration_or_count) && equals(image, o.image) && equals(url, o.url)
				&& equals(sub_entities, o.sub_entities) && equals(post, o.post) && equals(count, o.count);
	}

	@Override
	public int hashCode() {
		// The result is cached in the inherited hashCode field as in Count. The nested Image and
		// Count messages contribute their own cached hashes.
		int result = hashCode;
		if (result == 0) {
			result = identity != null ? identity.hashCode() : 0;
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (template != null ? template.hashCode() : 0);
			result = result * 37 + (title != null ? title.hashCode() : 0);
			result = result * 37 + (subtitle != null ? subtitle.hashCode() : 0);
			result = result * 37 + (description != null ? description.hashCode() : 0);
			result = result * 37 + (duration_or_count != null ? duration_or_count.hashCode() : 0);
			result = result * 37 + (image != null ? image.hashCode() : 0);
			result = result * 37 + (url != null ? url.hashCode() : 0);
			// A null list adds 1 rather than 0. If every field is null, the result is 0 through
			// url, 1 at this step, then 37 after post and 1369 after count.
			result = result * 37 + (sub_entities != null ? sub_entities.hashCode() : 1);
			result = result * 37 + (post != null ? post.hashCode() : 0);
			result = result * 37 + (count != null ? count.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * This is the mutable counterpart of Entity. Each setter stores its argument and returns this
	 * for chaining, and the last call for a field wins.
	 */
	public static final class Builder extends Message.Builder<Entity> {

		public Long identity;

		public Integer type;

		public Integer template;

		public String title;

		public String subtitle;

		public String description;

		public Integer duration_or_count;

		public Image image;

		public String url;

		public List<Entity> sub_entities;

		public Post post;

		public Count count;

		public Builder() {
		}

		/**
		 * A null message leaves every field null. Otherwise the child list passes through copyOf,
		 * and the other fields are taken as they are.
		 */
		public Builder(Entity message) {
			super(message);
			if (message == null) return;
			this.identity = message.identity;
			this.type = message.type;
			this.template = message.template;
			this.title = message.title;
			this.subtitle = message.subtitle;
			this.description = message.description;
			this.duration_or_count = message.duration_or_count;
			this.image = message.image;
			this.url = message.url;
			this.sub_entities = copyOf(message.sub_entities);
			this.post = message.post;
			this.count = message.count;
		}

		@Override
		public Entity build() {
			// The builder's current values are read here, so the builder may be changed afterwards
			// and build() called again for a new Entity.
			return new Entity(this);
		}

		/*
		 * 统计
		 * 
		 * aggregation
		 */
		public Builder count(Count count) {
			this.count = count;
			return this;
		}

		public Builder description(String description) {
			this.description = description;
			return this;
		}

		public Builder duration_or_count(Integer duration_or_count) {
			this.duration_or_count = duration_or_count;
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

		/*
		 * post
		 */
		public Builder post(Post post) {
			this.post = post;
			return this;
		}

		/*
		 * 子实体
		 * 
		 * sub_entities
		 */
		public Builder sub_entities(List<Entity> sub_entities) {
			// Unlike the scalar setters, this one passes the list through checkForNulls before
			// storing it.
			this.sub_entities = checkForNulls(sub_entities);
			return this;
		}

		public Builder subtitle(String subtitle) {
			this.subtitle = subtitle;
			return this;
		}

		public Builder template(Integer template) {
			this.template = template;
			return this;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		/*
		 * 类型
		 * 
		 * type
		 */
		public Builder type(Integer type) {
			this.type = type;
			return this;
		}

		/*
		 * 媒体链接
		 * 
		 * url
		 */
		public Builder url(String url) {
			this.url = url;
			return this;
		}
	}
}
