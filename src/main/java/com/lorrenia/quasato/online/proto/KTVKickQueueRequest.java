package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVKickQueueRequest extends GeneratedMessageLite<KTVKickQueueRequest, KTVKickQueueRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVKickQueueRequest DEFAULT_INSTANCE;
    public static final int ITEM_FIELD_NUMBER = 3;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KTVKickQueueRequest> PARSER;
    private BaseRequest base_;
    private QueueItem item_;
    private String ktvToken_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KTVKickQueueRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVKickQueueRequest.DEFAULT_INSTANCE);
            com.tencent.matrix.trace.core.AppMethodBeat.i(108686);
            com.tencent.matrix.trace.core.AppMethodBeat.o(108686);
        }

        public Builder setBase(BaseRequest base) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(108701);
            copyOnWrite();
            this.instance.setBase(base);
            com.tencent.matrix.trace.core.AppMethodBeat.o(108701);
            return this;
        }

        public Builder setKtvToken(String token) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(108731);
            copyOnWrite();
            this.instance.setKtvToken(token);
            com.tencent.matrix.trace.core.AppMethodBeat.o(108731);
            return this;
        }

        public Builder setItem(QueueItem item) {
            com.tencent.matrix.trace.core.AppMethodBeat.i(108755);
            copyOnWrite();
            this.instance.setItem(item);
            com.tencent.matrix.trace.core.AppMethodBeat.o(108755);
            return this;
        }
    }

    static {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108929);
        KTVKickQueueRequest request = new KTVKickQueueRequest();
        DEFAULT_INSTANCE = request;
        GeneratedMessageLite.registerDefaultInstance(KTVKickQueueRequest.class, request);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108929);
    }

    private KTVKickQueueRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearItem() {
        this.item_ = null;
    }

    private void clearKtvToken() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108751);
        this.ktvToken_ = KTVKickQueueRequest.getDefaultInstance().getKtvToken();
        com.tencent.matrix.trace.core.AppMethodBeat.o(108751);
    }

    public static KTVKickQueueRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Merges into the current base unless it is unset or the default instance
    private void mergeBase(BaseRequest base) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108728);
        base.getClass();
        BaseRequest current = this.base_;
        if (current != null && current != BaseRequest.getDefaultInstance()) {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(base).buildPartial();
        } else {
            this.base_ = base;
        }
        com.tencent.matrix.trace.core.AppMethodBeat.o(108728);
    }

    // Merges into the current item unless it is unset or the default instance
    private void mergeItem(QueueItem item) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108777);
        item.getClass();
        QueueItem current = this.item_;
        if (current != null && current != QueueItem.getDefaultInstance()) {
            this.item_ = QueueItem.newBuilder(this.item_).mergeFrom(item).buildPartial();
        } else {
            this.item_ = item;
        }
        com.tencent.matrix.trace.core.AppMethodBeat.o(108777);
    }

    @Override  // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108864);
        switch(method) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte isInitialized = (byte)1;
                com.tencent.matrix.trace.core.AppMethodBeat.o(108864);
                return isInitialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                com.tencent.matrix.trace.core.AppMethodBeat.o(108864);
                return null;
            }
            case BUILD_MESSAGE_INFO: {
                Object messageInfo = GeneratedMessageLite.newMessageInfo(KTVKickQueueRequest.DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002Ȉ\u0003\t", new Object[]{"base_", "ktvToken_", "item_"});
                com.tencent.matrix.trace.core.AppMethodBeat.o(108864);
                return messageInfo;
            }
            case NEW_MUTABLE_INSTANCE: {
                KTVKickQueueRequest request = new KTVKickQueueRequest();
                com.tencent.matrix.trace.core.AppMethodBeat.o(108864);
                return request;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                com.tencent.matrix.trace.core.AppMethodBeat.o(108864);
                return builder;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVKickQueueRequest request = KTVKickQueueRequest.DEFAULT_INSTANCE;
                com.tencent.matrix.trace.core.AppMethodBeat.o(108864);
                return request;
            }
            case GET_PARSER: {
                Parser<KTVKickQueueRequest> parser = KTVKickQueueRequest.PARSER;
                if(parser == null) {
                    synchronized(KTVKickQueueRequest.class) {
                        parser = KTVKickQueueRequest.PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(KTVKickQueueRequest.DEFAULT_INSTANCE);
                            KTVKickQueueRequest.PARSER = parser;
                        }
                    }
                }
                com.tencent.matrix.trace.core.AppMethodBeat.o(108864);
                return parser;
            }
            default: {
                UnsupportedOperationException exception = new UnsupportedOperationException();
                com.tencent.matrix.trace.core.AppMethodBeat.o(108864);
                throw exception;
            }
        }
    }

    public BaseRequest getBase() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108717);
        BaseRequest base = this.base_ == null ? BaseRequest.getDefaultInstance() : this.base_;
        com.tencent.matrix.trace.core.AppMethodBeat.o(108717);
        return base;
    }

    public QueueItem getItem() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108766);
        QueueItem item = this.item_ == null ? QueueItem.getDefaultInstance() : this.item_;
        com.tencent.matrix.trace.core.AppMethodBeat.o(108766);
        return item;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108742);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108742);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasItem() {
        return this.item_ != null;
    }

    public static Builder newBuilder() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108848);
        Builder builder = KTVKickQueueRequest.DEFAULT_INSTANCE.createBuilder();
        com.tencent.matrix.trace.core.AppMethodBeat.o(108848);
        return builder;
    }

    public static Builder newBuilder(KTVKickQueueRequest prototype) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108854);
        Builder builder = KTVKickQueueRequest.DEFAULT_INSTANCE.createBuilder(prototype);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108854);
        return builder;
    }

    public static KTVKickQueueRequest parseDelimitedFrom(InputStream input) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108827);
        KTVKickQueueRequest request = GeneratedMessageLite.parseDelimitedFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, input);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108827);
        return request;
    }

    public static KTVKickQueueRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108831);
        KTVKickQueueRequest request = GeneratedMessageLite.parseDelimitedFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, input, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108831);
        return request;
    }

    public static KTVKickQueueRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108786);
        KTVKickQueueRequest request = GeneratedMessageLite.parseFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, data);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108786);
        return request;
    }

    public static KTVKickQueueRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108791);
        KTVKickQueueRequest request = GeneratedMessageLite.parseFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, data, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108791);
        return request;
    }

    public static KTVKickQueueRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108796);
        KTVKickQueueRequest request = GeneratedMessageLite.parseFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, data);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108796);
        return request;
    }

    public static KTVKickQueueRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108802);
        KTVKickQueueRequest request = GeneratedMessageLite.parseFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, data, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108802);
        return request;
    }

    public static KTVKickQueueRequest parseFrom(CodedInputStream input) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108836);
        KTVKickQueueRequest request = GeneratedMessageLite.parseFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, input);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108836);
        return request;
    }

    public static KTVKickQueueRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108842);
        KTVKickQueueRequest request = GeneratedMessageLite.parseFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, input, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108842);
        return request;
    }

    public static KTVKickQueueRequest parseFrom(InputStream input) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108819);
        KTVKickQueueRequest request = GeneratedMessageLite.parseFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, input);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108819);
        return request;
    }

    public static KTVKickQueueRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108824);
        KTVKickQueueRequest request = GeneratedMessageLite.parseFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, input, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108824);
        return request;
    }

    public static KTVKickQueueRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108808);
        KTVKickQueueRequest request = GeneratedMessageLite.parseFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, data);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108808);
        return request;
    }

    public static KTVKickQueueRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108813);
        KTVKickQueueRequest request = GeneratedMessageLite.parseFrom(KTVKickQueueRequest.DEFAULT_INSTANCE, data, extensionRegistry);
        com.tencent.matrix.trace.core.AppMethodBeat.o(108813);
        return request;
    }

    public static Parser<KTVKickQueueRequest> parser() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108875);
        Parser<KTVKickQueueRequest> parser = KTVKickQueueRequest.DEFAULT_INSTANCE.getParserForType();
        com.tencent.matrix.trace.core.AppMethodBeat.o(108875);
        return parser;
    }

    private void setBase(BaseRequest base) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108723);
        base.getClass();
        this.base_ = base;
        com.tencent.matrix.trace.core.AppMethodBeat.o(108723);
    }

    private void setItem(QueueItem item) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108772);
        item.getClass();
        this.item_ = item;
        com.tencent.matrix.trace.core.AppMethodBeat.o(108772);
    }

    private void setKtvToken(String token) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108748);
        token.getClass();
        this.ktvToken_ = token;
        com.tencent.matrix.trace.core.AppMethodBeat.o(108748);
    }

    private void setKtvTokenBytes(ByteString bytes) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(108756);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.ktvToken_ = bytes.toStringUtf8();
        com.tencent.matrix.trace.core.AppMethodBeat.o(108756);
    }
}
