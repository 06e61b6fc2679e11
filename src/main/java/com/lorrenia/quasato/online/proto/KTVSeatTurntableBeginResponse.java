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
import java.util.Objects;

public final class KTVSeatTurntableBeginResponse extends GeneratedMessageLite<KTVSeatTurntableBeginResponse, KTVSeatTurntableBeginResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVSeatTurntableBeginResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVSeatTurntableBeginResponse> PARSER;
    private BaseResponse base_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatTurntableBeginResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVSeatTurntableBeginResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(110833);
            AppMethodBeat.o(110833);
        }
    }

    static {
        AppMethodBeat.i(110976);
        KTVSeatTurntableBeginResponse defaultInstance = new KTVSeatTurntableBeginResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVSeatTurntableBeginResponse.class, defaultInstance);
        AppMethodBeat.o(110976);
    }

    private KTVSeatTurntableBeginResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVSeatTurntableBeginResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(110868);
        Objects.requireNonNull(baseResponse);
        BaseResponse currentBase = this.base_;
        if (currentBase == null || currentBase == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        }
        AppMethodBeat.o(110868);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110943);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110943);
        return builder;
    }

    public static KTVSeatTurntableBeginResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110918);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110918);
        return response;
    }

    public static KTVSeatTurntableBeginResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110877);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(110877);
        return response;
    }

    public static Parser<KTVSeatTurntableBeginResponse> parser() {
        AppMethodBeat.i(110958);
        Parser<KTVSeatTurntableBeginResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110958);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(110861);
        Objects.requireNonNull(baseResponse);
        this.base_ = baseResponse;
        AppMethodBeat.o(110861);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(110954);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatTurntableBeginResponse response = new KTVSeatTurntableBeginResponse();
                AppMethodBeat.o(110954);
                return response;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(110954);
                return builder;
            case BUILD_MESSAGE_INFO:
                KTVSeatTurntableBeginResponse defaultInstance = DEFAULT_INSTANCE;
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(110954);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVSeatTurntableBeginResponse instance = DEFAULT_INSTANCE;
                AppMethodBeat.o(110954);
                return instance;
            case GET_PARSER:
                Parser<KTVSeatTurntableBeginResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatTurntableBeginResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(110954);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(110954);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(110954);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110954);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110954);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(110856);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(110856);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVSeatTurntableBeginResponse prototype) {
        AppMethodBeat.i(110948);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(110948);
        return builder;
    }

    public static KTVSeatTurntableBeginResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110924);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110924);
        return response;
    }

    public static KTVSeatTurntableBeginResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110883);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(110883);
        return response;
    }

    public static KTVSeatTurntableBeginResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110888);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(110888);
        return response;
    }

    public static KTVSeatTurntableBeginResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110891);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(110891);
        return response;
    }

    public static KTVSeatTurntableBeginResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110897);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110897);
        return response;
    }

    public static KTVSeatTurntableBeginResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110902);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110902);
        return response;
    }

    public static KTVSeatTurntableBeginResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110907);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110907);
        return response;
    }

    public static KTVSeatTurntableBeginResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110914);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110914);
        return response;
    }

    public static KTVSeatTurntableBeginResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(110931);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110931);
        return response;
    }

    public static KTVSeatTurntableBeginResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110937);
        KTVSeatTurntableBeginResponse response = (KTVSeatTurntableBeginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110937);
        return response;
    }
}
