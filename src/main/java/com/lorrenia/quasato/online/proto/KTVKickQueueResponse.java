package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVKickQueueResponse extends GeneratedMessageLite<KTVKickQueueResponse, KTVKickQueueResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVKickQueueResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVKickQueueResponse> PARSER;
    private BaseResponse base_;

    private KTVKickQueueResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVKickQueueResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(108821);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(108821);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108892);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108892);
        return builder;
    }

    public static KTVKickQueueResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108870);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108870);
        return kTVKickQueueResponse;
    }

    public static KTVKickQueueResponse parseFrom(ByteBuffer input) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108828);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108828);
        return kTVKickQueueResponse;
    }

    public static Parser<KTVKickQueueResponse> parser() {
        AppMethodBeat.i(108919);
        Parser<KTVKickQueueResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108919);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(108817);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(108817);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<KTVKickQueueResponse> lockedParser;
        AppMethodBeat.i(108910);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVKickQueueResponse kTVKickQueueResponse = new KTVKickQueueResponse();
                AppMethodBeat.o(108910);
                return kTVKickQueueResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(108910);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(108910);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVKickQueueResponse kTVKickQueueResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(108910);
                return kTVKickQueueResponse2;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser<KTVKickQueueResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVKickQueueResponse.class) {
                        try {
                            lockedParser = PARSER;
                            if (lockedParser == null) {
                                lockedParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = lockedParser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(108910);
                            throw th;
                        }
                    }
                    parser = lockedParser;
                }
                AppMethodBeat.o(108910);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(108910);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108910);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(108910);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(108812);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(108812);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVKickQueueResponse kTVKickQueueResponse) {
        AppMethodBeat.i(108899);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVKickQueueResponse);
        AppMethodBeat.o(108899);
        return builder;
    }

    public static KTVKickQueueResponse parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108876);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108876);
        return kTVKickQueueResponse;
    }

    public static KTVKickQueueResponse parseFrom(ByteBuffer input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108833);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108833);
        return kTVKickQueueResponse;
    }

    public static KTVKickQueueResponse parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108839);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108839);
        return kTVKickQueueResponse;
    }

    public static KTVKickQueueResponse parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108847);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108847);
        return kTVKickQueueResponse;
    }

    public static KTVKickQueueResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108853);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108853);
        return kTVKickQueueResponse;
    }

    public static KTVKickQueueResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108857);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108857);
        return kTVKickQueueResponse;
    }

    public static KTVKickQueueResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108860);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108860);
        return kTVKickQueueResponse;
    }

    public static KTVKickQueueResponse parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108866);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108866);
        return kTVKickQueueResponse;
    }

    public static KTVKickQueueResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(108880);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108880);
        return kTVKickQueueResponse;
    }

    public static KTVKickQueueResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108887);
        KTVKickQueueResponse kTVKickQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108887);
        return kTVKickQueueResponse;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVKickQueueResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVKickQueueResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(108778);
            AppMethodBeat.o(108778);
        }
    }

    static {
        AppMethodBeat.i(108941);
        KTVKickQueueResponse kTVKickQueueResponse = new KTVKickQueueResponse();
        DEFAULT_INSTANCE = kTVKickQueueResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVKickQueueResponse.class, kTVKickQueueResponse);
        AppMethodBeat.o(108941);
    }
}
