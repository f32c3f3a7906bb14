/*
 * Wire protocol buffer message for a navigation tab. It holds a name, a uuid, an integer type and
 * a list of child tabs of the same kind, so tabs form a tree. Messages are built through the
 * nested Builder. Both equals and hashCode take all four fields into account, reaching into the
 * children.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 落地页导航栏
 */
public final class ChannelTab extends Message {

    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_TYPE = 0;
    public static final List<ChannelTab> DEFAULT_CHILDREN
            = Collections.emptyList();
    /**
     * 导航栏名称
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String name;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String uuid;
    /**
     * 频道的类型
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer type;
    /**
     * 频道子类
     */
    @ProtoField(tag = 4, label = Message.Label.REPEATED)
    public final List<ChannelTab> children;

    private ChannelTab(Builder builder) {
        super(builder);
        this.name = builder.name;
        this.uuid = builder.uuid;
        this.type = builder.type;
        // Children go through Wire's immutableCopyOf, unlike the other three fields, which are
        // taken from the builder as they are.
        this.children = immutableCopyOf(builder.children);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChannelTab)) return false;
        ChannelTab o = (ChannelTab) other;
        return equals(name, o.name)
                && equals(uuid, o.uuid)
                && equals(type, o.type)
                && equals(children, o.children);
    }

    /**
     * The value is kept in the inherited hashCode field and reused, but a result of 0 is
     * recomputed on every call. Each field is folded in with a factor of 37, and a null children
     * list counts as 1 rather than 0. Example: all fields null gives ((0·37+0)·37+0)·37+1 = 1.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = name != null ? name.hashCode() : 0;
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (children != null ? children.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChannelTab> {

        public String name;
        public String uuid;
        public Integer type;
        public List<ChannelTab> children;

        public Builder() {
        }

        public Builder(ChannelTab message) {
            super(message);
            // A null message leaves the builder empty, matching the no-argument constructor.
            if (message == null) return;
            this.name = message.name;
            this.uuid = message.uuid;
            this.type = message.type;
            this.children = copyOf(message.children);
        }

        /**
         * 导航栏名称
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * 频道的类型
         */
        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        /**
         * 频道子类
         */
        public Builder children(List<ChannelTab> children) {
            // Setting the list replaces any earlier one; build later wraps it with
            // immutableCopyOf.
            this.children = checkForNulls(children);
            return this;
        }

        @Override
        public ChannelTab build() {
            return new ChannelTab(this);
        }
    }

}
