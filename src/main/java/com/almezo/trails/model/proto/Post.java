/*
 * Protobuf message for the Wire runtime that holds a post's scalar fields, nested Image and Count
 * messages, and repeated Video, String and User lists. Values are gathered in the mutable nested
 * Builder, either through chained setters or by seeding it from an existing Post. build then
 * passes the Builder to the private constructor, which copies each field into a final field. Each
 * @ProtoField tag number fixes where a field sits in the protobuf encoding, so changing a tag
 * breaks compatibility with data written under the old number. The constructor, equals and
 * hashCode all visit the fields in ascending tag order, and the hash is cached in the inherited
 * hashCode field after the first call.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Post extends Message {

  /**
   * The constructor never applies these defaults, so any field not set on the Builder stays null
   * in the built Post; a reader that needs a non-null value takes the matching constant instead.
   */
  public static final String DEFAULT_DESCRIPTION = "";
  public static final String DEFAULT_SUBTITLE = "";
  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_URL = "";
  public static final Long DEFAULT_IDENTITY = 0L;
  public static final Long DEFAULT_USER_POST_INCREASE = 0L;
  public static final Long DEFAULT_POST_TIME = 0L;
  public static final Long DEFAULT_PUBLIC_TIME = 0L;
  public static final Long DEFAULT_LAST_MODIFIED_TIME = 0L;
  public static final Integer DEFAULT_PUBLIC_STATE = 0;
  public static final List<Video> DEFAULT_VIDEOS = Collections.emptyList();
  public static final List<String> DEFAULT_TAG = Collections.emptyList();
  public static final List<User> DEFAULT_USER = Collections.emptyList();
  public static final Boolean DEFAULT_LIKED = false;

  /**
   * There is no type attribute because the field holds a nested Image message rather than a
   * scalar; count below works the same way with a Count message.
   */
  @ProtoField(
      tag = 10
  )
  public final Image image;

  @ProtoField(
      tag = 14
  )
  public final Count count;

  /**
   * Fields are declared out of tag order, which has no effect on the encoding, where only the tag
   * number counts; url, at tag 16, is the highest tag in Post.
   */
  @ProtoField(
      tag = 16,
      type = Datatype.STRING
  )
  public final String url;

  @ProtoField(
      tag = 15,
      type = Datatype.BOOL
  )
  public final Boolean liked;

  @ProtoField(
      tag = 5,
      type = Datatype.STRING
  )
  public final String description;

  @ProtoField(
      tag = 9,
      type = Datatype.INT32
  )
  public final Integer public_state;

  @ProtoField(
      tag = 4,
      type = Datatype.STRING
  )
  public final String subtitle;

  @ProtoField(
      tag = 3,
      type = Datatype.STRING
  )
  public final String title;

  @ProtoField(
      tag = 2,
      type = Datatype.INT64
  )
  public final Long user_post_increase;

  @ProtoField(
      tag = 6,
      type = Datatype.INT64
  )
  public final Long post_time;

  @ProtoField(
      tag = 7,
      type = Datatype.INT64
  )
  public final Long public_time;

  @ProtoField(
      tag = 8,
      type = Datatype.INT64
  )
  public final Long last_modified_time;

  /**
   * This is a repeated field: a list of nested User messages, encoded as one entry per element
   * under tag 13.
   */
  @ProtoField(
      tag = 13,
      label = Label.REPEATED
  )
  public final List<User> user;

  @ProtoField(
      tag = 11,
      label = Label.REPEATED
  )
  public final List<Video> videos;

  @ProtoField(
      tag = 1,
      type = Datatype.INT64
  )
  public final Long identity;

  @ProtoField(
      tag = 12,
      type = Datatype.STRING,
      label = Label.REPEATED
  )
  public final List<String> tag;

  /**
   * Only Builder.build reaches this constructor. It copies each Builder field in tag order, so
   * reassigning a Builder field afterwards does not change this Post.
   */
  private Post(Post.Builder builder) {
    super(builder);
    this.identity = builder.identity;
    this.user_post_increase = builder.user_post_increase;
    this.title = builder.title;
    this.subtitle = builder.subtitle;
    this.description = builder.description;
    this.post_time = builder.post_time;
    this.public_time = builder.public_time;
    this.last_modified_time = builder.last_modified_time;
    this.public_state = builder.public_state;
    this.image = builder.image;
    // The three lists go through immutableCopyOf instead of being assigned directly like the
    // scalar and message fields above.
    this.videos = immutableCopyOf(builder.videos);
    this.tag = immutableCopyOf(builder.tag);
    this.user = immutableCopyOf(builder.user);
    this.count = builder.count;
    this.liked = builder.liked;
    this.url = builder.url;
  }

  /**
   * Two Posts are equal when all sixteen fields match under the inherited two-argument equals. The
   * && chain stops at the first field that differs, and a field added to the class but left out of
   * this chain would be ignored when comparing.
   */
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof Post)) {
      return false;
    } else {
      Post o = (Post) other;
      return equals(this.identity, o.identity)
          && equals(this.user_post_increase, o.user_post_increase)
          && equals(this.title, o.title)
          && equals(this.subtitle, o.subtitle)
          && equals(this.description, o.description)
          && equals(this.post_time, o.post_time)
          && equals(this.public_time, o.public_time)
          && equals(this.last_modified_time, o.last_modified_time)
          && equals(this.public_state, o.public_state)
          && equals(this.image, o.image)
          && equals(this.videos, o.videos)
          && equals(this.tag, o.tag)
          && equals(this.user, o.user)
          && equals(this.count, o.count)
          && equals(this.liked, o.liked)
          && equals(this.url, o.url);
    }
  }

  /**
   * The hash is computed lazily and cached in the inherited hashCode field, where 0 means not yet
   * computed, so a Post whose hash happens to be 0 is recomputed on every call. Each step
   * multiplies the running result by 37 and adds the next field's hash, or 0 for a null scalar or
   * message. Example: identity 2 with everything else null gives 2, then 2*37+0=74 after
   * user_post_increase, and so on. Reordering these lines changes the hash values but not
   * equality.
   */
  public int hashCode() {
    int result = this.hashCode;
    if (result == 0) {
      result = this.identity != null ? this.identity.hashCode() : 0;
      result = result * 37 + (this.user_post_increase != null ? this.user_post_increase.hashCode() : 0);
      result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
      result = result * 37 + (this.subtitle != null ? this.subtitle.hashCode() : 0);
      result = result * 37 + (this.description != null ? this.description.hashCode() : 0);
      result = result * 37 + (this.post_time != null ? this.post_time.hashCode() : 0);
      result = result * 37 + (this.public_time != null ? this.public_time.hashCode() : 0);
      result = result * 37 + (this.last_modified_time != null ? this.last_modified_time.hashCode() : 0);
      result = result * 37 + (this.public_state != null ? this.public_state.hashCode() : 0);
      result = result * 37 + (this.image != null ? this.image.hashCode() : 0);
      // A null list adds 1 here, not the 0 used for null scalars and messages; tag and user below
      // follow the same rule.
      result = result * 37 + (this.videos != null ? this.videos.hashCode() : 1);
      result = result * 37 + (this.tag != null ? this.tag.hashCode() : 1);
      result = result * 37 + (this.user != null ? this.user.hashCode() : 1);
      result = result * 37 + (this.count != null ? this.count.hashCode() : 0);
      result = result * 37 + (this.liked != null ? this.liked.hashCode() : 0);
      result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
      this.hashCode = result;
    }

    return result;
  }

  /**
   * This builder is mutable and has public fields. Each setter stores its argument and returns
   * this, so calls chain, for example new Post.Builder().identity(2L).title(t).build().
   */
  public static final class Builder extends Message.Builder<Post> {

    public Image image;
    public Count count;
    public String url;
    public Boolean liked;
    public String description;
    public Integer public_state;
    public String subtitle;
    public String title;
    public Long user_post_increase;
    public Long post_time;
    public Long public_time;
    public Long last_modified_time;
    public List<User> user;
    public List<Video> videos;
    public Long identity;
    public List<String> tag;

    public Builder() {
    }

    /**
     * Seeds a Builder from an existing Post so that a changed copy can be built; a null post
     * leaves every field of this Builder null. Scalar and message fields are shared by reference,
     * while the three lists pass through copyOf.
     */
    public Builder(Post post) {
      super(post);
      if (post != null) {
        this.identity = post.identity;
        this.user_post_increase = post.user_post_increase;
        this.title = post.title;
        this.subtitle = post.subtitle;
        this.description = post.description;
        this.post_time = post.post_time;
        this.public_time = post.public_time;
        this.last_modified_time = post.last_modified_time;
        this.public_state = post.public_state;
        this.image = post.image;
        this.videos = Post.copyOf(post.videos);
        this.tag = Post.copyOf(post.tag);
        this.user = Post.copyOf(post.user);
        this.count = post.count;
        this.liked = post.liked;
        this.url = post.url;
      }
    }

    public Post.Builder image(Image image) {
      this.image = image;
      return this;
    }

    public Post.Builder count(Count count) {
      this.count = count;
      return this;
    }

    public Post.Builder url(String url) {
      this.url = url;
      return this;
    }

    public Post.Builder liked(Boolean liked) {
      this.liked = liked;
      return this;
    }

    public Post.Builder description(String description) {
      this.description = description;
      return this;
    }

    public Post.Builder public_state(Integer public_state) {
      this.public_state = public_state;
      return this;
    }

    public Post.Builder subtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    public Post.Builder title(String title) {
      this.title = title;
      return this;
    }

    public Post.Builder user_post_increase(Long user_post_increase) {
      this.user_post_increase = user_post_increase;
      return this;
    }

    public Post.Builder post_time(Long post_time) {
      this.post_time = post_time;
      return this;
    }

    public Post.Builder public_time(Long public_time) {
      this.public_time = public_time;
      return this;
    }

    public Post.Builder last_modified_time(Long last_modified_time) {
      this.last_modified_time = last_modified_time;
      return this;
    }

    /**
     * The incoming list passes through checkForNulls before it is stored; the videos and tag
     * setters do the same.
     */
    public Post.Builder user(List<User> user) {
      this.user = Message.Builder.checkForNulls(user);
      return this;
    }

    public Post.Builder videos(List<Video> videos) {
      this.videos = Message.Builder.checkForNulls(videos);
      return this;
    }

    public Post.Builder identity(Long identity) {
      this.identity = identity;
      return this;
    }

    public Post.Builder tag(List<String> tag) {
      this.tag = Message.Builder.checkForNulls(tag);
      return this;
    }

    /**
     * Each call creates a new Post from the Builder's current values, so one Builder can produce
     * several Posts.
     */
    public Post build() {
      return new Post(this);
    }
  }
}
