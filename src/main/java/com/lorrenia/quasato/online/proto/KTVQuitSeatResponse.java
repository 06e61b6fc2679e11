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

public final class KTVQuitSeatResponse extends GeneratedMessageLite<KTVQuitSeatResponse, KTVQuitSeatResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVQuitSeatResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVQuitSeatResponse> PARSER;
    private BaseResponse base_;

    private KTVQuitSeatResponse() {
    }

    static {
        AppMethodBeat.i(110501);
        DEFAULT_INSTANCE = new KTVQuitSeatResponse();
        GeneratedMessageLite.registerDefaultInstance(KTVQuitSeatResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(110501);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(110307);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(110307);
        return baseResponse;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(110313);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(110313);
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(110322);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            BaseResponse.Builder newBuilder = BaseResponse.newBuilder(this.base_);
            newBuilder.mergeFrom(baseResponse);
            this.base_ = (BaseResponse) newBuilder.buildPartial();
        }
        AppMethodBeat.o(110322);
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static KTVQuitSeatResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110337);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(110337);
        return kTVQuitSeatResponse;
    }

    public static KTVQuitSeatResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110345);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(110345);
        return kTVQuitSeatResponse;
    }

    public static KTVQuitSeatResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110353);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(110353);
        return kTVQuitSeatResponse;
    }

    public static KTVQuitSeatResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110360);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(110360);
        return kTVQuitSeatResponse;
    }

    public static KTVQuitSeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110369);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110369);
        return kTVQuitSeatResponse;
    }

    public static KTVQuitSeatResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110376);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110376);
        return kTVQuitSeatResponse;
    }

    public static KTVQuitSeatResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110383);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110383);
        return kTVQuitSeatResponse;
    }

    public static KTVQuitSeatResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110392);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110392);
        return kTVQuitSeatResponse;
    }

    public static KTVQuitSeatResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110403);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110403);
        return kTVQuitSeatResponse;
    }

    public static KTVQuitSeatResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110411);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110411);
        return kTVQuitSeatResponse;
    }

    public static KTVQuitSeatResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(110420);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(110420);
        return kTVQuitSeatResponse;
    }

    public static KTVQuitSeatResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110427);
        KTVQuitSeatResponse kTVQuitSeatResponse = (KTVQuitSeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(110427);
        return kTVQuitSeatResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110433);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110433);
        return builder;
    }

    public static Builder newBuilder(KTVQuitSeatResponse kTVQuitSeatResponse) {
        AppMethodBeat.i(110441);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVQuitSeatResponse);
        AppMethodBeat.o(110441);
        return builder;
    }

    public static KTVQuitSeatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVQuitSeatResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVQuitSeatResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(110251);
            AppMethodBeat.o(110251);
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(110456);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVQuitSeatResponse kTVQuitSeatResponse = new KTVQuitSeatResponse();
                AppMethodBeat.o(110456);
                return kTVQuitSeatResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(110456);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(110456);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVQuitSeatResponse kTVQuitSeatResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(110456);
                return kTVQuitSeatResponse2;
            case GET_PARSER:
                Parser<KTVQuitSeatResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVQuitSeatResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(110456);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(110456);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(110456);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110456);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110456);
                throw unsupportedOperationException;
        }
    }

    public static Parser<KTVQuitSeatResponse> parser() {
        AppMethodBeat.i(110467);
        Parser<KTVQuitSeatResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110467);
        return parserForType;
    }
}
