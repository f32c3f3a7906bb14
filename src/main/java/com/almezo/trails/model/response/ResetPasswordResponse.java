/*
 * Wire message holding only a success flag; Builder sets it and build() makes a new message from
 * it. equals compares just that flag, null matching null.
 */
package com.almezo.trails.model.response;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResetPasswordResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;

  @ProtoField(tag = 1, type = Datatype.BOOL)
  public final Boolean success;

  private ResetPasswordResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResetPasswordResponse)) return false;
    return equals(success, ((ResetPasswordResponse) other).success);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // true gives 1231 and false 1237, both kept in the inherited cache; a null flag yields 0,
      // which is never kept, so it is worked out again on each call.
      result = success != null ? success.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ResetPasswordResponse> {

    public Boolean success;

    public Builder() {
    }

    /**
     * A null message gives a builder whose success stays null.
     */
    public Builder(ResetPasswordResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    @Override public ResetPasswordResponse build() {
      return new ResetPasswordResponse(this);
    }
  }
}
