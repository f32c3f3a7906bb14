/*
 * Wire message pairing a success flag with one nested Post message, assembled through Builder. The
 * post is kept by reference, and equals and hashCode hand it to Post's own methods.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.Post;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;

  @ProtoField(tag = 1, type = Datatype.BOOL)
  public final Boolean success;

  @ProtoField(tag = 2)
  public final Post post;

  private PostResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.post = builder.post;
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostResponse)) return false;
    PostResponse o = (PostResponse) other;
    return equals(success, o.success)
        && equals(post, o.post);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      // With success false and no post this gives 1237 * 37 + 0 = 45769, which is cached after the
      // first call.
      result = result * 37 + (post != null ? post.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PostResponse> {

    public Boolean success;
    public Post post;

    public Builder() {
    }

    /**
     * A null message gives an empty builder; otherwise both fields are copied, the post by
     * reference.
     */
    public Builder(PostResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
      this.post = message.post;
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    public Builder post(Post post) {
      this.post = post;
      return this;
    }

    @Override public PostResponse build() {
      return new PostResponse(this);
    }
  }
}
