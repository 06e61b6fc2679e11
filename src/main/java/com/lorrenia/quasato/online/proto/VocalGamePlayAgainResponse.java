package com.lorrenia.quasato.online.proto;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class VocalGamePlayAgainResponse extends com.google.protobuf.GeneratedMessageLite<VocalGamePlayAgainResponse, VocalGamePlayAgainResponse.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    private VocalGamePlayAgainResponse() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(117646);
        BaseResponse result = base_ == null ? BaseResponse.getDefaultInstance() : base_;
        AppMethodBeat.o(117646);
        return result;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(117650);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(117650);
    }

    private void clearBase() {
        base_ = null;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(117656);
        value.getClass();
        if (base_ == null || base_ == BaseResponse.getDefaultInstance()) {
            base_ = value;
        } else {
            base_ =
            BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(117656);
    }

    public static final int ROOM_ID_FIELD_NUMBER = 2;
    private long roomId_;

    public long getRoomId() {
        return roomId_;
    }

    private void setRoomId(long value) {

        roomId_ = value;
    }

    private void clearRoomId() {

        roomId_ = 0L;
    }

    public static final int IS_OWNER_FIELD_NUMBER = 3;
    private boolean isOwner_;

    public boolean getIsOwner() {
        return isOwner_;
    }

    private void setIsOwner(boolean value) {

        isOwner_ = value;
    }

    private void clearIsOwner() {

        isOwner_ = false;
    }

    public static VocalGamePlayAgainResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf
            .InvalidProtocolBufferException {
        AppMethodBeat.i(117672);
        VocalGamePlayAgainResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117672);
        return result;
    }
    public static VocalGamePlayAgainResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf
            .InvalidProtocolBufferException {
        AppMethodBeat.i(117676);
        VocalGamePlayAgainResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117676);
        return result;
    }
    public static VocalGamePlayAgainResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf
            .InvalidProtocolBufferException {
        AppMethodBeat.i(117682);
        VocalGamePlayAgainResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117682);
        return result;
    }
    public static VocalGamePlayAgainResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf
            .InvalidProtocolBufferException {
        AppMethodBeat.i(117687);
        VocalGamePlayAgainResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117687);
        return result;
    }
    public static VocalGamePlayAgainResponse parseFrom(byte[] data)
            throws com.google.protobuf
            .InvalidProtocolBufferException {
        AppMethodBeat.i(117692);
        VocalGamePlayAgainResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117692);
        return result;
    }
    public static VocalGamePlayAgainResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf
            .InvalidProtocolBufferException {
        AppMethodBeat.i(117695);
        VocalGamePlayAgainResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117695);
        return result;
    }
    public static VocalGamePlayAgainResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(117697);
        VocalGamePlayAgainResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117697);
        return result;
    }
    public static VocalGamePlayAgainResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(117702);
        VocalGamePlayAgainResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117702);
        return result;
    }
    public static VocalGamePlayAgainResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(117705);
        VocalGamePlayAgainResponse result = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117705);
        return result;
    }
    public static VocalGamePlayAgainResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(117709);
        VocalGamePlayAgainResponse result = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117709);
        return result;
    }
    public static VocalGamePlayAgainResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(117712);
        VocalGamePlayAgainResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117712);
        return result;
    }
    public static VocalGamePlayAgainResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(117715);
        VocalGamePlayAgainResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117715);
        return result;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(117718);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117718);
        return builder;
    }
    public static Builder newBuilder(VocalGamePlayAgainResponse prototype) {
        AppMethodBeat.i(117722);
        Builder builder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(117722);
        return builder;
    }

    /**
     * Protobuf type {@code VocalGamePlayAgainResponse}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    VocalGamePlayAgainResponse, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        // Construct using VocalGamePlayAgainResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(117619);
            AppMethodBeat.o(117619);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(117730);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                VocalGamePlayAgainResponse instance = new VocalGamePlayAgainResponse();
                AppMethodBeat.o(117730);
                return instance;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(117730);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "base_",
                        "roomId_",
                        "isOwner_",
                    };
                    String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0003" +
                        "\u0003\u0007";
                    Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    AppMethodBeat.o(117730);
                    return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                AppMethodBeat.o(117730);
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<VocalGamePlayAgainResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalGamePlayAgainResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser<VocalGamePlayAgainResponse>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(117730);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(117730);
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(117730);
                return null;
            }
        }
        AppMethodBeat.o(117730);
        throw new UnsupportedOperationException();
    }


    private static final VocalGamePlayAgainResponse DEFAULT_INSTANCE;
    static {
        AppMethodBeat.i(117765);
        VocalGamePlayAgainResponse defaultInstance = new VocalGamePlayAgainResponse();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                VocalGamePlayAgainResponse.class, defaultInstance);
        AppMethodBeat.o(117765);
    }

    public static VocalGamePlayAgainResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<VocalGamePlayAgainResponse> PARSER;

    public static com.google.protobuf.Parser<VocalGamePlayAgainResponse> parser() {
        AppMethodBeat.i(117737);
        com.google.protobuf.Parser<VocalGamePlayAgainResponse> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117737);
        return parser;
    }
}
