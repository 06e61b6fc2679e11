package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class KTVSeatDelSongResponse extends
        GeneratedMessageLite<KTVSeatDelSongResponse, KTVSeatDelSongResponse.Builder> implements
        MessageLiteOrBuilder {

    private KTVSeatDelSongResponse() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseResponse getBase() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110632);
        BaseResponse base = base_ == null ? BaseResponse.getDefaultInstance() : base_;
        com.tencent.matrix.trace.core.AppMethodBeat.o(110632);
        return base;
    }

    private void setBase(BaseResponse value) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110637);
        value.getClass();
        base_ = value;
        com.tencent.matrix.trace.core.AppMethodBeat.o(110637);
    }

    private void mergeBase(BaseResponse value) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110642);
        value.getClass();
        if (base_ != null &&
                base_ != BaseResponse.getDefaultInstance()) {
            base_ =
                    BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        com.tencent.matrix.trace.core.AppMethodBeat.o(110642);
    }

    private void clearBase() {
        base_ = null;
    }

    public static KTVSeatDelSongResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110651);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseFrom(DEFAULT_INSTANCE, data);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110651);
        return kTVSeatDelSongResponse;
    }

    public static KTVSeatDelSongResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110658);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110658);
        return kTVSeatDelSongResponse;
    }

    public static KTVSeatDelSongResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110662);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseFrom(DEFAULT_INSTANCE, data);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110662);
        return kTVSeatDelSongResponse;
    }

    public static KTVSeatDelSongResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110667);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110667);
        return kTVSeatDelSongResponse;
    }

    public static KTVSeatDelSongResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110671);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseFrom(DEFAULT_INSTANCE, data);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110671);
        return kTVSeatDelSongResponse;
    }

    public static KTVSeatDelSongResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110676);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110676);
        return kTVSeatDelSongResponse;
    }

    public static KTVSeatDelSongResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110681);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseFrom(DEFAULT_INSTANCE, input);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110681);
        return kTVSeatDelSongResponse;
    }
    public static KTVSeatDelSongResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110683);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110683);
        return kTVSeatDelSongResponse;
    }
    public static KTVSeatDelSongResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110687);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110687);
        return kTVSeatDelSongResponse;
    }
    public static KTVSeatDelSongResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110691);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110691);
        return kTVSeatDelSongResponse;
    }
    public static KTVSeatDelSongResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110697);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseFrom(DEFAULT_INSTANCE, input);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110697);
        return kTVSeatDelSongResponse;
    }
    public static KTVSeatDelSongResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110702);
        KTVSeatDelSongResponse kTVSeatDelSongResponse = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110702);
        return kTVSeatDelSongResponse;
    }

    public static Builder newBuilder() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110708);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        com.tencent.matrix.trace.core.AppMethodBeat.o(110708);
        return builder;
    }
    public static Builder newBuilder(KTVSeatDelSongResponse prototype) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110713);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110713);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KTVSeatDelSongResponse, Builder> implements
            MessageLiteOrBuilder {
        // Construct using com.lorrenia.quasato.online.proto.KTVSeatDelSongResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            com.tencent.matrix.trace.core.AppMethodBeat.i(110573);
            com.tencent.matrix.trace.core.AppMethodBeat.o(110573);
        }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110725);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVSeatDelSongResponse kTVSeatDelSongResponse = new KTVSeatDelSongResponse();
                com.tencent.matrix.trace.core.AppMethodBeat.o(110725);
                return kTVSeatDelSongResponse;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                com.tencent.matrix.trace.core.AppMethodBeat.o(110725);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                       "base_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                Object kTVSeatDelSongResponse = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                com.tencent.matrix.trace.core.AppMethodBeat.o(110725);
                return kTVSeatDelSongResponse;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVSeatDelSongResponse kTVSeatDelSongResponse = DEFAULT_INSTANCE;
                com.tencent.matrix.trace.core.AppMethodBeat.o(110725);
                return kTVSeatDelSongResponse;
            }
            case GET_PARSER: {
                Parser<KTVSeatDelSongResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatDelSongResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser<KTVSeatDelSongResponse>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                com.tencent.matrix.trace.core.AppMethodBeat.o(110725);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                byte kTVSeatDelSongResponse = 1;
                com.tencent.matrix.trace.core.AppMethodBeat.o(110725);
                return kTVSeatDelSongResponse;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                com.tencent.matrix.trace.core.AppMethodBeat.o(110725);
                return null;
            }
        }
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        com.tencent.matrix.trace.core.AppMethodBeat.o(110725);
        throw unsupportedOperationException;
    }


    private static final KTVSeatDelSongResponse DEFAULT_INSTANCE;
    static {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110759);
        DEFAULT_INSTANCE = new KTVSeatDelSongResponse();
        GeneratedMessageLite.registerDefaultInstance(
                KTVSeatDelSongResponse.class, DEFAULT_INSTANCE);
        com.tencent.matrix.trace.core.AppMethodBeat.o(110759);
    }

    public static KTVSeatDelSongResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KTVSeatDelSongResponse> PARSER;

    public static Parser<KTVSeatDelSongResponse> parser() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(110735);
        Parser<KTVSeatDelSongResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        com.tencent.matrix.trace.core.AppMethodBeat.o(110735);
        return parserForType;
    }
}
