/*
 * Immutable Wire message for a paged list of Favorites entries: a success flag, a type string, and
 * count, limit and offset integers alongside the repeated collections field. A Builder gathers the
 * values, and its collections setter rejects null entries at the moment the list is set. The
 * private constructor stores the list through Wire's immutableCopyOf, so the message exposes a
 * read-only list rather than the builder's own. equals and hashCode walk all six fields in tag
 * order.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.Favorites;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserFavoritesResponse extends Message {

  /**
   * None of the DEFAULT_ constants are applied by the constructor; unset fields stay null and
   * readers fall back to these values.
   */
  public static final String DEFAULT_TYPE = "";

  public static final Boolean DEFAULT_SUCCESS = false;

  public static final Integer DEFAULT_COUNT = 0;

  public static final Integer DEFAULT_LIMIT = 0;

  public static final Integer DEFAULT_OFFSET = 0;

  /**
   * Collections.emptyList() cannot be modified, so this one instance can be handed to every
   * caller.
   */
  public static final List<Favorites> DEFAULT_COLLECTIONS = Collections.emptyList();

  /**
   * 结果
   */
  @ProtoField(tag = 1, type = Datatype.BOOL)
  public  final Boolean success;

  /**
   * 结果类型
   */
  @ProtoField(tag = 2, type = Datatype.STRING)
  public  final String type;

  /**
   * 列表数量
   */
  @ProtoField(tag = 3, type = Datatype.INT32)
  public  final Integer count;

  /**
   * 请求列表条数
   */
  @ProtoField(tag = 4, type = Datatype.INT32)
  public  final Integer limit;

  /**
   * 偏移量
   */
  @ProtoField(tag = 5, type = Datatype.INT32)
  public  final Integer offset;

  /**
   * 返回信息
   */
  @ProtoField(tag = 6, label = Label.REPEATED)
  public  final List<Favorites> collections;

  private UserFavoritesResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.type = builder.type;
    this.count = builder.count;
    this.limit = builder.limit;
    this.offset = builder.offset;
    // Only the collections list goes through immutableCopyOf; the scalar fields are plain
    // assignments from the builder.
    this.collections = immutableCopyOf(builder.collections);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserFavoritesResponse)) return false;
    UserFavoritesResponse o = (UserFavoritesResponse) other;
    return equals(success, o.success)
        && equals(type, o.type)
        && equals(count, o.count)
        && equals(limit, o.limit)
        && equals(offset, o.offset)
        && equals(collections, o.collections);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      // A null list adds 1 rather than 0, yet an empty list's hashCode is also 1, so null and
      // empty give the same term; the other fields add 0 when null.
      result = result * 37 + (collections != null ? collections.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserFavoritesResponse> {

    public Boolean success;

    public String type;

    public Integer count;

    public Integer limit;

    public Integer offset;

    public List<Favorites> collections;

    public Builder() {
    }

    public Builder(UserFavoritesResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
      this.type = message.type;
      this.count = message.count;
      this.limit = message.limit;
      this.offset = message.offset;
      // Uses Wire's copyOf instead of assigning message.collections directly, because the
      // builder's list is meant to be edited before the next build().
      this.collections = copyOf(message.collections);
    }

    /**
     * 结果
     */
    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    /**
     * 结果类型
     */
    public Builder type(String type) {
      this.type = type;
      return this;
    }

    /**
     * 列表数量
     */
    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    /**
     * 请求列表条数
     */
    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    /**
     * 偏移量
     */
    public Builder offset(Integer offset) {
      this.offset = offset;
      return this;
    }

    /**
     * 返回信息
     */
    public Builder collections(List<Favorites> collections) {
      // Null elements are caught here, when the list is set, so a bad list fails at this call
      // rather than at build().
      this.collections = checkForNulls(collections);
      return this;
    }

    @Override
    public UserFavoritesResponse build() {
      return new UserFavoritesResponse(this);
    }
  }
}
