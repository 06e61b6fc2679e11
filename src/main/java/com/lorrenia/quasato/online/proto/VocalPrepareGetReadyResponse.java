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

public final class VocalPrepareGetReadyResponse extends GeneratedMessageLite<VocalPrepareGetReadyResponse, VocalPrepareGetReadyResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalPrepareGetReadyResponse DEFAULT_INSTANCE;
    private static volatile Parser<VocalPrepareGetReadyResponse> PARSER;
    private BaseResponse base_ = null;

    static {
        AppMethodBeat.i(118399);
        VocalPrepareGetReadyResponse DEFAULT_INSTANCE2 = new VocalPrepareGetReadyResponse();
        DEFAULT_INSTANCE = DEFAULT_INSTANCE2;
        GeneratedMessageLite.registerDefaultInstance(VocalPrepareGetReadyResponse.class, DEFAULT_INSTANCE2);
        AppMethodBeat.o(118399);
    }

    private VocalPrepareGetReadyResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static VocalPrepareGetReadyResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(118303);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(118303);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(118353);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(118353);
        return builder;
    }

    public static VocalPrepareGetReadyResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(118337);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(118337);
        return vocalPrepareGetReadyResponse;
    }

    public static VocalPrepareGetReadyResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118309);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118309);
        return vocalPrepareGetReadyResponse;
    }

    public static Parser<VocalPrepareGetReadyResponse> parser() {
        AppMethodBeat.i(118376);
        Parser<VocalPrepareGetReadyResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(118376);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(118299);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(118299);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        AppMethodBeat.i(118368);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = new VocalPrepareGetReadyResponse();
                AppMethodBeat.o(118368);
                return vocalPrepareGetReadyResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(118368);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(118368);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(118368);
                return vocalPrepareGetReadyResponse2;
            case GET_PARSER:
                Parser<VocalPrepareGetReadyResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalPrepareGetReadyResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(118368);
                            throw th;
                        }
                    }
                    AppMethodBeat.o(118368);
                    return parser;
                }
                AppMethodBeat.o(118368);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(118368);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(118368);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(118368);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(118297);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(118297);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(VocalPrepareGetReadyResponse prototype) {
        AppMethodBeat.i(118359);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(118359);
        return builder;
    }

    public static VocalPrepareGetReadyResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118341);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(118341);
        return vocalPrepareGetReadyResponse;
    }

    public static VocalPrepareGetReadyResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118312);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118312);
        return vocalPrepareGetReadyResponse;
    }

    public static VocalPrepareGetReadyResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118317);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118317);
        return vocalPrepareGetReadyResponse;
    }

    public static VocalPrepareGetReadyResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118320);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118320);
        return vocalPrepareGetReadyResponse;
    }

    public static VocalPrepareGetReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118323);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118323);
        return vocalPrepareGetReadyResponse;
    }

    public static VocalPrepareGetReadyResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118327);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118327);
        return vocalPrepareGetReadyResponse;
    }

    public static VocalPrepareGetReadyResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(118330);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(118330);
        return vocalPrepareGetReadyResponse;
    }

    public static VocalPrepareGetReadyResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118334);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(118334);
        return vocalPrepareGetReadyResponse;
    }

    public static VocalPrepareGetReadyResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(118345);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(118345);
        return vocalPrepareGetReadyResponse;
    }

    public static VocalPrepareGetReadyResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118348);
        VocalPrepareGetReadyResponse vocalPrepareGetReadyResponse = (VocalPrepareGetReadyResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(118348);
        return vocalPrepareGetReadyResponse;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VocalPrepareGetReadyResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalPrepareGetReadyResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(118252);
            AppMethodBeat.o(118252);
        }
    }
}
