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

public final class KTVJoinQueueResponse extends GeneratedMessageLite<KTVJoinQueueResponse, KTVJoinQueueResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVJoinQueueResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVJoinQueueResponse> PARSER;
    private BaseResponse base_;

    private KTVJoinQueueResponse() {

    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVJoinQueueResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse base) {
        AppMethodBeat.i(108374);
        base.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = base;
        } else {
            GeneratedMessageLite.Builder builder = BaseResponse.newBuilder(this.base_);
            builder.mergeFrom(base);
            this.base_ = (BaseResponse)((BaseResponse.Builder)builder).buildPartial();
        }
        AppMethodBeat.o(108374);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108439);
        Builder builder = (Builder)DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108439);
        return builder;
    }

    public static KTVJoinQueueResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108425);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108425);
        return response;
    }

    public static KTVJoinQueueResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108383);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(108383);
        return response;
    }

    public static Parser<KTVJoinQueueResponse> parser() {
        AppMethodBeat.i(108459);
        Parser<KTVJoinQueueResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108459);
        return parserForType;
    }

    private void setBase(BaseResponse base) {
        AppMethodBeat.i(108369);
        base.getClass();
        this.base_ = base;
        AppMethodBeat.o(108369);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        AppMethodBeat.i(108451);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVJoinQueueResponse response = new KTVJoinQueueResponse();
                AppMethodBeat.o(108451);
                return response;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108451);
                return null;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(108451);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(108451);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVJoinQueueResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(108451);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVJoinQueueResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVJoinQueueResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(108451);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(108451);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte)1;
                AppMethodBeat.o(108451);
                return b;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(108451);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(108363);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(108363);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVJoinQueueResponse prototype) {
        AppMethodBeat.i(108443);
        Builder builder = (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(108443);
        return builder;
    }

    public static KTVJoinQueueResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108429);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108429);
        return response;
    }

    public static KTVJoinQueueResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108388);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(108388);
        return response;
    }

    public static KTVJoinQueueResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108392);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(108392);
        return response;
    }

    public static KTVJoinQueueResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108396);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(108396);
        return response;
    }

    public static KTVJoinQueueResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108401);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108401);
        return response;
    }

    public static KTVJoinQueueResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108407);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108407);
        return response;
    }

    public static KTVJoinQueueResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108413);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108413);
        return response;
    }

    public static KTVJoinQueueResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108419);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108419);
        return response;
    }

    public static KTVJoinQueueResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(108433);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108433);
        return response;
    }

    public static KTVJoinQueueResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108436);
        KTVJoinQueueResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108436);
        return response;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVJoinQueueResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVJoinQueueResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(108346);
            AppMethodBeat.o(108346);
        }
    }

    static {
        AppMethodBeat.i(108479);
        KTVJoinQueueResponse response = new KTVJoinQueueResponse();
        DEFAULT_INSTANCE = response;
        GeneratedMessageLite.registerDefaultInstance(KTVJoinQueueResponse.class, response);
        AppMethodBeat.o(108479);
    }
}
