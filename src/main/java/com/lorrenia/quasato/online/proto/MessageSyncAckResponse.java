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

public final class MessageSyncAckResponse extends GeneratedMessageLite<MessageSyncAckResponse, MessageSyncAckResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final MessageSyncAckResponse DEFAULT_INSTANCE;
    private static volatile Parser<MessageSyncAckResponse> PARSER;
    private BaseResponse base_;

    public static final class Builder extends GeneratedMessageLite.Builder<MessageSyncAckResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MessageSyncAckResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(114024);
            AppMethodBeat.o(114024);
        }
    }

    static {
        AppMethodBeat.i(114157);
        MessageSyncAckResponse defaultInstance = new MessageSyncAckResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(MessageSyncAckResponse.class, defaultInstance);
        AppMethodBeat.o(114157);
    }

    private MessageSyncAckResponse() {
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(114030);
        BaseResponse baseResponse;
        if (this.base_ == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        } else {
            baseResponse = this.base_;
        }
        AppMethodBeat.o(114030);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(114032);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(114032);
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(114037);
        value.getClass();
        if (this.base_ == null || this.base_ == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            GeneratedMessageLite.Builder builder = BaseResponse.newBuilder(this.base_);
            builder.mergeFrom(value);
            this.base_ = (BaseResponse) ((BaseResponse.Builder) builder).buildPartial();
        }
        AppMethodBeat.o(114037);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static MessageSyncAckResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114047);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114047);
        return messageSyncAckResponse;
    }

    public static MessageSyncAckResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114051);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114051);
        return messageSyncAckResponse;
    }

    public static MessageSyncAckResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114058);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114058);
        return messageSyncAckResponse;
    }

    public static MessageSyncAckResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114066);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114066);
        return messageSyncAckResponse;
    }

    public static MessageSyncAckResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114069);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114069);
        return messageSyncAckResponse;
    }

    public static MessageSyncAckResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114073);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114073);
        return messageSyncAckResponse;
    }

    public static MessageSyncAckResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(114077);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114077);
        return messageSyncAckResponse;
    }

    public static MessageSyncAckResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114083);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114083);
        return messageSyncAckResponse;
    }

    public static MessageSyncAckResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(114088);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114088);
        return messageSyncAckResponse;
    }

    public static MessageSyncAckResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114094);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114094);
        return messageSyncAckResponse;
    }

    public static MessageSyncAckResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(114099);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114099);
        return messageSyncAckResponse;
    }

    public static MessageSyncAckResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114106);
        MessageSyncAckResponse messageSyncAckResponse = (MessageSyncAckResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114106);
        return messageSyncAckResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(114112);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114112);
        return builder;
    }

    public static Builder newBuilder(MessageSyncAckResponse prototype) {
        AppMethodBeat.i(114116);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(114116);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(114123);
        Object result;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                result = new MessageSyncAckResponse();
                AppMethodBeat.o(114123);
                return result;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_"};
                result = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(114123);
                return result;
            case NEW_BUILDER:
                result = new Builder();
                AppMethodBeat.o(114123);
                return result;
            case GET_DEFAULT_INSTANCE:
                result = DEFAULT_INSTANCE;
                AppMethodBeat.o(114123);
                return result;
            case GET_PARSER:
                Parser<MessageSyncAckResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageSyncAckResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(114123);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(114123);
                return parser;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(114123);
                return null;
            case GET_MEMOIZED_IS_INITIALIZED:
                result = Byte.valueOf((byte) 1);
                AppMethodBeat.o(114123);
                return result;
            default:
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(114123);
                throw exception;
        }
    }

    public static MessageSyncAckResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MessageSyncAckResponse> parser() {
        AppMethodBeat.i(114132);
        Parser<MessageSyncAckResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114132);
        return parserForType;
    }
}
