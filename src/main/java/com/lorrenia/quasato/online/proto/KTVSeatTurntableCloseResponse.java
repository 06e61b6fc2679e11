package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

public final class KTVSeatTurntableCloseResponse extends
        GeneratedMessageLite<KTVSeatTurntableCloseResponse, KTVSeatTurntableCloseResponse.Builder> implements
        MessageLiteOrBuilder {
    private KTVSeatTurntableCloseResponse() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(110966);
        BaseResponse base = base_ == null ? BaseResponse.getDefaultInstance() : base_;
        AppMethodBeat.o(110966);
        return base;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(110971);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(110971);

    }
    /**
     * Merges into the current value unless it is unset or the default instance.
     */
    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(110975);
        value.getClass();
        if (base_ != null &&
                base_ != BaseResponse.getDefaultInstance()) {
            base_ =
                    BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(110975);

    }

    private void clearBase() {  base_ = null;
    }

    public static KTVSeatTurntableCloseResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(110981);
        KTVSeatTurntableCloseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110981);
        return parseFrom;
    }
    public static KTVSeatTurntableCloseResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(110986);
        KTVSeatTurntableCloseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110986);
        return parseFrom;
    }
    public static KTVSeatTurntableCloseResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(110990);
        KTVSeatTurntableCloseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110990);
        return parseFrom;
    }
    public static KTVSeatTurntableCloseResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(110998);
        KTVSeatTurntableCloseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110998);
        return parseFrom;
    }
    public static KTVSeatTurntableCloseResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(111002);
        KTVSeatTurntableCloseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111002);
        return parseFrom;
    }
    public static KTVSeatTurntableCloseResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(111008);
        KTVSeatTurntableCloseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111008);
        return parseFrom;
    }
    public static KTVSeatTurntableCloseResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(111011);
        KTVSeatTurntableCloseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111011);
        return parseFrom;
    }
    public static KTVSeatTurntableCloseResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(111017);
        KTVSeatTurntableCloseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111017);
        return parseFrom;
    }
    public static KTVSeatTurntableCloseResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(111022);
        KTVSeatTurntableCloseResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111022);
        return parseDelimitedFrom;
    }
    public static KTVSeatTurntableCloseResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(111027);
        KTVSeatTurntableCloseResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111027);
        return parseDelimitedFrom;
    }
    public static KTVSeatTurntableCloseResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(111031);
        KTVSeatTurntableCloseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111031);
        return parseFrom;
    }
    public static KTVSeatTurntableCloseResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(111035);
        KTVSeatTurntableCloseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111035);
        return parseFrom;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111038);
        Builder builderCreateBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111038);
        return builderCreateBuilder;
    }
    public static Builder newBuilder(KTVSeatTurntableCloseResponse prototype) {
        AppMethodBeat.i(111040);
        Builder builderCreateBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(111040);
        return builderCreateBuilder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KTVSeatTurntableCloseResponse, Builder>
            implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(110947);
            AppMethodBeat.o(110947);

        }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(111049);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVSeatTurntableCloseResponse obj = new KTVSeatTurntableCloseResponse();
                AppMethodBeat.o(111049);
                return obj;
            }
            case NEW_BUILDER: {
                Builder obj = new Builder();
                AppMethodBeat.o(111049);
                return obj;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "base_",
                };
                Object obj = newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t",
                        objects);
                AppMethodBeat.o(111049);
                return obj;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVSeatTurntableCloseResponse obj = DEFAULT_INSTANCE;
                AppMethodBeat.o(111049);
                return obj;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<KTVSeatTurntableCloseResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatTurntableCloseResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(111049);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Object obj = (byte) 1;
                AppMethodBeat.o(111049);
                return obj;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(111049);
                return null;
            }
        }
        UnsupportedOperationException e = new UnsupportedOperationException();
        AppMethodBeat.o(111049);
        throw e;
    }

    private static final KTVSeatTurntableCloseResponse DEFAULT_INSTANCE;

    static {
        AppMethodBeat.i(111082);
        DEFAULT_INSTANCE = new KTVSeatTurntableCloseResponse();
        GeneratedMessageLite.registerDefaultInstance(KTVSeatTurntableCloseResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(111082);
    }

    public static KTVSeatTurntableCloseResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KTVSeatTurntableCloseResponse> PARSER;

    public static com.google.protobuf.Parser<KTVSeatTurntableCloseResponse> parser() {
        AppMethodBeat.i(111057);
        com.google.protobuf.Parser<KTVSeatTurntableCloseResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111057);
        return parserForType;
    }

}
