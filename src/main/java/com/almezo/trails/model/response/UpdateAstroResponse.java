/*
 * Immutable Wire protobuf message carrying a success flag and a User, created only through its
 * nested Builder because the constructor is private. Callers set Builder fields, call build(), and
 * the resulting message compares and hashes on those two fields alone.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.User;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UpdateAstroResponse extends Message {

  /**
   * The constructor never applies this value, so a message built without calling success(...)
   * holds null and readers must fall back to it themselves.
   */
  public static final Boolean DEFAULT_SUCCESS = false;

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

  private UpdateAstroResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.user = builder.user;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateAstroResponse)) return false;
    UpdateAstroResponse o = (UpdateAstroResponse) other;
    return equals(success, o.success)
        && equals(user, o.user);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; for
    // example, success true and user null give 1231*37+0 = 45547.
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      result = result * 37 + (user != null ? user.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UpdateAstroResponse> {

    public Boolean success;

    public User user;

    public Builder() {
    }

    public Builder(UpdateAstroResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
      this.user = message.user;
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

    @Override
    public UpdateAstroResponse build() {
      return new UpdateAstroResponse(this);
    }
  }
}
