package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVWatchVideoOpenResponse extends
        GeneratedMessageLite<KTVWatchVideoOpenResponse, KTVWatchVideoOpenResponse.Builder> implements
        MessageLiteOrBuilder {

    private KTVWatchVideoOpenResponse() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;

    /**
     * Returns the base response, or its default instance when none is set.
     */
    public BaseResponse getBase() {
        AppMethodBeat.i(111894);
        BaseResponse baseResponse = base_ == null ? BaseResponse.getDefaultInstance() : base_;
        AppMethodBeat.o(111894);
        return baseResponse;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(111899);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(111899);
    }

    /**
     * Merges the given value into the current base, or takes it as is when no base is set yet.
     */
    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(111904);
        value.getClass();
        if (base_ != null &&
                base_ != BaseResponse.getDefaultInstance()) {
            base_ =
                    BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(111904);
    }

    private void clearBase() {
        base_ = null;
    }

    public boolean hasBase() {
        return base_ != null;
    }

    public static KTVWatchVideoOpenResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(111912);
        KTVWatchVideoOpenResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111912);
        return parseFrom;
    }

    public static KTVWatchVideoOpenResponse parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(111916);
        KTVWatchVideoOpenResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111916);
        return parseFrom;
    }

    public static KTVWatchVideoOpenResponse parseFrom(com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(111921);
        KTVWatchVideoOpenResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111921);
        return parseFrom;
    }

    public static KTVWatchVideoOpenResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(111927);
        KTVWatchVideoOpenResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111927);
        return parseFrom;
    }

    public static KTVWatchVideoOpenResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(111930);
        KTVWatchVideoOpenResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111930);
        return parseFrom;
    }

    public static KTVWatchVideoOpenResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(111933);
        KTVWatchVideoOpenResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111933);
        return parseFrom;
    }

    public static KTVWatchVideoOpenResponse parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(111939);
        KTVWatchVideoOpenResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111939);
        return parseFrom;
    }

    public static KTVWatchVideoOpenResponse parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(111945);
        KTVWatchVideoOpenResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111945);
        return parseFrom;
    }

    public static KTVWatchVideoOpenResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(111949);
        KTVWatchVideoOpenResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111949);
        return parseDelimitedFrom;
    }

    public static KTVWatchVideoOpenResponse parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(111953);
        KTVWatchVideoOpenResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111953);
        return parseDelimitedFrom;
    }

    public static KTVWatchVideoOpenResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(111958);
        KTVWatchVideoOpenResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111958);
        return parseFrom;
    }

    public static KTVWatchVideoOpenResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(111961);
        KTVWatchVideoOpenResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111961);
        return parseFrom;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111963);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111963);
        return builder;
    }

    public static Builder newBuilder(KTVWatchVideoOpenResponse prototype) {
        AppMethodBeat.i(111967);
        Builder builder = (Builder) DEFAULT_INSTANCE
                .createBuilder(prototype);
        AppMethodBeat.o(111967);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<KTVWatchVideoOpenResponse, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(111866);
            AppMethodBeat.o(111866);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(111974);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVWatchVideoOpenResponse response = new KTVWatchVideoOpenResponse();
                AppMethodBeat.o(111974);
                return response;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(111974);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objs = new Object[]{
                        "base_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objs);
                AppMethodBeat.o(111974);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVWatchVideoOpenResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(111974);
                return defaultInstance;
            }
            case GET_PARSER: {
                Parser<KTVWatchVideoOpenResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVWatchVideoOpenResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(111974);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte b = Byte.valueOf((byte) 1);
                AppMethodBeat.o(111974);
                return b;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111974);
                return null;
        }
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        AppMethodBeat.o(111974);
        throw unsupportedOperationException;
    }

    private static final KTVWatchVideoOpenResponse DEFAULT_INSTANCE;

    static {
        AppMethodBeat.i(111999);
        KTVWatchVideoOpenResponse instance = new KTVWatchVideoOpenResponse();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(KTVWatchVideoOpenResponse.class, instance);
        AppMethodBeat.o(111999);
    }

    public static KTVWatchVideoOpenResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KTVWatchVideoOpenResponse> PARSER;

    public static Parser<KTVWatchVideoOpenResponse> parser() {
        AppMethodBeat.i(111983);
        Parser<KTVWatchVideoOpenResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111983);
        return parserForType;
    }
}
