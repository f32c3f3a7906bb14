/*
 * Wire message for a page of posts: a success flag, three 32-bit numbers named count, limit and
 * offset, and a repeated list of Post messages. Values are set on Builder, and build() passes it
 * to the private constructor, which stores the posts through immutableCopyOf so the message holds
 * its own unmodifiable list. equals and hashCode take in all five fields.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.Post;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PostListResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;
  public static final Integer DEFAULT_COUNT = 0;
  public static final Integer DEFAULT_LIMIT = 0;
  public static final Integer DEFAULT_OFFSET = 0;
  /**
   * Default for posts; Collections.emptyList() cannot be changed, so one instance can be shared.
   */
  public static final List<Post> DEFAULT_POSTS = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.BOOL)
  public final Boolean success;

  @ProtoField(tag = 2, type = Datatype.INT32)
  public final Integer count;

  @ProtoField(tag = 3, type = Datatype.INT32)
  public final Integer limit;

  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer offset;

  @ProtoField(tag = 5, label = Label.REPEATED)
  public final List<Post> posts;

  private PostListResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.count = builder.count;
    this.limit = builder.limit;
    this.offset = builder.offset;
    // Copying here keeps later changes to the builder's list out of a message that has already
    // been built.
    this.posts = immutableCopyOf(builder.posts);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostListResponse)) return false;
    PostListResponse o = (PostListResponse) other;
    return equals(success, o.success)
        && equals(count, o.count)
        && equals(limit, o.limit)
        && equals(offset, o.offset)
        && equals(posts, o.posts);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      result = result * 37 + (count != null ? count.hashCode() : 0);
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      // A null list adds 1, the same value List.hashCode gives an empty list, so null and empty
      // posts hash alike while scalar nulls add 0.
      result = result * 37 + (posts != null ? posts.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostListResponse> {

    public Boolean success;
    public Integer count;
    public Integer limit;
    public Integer offset;
    public List<Post> posts;

    public Builder() {
    }

    public Builder(PostListResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
      this.count = message.count;
      this.limit = message.limit;
      this.offset = message.offset;
      // copyOf gives the builder a list of its own, so adding to it leaves the source message as
      // it was.
      this.posts = copyOf(message.posts);
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    public Builder offset(Integer offset) {
      this.offset = offset;
      return this;
    }

    public Builder posts(List<Post> posts) {
      // checkForNulls rejects a list with a null element when it is set, rather than later at
      // build().
      this.posts = checkForNulls(posts);
      return this;
    }

    @Override public PostListResponse build() {
      return new PostListResponse(this);
    }
  }

}
