/*
 * Wire message for a search result that can hold posts and users together: a success flag, four
 * 32-bit numbers named count, type, limit and offset, and two repeated lists. Values are set on
 * Builder; its list setters reject null elements, and build() passes the builder to the private
 * constructor, which stores each list through immutableCopyOf. type is kept as a plain Integer
 * with no check on its range. equals and hashCode take in all seven fields, the lists compared
 * element by element.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.Post;
import com.almezo.trails.model.proto.User;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SearchResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;
  public static final Integer DEFAULT_COUNT = 0;
  /**
   * type has the same default as the other numbers; the class gives its values no meaning.
   */
  public static final Integer DEFAULT_TYPE = 0;
  public static final Integer DEFAULT_LIMIT = 0;
  public static final Integer DEFAULT_OFFSET = 0;
  public static final List<Post> DEFAULT_POSTS = Collections.emptyList();
  public static final List<User> DEFAULT_USERS = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.BOOL)
  public final Boolean success;

  @ProtoField(tag = 2, type = Datatype.INT32)
  public final Integer count;

  @ProtoField(tag = 3, type = Datatype.INT32)
  public final Integer type;

  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer limit;

  @ProtoField(tag = 5, type = Datatype.INT32)
  public final Integer offset;

  @ProtoField(tag = 6, label = Label.REPEATED)
  public final List<Post> posts;

  @ProtoField(tag = 7, label = Label.REPEATED)
  public final List<User> users;

  private SearchResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.count = builder.count;
    this.type = builder.type;
    this.limit = builder.limit;
    this.offset = builder.offset;
    // Both lists are copied separately, so later edits to the builder's lists do not reach the
    // built message.
    this.posts = immutableCopyOf(builder.posts);
    this.users = immutableCopyOf(builder.users);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SearchResponse)) return false;
    SearchResponse o = (SearchResponse) other;
    return equals(success, o.success)
        && equals(count, o.count)
        && equals(type, o.type)
        && equals(limit, o.limit)
        && equals(offset, o.offset)
        && equals(posts, o.posts)
        && equals(users, o.users);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      result = result * 37 + (count != null ? count.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      // Multiplying by 37 per field overflows int and wraps, which is expected: with success true
      // and the four numbers null, 1231 * 37^4 = 2307092191 already exceeds Integer.MAX_VALUE and
      // becomes -1987875105 before the lists are added.
      result = result * 37 + (posts != null ? posts.hashCode() : 1);
      result = result * 37 + (users != null ? users.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SearchResponse> {

    public Boolean success;
    public Integer count;
    public Integer type;
    public Integer limit;
    public Integer offset;
    public List<Post> posts;
    public List<User> users;

    public Builder() {
    }

    /**
     * A null message gives an empty builder; otherwise the five scalars are copied and both lists
     * pass through copyOf, so the builder does not share them with the source.
     */
    public Builder(SearchResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
      this.count = message.count;
      this.type = message.type;
      this.limit = message.limit;
      this.offset = message.offset;
      this.posts = copyOf(message.posts);
      this.users = copyOf(message.users);
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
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
      // checkForNulls rejects a list with a null element at set time; users below does the same.
      this.posts = checkForNulls(posts);
      return this;
    }

    public Builder users(List<User> users) {
      this.users = checkForNulls(users);
      return this;
    }

    /**
     * Each call builds a new message from the current builder values, so the builder can be
     * changed and built again.
     */
    @Override public SearchResponse build() {
      return new SearchResponse(this);
    }
  }
}
