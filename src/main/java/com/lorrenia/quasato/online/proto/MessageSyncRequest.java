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

public final class MessageSyncRequest extends GeneratedMessageLite<MessageSyncRequest, MessageSyncRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final MessageSyncRequest DEFAULT_INSTANCE = new MessageSyncRequest();
    private static volatile Parser<MessageSyncRequest> PARSER = null;
    public static final int SOURCE_FIELD_NUMBER = 2;
    public static final int UUID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private String source_ = "";
    private long uuid_;

    public static final class Builder extends GeneratedMessageLite.Builder<MessageSyncRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MessageSyncRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(114054);
            AppMethodBeat.o(114054);
        }
    }

    private MessageSyncRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearSource() {
        AppMethodBeat.i(114122);
        this.source_ = getDefaultInstance().getSource();
        AppMethodBeat.o(114122);
    }

    private void clearUuid() {
        this.uuid_ = 0;
    }

    public static MessageSyncRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(114102);
        value.getClass();
        if (this.base_ == null || this.base_ == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(114102);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(114198);
        Builder createBuilder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114198);
        return createBuilder;
    }

    public static MessageSyncRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(114181);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114181);
        return messageSyncRequest;
    }

    public static MessageSyncRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114139);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114139);
        return messageSyncRequest;
    }

    public static Parser<MessageSyncRequest> parser() {
        AppMethodBeat.i(114215);
        Parser<MessageSyncRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114215);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(114098);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(114098);
    }

    private void setSource(String value) {
        AppMethodBeat.i(114117);
        value.getClass();
        this.source_ = value;
        AppMethodBeat.o(114117);
    }

    private void setSourceBytes(ByteString value) {
        AppMethodBeat.i(114125);
        checkByteStringIsUtf8(value);
        this.source_ = value.toStringUtf8();
        AppMethodBeat.o(114125);
    }

    private void setUuid(long value) {
        this.uuid_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(114209);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                MessageSyncRequest messageSyncRequest = new MessageSyncRequest();
                AppMethodBeat.o(114209);
                return messageSyncRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(114209);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0003", new Object[]{"base_", "source_", "uuid_"});
                AppMethodBeat.o(114209);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                MessageSyncRequest messageSyncRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(114209);
                return messageSyncRequest2;
            case GET_PARSER:
                Parser<MessageSyncRequest> parser = PARSER;
                // Lazily create the parser with double-checked locking
                if (parser == null) {
                    synchronized (MessageSyncRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(114209);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(114209);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte valueOf = Byte.valueOf((byte) 1);
                AppMethodBeat.o(114209);
                return valueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(114209);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(114209);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(114092);
        BaseRequest baseRequest;
        if (this.base_ == null) {
            baseRequest = BaseRequest.getDefaultInstance();
            AppMethodBeat.o(114092);
            return baseRequest;
        }
        baseRequest = this.base_;
        AppMethodBeat.o(114092);
        return baseRequest;
    }

    public String getSource() {
        return this.source_;
    }

    public ByteString getSourceBytes() {
        AppMethodBeat.i(114114);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.source_);
        AppMethodBeat.o(114114);
        return copyFromUtf8;
    }

    public long getUuid() {
        return this.uuid_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(MessageSyncRequest prototype) {
        AppMethodBeat.i(114201);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(114201);
        return builder;
    }

    public static MessageSyncRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114185);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114185);
        return messageSyncRequest;
    }

    public static MessageSyncRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114147);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114147);
        return messageSyncRequest;
    }

    public static MessageSyncRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114153);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114153);
        return messageSyncRequest;
    }

    public static MessageSyncRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114159);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114159);
        return messageSyncRequest;
    }

    public static MessageSyncRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114165);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114165);
        return messageSyncRequest;
    }

    public static MessageSyncRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114169);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114169);
        return messageSyncRequest;
    }

    public static MessageSyncRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(114174);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114174);
        return messageSyncRequest;
    }

    public static MessageSyncRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114177);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114177);
        return messageSyncRequest;
    }

    public static MessageSyncRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(114190);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114190);
        return messageSyncRequest;
    }

    public static MessageSyncRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114194);
        MessageSyncRequest messageSyncRequest = (MessageSyncRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114194);
        return messageSyncRequest;
    }

    static {
        AppMethodBeat.i(114254);
        GeneratedMessageLite.registerDefaultInstance(MessageSyncRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(114254);
    }
}
