package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVMultiPlayerPauseResponse extends GeneratedMessageLite<KTVMultiPlayerPauseResponse, KTVMultiPlayerPauseResponse.Builder> implements MessageLiteOrBuilder {
    private BaseResponse base_;
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVMultiPlayerPauseResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVMultiPlayerPauseResponse> PARSER;

    public BaseResponse getBase() {
        AppMethodBeat.i(109817);
        KTVMultiPlayerPauseResponse result = this;
        BaseResponse baseResponse = result.base_;
        BaseResponse base = baseResponse == null ? BaseResponse.getDefaultInstance() : baseResponse;
        AppMethodBeat.o(109817);
        return base;
    }

    public boolean hasBase() {
        return base_ != null;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109822);
        baseResponse.getClass();
        base_ = baseResponse;
        AppMethodBeat.o(109822);
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109827);
        baseResponse.getClass();
        BaseResponse current = base_;
        if (current != null && current != BaseResponse.getDefaultInstance()) {
            base_ = BaseResponse.newBuilder(base_).mergeFrom(baseResponse).buildPartial();
        } else {
            base_ = baseResponse;
        }
        AppMethodBeat.o(109827);
    }

    private void clearBase() {
        base_ = null;
    }

    public static KTVMultiPlayerPauseResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109835);
        KTVMultiPlayerPauseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109835);
        return parseFrom;
    }

    public static KTVMultiPlayerPauseResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109840);
        KTVMultiPlayerPauseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109840);
        return parseFrom;
    }

    public static KTVMultiPlayerPauseResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109843);
        KTVMultiPlayerPauseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(109843);
        return parseFrom;
    }

    public static KTVMultiPlayerPauseResponse parseFrom(ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109848);
        KTVMultiPlayerPauseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(109848);
        return parseFrom;
    }

    public static KTVMultiPlayerPauseResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109853);
        KTVMultiPlayerPauseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109853);
        return parseFrom;
    }

    public static KTVMultiPlayerPauseResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109858);
        KTVMultiPlayerPauseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109858);
        return parseFrom;
    }

    public static KTVMultiPlayerPauseResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109862);
        KTVMultiPlayerPauseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109862);
        return parseFrom;
    }

    public static KTVMultiPlayerPauseResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109868);
        KTVMultiPlayerPauseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109868);
        return parseFrom;
    }

    public static KTVMultiPlayerPauseResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109872);
        KTVMultiPlayerPauseResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109872);
        return parseDelimitedFrom;
    }

    public static KTVMultiPlayerPauseResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109877);
        KTVMultiPlayerPauseResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109877);
        return parseDelimitedFrom;
    }

    public static KTVMultiPlayerPauseResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(109883);
        KTVMultiPlayerPauseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109883);
        return parseFrom;
    }

    public static KTVMultiPlayerPauseResponse parseFrom(CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109890);
        KTVMultiPlayerPauseResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109890);
        return parseFrom;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109895);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109895);
        return builder;
    }

    public static Builder newBuilder(KTVMultiPlayerPauseResponse prototype) {
        AppMethodBeat.i(109900);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(109900);
        return builder;
    }

    private KTVMultiPlayerPauseResponse() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(109908);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVMultiPlayerPauseResponse response = new KTVMultiPlayerPauseResponse();
                AppMethodBeat.o(109908);
                return response;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(109908);
                return builder;
            case BUILD_MESSAGE_INFO:
                String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                Object[] objects = new Object[]{"base_"};
                arg0 = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(109908);
                return arg0;
            case GET_DEFAULT_INSTANCE:
                KTVMultiPlayerPauseResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(109908);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVMultiPlayerPauseResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVMultiPlayerPauseResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(109908);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(109908);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte valueOf = Byte.valueOf((byte) 1);
                AppMethodBeat.o(109908);
                return valueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109908);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(109908);
                throw unsupportedOperationException;
        }
    }

    public static KTVMultiPlayerPauseResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVMultiPlayerPauseResponse> parser() {
        AppMethodBeat.i(109916);
        Parser<KTVMultiPlayerPauseResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109916);
        return parserForType;
    }

    static {
        AppMethodBeat.i(109942);
        DEFAULT_INSTANCE = new KTVMultiPlayerPauseResponse();
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerPauseResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(109942);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerPauseResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVMultiPlayerPauseResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109772);
            AppMethodBeat.o(109772);
        }
    }
}
