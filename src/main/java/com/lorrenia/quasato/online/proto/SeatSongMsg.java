package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SeatSongMsg extends
        GeneratedMessageLite<SeatSongMsg, SeatSongMsg.Builder> implements
        MessageLiteOrBuilder {
    private SeatSongMsg() {
    }

    public static final int OP_FIELD_NUMBER = 1;
    private int op_;
    /**
     * @return The enum numeric value on the wire for op.
     */
    public int getOpValue() {
        return op_;
    }
    /**
     * @return The op.
     */
    public SeatSongOp getOp() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115624);
        SeatSongOp result = SeatSongOp.forNumber(op_);
        result = result == null ? SeatSongOp.UNRECOGNIZED : result;
        com.tencent.matrix.trace.core.AppMethodBeat.o(115624);
        return result;
    }
    /**
     * @param value The enum numeric value on the wire for op to set.
     */
    private void setOpValue(int value) {
        op_ = value;
    }
    /**
     * @param value The op to set.
     */
    private void setOp(SeatSongOp value) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115629);
        op_ = value.getNumber();
        com.tencent.matrix.trace.core.AppMethodBeat.o(115629);
    }

    private void clearOp() {

        op_ = 0;
    }

    public static final int OP_UID_FIELD_NUMBER = 2;
    private long opUid_;
    /**
     * @return The opUid.
     */
    public long getOpUid() {
        return opUid_;
    }
    /**
     * @param value The opUid to set.
     */
    private void setOpUid(long value) {

        opUid_ = value;
    }

    private void clearOpUid() {

        opUid_ = 0L;
    }

    public static final int ITEM_FIELD_NUMBER = 3;
    private SeatSongItem item_;
    /**
     * @return Whether the item field is set.
     */
    public boolean hasItem() {
        return item_ != null;
    }
    /**
     * @return The item.
     */
    public SeatSongItem getItem() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115639);
        SeatSongItem result = item_;
        if (result == null) {
            result = SeatSongItem.getDefaultInstance(); }
        com.tencent.matrix.trace.core.AppMethodBeat.o(115639);
        return result;
    }

    private void setItem(SeatSongItem value) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115642);
        value.getClass();
        item_ = value;
        com.tencent.matrix.trace.core.AppMethodBeat.o(115642);
    }


    private void clearItem() {  item_ = null;
    }

    public static SeatSongMsg parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115654);
        SeatSongMsg result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115654);
        return result;
    }
    public static SeatSongMsg parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115659);
        SeatSongMsg result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115659);
        return result;
    }
    public static SeatSongMsg parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115662);
        SeatSongMsg result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115662);
        return result;
    }
    public static SeatSongMsg parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115671);
        SeatSongMsg result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115671);
        return result;
    }
    public static SeatSongMsg parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115675);
        SeatSongMsg result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115675);
        return result;
    }
    public static SeatSongMsg parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115680);
        SeatSongMsg result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115680);
        return result;
    }
    public static SeatSongMsg parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115684);
        SeatSongMsg result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115684);
        return result;
    }
    public static SeatSongMsg parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115688);
        SeatSongMsg result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115688);
        return result;
    }
    public static SeatSongMsg parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115693);
        SeatSongMsg result = GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115693);
        return result;
    }
    public static SeatSongMsg parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115696);
        SeatSongMsg result = GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115696);
        return result;
    }
    public static SeatSongMsg parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115701);
        SeatSongMsg result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115701);
        return result;
    }
    public static SeatSongMsg parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115706);
        SeatSongMsg result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115706);
        return result;
    }

    public static Builder newBuilder() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115710);
        Builder result = (Builder) DEFAULT_INSTANCE.createBuilder();
        com.tencent.matrix.trace.core.AppMethodBeat.o(115710);
        return result;
    }
    public static Builder newBuilder(SeatSongMsg prototype) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115714);
        Builder result = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115714);
        return result;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SeatSongMsg, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            com.tencent.matrix.trace.core.AppMethodBeat.i(115546);
            com.tencent.matrix.trace.core.AppMethodBeat.o(115546);
        }

    }
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115722);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                SeatSongMsg seatSongMsg = new SeatSongMsg();
                com.tencent.matrix.trace.core.AppMethodBeat.o(115722);
                return seatSongMsg;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                com.tencent.matrix.trace.core.AppMethodBeat.o(115722);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                // Field names and encoded schema read by the lite runtime.
                Object[] objects = new Object[] {
                        "op_",
                        "opUid_",
                        "item_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\u0003\u0003" +
                                "\t";
                Object object = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                com.tencent.matrix.trace.core.AppMethodBeat.o(115722);
                return object;
            }
            case GET_DEFAULT_INSTANCE: {
                SeatSongMsg seatSongMsg2 = DEFAULT_INSTANCE;
                com.tencent.matrix.trace.core.AppMethodBeat.o(115722);
                return seatSongMsg2;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<SeatSongMsg> parser = PARSER;
                if (parser == null) {
                    synchronized (SeatSongMsg.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<SeatSongMsg>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                com.tencent.matrix.trace.core.AppMethodBeat.o(115722);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                com.tencent.matrix.trace.core.AppMethodBeat.o(115722);
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {com.tencent.matrix.trace.core.AppMethodBeat.o(115722);
                return null;
            }
        }
        UnsupportedOperationException obj = new UnsupportedOperationException();
        com.tencent.matrix.trace.core.AppMethodBeat.o(115722);
        throw obj;
    }

    private static final SeatSongMsg DEFAULT_INSTANCE;
    static {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115770);
        SeatSongMsg defaultInstance = new SeatSongMsg();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                SeatSongMsg.class, defaultInstance);
        com.tencent.matrix.trace.core.AppMethodBeat.o(115770);
    }

    public static SeatSongMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SeatSongMsg> PARSER;

    public static com.google.protobuf.Parser<SeatSongMsg> parser() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115731);
        com.google.protobuf.Parser<SeatSongMsg> result = DEFAULT_INSTANCE.getParserForType();
        com.tencent.matrix.trace.core.AppMethodBeat.o(115731);
        return result;
    }


    private void mergeItem(SeatSongItem value) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(115649);
        value.getClass();
        if (item_ != null &&
                item_ != SeatSongItem.getDefaultInstance()) {
            item_ =
                    SeatSongItem.newBuilder(item_).mergeFrom(value).buildPartial();
        } else {
            item_ = value;
        }
        com.tencent.matrix.trace.core.AppMethodBeat.o(115649);
    }


}
