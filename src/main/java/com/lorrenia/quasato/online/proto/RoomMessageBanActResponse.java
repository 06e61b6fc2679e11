package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 禁言消息响应
 */
public  final class RoomMessageBanActResponse extends
        GeneratedMessageLite<RoomMessageBanActResponse,
                RoomMessageBanActResponse.Builder> implements
        MessageLiteOrBuilder {
    private RoomMessageBanActResponse() {
    }
    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;
    /**
     * <code>BaseResponse base = 1;</code>
     */
    public BaseResponse getBase() {
        AppMethodBeat.i(114923);
        BaseResponse result = base_ == null ? BaseResponse.getDefaultInstance() : base_;
        AppMethodBeat.o(114923);
        return result;
    }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    public boolean hasBase() {
        return base_ != null;
    }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    private void setBase(BaseResponse value) {
        AppMethodBeat.i(114928);
            value.getClass();
        base_ = value;
        AppMethodBeat.o(114928);
    }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(114933);
            value.getClass();
        if (base_ != null &&
                base_ != BaseResponse.getDefaultInstance()) {
            base_ =
                    BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(114933);
    }
    /**
     * <code>BaseResponse base = 1;</code>
     */
    private void clearBase() {
        base_ = null;
    }
    public static RoomMessageBanActResponse parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114941);
        RoomMessageBanActResponse parseFrom = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114941);
        return parseFrom;
    }
    public static RoomMessageBanActResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114946);
        RoomMessageBanActResponse parseFrom = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114946);
        return parseFrom;
    }
    public static RoomMessageBanActResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114950);
        RoomMessageBanActResponse parseFrom = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114950);
        return parseFrom;
    }
    public static RoomMessageBanActResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114956);
        RoomMessageBanActResponse parseFrom = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114956);
        return parseFrom;
    }
    public static RoomMessageBanActResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114959);
        RoomMessageBanActResponse parseFrom = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114959);
        return parseFrom;
    }
    public static RoomMessageBanActResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(114963);
        RoomMessageBanActResponse parseFrom = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114963);
        return parseFrom;
    }
    public static RoomMessageBanActResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(114966);
        RoomMessageBanActResponse parseFrom = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114966);
        return parseFrom;
    }
    public static RoomMessageBanActResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(114967);
        RoomMessageBanActResponse parseFrom = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114967);
        return parseFrom;
    }
    public static RoomMessageBanActResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(114969);
        RoomMessageBanActResponse parseDelimitedFrom = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114969);
        return parseDelimitedFrom;
    }
    public static RoomMessageBanActResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(114972);
        RoomMessageBanActResponse parseDelimitedFrom = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114972);
        return parseDelimitedFrom;
    }
    public static RoomMessageBanActResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(114976);
        RoomMessageBanActResponse parseFrom = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114976);
        return parseFrom;
    }
    public static RoomMessageBanActResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(114982);
        RoomMessageBanActResponse parseFrom = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114982);
        return parseFrom;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(114986);
        Builder create = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114986);
        return create;
    }
    public static Builder newBuilder(RoomMessageBanActResponse prototype) {
        AppMethodBeat.i(114992);
        Builder create = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(114992);
        return create;
    }

    /**
     * 禁言消息响应
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    RoomMessageBanActResponse, Builder> implements
            MessageLiteOrBuilder {
        // Construct using com.lorrenia.quasato.online.proto.RoomMessageBanActResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(114904);
            AppMethodBeat.o(114904);
        }

    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(115001);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                RoomMessageBanActResponse roomMessageBanActResponse = new RoomMessageBanActResponse();
                AppMethodBeat.o(115001);
                return roomMessageBanActResponse;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(115001);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "base_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                Object newMessageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(115001);
                return newMessageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                AppMethodBeat.o(115001);
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<RoomMessageBanActResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (RoomMessageBanActResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<
                                                RoomMessageBanActResponse>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(115001);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(115001);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte b = (byte) 1;
                AppMethodBeat.o(115001);
                return b;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(115001);
                return null;
            }
        }
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        AppMethodBeat.o(115001);
        throw unsupportedOperationException;
    }


    private static final RoomMessageBanActResponse DEFAULT_INSTANCE;
    static {
        AppMethodBeat.i(115036);
        RoomMessageBanActResponse defaultInstance = new RoomMessageBanActResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                RoomMessageBanActResponse.class, defaultInstance);
        AppMethodBeat.o(115036);
    }

    public static RoomMessageBanActResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RoomMessageBanActResponse> PARSER;

    public static Parser<RoomMessageBanActResponse> parser() {
        AppMethodBeat.i(115009);
        Parser<RoomMessageBanActResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115009);
        return parserForType;
    }
}
