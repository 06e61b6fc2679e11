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

public final class KTVModifyQueueRequest extends GeneratedMessageLite<KTVModifyQueueRequest, KTVModifyQueueRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVModifyQueueRequest DEFAULT_INSTANCE;
    public static final int DIFF_FIELD_NUMBER = 4;
    public static final int ITEM_FIELD_NUMBER = 3;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KTVModifyQueueRequest> PARSER;
    private BaseRequest base_;
    private int diff_;
    private QueueItem item_;
    private String ktvToken_ = "";

    private KTVModifyQueueRequest() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(109219);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVModifyQueueRequest request = new KTVModifyQueueRequest();
                AppMethodBeat.o(109219);
                return request;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(109219);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\t\u0004\u0004", new Object[]{"base_", "ktvToken_", "item_", "diff_"});
                AppMethodBeat.o(109219);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVModifyQueueRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(109219);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVModifyQueueRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVModifyQueueRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(109219);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Object memoized = Byte.valueOf((byte) 1);
                AppMethodBeat.o(109219);
                return memoized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109219);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(109219);
                throw unsupportedOperationException;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVModifyQueueRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(109069);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(109069);
            return this;
        }

        public Builder setKtvToken(String ktvToken) {
            AppMethodBeat.i(109097);
            copyOnWrite();
            this.instance.setKtvToken(ktvToken);
            AppMethodBeat.o(109097);
            return this;
        }

        public Builder setItem(QueueItem queueItem) {
            AppMethodBeat.i(109121);
            copyOnWrite();
            this.instance.setItem(queueItem);
            AppMethodBeat.o(109121);
            return this;
        }

        public Builder setDiff(int diff) {
            AppMethodBeat.i(109143);
            copyOnWrite();
            this.instance.setDiff(diff);
            AppMethodBeat.o(109143);
            return this;
        }

        private Builder() {
            super(KTVModifyQueueRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(109054);
            AppMethodBeat.o(109054);
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(109075);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(109075);
        return baseRequest;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(109080);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(109080);
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(109088);
        baseRequest.getClass();
        BaseRequest currentBase = this.base_;
        if (currentBase != null && currentBase != BaseRequest.getDefaultInstance()) {
            GeneratedMessageLite.Builder builder = BaseRequest.newBuilder(this.base_);
            builder.mergeFrom(baseRequest);
            this.base_ = (BaseRequest) builder.buildPartial();
        } else {
            this.base_ = baseRequest;
        }
        AppMethodBeat.o(109088);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(109100);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(109100);
        return bytes;
    }

    private void setKtvToken(String ktvToken) {
        AppMethodBeat.i(109105);
        ktvToken.getClass();
        this.ktvToken_ = ktvToken;
        AppMethodBeat.o(109105);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(109110);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(109110);
    }

    private void setKtvTokenBytes(ByteString bytes) {
        AppMethodBeat.i(109115);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.ktvToken_ = bytes.toStringUtf8();
        AppMethodBeat.o(109115);
    }

    public QueueItem getItem() {
        AppMethodBeat.i(109123);
        QueueItem queueItem = this.item_;
        if (queueItem == null) {
            queueItem = QueueItem.getDefaultInstance();
        }
        AppMethodBeat.o(109123);
        return queueItem;
    }

    private void setItem(QueueItem queueItem) {
        AppMethodBeat.i(109128);
        queueItem.getClass();
        this.item_ = queueItem;
        AppMethodBeat.o(109128);
    }

    private void mergeItem(QueueItem queueItem) {
        AppMethodBeat.i(109132);
        queueItem.getClass();
        QueueItem currentItem = this.item_;
        if (currentItem != null && currentItem != QueueItem.getDefaultInstance()) {
            GeneratedMessageLite.Builder builder = QueueItem.newBuilder(this.item_);
            builder.mergeFrom(queueItem);
            this.item_ = (QueueItem) builder.buildPartial();
        } else {
            this.item_ = queueItem;
        }
        AppMethodBeat.o(109132);
    }

    private void clearItem() {
        this.item_ = null;
    }

    public int getDiff() {
        return this.diff_;
    }

    private void setDiff(int diff) {
        this.diff_ = diff;
    }

    private void clearDiff() {
        this.diff_ = 0;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasItem() {
        return this.item_ != null;
    }

    public static KTVModifyQueueRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109153);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109153);
        return request;
    }

    public static KTVModifyQueueRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109159);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109159);
        return request;
    }

    public static KTVModifyQueueRequest parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109165);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(109165);
        return request;
    }

    public static KTVModifyQueueRequest parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109168);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(109168);
        return request;
    }

    public static KTVModifyQueueRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109171);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109171);
        return request;
    }

    public static KTVModifyQueueRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109174);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109174);
        return request;
    }

    public static KTVModifyQueueRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109178);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109178);
        return request;
    }

    public static KTVModifyQueueRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109182);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109182);
        return request;
    }

    public static KTVModifyQueueRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109187);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109187);
        return request;
    }

    public static KTVModifyQueueRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109190);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109190);
        return request;
    }

    public static KTVModifyQueueRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(109196);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109196);
        return request;
    }

    public static KTVModifyQueueRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109200);
        KTVModifyQueueRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109200);
        return request;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109204);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109204);
        return builder;
    }

    public static Builder newBuilder(KTVModifyQueueRequest request) {
        AppMethodBeat.i(109210);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(request);
        AppMethodBeat.o(109210);
        return builder;
    }

    public static KTVModifyQueueRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        AppMethodBeat.i(109283);
        KTVModifyQueueRequest request = new KTVModifyQueueRequest();
        DEFAULT_INSTANCE = request;
        GeneratedMessageLite.registerDefaultInstance(KTVModifyQueueRequest.class, request);
        AppMethodBeat.o(109283);
    }

    public static Parser<KTVModifyQueueRequest> parser() {
        AppMethodBeat.i(109228);
        Parser<KTVModifyQueueRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109228);
        return parserForType;
    }
}
