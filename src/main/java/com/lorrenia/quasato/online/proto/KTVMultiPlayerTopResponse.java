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

public final class KTVMultiPlayerTopResponse extends GeneratedMessageLite<KTVMultiPlayerTopResponse, KTVMultiPlayerTopResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVMultiPlayerTopResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVMultiPlayerTopResponse> PARSER;
    private BaseResponse base_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerTopResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVMultiPlayerTopResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109966);
            AppMethodBeat.o(109966);
        }
    }

    static {
        AppMethodBeat.i(110082);
        KTVMultiPlayerTopResponse defaultInstance = new KTVMultiPlayerTopResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerTopResponse.class, defaultInstance);
        AppMethodBeat.o(110082);
    }

    private KTVMultiPlayerTopResponse() {}

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVMultiPlayerTopResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109988);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current != null && current != BaseResponse.getDefaultInstance()) {
            BaseResponse.Builder builder = BaseResponse.newBuilder(this.base_);
            ((GeneratedMessageLite.Builder) builder).mergeFrom(baseResponse);
            this.base_ = (BaseResponse) ((GeneratedMessageLite) ((GeneratedMessageLite.Builder) builder).buildPartial());
        } else {
            this.base_ = baseResponse;
        }
        AppMethodBeat.o(109988);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110044);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110044);
        return builder;
    }

    public static KTVMultiPlayerTopResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110025);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110025);
        return response;
    }

    public static KTVMultiPlayerTopResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109996);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109996);
        return response;
    }

    public static Parser<KTVMultiPlayerTopResponse> parser() {
        AppMethodBeat.i(110066);
        Parser<KTVMultiPlayerTopResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110066);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109984);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(109984);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(110059);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVMultiPlayerTopResponse response = new KTVMultiPlayerTopResponse();
                AppMethodBeat.o(110059);
                return response;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(110059);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(110059);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVMultiPlayerTopResponse response = DEFAULT_INSTANCE;
                AppMethodBeat.o(110059);
                return response;
            }
            case GET_PARSER: {
                Parser<KTVMultiPlayerTopResponse> parser = PARSER;
                if (parser == null) {
                    // Lazily create the shared parser once
                    synchronized (KTVMultiPlayerTopResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(110059);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte initialized = (byte) 1;
                AppMethodBeat.o(110059);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110059);
                return null;
            default: {
                UnsupportedOperationException e = new UnsupportedOperationException();
                AppMethodBeat.o(110059);
                throw e;
            }
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(109980);
        BaseResponse baseResponse = this.base_;
        BaseResponse response = baseResponse == null ? BaseResponse.getDefaultInstance() : baseResponse;
        AppMethodBeat.o(109980);
        return response;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVMultiPlayerTopResponse prototype) {
        AppMethodBeat.i(110051);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(110051);
        return builder;
    }

    public static KTVMultiPlayerTopResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110030);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110030);
        return response;
    }

    public static KTVMultiPlayerTopResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109999);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109999);
        return response;
    }

    public static KTVMultiPlayerTopResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110001);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110001);
        return response;
    }

    public static KTVMultiPlayerTopResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110004);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110004);
        return response;
    }

    public static KTVMultiPlayerTopResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110009);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110009);
        return response;
    }

    public static KTVMultiPlayerTopResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110013);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110013);
        return response;
    }

    public static KTVMultiPlayerTopResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110016);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110016);
        return response;
    }

    public static KTVMultiPlayerTopResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110021);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110021);
        return response;
    }

    public static KTVMultiPlayerTopResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(110035);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110035);
        return response;
    }

    public static KTVMultiPlayerTopResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110040);
        KTVMultiPlayerTopResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110040);
        return response;
    }
}
