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

public final class SendRoomMessageResponse extends GeneratedMessageLite<SendRoomMessageResponse, SendRoomMessageResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final SendRoomMessageResponse DEFAULT_INSTANCE;
    private static volatile Parser<SendRoomMessageResponse> PARSER;
    private BaseResponse base_;

    public static final class Builder extends GeneratedMessageLite.Builder<SendRoomMessageResponse, SendRoomMessageResponse.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(SendRoomMessageResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(116181);
            AppMethodBeat.o(116181);
        }
    }

    static {
        AppMethodBeat.i(116289);
        SendRoomMessageResponse sendRoomMessageResponse = new SendRoomMessageResponse();
        DEFAULT_INSTANCE = sendRoomMessageResponse;
        GeneratedMessageLite.registerDefaultInstance(SendRoomMessageResponse.class, sendRoomMessageResponse);
        AppMethodBeat.o(116289);
    }

    private SendRoomMessageResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static SendRoomMessageResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(116200);
        // Throws NullPointerException when value is null.
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            BaseResponse.Builder builderNewBuilder = BaseResponse.newBuilder(this.base_);
            builderNewBuilder.mergeFrom(value);
            this.base_ = (BaseResponse) builderNewBuilder.buildPartial();
        }
        AppMethodBeat.o(116200);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(116258);
        Builder builderQ = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(116258);
        return builderQ;
    }

    public static SendRoomMessageResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(116244);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116244);
        return sendRoomMessageResponse;
    }

    public static SendRoomMessageResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116206);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116206);
        return sendRoomMessageResponse;
    }

    public static Parser<SendRoomMessageResponse> parser() {
        AppMethodBeat.i(116271);
        Parser<SendRoomMessageResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(116271);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(116196);
        // Throws NullPointerException when value is null.
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(116196);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        AppMethodBeat.i(116265);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                SendRoomMessageResponse sendRoomMessageResponse = new SendRoomMessageResponse();
                AppMethodBeat.o(116265);
                return sendRoomMessageResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(116265);
                return builder;
            case BUILD_MESSAGE_INFO:
                SendRoomMessageResponse sendRoomMessageResponse2 = DEFAULT_INSTANCE;
                Object objNewMessageInfo = GeneratedMessageLite.newMessageInfo(sendRoomMessageResponse2, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(116265);
                return objNewMessageInfo;
            case GET_DEFAULT_INSTANCE:
                SendRoomMessageResponse sendRoomMessageResponse3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(116265);
                return sendRoomMessageResponse3;
            case GET_PARSER:
                Parser<SendRoomMessageResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (SendRoomMessageResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(116265);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(116265);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte bValueOf = (byte) 1;
                AppMethodBeat.o(116265);
                return bValueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(116265);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(116265);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(116194);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(116194);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(SendRoomMessageResponse prototype) {
        AppMethodBeat.i(116261);
        Builder builderCreateBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(116261);
        return builderCreateBuilder;
    }

    public static SendRoomMessageResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116249);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116249);
        return sendRoomMessageResponse;
    }

    public static SendRoomMessageResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116210);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116210);
        return sendRoomMessageResponse;
    }

    public static SendRoomMessageResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116213);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116213);
        return sendRoomMessageResponse;
    }

    public static SendRoomMessageResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116219);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116219);
        return sendRoomMessageResponse;
    }

    public static SendRoomMessageResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116225);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116225);
        return sendRoomMessageResponse;
    }

    public static SendRoomMessageResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116232);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116232);
        return sendRoomMessageResponse;
    }

    public static SendRoomMessageResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(116236);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116236);
        return sendRoomMessageResponse;
    }

    public static SendRoomMessageResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116240);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116240);
        return sendRoomMessageResponse;
    }

    public static SendRoomMessageResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(116252);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116252);
        return sendRoomMessageResponse;
    }

    public static SendRoomMessageResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116255);
        SendRoomMessageResponse sendRoomMessageResponse = (SendRoomMessageResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116255);
        return sendRoomMessageResponse;
    }
}
