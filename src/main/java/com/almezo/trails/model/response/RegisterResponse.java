/*
 * Wire message pairing a success flag with one nested User message, assembled through Builder. The
 * user is kept by reference, and equals and hashCode hand it to User's own methods.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.User;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RegisterResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;

  @ProtoField(tag = 1, type = Datatype.BOOL)
  public final Boolean success;

  @ProtoField(tag = 2)
  public final User user;

  private RegisterResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.user = builder.user;
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RegisterResponse)) return false;
    RegisterResponse o = (RegisterResponse) other;
    return equals(success, o.success)
        && equals(user, o.user);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      // With success true and no user this gives 1231 * 37 + 0 = 45547, cached in the inherited
      // field after the first call.
      result = result * 37 + (user != null ? user.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RegisterResponse> {

    public Boolean success;
    public User user;

    public Builder() {
    }

    /**
     * A null message gives an empty builder; otherwise the flag and the user reference are copied.
     */
    public Builder(RegisterResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
      this.user = message.user;
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    public Builder user(User user) {
      this.user = user;
      return this;
    }

    @Override public RegisterResponse build() {
      return new RegisterResponse(this);
    }
  }
}
