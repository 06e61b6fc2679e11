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

public final class VocalPrepareCancelMatchResponse extends GeneratedMessageLite<VocalPrepareCancelMatchResponse, VocalPrepareCancelMatchResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalPrepareCancelMatchResponse DEFAULT_INSTANCE;
    private static volatile Parser<VocalPrepareCancelMatchResponse> PARSER;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(118141);
        DEFAULT_INSTANCE = new VocalPrepareCancelMatchResponse();
        GeneratedMessageLite.registerDefaultInstance(VocalPrepareCancelMatchResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(118141);
    }

    private VocalPrepareCancelMatchResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static VocalPrepareCancelMatchResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(118038);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(118038);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(118097);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(118097);
        return createBuilder;
    }

    public static VocalPrepareCancelMatchResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(118079);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(118079);
        return vocalPrepareCancelMatchResponse;
    }

    public static VocalPrepareCancelMatchResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118045);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118045);
        return vocalPrepareCancelMatchResponse;
    }

    public static Parser<VocalPrepareCancelMatchResponse> parser() {
        AppMethodBeat.i(118126);
        Parser<VocalPrepareCancelMatchResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(118126);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(118033);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(118033);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                AppMethodBeat.i(118115);
                VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = new VocalPrepareCancelMatchResponse();
                AppMethodBeat.o(118115);
                return vocalPrepareCancelMatchResponse;
            case NEW_BUILDER:
                AppMethodBeat.i(118115);
                Builder builder = new Builder();
                AppMethodBeat.o(118115);
                return builder;
            case BUILD_MESSAGE_INFO:
                AppMethodBeat.i(118115);
                VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse2 = DEFAULT_INSTANCE;
                Object objectInfo = GeneratedMessageLite.newMessageInfo(vocalPrepareCancelMatchResponse2, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(118115);
                return objectInfo;
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.i(118115);
                VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse4 = DEFAULT_INSTANCE;
                AppMethodBeat.o(118115);
                return vocalPrepareCancelMatchResponse4;
            case GET_PARSER:
                AppMethodBeat.i(118115);
                Parser<VocalPrepareCancelMatchResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalPrepareCancelMatchResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<VocalPrepareCancelMatchResponse> defaultParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                parser = defaultParser;
                                PARSER = defaultParser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(118115);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(118115);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.i(118115);
                Byte b = (byte) 1;
                AppMethodBeat.o(118115);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.i(118115);
                AppMethodBeat.o(118115);
                return null;
            default:
                AppMethodBeat.i(118115);
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(118115);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(118027);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(118027);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VocalPrepareCancelMatchResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalPrepareCancelMatchResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(118008);
            AppMethodBeat.o(118008);
        }
    }

    public static Builder newBuilder(VocalPrepareCancelMatchResponse prototype) {
        AppMethodBeat.i(118103);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(118103);
        return createBuilder;
    }

    public static VocalPrepareCancelMatchResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118085);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(118085);
        return vocalPrepareCancelMatchResponse;
    }

    public static VocalPrepareCancelMatchResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118050);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118050);
        return vocalPrepareCancelMatchResponse;
    }

    public static VocalPrepareCancelMatchResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118055);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118055);
        return vocalPrepareCancelMatchResponse;
    }

    public static VocalPrepareCancelMatchResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118059);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118059);
        return vocalPrepareCancelMatchResponse;
    }

    public static VocalPrepareCancelMatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118063);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118063);
        return vocalPrepareCancelMatchResponse;
    }

    public static VocalPrepareCancelMatchResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118067);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118067);
        return vocalPrepareCancelMatchResponse;
    }

    public static VocalPrepareCancelMatchResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(118070);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(118070);
        return vocalPrepareCancelMatchResponse;
    }

    public static VocalPrepareCancelMatchResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118074);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(118074);
        return vocalPrepareCancelMatchResponse;
    }

    public static VocalPrepareCancelMatchResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(118088);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(118088);
        return vocalPrepareCancelMatchResponse;
    }

    public static VocalPrepareCancelMatchResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118093);
        VocalPrepareCancelMatchResponse vocalPrepareCancelMatchResponse = (VocalPrepareCancelMatchResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(118093);
        return vocalPrepareCancelMatchResponse;
    }
}
