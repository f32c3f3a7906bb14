/*
 * Wraps a success flag and a repeated list of ChannelTab messages as an immutable Wire message
 * built through its nested Builder. A list is passed through checkForNulls when set on the builder
 * and through immutableCopyOf when the message is constructed; seeding a builder from a message
 * takes the list through copyOf instead of assigning it directly.
 */
package com.almezo.trails.model.response;

import com.almezo.trails.model.proto.ChannelTab;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChannelAllResponse extends Message {

    public static final Boolean DEFAULT_SUCCESS = false;
    public static final List<ChannelTab> DEFAULT_TAGS = Collections.emptyList();

    /** 是否成功 */
    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean success;

    /**
     * Repeated field at tag 2 holding ChannelTab messages; it is set from
     * immutableCopyOf(builder.tags) rather than from the builder's list directly.
     */
    @ProtoField(tag = 2, label = Label.REPEATED)
    public final List<ChannelTab> tags;

    private ChannelAllResponse(Builder builder) {
        super(builder);
        this.success = builder.success;
        this.tags = immutableCopyOf(builder.tags);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ChannelAllResponse)) return false;
        ChannelAllResponse other = (ChannelAllResponse) o;
        return equals(success, other.success)
                && equals(tags, other.tags);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = success != null ? success.hashCode() : 0;
            // A null list adds 1, the same as an empty list's hashCode, so null and empty hash
            // alike; e.g. success false with no tags gives 1237 * 37 + 1 = 45770.
            result = result * 37 + (tags != null ? tags.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChannelAllResponse> {

        /** 是否成功 */
        public Boolean success;

        public List<ChannelTab> tags;

        public Builder() {
        }

        public Builder(ChannelAllResponse message) {
            super(message);
            if (message == null) return;
            this.success = message.success;
            this.tags = ChannelAllResponse.copyOf(message.tags);
        }

        /** 是否成功 */
        public Builder success(Boolean success) {
            this.success = success;
            return this;
        }

        public Builder tags(List<ChannelTab> tags) {
            // The list reaches the builder only through checkForNulls.
            this.tags = checkForNulls(tags);
            return this;
        }

        @Override
        public ChannelAllResponse build() {
            return new ChannelAllResponse(this);
        }
    }

}
