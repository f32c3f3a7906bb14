/*
 * Immutable Wire message with a success flag, a User and an integer error code, assembled through
 * its nested Builder. Builder setters return the builder for chaining, build() passes it to the
 * private constructor, and equality and hashing use all three fields in declaration order.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.User;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UpdateDisplayNameResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;

  /**
   * Like DEFAULT_SUCCESS, this is only a fallback for readers: an errno the builder never set
   * reaches the message as null, not 0.
   */
  public static final Integer DEFAULT_ERRNO = 0;

  /**
   * 结果
   */
  @ProtoField(tag = 1, type = Datatype.BOOL)
  public  final Boolean success;

  /**
   * 用户信息
   */
  @ProtoField(tag = 2)
  public  final User user;

  /**
   * 错误码
   */
  @ProtoField(tag = 3, type = Datatype.INT32)
  public  final Integer errno;

  private UpdateDisplayNameResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.user = builder.user;
    this.errno = builder.errno;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateDisplayNameResponse)) return false;
    UpdateDisplayNameResponse o = (UpdateDisplayNameResponse) other;
    // Fields are compared with Message's null-aware helper, so two messages that both have errno
    // null are equal.
    return equals(success, o.success)
        && equals(user, o.user)
        && equals(errno, o.errno);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      result = result * 37 + (user != null ? user.hashCode() : 0);
      // Each earlier result is multiplied by 37 before the next field is added, so field order
      // matters; success false, no user and errno 2 give (1237*37+0)*37+2 = 1693455.
      result = result * 37 + (errno != null ? errno.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UpdateDisplayNameResponse> {

    public Boolean success;

    public User user;

    public Integer errno;

    public Builder() {
    }

    public Builder(UpdateDisplayNameResponse message) {
      super(message);
      // A null source keeps every field null.
      if (message == null) return;
      this.success = message.success;
      this.user = message.user;
      this.errno = message.errno;
    }

    /**
     * 结果
     */
    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    /**
     * 用户信息
     */
    public Builder user(User user) {
      this.user = user;
      return this;
    }

    /**
     * 错误码
     */
    public Builder errno(Integer errno) {
      this.errno = errno;
      return this;
    }

    @Override
    public UpdateDisplayNameResponse build() {
      return new UpdateDisplayNameResponse(this);
    }
  }
}
