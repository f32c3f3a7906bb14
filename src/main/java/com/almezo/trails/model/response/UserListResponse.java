/*
 * Immutable Wire message for a page of User records: a success flag, count, limit and offset, plus
 * a repeated users field. Values are gathered in the nested Builder, whose users setter rejects
 * null elements. build() passes the builder to the private constructor, which stores users through
 * immutableCopyOf. equals and hashCode cover all five fields.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.User;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserListResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;

  public static final Integer DEFAULT_COUNT = 0;

  public static final Integer DEFAULT_LIMIT = 0;

  public static final Integer DEFAULT_OFFSET = 0;

  /**
   * Readers substitute these defaults for null fields; the constructor itself leaves any unset
   * field null.
   */
  public static final List<User> DEFAULT_USERS = Collections.emptyList();

  /**
   * 结果
   */
  @ProtoField(tag = 1, type = Datatype.BOOL)
  public  final Boolean success;

  /**
   * 返回总数
   */
  @ProtoField(tag = 2, type = Datatype.INT32)
  public  final Integer count;

  /**
   * 请求数量
   */
  @ProtoField(tag = 3, type = Datatype.INT32)
  public  final Integer limit;

  /**
   * 偏移量
   */
  @ProtoField(tag = 4, type = Datatype.INT32)
  public  final Integer offset;

  /**
   * 用户
   */
  @ProtoField(tag = 5, label = Label.REPEATED)
  public  final List<User> users;

  private UserListResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.count = builder.count;
    this.limit = builder.limit;
    this.offset = builder.offset;
    // Only the list is wrapped; the User objects inside it are the same references the builder
    // held.
    this.users = immutableCopyOf(builder.users);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserListResponse)) return false;
    UserListResponse o = (UserListResponse) other;
    return equals(success, o.success)
        && equals(count, o.count)
        && equals(limit, o.limit)
        && equals(offset, o.offset)
        && equals(users, o.users);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      result = result * 37 + (count != null ? count.hashCode() : 0);
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      // Five rounds of multiply-by-37 easily pass Integer.MAX_VALUE, so the value wraps around;
      // for hashing that is harmless, and the wrapped result is what gets cached.
      result = result * 37 + (users != null ? users.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserListResponse> {

    public Boolean success;

    public Integer count;

    public Integer limit;

    public Integer offset;

    public List<User> users;

    public Builder() {
    }

    public Builder(UserListResponse message) {
      super(message);
      // A null message yields an empty builder whose fields, users included, are all null.
      if (message == null) return;
      this.success = message.success;
      this.count = message.count;
      this.limit = message.limit;
      this.offset = message.offset;
      this.users = copyOf(message.users);
    }

    /**
     * 结果
     */
    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    /**
     * 返回总数
     */
    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    /**
     * 请求数量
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
     * 用户
     */
    public Builder users(List<User> users) {
      // Validation happens when the list is set, so a list holding a null fails at this call
      // rather than at build().
      this.users = checkForNulls(users);
      return this;
    }

    @Override
    public UserListResponse build() {
      return new UserListResponse(this);
    }
  }
}
