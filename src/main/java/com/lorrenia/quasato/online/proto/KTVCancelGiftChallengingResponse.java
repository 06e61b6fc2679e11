package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVCancelGiftChallengingResponse extends GeneratedMessageLite<KTVCancelGiftChallengingResponse, KTVCancelGiftChallengingResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVCancelGiftChallengingResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVCancelGiftChallengingResponse> PARSER;
    private BaseResponse base_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVCancelGiftChallengingResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVCancelGiftChallengingResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(107476);
            AppMethodBeat.o(107476);
        }
    }

    static {
        AppMethodBeat.i(107645);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = new KTVCancelGiftChallengingResponse();
        DEFAULT_INSTANCE = kTVCancelGiftChallengingResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVCancelGiftChallengingResponse.class, kTVCancelGiftChallengingResponse);
        AppMethodBeat.o(107645);
    }

    private KTVCancelGiftChallengingResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVCancelGiftChallengingResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(107512);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        }
        AppMethodBeat.o(107512);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107587);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107587);
        return builder;
    }

    public static KTVCancelGiftChallengingResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107566);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107566);
        return kTVCancelGiftChallengingResponse;
    }

    public static KTVCancelGiftChallengingResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107522);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(107522);
        return kTVCancelGiftChallengingResponse;
    }

    public static Parser<KTVCancelGiftChallengingResponse> parser() {
        AppMethodBeat.i(107620);
        Parser<KTVCancelGiftChallengingResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107620);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(107507);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(107507);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(107612);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = new KTVCancelGiftChallengingResponse();
                AppMethodBeat.o(107612);
                return kTVCancelGiftChallengingResponse;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(107612);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(107612);
                return newMessageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(107612);
                return kTVCancelGiftChallengingResponse2;
            }
            case GET_PARSER: {
                Parser<KTVCancelGiftChallengingResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVCancelGiftChallengingResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(107612);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(107612);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte b2 = (byte) 1;
                AppMethodBeat.o(107612);
                return b2;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(107612);
                return null;
            }
            default: {
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(107612);
                throw unsupportedOperationException;
            }
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(107499);
        BaseResponse baseResponse = this.base_;
        BaseResponse defaultInstance = baseResponse == null ? BaseResponse.getDefaultInstance() : baseResponse;
        AppMethodBeat.o(107499);
        return defaultInstance;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse) {
        AppMethodBeat.i(107600);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVCancelGiftChallengingResponse);
        AppMethodBeat.o(107600);
        return builder;
    }

    public static KTVCancelGiftChallengingResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107569);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107569);
        return kTVCancelGiftChallengingResponse;
    }

    public static KTVCancelGiftChallengingResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107526);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(107526);
        return kTVCancelGiftChallengingResponse;
    }

    public static KTVCancelGiftChallengingResponse parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107531);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107531);
        return kTVCancelGiftChallengingResponse;
    }

    public static KTVCancelGiftChallengingResponse parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107535);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107535);
        return kTVCancelGiftChallengingResponse;
    }

    public static KTVCancelGiftChallengingResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107541);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107541);
        return kTVCancelGiftChallengingResponse;
    }

    public static KTVCancelGiftChallengingResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107548);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107548);
        return kTVCancelGiftChallengingResponse;
    }

    public static KTVCancelGiftChallengingResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107555);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107555);
        return kTVCancelGiftChallengingResponse;
    }

    public static KTVCancelGiftChallengingResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107562);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107562);
        return kTVCancelGiftChallengingResponse;
    }

    public static KTVCancelGiftChallengingResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(107575);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107575);
        return kTVCancelGiftChallengingResponse;
    }

    public static KTVCancelGiftChallengingResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107582);
        KTVCancelGiftChallengingResponse kTVCancelGiftChallengingResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107582);
        return kTVCancelGiftChallengingResponse;
    }
}
