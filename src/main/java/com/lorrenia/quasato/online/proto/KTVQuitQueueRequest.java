package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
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

public final class KTVQuitQueueRequest extends GeneratedMessageLite<KTVQuitQueueRequest, KTVQuitQueueRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int ITEM_FIELD_NUMBER = 3;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static final KTVQuitQueueRequest DEFAULT_INSTANCE;
    private static volatile Parser<KTVQuitQueueRequest> PARSER;
    private BaseRequest base_;
    private QueueItem item_;
    private String ktvToken_ = "";

    private KTVQuitQueueRequest() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVQuitQueueRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVQuitQueueRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(110097);
            AppMethodBeat.o(110097);
        }

        public Builder setBase(BaseRequest base) {
            AppMethodBeat.i(110105);
            copyOnWrite();
            this.instance.setBase(base);
            AppMethodBeat.o(110105);
            return this;
        }

        public Builder setKtvToken(String ktvToken) {
            AppMethodBeat.i(110135);
            copyOnWrite();
            this.instance.setKtvToken(ktvToken);
            AppMethodBeat.o(110135);
            return this;
        }

        public Builder setItem(QueueItem item) {
            AppMethodBeat.i(110164);
            copyOnWrite();
            this.instance.setItem(item);
            AppMethodBeat.o(110164);
            return this;
        }
    }

    static {
        AppMethodBeat.i(110300);
        KTVQuitQueueRequest kTVQuitQueueRequest = new KTVQuitQueueRequest();
        DEFAULT_INSTANCE = kTVQuitQueueRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVQuitQueueRequest.class, kTVQuitQueueRequest);
        AppMethodBeat.o(110300);
    }

    public static KTVQuitQueueRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(110118);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(110118);
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(110124);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(110124);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(110144);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(110144);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(110149);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(110149);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(110154);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(110154);
    }

    private void setItem(QueueItem value) {
        AppMethodBeat.i(110168);
        value.getClass();
        this.item_ = value;
        AppMethodBeat.o(110168);
    }

    private void mergeItem(QueueItem value) {
        AppMethodBeat.i(110173);
        value.getClass();
        QueueItem queueItem = this.item_;
        if (queueItem == null || queueItem == QueueItem.getDefaultInstance()) {
            this.item_ = value;
        } else {
            this.item_ = (QueueItem) ((QueueItem.Builder) QueueItem.newBuilder(this.item_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(110173);
    }

    private void clearItem() {
        this.item_ = null;
    }

    public static KTVQuitQueueRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110182);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110182);
        return kTVQuitQueueRequest;
    }

    public static KTVQuitQueueRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110186);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110186);
        return kTVQuitQueueRequest;
    }

    public static KTVQuitQueueRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110190);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110190);
        return kTVQuitQueueRequest;
    }

    public static KTVQuitQueueRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110195);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110195);
        return kTVQuitQueueRequest;
    }

    public static KTVQuitQueueRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110200);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110200);
        return kTVQuitQueueRequest;
    }

    public static KTVQuitQueueRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110203);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110203);
        return kTVQuitQueueRequest;
    }

    public static KTVQuitQueueRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(110210);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110210);
        return kTVQuitQueueRequest;
    }

    public static KTVQuitQueueRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110214);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110214);
        return kTVQuitQueueRequest;
    }

    public static KTVQuitQueueRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(110217);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110217);
        return kTVQuitQueueRequest;
    }

    public static KTVQuitQueueRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110222);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110222);
        return kTVQuitQueueRequest;
    }

    public static KTVQuitQueueRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(110226);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110226);
        return kTVQuitQueueRequest;
    }

    public static KTVQuitQueueRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110229);
        KTVQuitQueueRequest kTVQuitQueueRequest = (KTVQuitQueueRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110229);
        return kTVQuitQueueRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110233);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110233);
        return builder;
    }

    public static Builder newBuilder(KTVQuitQueueRequest prototype) {
        AppMethodBeat.i(110236);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(110236);
        return builder;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(110246);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVQuitQueueRequest kTVQuitQueueRequest = new KTVQuitQueueRequest();
                AppMethodBeat.o(110246);
                return kTVQuitQueueRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(110246);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u0208\u0003\t", new Object[]{"base_", "ktvToken_", "item_"});
                AppMethodBeat.o(110246);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.o(110246);
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KTVQuitQueueRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVQuitQueueRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(110246);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(110246);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110246);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110246);
                throw unsupportedOperationException;
        }
    }

    public static Parser<KTVQuitQueueRequest> parser() {
        AppMethodBeat.i(110254);
        Parser<KTVQuitQueueRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110254);
        return parserForType;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(110113);
        BaseRequest defaultInstance = this.base_;
        if (defaultInstance == null) {
            defaultInstance = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(110113);
        return defaultInstance;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(110138);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(110138);
        return bytes;
    }

    public QueueItem getItem() {
        AppMethodBeat.i(110162);
        QueueItem defaultInstance = this.item_;
        if (defaultInstance == null) {
            defaultInstance = QueueItem.getDefaultInstance();
        }
        AppMethodBeat.o(110162);
        return defaultInstance;
    }

    public boolean hasItem() {
        return this.item_ != null;
    }
}
