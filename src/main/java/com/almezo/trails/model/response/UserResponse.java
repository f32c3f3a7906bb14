/*
 * Immutable Wire message with a success flag and a User, created through its nested Builder;
 * equality and hashing use both fields. The user field travels under tag 5 rather than 2, and
 * because tags identify fields on the wire, renumbering it would break decoding by peers that
 * expect tag 5.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.User;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;

  /**
   * 返回信息
   */
  @ProtoField(tag = 1, type = Datatype.BOOL)
  public  final Boolean success;

  /**
   * 返回信息
   */
  @ProtoField(tag = 5)
  public  final User user;

  private UserResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.user = builder.user;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserResponse)) return false;
    UserResponse o = (UserResponse) other;
    return equals(success, o.success)
        && equals(user, o.user);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is cached after first use; success false and user null give 1237*37 = 45769.
      result = success != null ? success.hashCode() : 0;
      result = result * 37 + (user != null ? user.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserResponse> {

    public Boolean success;

    public User user;

    public Builder() {
    }

    public Builder(UserResponse message) {
      super(message);
      // The early return after super(message) leaves both fields null for a null source.
      if (message == null) return;
      this.success = message.success;
      this.user = message.user;
    }

    /**
     * 返回信息
     */
    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    /**
     * 返回信息
     */
    public Builder user(User user) {
      this.user = user;
      return this;
    }

    @Override
    public UserResponse build() {
      return new UserResponse(this);
    }
  }
}
