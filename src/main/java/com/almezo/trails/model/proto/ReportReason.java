/*
 * Protobuf message for the Wire runtime with three fields: an int32 id at tag 1 and two strings,
 * text and type. It follows the same pattern as Post and User: values are set on the nested
 * Builder, build passes the Builder to the private constructor, and equals and hashCode go through
 * the fields in tag order.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReportReason extends Message {

  public static final String DEFAULT_TEXT = "";
  public static final String DEFAULT_TYPE = "";
  public static final Integer DEFAULT_ID = 0;

  @ProtoField(
      tag = 2,
      type = Datatype.STRING
  )
  public final String text;

  @ProtoField(
      tag = 3,
      type = Datatype.STRING
  )
  public final String type;

  @ProtoField(
      tag = 1,
      type = Datatype.INT32
  )
  public final Integer id;

  private ReportReason(ReportReason.Builder builder) {
    super(builder);
    this.id = builder.id;
    this.text = builder.text;
    this.type = builder.type;
  }

  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof ReportReason)) {
      return false;
    } else {
      ReportReason o = (ReportReason) other;
      return equals(this.id, o.id)
          && equals(this.text, o.text)
          && equals(this.type, o.type);
    }
  }

  /**
   * The hash is cached in the inherited hashCode field once it is non-zero. Example: id 1 with
   * text and type null gives 1, then 1*37+0=37, then 37*37+0=1369.
   */
  public int hashCode() {
    int result = this.hashCode;
    if (result == 0) {
      result = this.id != null ? this.id.hashCode() : 0;
      result = result * 37 + (this.text != null ? this.text.hashCode() : 0);
      result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
      this.hashCode = result;
    }

    return result;
  }

  public static final class Builder extends Message.Builder<ReportReason> {

    public String text;
    public String type;
    public Integer id;

    public Builder() {
    }

    /**
     * Copies the three fields from an existing reason; if reason is null, all three stay null.
     */
    public Builder(ReportReason reason) {
      super(reason);
      if (reason != null) {
        this.id = reason.id;
        this.text = reason.text;
        this.type = reason.type;
      }
    }

    public ReportReason.Builder text(String text) {
      this.text = text;
      return this;
    }

    public ReportReason.Builder type(String type) {
      this.type = type;
      return this;
    }

    public ReportReason.Builder id(Integer id) {
      this.id = id;
      return this;
    }

    public ReportReason build() {
      return new ReportReason(this);
    }
  }
}
