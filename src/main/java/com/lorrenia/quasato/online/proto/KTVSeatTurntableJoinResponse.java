package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVSeatTurntableJoinResponse extends
        GeneratedMessageLite<KTVSeatTurntableJoinResponse, KTVSeatTurntableJoinResponse.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVSeatTurntableJoinResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVSeatTurntableJoinResponse> PARSER;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(111266);
        DEFAULT_INSTANCE = new KTVSeatTurntableJoinResponse();
        GeneratedMessageLite.registerDefaultInstance(KTVSeatTurntableJoinResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(111266);
    }

    private KTVSeatTurntableJoinResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVSeatTurntableJoinResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(111156);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(111156);
    }

    public static KTVSeatTurntableJoinResponse.Builder newBuilder() {
        AppMethodBeat.i(111228);
        KTVSeatTurntableJoinResponse.Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111228);
        return createBuilder;
    }

    public static KTVSeatTurntableJoinResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111204);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111204);
        return kTVSeatTurntableJoinResponse;
    }

    public static KTVSeatTurntableJoinResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111162);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(111162);
        return kTVSeatTurntableJoinResponse;
    }

    public static Parser<KTVSeatTurntableJoinResponse> parser() {
        AppMethodBeat.i(111246);
        Parser<KTVSeatTurntableJoinResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111246);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(111152);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(111152);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(111241);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = new KTVSeatTurntableJoinResponse();
                AppMethodBeat.o(111241);
                return kTVSeatTurntableJoinResponse;
            case NEW_BUILDER:
                KTVSeatTurntableJoinResponse.Builder builder = new KTVSeatTurntableJoinResponse.Builder();
                AppMethodBeat.o(111241);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", objects);
                AppMethodBeat.o(111241);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(111241);
                return kTVSeatTurntableJoinResponse2;
            case GET_PARSER:
                Parser<KTVSeatTurntableJoinResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatTurntableJoinResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<KTVSeatTurntableJoinResponse> newParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = newParser;
                                parser = newParser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(111241);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(111241);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(111241);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111241);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(111241);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(111148);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(111148);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatTurntableJoinResponse, KTVSeatTurntableJoinResponse.Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(KTVSeatTurntableJoinResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(111120);
            AppMethodBeat.o(111120);
        }
    }

    public static KTVSeatTurntableJoinResponse.Builder newBuilder(KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse) {
        AppMethodBeat.i(111232);
        KTVSeatTurntableJoinResponse.Builder createBuilder = DEFAULT_INSTANCE.createBuilder(kTVSeatTurntableJoinResponse);
        AppMethodBeat.o(111232);
        return createBuilder;
    }

    public static KTVSeatTurntableJoinResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111211);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111211);
        return kTVSeatTurntableJoinResponse;
    }

    public static KTVSeatTurntableJoinResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111168);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(111168);
        return kTVSeatTurntableJoinResponse;
    }

    public static KTVSeatTurntableJoinResponse parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111174);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(111174);
        return kTVSeatTurntableJoinResponse;
    }

    public static KTVSeatTurntableJoinResponse parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111178);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(111178);
        return kTVSeatTurntableJoinResponse;
    }

    public static KTVSeatTurntableJoinResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111184);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111184);
        return kTVSeatTurntableJoinResponse;
    }

    public static KTVSeatTurntableJoinResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111193);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111193);
        return kTVSeatTurntableJoinResponse;
    }

    public static KTVSeatTurntableJoinResponse parseFrom(com.google.protobuf.CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(111215);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(111215);
        return kTVSeatTurntableJoinResponse;
    }

    public static KTVSeatTurntableJoinResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111187);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111187);
        return kTVSeatTurntableJoinResponse;
    }

    public static KTVSeatTurntableJoinResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111199);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111199);
        return kTVSeatTurntableJoinResponse;
    }

    public static KTVSeatTurntableJoinResponse parseFrom(com.google.protobuf.CodedInputStream codedInputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111223);
        KTVSeatTurntableJoinResponse kTVSeatTurntableJoinResponse = (KTVSeatTurntableJoinResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(111223);
        return kTVSeatTurntableJoinResponse;
    }
}
