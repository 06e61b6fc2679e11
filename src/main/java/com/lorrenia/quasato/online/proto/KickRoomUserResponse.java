package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KickRoomUserResponse extends GeneratedMessageLite<KickRoomUserResponse, KickRoomUserResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KickRoomUserResponse DEFAULT_INSTANCE;
    private static volatile Parser<KickRoomUserResponse> PARSER;
    private BaseResponse base_;

    private KickRoomUserResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KickRoomUserResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(112013);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            BaseResponse.Builder newBuilder = BaseResponse.newBuilder(this.base_);
            newBuilder.mergeFrom(value);
            this.base_ = (BaseResponse) newBuilder.buildPartial();
        }
        AppMethodBeat.o(112013);
    }

    public static KickRoomUserResponse.Builder newBuilder() {
        AppMethodBeat.i(112075);
        KickRoomUserResponse.Builder builder = (KickRoomUserResponse.Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112075);
        return builder;
    }

    public static KickRoomUserResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(112056);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(112056);
        return kickRoomUserResponse;
    }

    public static KickRoomUserResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112020);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(112020);
        return kickRoomUserResponse;
    }

    public static Parser<KickRoomUserResponse> parser() {
        AppMethodBeat.i(112098);
        Parser<KickRoomUserResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112098);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(112008);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(112008);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(112092);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KickRoomUserResponse kickRoomUserResponse = new KickRoomUserResponse();
                AppMethodBeat.o(112092);
                return kickRoomUserResponse;
            case NEW_BUILDER:
                KickRoomUserResponse.Builder builder = new KickRoomUserResponse.Builder();
                AppMethodBeat.o(112092);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(112092);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KickRoomUserResponse kickRoomUserResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(112092);
                return kickRoomUserResponse2;
            case GET_PARSER:
                Parser<KickRoomUserResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KickRoomUserResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(112092);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(112092);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112092);
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112092);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(112092);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(112003);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(112003);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static KickRoomUserResponse.Builder newBuilder(KickRoomUserResponse kickRoomUserResponse) {
        AppMethodBeat.i(112081);
        KickRoomUserResponse.Builder builder = (KickRoomUserResponse.Builder) DEFAULT_INSTANCE.createBuilder(kickRoomUserResponse);
        AppMethodBeat.o(112081);
        return builder;
    }

    public static KickRoomUserResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112060);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(112060);
        return kickRoomUserResponse;
    }

    public static KickRoomUserResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112025);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(112025);
        return kickRoomUserResponse;
    }

    public static KickRoomUserResponse parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112029);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(112029);
        return kickRoomUserResponse;
    }

    public static KickRoomUserResponse parseFrom(com.google.protobuf.ByteString bytes, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112034);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(112034);
        return kickRoomUserResponse;
    }

    public static KickRoomUserResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112038);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112038);
        return kickRoomUserResponse;
    }

    public static KickRoomUserResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112042);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112042);
        return kickRoomUserResponse;
    }

    public static KickRoomUserResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(112048);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(112048);
        return kickRoomUserResponse;
    }

    public static KickRoomUserResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112051);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(112051);
        return kickRoomUserResponse;
    }

    public static KickRoomUserResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(112064);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112064);
        return kickRoomUserResponse;
    }

    public static KickRoomUserResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112070);
        KickRoomUserResponse kickRoomUserResponse = (KickRoomUserResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112070);
        return kickRoomUserResponse;
    }

    static {
        AppMethodBeat.i(112123);
        KickRoomUserResponse kickRoomUserResponse = new KickRoomUserResponse();
        DEFAULT_INSTANCE = kickRoomUserResponse;
        GeneratedMessageLite.registerDefaultInstance(KickRoomUserResponse.class, kickRoomUserResponse);
        AppMethodBeat.o(112123);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KickRoomUserResponse, KickRoomUserResponse.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KickRoomUserResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(112000);
            AppMethodBeat.o(112000);
        }
    }
}
