package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVPullSeatResponse extends GeneratedMessageLite<KTVPullSeatResponse, KTVPullSeatResponse.KTVPullSeatResponseBuilder> implements MessageLiteOrBuilder {
    private static final KTVPullSeatResponse DEFAULT_INSTANCE;
    public static final int BASE_FIELD_NUMBER = 1;
    private static volatile Parser<KTVPullSeatResponse> PARSER;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(110268);
        KTVPullSeatResponse instance = new KTVPullSeatResponse();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(KTVPullSeatResponse.class, instance);
        AppMethodBeat.o(110268);
    }

    private KTVPullSeatResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVPullSeatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(110091);
        baseResponse.getClass();
        BaseResponse currentBase = this.base_;
        if (currentBase == null || currentBase == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(110091);
    }

    public static KTVPullSeatResponseBuilder newBuilder() {
        AppMethodBeat.i(110197);
        KTVPullSeatResponseBuilder builder = (KTVPullSeatResponseBuilder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110197);
        return builder;
    }

    public static KTVPullSeatResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110165);
        KTVPullSeatResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110165);
        return response;
    }

    public static KTVPullSeatResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110100);
        KTVPullSeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(110100);
        return response;
    }

    public static Parser<KTVPullSeatResponse> parser() {
        AppMethodBeat.i(110231);
        Parser<KTVPullSeatResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110231);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(110086);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(110086);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(110220);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                KTVPullSeatResponse response = new KTVPullSeatResponse();
                AppMethodBeat.o(110220);
                return response;
            case NEW_BUILDER:
                KTVPullSeatResponseBuilder builder = new KTVPullSeatResponseBuilder();
                AppMethodBeat.o(110220);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(110220);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVPullSeatResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(110220);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVPullSeatResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVPullSeatResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(110220);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(110220);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(110220);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110220);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110220);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(110077);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(110077);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static KTVPullSeatResponseBuilder newBuilder(KTVPullSeatResponse prototype) {
        AppMethodBeat.i(110204);
        KTVPullSeatResponseBuilder builder = (KTVPullSeatResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(110204);
        return builder;
    }

    public static KTVPullSeatResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110174);
        KTVPullSeatResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110174);
        return response;
    }

    public static KTVPullSeatResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110103);
        KTVPullSeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(110103);
        return response;
    }

    public static KTVPullSeatResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110112);
        KTVPullSeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(110112);
        return response;
    }

    public static KTVPullSeatResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110129);
        KTVPullSeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(110129);
        return response;
    }

    public static KTVPullSeatResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110148);
        KTVPullSeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110148);
        return response;
    }

    public static KTVPullSeatResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(110181);
        KTVPullSeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(110181);
        return response;
    }

    public static KTVPullSeatResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110119);
        KTVPullSeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(110119);
        return response;
    }

    public static KTVPullSeatResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110139);
        KTVPullSeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(110139);
        return response;
    }

    public static KTVPullSeatResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110157);
        KTVPullSeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110157);
        return response;
    }

    public static KTVPullSeatResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110189);
        KTVPullSeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(110189);
        return response;
    }

    public static final class KTVPullSeatResponseBuilder extends GeneratedMessageLite.Builder<KTVPullSeatResponse, KTVPullSeatResponseBuilder> implements MessageLiteOrBuilder {
        private KTVPullSeatResponseBuilder() {
            super(KTVPullSeatResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(110029);
            AppMethodBeat.o(110029);
        }

    }
}
