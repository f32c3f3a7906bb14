/*
 * Wire message returning a success flag and a repeated list of plain strings. Builder.items
 * rejects a list holding null, and build() passes the builder to the private constructor, which
 * stores the strings through immutableCopyOf so the message keeps its own unmodifiable list.
 * equals and hashCode cover both fields.
 */
package com.almezo.trails.model.response;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SuggestResponse extends Message {

  public static final Boolean DEFAULT_SUCCESS = false;
  public static final List<String> DEFAULT_ITEMS = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.BOOL)
  public final Boolean success;

  @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
  public final List<String> items;

  private SuggestResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
    // Copying keeps later edits to the builder's list out of a message that has already been
    // built.
    this.items = immutableCopyOf(builder.items);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SuggestResponse)) return false;
    SuggestResponse o = (SuggestResponse) other;
    return equals(success, o.success)
        && equals(items, o.items);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = success != null ? success.hashCode() : 0;
      // A null or empty list adds 1; with success null and no items the hash is 0 * 37 + 1 = 1.
      result = result * 37 + (items != null ? items.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SuggestResponse> {

    public Boolean success;
    public List<String> items;

    public Builder() {
    }

    public Builder(SuggestResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
      // copyOf gives the builder its own list, so changes to it leave the source message as it
      // was.
      this.items = copyOf(message.items);
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    public Builder items(List<String> items) {
      // checkForNulls rejects a null string inside the list when it is set.
      this.items = checkForNulls(items);
      return this;
    }

    @Override public SuggestResponse build() {
      return new SuggestResponse(this);
    }
  }
}
