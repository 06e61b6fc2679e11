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

public final class KTVKickSingerResponse extends GeneratedMessageLite<KTVKickSingerResponse, KTVKickSingerResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVKickSingerResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVKickSingerResponse> PARSER;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(109062);
        KTVKickSingerResponse kTVKickSingerResponse = new KTVKickSingerResponse();
        DEFAULT_INSTANCE = kTVKickSingerResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVKickSingerResponse.class, kTVKickSingerResponse);
        AppMethodBeat.o(109062);
    }

    private KTVKickSingerResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVKickSingerResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(108949);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(108949);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109019);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109019);
        return builder;
    }

    public static Builder newBuilder(KTVKickSingerResponse prototype) {
        AppMethodBeat.i(109022);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(109022);
        return builder;
    }

    public static KTVKickSingerResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108999);
        KTVKickSingerResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108999);
        return parseDelimitedFrom;
    }

    public static KTVKickSingerResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109005);
        KTVKickSingerResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109005);
        return parseDelimitedFrom;
    }

    public static KTVKickSingerResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108956);
        KTVKickSingerResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108956);
        return parseFrom;
    }

    public static KTVKickSingerResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108960);
        KTVKickSingerResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108960);
        return parseFrom;
    }

    public static KTVKickSingerResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108965);
        KTVKickSingerResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108965);
        return parseFrom;
    }

    public static KTVKickSingerResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108973);
        KTVKickSingerResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108973);
        return parseFrom;
    }

    public static KTVKickSingerResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(109009);
        KTVKickSingerResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109009);
        return parseFrom;
    }

    public static KTVKickSingerResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109015);
        KTVKickSingerResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109015);
        return parseFrom;
    }

    public static KTVKickSingerResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108989);
        KTVKickSingerResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108989);
        return parseFrom;
    }

    public static KTVKickSingerResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108993);
        KTVKickSingerResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108993);
        return parseFrom;
    }

    public static KTVKickSingerResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108978);
        KTVKickSingerResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108978);
        return parseFrom;
    }

    public static KTVKickSingerResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108985);
        KTVKickSingerResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108985);
        return parseFrom;
    }

    public static Parser<KTVKickSingerResponse> parser() {
        AppMethodBeat.i(109037);
        Parser<KTVKickSingerResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109037);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(108946);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(108946);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(109029);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVKickSingerResponse kTVKickSingerResponse = new KTVKickSingerResponse();
                AppMethodBeat.o(109029);
                return kTVKickSingerResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(109029);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(109029);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVKickSingerResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(109029);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVKickSingerResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVKickSingerResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(109029);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(109029);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(109029);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109029);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(109029);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(108942);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(108942);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVKickSingerResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVKickSingerResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(108905);
            AppMethodBeat.o(108905);
        }
    }
}
