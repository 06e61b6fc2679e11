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

public final class KTVMultiPlayerChangeVolumeResponse extends GeneratedMessageLite<KTVMultiPlayerChangeVolumeResponse, KTVMultiPlayerChangeVolumeResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVMultiPlayerChangeVolumeResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVMultiPlayerChangeVolumeResponse> PARSER;
    private BaseResponse base_;

    private KTVMultiPlayerChangeVolumeResponse() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerChangeVolumeResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVMultiPlayerChangeVolumeResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109463);
            AppMethodBeat.o(109463);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(109602);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVMultiPlayerChangeVolumeResponse response = new KTVMultiPlayerChangeVolumeResponse();
                AppMethodBeat.o(109602);
                return response;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(109602);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(109602);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVMultiPlayerChangeVolumeResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(109602);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVMultiPlayerChangeVolumeResponse> parser = PARSER;
                if (parser == null) {
                    try {
                        synchronized (KTVMultiPlayerChangeVolumeResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(109602);
                        throw e;
                    }
                }
                AppMethodBeat.o(109602);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(109602);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109602);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(109602);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(109513);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(109513);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109519);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(109519);
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109524);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            BaseResponse.Builder newBuilder = BaseResponse.newBuilder(this.base_);
            newBuilder.mergeFrom(baseResponse);
            this.base_ = newBuilder.buildPartial();
        }
        AppMethodBeat.o(109524);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109530);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109530);
        return response;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109535);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109535);
        return response;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109541);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109541);
        return response;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109548);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109548);
        return response;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109552);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109552);
        return response;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109555);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109555);
        return response;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109560);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109560);
        return response;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109565);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109565);
        return response;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109571);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109571);
        return response;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109576);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109576);
        return response;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(109581);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109581);
        return response;
    }

    public static KTVMultiPlayerChangeVolumeResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109585);
        KTVMultiPlayerChangeVolumeResponse response = (KTVMultiPlayerChangeVolumeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109585);
        return response;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109590);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109590);
        return builder;
    }

    public static Builder newBuilder(KTVMultiPlayerChangeVolumeResponse prototype) {
        AppMethodBeat.i(109595);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(109595);
        return builder;
    }

    static {
        AppMethodBeat.i(109637);
        KTVMultiPlayerChangeVolumeResponse response = new KTVMultiPlayerChangeVolumeResponse();
        DEFAULT_INSTANCE = response;
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerChangeVolumeResponse.class, response);
        AppMethodBeat.o(109637);
    }

    public static KTVMultiPlayerChangeVolumeResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVMultiPlayerChangeVolumeResponse> parser() {
        AppMethodBeat.i(109611);
        Parser<KTVMultiPlayerChangeVolumeResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109611);
        return parserForType;
    }
}
