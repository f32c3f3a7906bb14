/*
 * Immutable Wire message pairing a success flag with an integer version, built through its nested
 * Builder and compared and hashed on both fields.
 */
package com.almezo.trails.model.response;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VersionResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;

  /**
   * Readers fall back to this when version is null; the constructor never applies it.
   */
  public static final Integer DEFAULT_VERSION = 0;

  /**
   * 状态
   */
  @ProtoField(tag = 1, type = Datatype.BOOL)
  public  final Boolean success;

  /**
   * 版本信息
   */
  @ProtoField(tag = 2, type = Datatype.INT32)
  public  final Integer version;

  private VersionResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.version = builder.version;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VersionResponse)) return false;
    VersionResponse o = (VersionResponse) other;
    // Both fields are compared with the null-aware helper, so a null version equals only another
    // null version, not 0.
    return equals(success, o.success)
        && equals(version, o.version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      // success true and version 3 give 1231*37+3 = 45550, which is then cached in the inherited
      // field.
      result = result * 37 + (version != null ? version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<VersionResponse> {

    public Boolean success;

    public Integer version;

    public Builder() {
    }

    public Builder(VersionResponse message) {
      super(message);
      // A null source leaves success and version null.
      if (message == null) return;
      this.success = message.success;
      this.version = message.version;
    }

    /**
     * 状态
     */
    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    /**
     * 版本信息
     */
    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    @Override
    public VersionResponse build() {
      return new VersionResponse(this);
    }
  }
}
