/*
 * Immutable Wire message carrying only a success flag, set through its Builder and read from the
 * public final field.
 */
package com.almezo.trails.model.response;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VerifySmsResponse extends Message {

  /**
   * The constructor does not use this value; a message built without success(...) holds null.
   */
  public static final Boolean DEFAULT_SUCCESS = false;

  /**
   * 结果
   */
  @ProtoField(tag = 1, type = Datatype.BOOL)
  public  final Boolean success;

  private VerifySmsResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VerifySmsResponse)) return false;
    // With one field, equality is the null-aware comparison of success alone, so two messages with
    // null success are equal.
    return equals(success, ((VerifySmsResponse) other).success);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Single-field hash: TRUE gives 1231, FALSE 1237, and null gives 0, which stays uncached and
      // is recomputed on every call.
      result = success != null ? success.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<VerifySmsResponse> {

    public Boolean success;

    public Builder() {
    }

    public Builder(VerifySmsResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
    }

    /**
     * 结果
     */
    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    @Override
    public VerifySmsResponse build() {
      return new VerifySmsResponse(this);
    }
  }
}
