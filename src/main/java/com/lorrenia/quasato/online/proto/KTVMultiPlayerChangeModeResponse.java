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

public final class KTVMultiPlayerChangeModeResponse extends GeneratedMessageLite<KTVMultiPlayerChangeModeResponse, KTVMultiPlayerChangeModeResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVMultiPlayerChangeModeResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVMultiPlayerChangeModeResponse> PARSER;
    private BaseResponse base_;

    private KTVMultiPlayerChangeModeResponse() {
    }

    static {
        AppMethodBeat.i(109514);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = new KTVMultiPlayerChangeModeResponse();
        DEFAULT_INSTANCE = kTVMultiPlayerChangeModeResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerChangeModeResponse.class, kTVMultiPlayerChangeModeResponse);
        AppMethodBeat.o(109514);
    }

    public static KTVMultiPlayerChangeModeResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(109385);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(109385);
        return baseResponse;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109391);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(109391);
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109398);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current != null && current != BaseResponse.getDefaultInstance()) {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        } else {
            this.base_ = baseResponse;
        }
        AppMethodBeat.o(109398);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static KTVMultiPlayerChangeModeResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109404);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109404);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static KTVMultiPlayerChangeModeResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109409);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109409);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static KTVMultiPlayerChangeModeResponse parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109415);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(109415);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static KTVMultiPlayerChangeModeResponse parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109421);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(109421);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static KTVMultiPlayerChangeModeResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109424);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109424);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static KTVMultiPlayerChangeModeResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109429);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109429);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static KTVMultiPlayerChangeModeResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109433);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109433);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static KTVMultiPlayerChangeModeResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109439);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109439);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static KTVMultiPlayerChangeModeResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109442);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109442);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static KTVMultiPlayerChangeModeResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109450);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109450);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static KTVMultiPlayerChangeModeResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(109455);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109455);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static KTVMultiPlayerChangeModeResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109461);
        KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109461);
        return kTVMultiPlayerChangeModeResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109469);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109469);
        return builder;
    }

    public static Builder newBuilder(KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse) {
        AppMethodBeat.i(109476);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(kTVMultiPlayerChangeModeResponse);
        AppMethodBeat.o(109476);
        return createBuilder;
    }

    public static Parser<KTVMultiPlayerChangeModeResponse> parser() {
        AppMethodBeat.i(109493);
        Parser<KTVMultiPlayerChangeModeResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109493);
        return parserForType;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerChangeModeResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVMultiPlayerChangeModeResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109373);
            AppMethodBeat.o(109373);
        }
    }

    // Dispatches the internal operations protobuf-lite performs on this message type.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(109486);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse = new KTVMultiPlayerChangeModeResponse();
                AppMethodBeat.o(109486);
                return kTVMultiPlayerChangeModeResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(109486);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(109486);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVMultiPlayerChangeModeResponse kTVMultiPlayerChangeModeResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(109486);
                return kTVMultiPlayerChangeModeResponse2;
            case GET_PARSER:
                Parser<KTVMultiPlayerChangeModeResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVMultiPlayerChangeModeResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(109486);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(109486);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(109486);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109486);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(109486);
                throw unsupportedOperationException;
        }
    }
}
