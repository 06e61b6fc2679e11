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

public final class KtvGetRoomInfoResponse extends GeneratedMessageLite<KtvGetRoomInfoResponse, KtvGetRoomInfoResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static volatile Parser<KtvGetRoomInfoResponse> PARSER;
    private static final KtvGetRoomInfoResponse DEFAULT_INSTANCE;
    public static final int STARLIGHT_FIELD_NUMBER = 2;
    private BaseResponse base_;
    private long starlight_;

    public static final class Builder extends GeneratedMessageLite.Builder<KtvGetRoomInfoResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KtvGetRoomInfoResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(112173);
            AppMethodBeat.o(112173);
        }
    }

    static {
        AppMethodBeat.i(112371);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = new KtvGetRoomInfoResponse();
        DEFAULT_INSTANCE = ktvGetRoomInfoResponse;
        GeneratedMessageLite.registerDefaultInstance(KtvGetRoomInfoResponse.class, ktvGetRoomInfoResponse);
        AppMethodBeat.o(112371);
    }

    private KtvGetRoomInfoResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearStarlight() {
        this.starlight_ = 0;
    }

    public static KtvGetRoomInfoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(112233);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(112233);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112314);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112314);
        return builder;
    }

    public static KtvGetRoomInfoResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(112289);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112289);
        return ktvGetRoomInfoResponse;
    }

    public static KtvGetRoomInfoResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112251);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112251);
        return ktvGetRoomInfoResponse;
    }

    public static Parser<KtvGetRoomInfoResponse> parser() {
        AppMethodBeat.i(112337);
        Parser<KtvGetRoomInfoResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112337);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(112226);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(112226);
    }

    private void setStarlight(long value) {
        this.starlight_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(112330);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KtvGetRoomInfoResponse ktvGetRoomInfoResponse = new KtvGetRoomInfoResponse();
                AppMethodBeat.o(112330);
                return ktvGetRoomInfoResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(112330);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0003", new Object[]{"base_", "starlight_"});
                AppMethodBeat.o(112330);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                KtvGetRoomInfoResponse ktvGetRoomInfoResponse3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(112330);
                return ktvGetRoomInfoResponse3;
            case GET_PARSER:
                Parser<KtvGetRoomInfoResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvGetRoomInfoResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(112330);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(112330);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(112330);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112330);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(112330);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(112221);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(112221);
        return baseResponse;
    }

    public long getStarlight() {
        return this.starlight_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KtvGetRoomInfoResponse prototype) {
        AppMethodBeat.i(112320);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(112320);
        return builder;
    }

    public static KtvGetRoomInfoResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112294);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112294);
        return ktvGetRoomInfoResponse;
    }

    public static KtvGetRoomInfoResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112255);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112255);
        return ktvGetRoomInfoResponse;
    }

    public static KtvGetRoomInfoResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112260);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112260);
        return ktvGetRoomInfoResponse;
    }

    public static KtvGetRoomInfoResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112266);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112266);
        return ktvGetRoomInfoResponse;
    }

    public static KtvGetRoomInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112270);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112270);
        return ktvGetRoomInfoResponse;
    }

    public static KtvGetRoomInfoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112275);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112275);
        return ktvGetRoomInfoResponse;
    }

    public static KtvGetRoomInfoResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(112279);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112279);
        return ktvGetRoomInfoResponse;
    }

    public static KtvGetRoomInfoResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112285);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112285);
        return ktvGetRoomInfoResponse;
    }

    public static KtvGetRoomInfoResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(112301);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112301);
        return ktvGetRoomInfoResponse;
    }

    public static KtvGetRoomInfoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112307);
        KtvGetRoomInfoResponse ktvGetRoomInfoResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112307);
        return ktvGetRoomInfoResponse;
    }
}
