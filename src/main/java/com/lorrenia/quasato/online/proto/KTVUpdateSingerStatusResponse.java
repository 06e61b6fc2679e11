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

public final class KTVUpdateSingerStatusResponse extends GeneratedMessageLite<KTVUpdateSingerStatusResponse, KTVUpdateSingerStatusResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVUpdateSingerStatusResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVUpdateSingerStatusResponse> PARSER = null;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(111962);
        KTVUpdateSingerStatusResponse kTVUpdateSingerStatusResponse = new KTVUpdateSingerStatusResponse();
        DEFAULT_INSTANCE = kTVUpdateSingerStatusResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVUpdateSingerStatusResponse.class, kTVUpdateSingerStatusResponse);
        AppMethodBeat.o(111962);
    }

    private KTVUpdateSingerStatusResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVUpdateSingerStatusResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(111511);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
            AppMethodBeat.o(111511);
            return;
        }
        GeneratedMessageLite.Builder<BaseResponse, ?> childBuilder = BaseResponse.newBuilder(this.base_);
        childBuilder.mergeFrom(baseResponse);
        this.base_ = childBuilder.buildPartial();
        AppMethodBeat.o(111511);
    }

    public static KTVUpdateSingerStatusResponse.Builder newBuilder() {
        AppMethodBeat.i(111902);
        KTVUpdateSingerStatusResponse.Builder builder = (KTVUpdateSingerStatusResponse.Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111902);
        return builder;
    }

    public static KTVUpdateSingerStatusResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111883);
        KTVUpdateSingerStatusResponse kTVUpdateSingerStatusResponse = (KTVUpdateSingerStatusResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111883);
        return kTVUpdateSingerStatusResponse;
    }

    public static KTVUpdateSingerStatusResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111522);
        KTVUpdateSingerStatusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(111522);
        return parseFrom;
    }

    public static Parser<KTVUpdateSingerStatusResponse> parser() {
        AppMethodBeat.i(111925);
        Parser<KTVUpdateSingerStatusResponse> forType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111925);
        return forType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(111508);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(111508);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(111915);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                KTVUpdateSingerStatusResponse kTVUpdateSingerStatusResponse = new KTVUpdateSingerStatusResponse();
                AppMethodBeat.o(111915);
                return kTVUpdateSingerStatusResponse;
            case NEW_BUILDER:
                KTVUpdateSingerStatusResponse.Builder builder = new KTVUpdateSingerStatusResponse.Builder();
                AppMethodBeat.o(111915);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(111915);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVUpdateSingerStatusResponse kTVUpdateSingerStatusResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(111915);
                return kTVUpdateSingerStatusResponse2;
            case GET_PARSER:
                Parser<KTVUpdateSingerStatusResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVUpdateSingerStatusResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(111915);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(111915);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(111915);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111915);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(111915);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(111502);
        BaseResponse baseResponse = this.base_;
        BaseResponse defaultInstance = baseResponse == null ? BaseResponse.getDefaultInstance() : baseResponse;
        AppMethodBeat.o(111502);
        return defaultInstance;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static KTVUpdateSingerStatusResponse.Builder newBuilder(KTVUpdateSingerStatusResponse kTVUpdateSingerStatusResponse) {
        AppMethodBeat.i(111907);
        KTVUpdateSingerStatusResponse.Builder createBuilder = DEFAULT_INSTANCE.createBuilder(kTVUpdateSingerStatusResponse);
        AppMethodBeat.o(111907);
        return createBuilder;
    }

    public static KTVUpdateSingerStatusResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(111887);
        KTVUpdateSingerStatusResponse kTVUpdateSingerStatusResponse = (KTVUpdateSingerStatusResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(111887);
        return kTVUpdateSingerStatusResponse;
    }

    public static KTVUpdateSingerStatusResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111842);
        KTVUpdateSingerStatusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(111842);
        return parseFrom;
    }

    public static KTVUpdateSingerStatusResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111850);
        KTVUpdateSingerStatusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(111850);
        return parseFrom;
    }

    public static KTVUpdateSingerStatusResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111856);
        KTVUpdateSingerStatusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(111856);
        return parseFrom;
    }

    public static KTVUpdateSingerStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111860);
        KTVUpdateSingerStatusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111860);
        return parseFrom;
    }

    public static KTVUpdateSingerStatusResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111867);
        KTVUpdateSingerStatusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(111867);
        return parseFrom;
    }

    public static KTVUpdateSingerStatusResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111873);
        KTVUpdateSingerStatusResponse kTVUpdateSingerStatusResponse = (KTVUpdateSingerStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111873);
        return kTVUpdateSingerStatusResponse;
    }

    public static KTVUpdateSingerStatusResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(111878);
        KTVUpdateSingerStatusResponse kTVUpdateSingerStatusResponse = (KTVUpdateSingerStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(111878);
        return kTVUpdateSingerStatusResponse;
    }

    public static KTVUpdateSingerStatusResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(111892);
        KTVUpdateSingerStatusResponse kTVUpdateSingerStatusResponse = (KTVUpdateSingerStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(111892);
        return kTVUpdateSingerStatusResponse;
    }

    public static KTVUpdateSingerStatusResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(111897);
        KTVUpdateSingerStatusResponse kTVUpdateSingerStatusResponse = (KTVUpdateSingerStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(111897);
        return kTVUpdateSingerStatusResponse;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVUpdateSingerStatusResponse, KTVUpdateSingerStatusResponse.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVUpdateSingerStatusResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(111444);
            AppMethodBeat.o(111444);
        }
    }
}
