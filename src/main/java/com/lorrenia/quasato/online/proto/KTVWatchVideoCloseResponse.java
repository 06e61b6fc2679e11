package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVWatchVideoCloseResponse extends GeneratedMessageLite<KTVWatchVideoCloseResponse, KTVWatchVideoCloseResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVWatchVideoCloseResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVWatchVideoCloseResponse> PARSER;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(111676);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = new KTVWatchVideoCloseResponse();
        DEFAULT_INSTANCE = kTVWatchVideoCloseResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVWatchVideoCloseResponse.class, kTVWatchVideoCloseResponse);
        AppMethodBeat.o(111676);
    }

    private KTVWatchVideoCloseResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVWatchVideoCloseResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(111581);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current != null && current != BaseResponse.getDefaultInstance()) {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        } else {
            this.base_ = baseResponse;
        }
        AppMethodBeat.o(111581);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111638);
        Builder builderCreateBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111638);
        return builderCreateBuilder;
    }

    public static KTVWatchVideoCloseResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111620);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111620);
        return kTVWatchVideoCloseResponse;
    }

    public static KTVWatchVideoCloseResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111587);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(111587);
        return kTVWatchVideoCloseResponse;
    }

    public static Parser<KTVWatchVideoCloseResponse> parser() {
        AppMethodBeat.i(111656);
        Parser<KTVWatchVideoCloseResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111656);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(111575);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(111575);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(111651);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = new KTVWatchVideoCloseResponse();
                AppMethodBeat.o(111651);
                return kTVWatchVideoCloseResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(111651);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object objNewMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(111651);
                return objNewMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(111651);
                return kTVWatchVideoCloseResponse2;
            case GET_PARSER:
                Parser<KTVWatchVideoCloseResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVWatchVideoCloseResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(111651);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte bValueOf = (byte) 1;
                AppMethodBeat.o(111651);
                return bValueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111651);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(111651);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(111570);
        BaseResponse baseResponse = this.base_;
        BaseResponse defaultInstance = baseResponse == null ? BaseResponse.getDefaultInstance() : baseResponse;
        AppMethodBeat.o(111570);
        return defaultInstance;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVWatchVideoCloseResponse, KTVWatchVideoCloseResponse.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVWatchVideoCloseResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(111528);
            AppMethodBeat.o(111528);
        }
    }

    public static Builder newBuilder(KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse) {
        AppMethodBeat.i(111643);
        Builder builderCreateBuilder = DEFAULT_INSTANCE.createBuilder(kTVWatchVideoCloseResponse);
        AppMethodBeat.o(111643);
        return builderCreateBuilder;
    }

    public static KTVWatchVideoCloseResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111626);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111626);
        return kTVWatchVideoCloseResponse;
    }

    public static KTVWatchVideoCloseResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111592);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(111592);
        return kTVWatchVideoCloseResponse;
    }

    public static KTVWatchVideoCloseResponse parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111596);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(111596);
        return kTVWatchVideoCloseResponse;
    }

    public static KTVWatchVideoCloseResponse parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111601);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(111601);
        return kTVWatchVideoCloseResponse;
    }

    public static KTVWatchVideoCloseResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111604);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111604);
        return kTVWatchVideoCloseResponse;
    }

    public static KTVWatchVideoCloseResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111608);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111608);
        return kTVWatchVideoCloseResponse;
    }

    public static KTVWatchVideoCloseResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111613);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111613);
        return kTVWatchVideoCloseResponse;
    }

    public static KTVWatchVideoCloseResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111617);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111617);
        return kTVWatchVideoCloseResponse;
    }

    public static KTVWatchVideoCloseResponse parseFrom(com.google.protobuf.CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(111629);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(111629);
        return kTVWatchVideoCloseResponse;
    }

    public static KTVWatchVideoCloseResponse parseFrom(com.google.protobuf.CodedInputStream codedInputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111635);
        KTVWatchVideoCloseResponse kTVWatchVideoCloseResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(111635);
        return kTVWatchVideoCloseResponse;
    }
}
