/*
 * Wire message returning report reasons grouped into three repeated fields, comment, video and
 * danmaku, each a list of ReportReason, next to a success flag. The builder's setters check each
 * list for null elements; build() passes the builder to the private constructor, which stores each
 * list through immutableCopyOf. equals and hashCode cover the flag and all three lists.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.ReportReason;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ReportReasonResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;
  /**
   * Default for each of the three lists; all three hold the same unmodifiable empty list.
   */
  public static final List<ReportReason> DEFAULT_COMMENT = Collections.emptyList();
  public static final List<ReportReason> DEFAULT_VIDEO = Collections.emptyList();
  public static final List<ReportReason> DEFAULT_DANMAKU = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.BOOL)
  public final Boolean success;

  @ProtoField(tag = 2, label = Label.REPEATED)
  public final List<ReportReason> comment;

  @ProtoField(tag = 3, label = Label.REPEATED)
  public final List<ReportReason> video;

  @ProtoField(tag = 4, label = Label.REPEATED)
  public final List<ReportReason> danmaku;

  private ReportReasonResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    // Each list is copied on its own, so the message does not share a list with the builder or
    // with the other fields.
    this.comment = immutableCopyOf(builder.comment);
    this.video = immutableCopyOf(builder.video);
    this.danmaku = immutableCopyOf(builder.danmaku);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReportReasonResponse)) return false;
    ReportReasonResponse o = (ReportReasonResponse) other;
    return equals(success, o.success)
        && equals(comment, o.comment)
        && equals(video, o.video)
        && equals(danmaku, o.danmaku);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      // With success true and all three lists empty or null, each adding 1: 1231 * 37 + 1 = 45548,
      // then 1685277, then 62355250.
      result = result * 37 + (comment != null ? comment.hashCode() : 1);
      result = result * 37 + (video != null ? video.hashCode() : 1);
      result = result * 37 + (danmaku != null ? danmaku.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ReportReasonResponse> {

    public Boolean success;
    public List<ReportReason> comment;
    public List<ReportReason> video;
    public List<ReportReason> danmaku;

    public Builder() {
    }

    public Builder(ReportReasonResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
      // copyOf gives the builder separate lists, so edits to them leave the source message as it
      // was.
      this.comment = copyOf(message.comment);
      this.video = copyOf(message.video);
      this.danmaku = copyOf(message.danmaku);
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    public Builder comment(List<ReportReason> comment) {
      // checkForNulls rejects a list with a null element at set time; video and danmaku below do
      // the same.
      this.comment = checkForNulls(comment);
      return this;
    }

    public Builder video(List<ReportReason> video) {
      this.video = checkForNulls(video);
      return this;
    }

    public Builder danmaku(List<ReportReason> danmaku) {
      this.danmaku = checkForNulls(danmaku);
      return this;
    }

    @Override public ReportReasonResponse build() {
      return new ReportReasonResponse(this);
    }
  }
}
