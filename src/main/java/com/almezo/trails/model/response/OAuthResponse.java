/*
 * Immutable Wire protocol-buffer message carrying the result of a token request: a success flag, a
 * refresh token and an access token with their expiry times as 64-bit values, and an error number
 * with its text. Callers fill a Builder and call build(), which hands the builder to the private
 * constructor. The constructor copies each builder field as it is, so a field that was never set
 * stays null rather than taking its DEFAULT_ value. equals and hashCode cover all seven tagged
 * fields. Builder(OAuthResponse) loads an existing message back into a builder so an altered copy
 * can be built.
 */
package com.almezo.trails.model.response;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OAuthResponse extends Message {

  /**
   * Proto default values for the seven fields; nothing in this class assigns them, so a reader
   * that needs a non-null value has to apply them to a null field itself.
   */
  public static final String DEFAULT_ACCESS_TOKEN = "";
  public static final String DEFAULT_MESSAGE = "";
  public static final String DEFAULT_REFRESH_TOKEN = "";
  public static final Boolean DEFAULT_SUCCESS = false;
  public static final Long DEFAULT_REFRESH_TOKEN_EXPIRE_AT = 0L;
  public static final Long DEFAULT_ACCESS_TOKEN_EXPIRE_AT = 0L;
  public static final Integer DEFAULT_ERRNO = 0;

  /**
   * 请求是否成功
   */
  @ProtoField(tag = 1, type = Datatype.BOOL)
  public final Boolean success;

  /**
   * 刷新token
   */
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String refresh_token;

  /**
   * 访问token
   */
  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String access_token;

  /**
   * refresh_token过期时间
   */
  @ProtoField(tag = 4, type = Datatype.INT64)
  public final Long refresh_token_expire_at;

  /**
   * access_token过期时间
   */
  @ProtoField(tag = 5, type = Datatype.INT64)
  public final Long access_token_expire_at;

  /**
   * 错误代码
   */
  @ProtoField(tag = 6, type = Datatype.INT32)
  public final Integer errno;

  /**
   * 错误信息
   */
  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String message;

  /**
   * Private, so a message is made through Builder.build(); every field is taken straight from the
   * builder with no check or default applied.
   */
  private OAuthResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    this.refresh_token = builder.refresh_token;
    this.access_token = builder.access_token;
    this.refresh_token_expire_at = builder.refresh_token_expire_at;
    this.access_token_expire_at = builder.access_token_expire_at;
    this.errno = builder.errno;
    this.message = builder.message;
  }

  /**
   * Equal only when the other object is also an OAuthResponse and all seven fields match, with
   * Message's equals helper letting a null field match another null.
   */
  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OAuthResponse)) return false;
    OAuthResponse o = (OAuthResponse) other;
    return equals(success, o.success)
        && equals(refresh_token, o.refresh_token)
        && equals(access_token, o.access_token)
        && equals(refresh_token_expire_at, o.refresh_token_expire_at)
        && equals(access_token_expire_at, o.access_token_expire_at)
        && equals(errno, o.errno)
        && equals(message, o.message);
  }

  @Override public int hashCode() {
    // hashCode is a cache field inherited from Message; 0 means not yet computed, so a message
    // whose fields hash to 0, such as one with every field null, repeats this work on each call.
    int result = hashCode;
    if (result == 0) {
      // Each null field adds 0 and the running value is multiplied by 37 before the next field,
      // wrapping on int overflow; with only success set to true the start value is Boolean.TRUE's
      // 1231.
      result = success != null ? success.hashCode() : 0;
      result = result * 37 + (refresh_token != null ? refresh_token.hashCode() : 0);
      result = result * 37 + (access_token != null ? access_token.hashCode() : 0);
      result = result * 37 + (refresh_token_expire_at != null ? refresh_token_expire_at.hashCode() : 0);
      result = result * 37 + (access_token_expire_at != null ? access_token_expire_at.hashCode() : 0);
      result = result * 37 + (errno != null ? errno.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable builder with public fields; each setter stores its value unchecked and returns this
   * for chaining, so any field can be left null.
   */
  public static final class Builder extends Message.Builder<OAuthResponse> {

    public Boolean success;
    public String refresh_token;
    public String access_token;
    public Long refresh_token_expire_at;
    public Long access_token_expire_at;
    public Integer errno;
    public String message;

    public Builder() {
    }

    /**
     * A null message leaves an empty builder; otherwise all seven fields are copied across.
     */
    public Builder(OAuthResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
      this.refresh_token = message.refresh_token;
      this.access_token = message.access_token;
      this.refresh_token_expire_at = message.refresh_token_expire_at;
      this.access_token_expire_at = message.access_token_expire_at;
      this.errno = message.errno;
      this.message = message.message;
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    public Builder refresh_token(String refresh_token) {
      this.refresh_token = refresh_token;
      return this;
    }

    public Builder access_token(String access_token) {
      this.access_token = access_token;
      return this;
    }

    public Builder refresh_token_expire_at(Long refresh_token_expire_at) {
      this.refresh_token_expire_at = refresh_token_expire_at;
      return this;
    }

    public Builder access_token_expire_at(Long access_token_expire_at) {
      this.access_token_expire_at = access_token_expire_at;
      return this;
    }

    public Builder errno(Integer errno) {
      this.errno = errno;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    /**
     * Each call builds a new message from the builder's current values, so the builder can be
     * changed and built again.
     */
    @Override public OAuthResponse build() {
      return new OAuthResponse(this);
    }
  }
}
