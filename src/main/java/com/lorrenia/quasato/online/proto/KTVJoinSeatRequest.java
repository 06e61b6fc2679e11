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

public final class KTVJoinSeatRequest extends GeneratedMessageLite<KTVJoinSeatRequest, KTVJoinSeatRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVJoinSeatRequest DEFAULT_INSTANCE;
    public static final int JOIN_TYPE_FIELD_NUMBER = 4;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KTVJoinSeatRequest> PARSER = null;
    public static final int SEAT_ID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private int joinType_;
    private String ktvToken_ = "";
    private int seatId_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVJoinSeatRequest, Builder> implements MessageLiteOrBuilder {
        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(108509);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(108509);
            return this;
        }

        public Builder setJoinTypeValue(int value) {
            AppMethodBeat.i(108571);
            copyOnWrite();
            this.instance.setJoinTypeValue(value);
            AppMethodBeat.o(108571);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(108536);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(108536);
            return this;
        }

        public Builder setSeatId(int value) {
            AppMethodBeat.i(108555);
            copyOnWrite();
            this.instance.setSeatId(value);
            AppMethodBeat.o(108555);
            return this;
        }

        private Builder() {
            super(KTVJoinSeatRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(108494);
            AppMethodBeat.o(108494);
        }
    }

    private KTVJoinSeatRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearJoinType() {
        this.joinType_ = 0;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(108554);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(108554);
    }

    private void clearSeatId() {
        this.seatId_ = 0;
    }

    public static KTVJoinSeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(108531);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(108531);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108663);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108663);
        return builder;
    }

    public static KTVJoinSeatRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108643);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108643);
        return request;
    }

    public static KTVJoinSeatRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108596);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108596);
        return request;
    }

    public static Parser<KTVJoinSeatRequest> parser() {
        AppMethodBeat.i(108677);
        Parser<KTVJoinSeatRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108677);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(108526);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(108526);
    }

    private void setJoinType(QueueStateEnum value) {
        AppMethodBeat.i(108590);
        this.joinType_ = value.getNumber();
        AppMethodBeat.o(108590);
    }

    private void setJoinTypeValue(int value) {
        this.joinType_ = value;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(108549);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(108549);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(108560);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(108560);
    }

    private void setSeatId(int value) {
        this.seatId_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(108672);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVJoinSeatRequest request = new KTVJoinSeatRequest();
                AppMethodBeat.o(108672);
                return request;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(108672);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object objects = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u000b\u0004\f", new Object[]{"base_", "ktvToken_", "seatId_", "joinType_"});
                AppMethodBeat.o(108672);
                return objects;
            case GET_DEFAULT_INSTANCE:
                KTVJoinSeatRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(108672);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVJoinSeatRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVJoinSeatRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(108672);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(108672);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(108672);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108672);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(108672);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(108520);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(108520);
        return baseRequest;
    }

    public QueueStateEnum getJoinType() {
        AppMethodBeat.i(108582);
        QueueStateEnum forNumber = QueueStateEnum.forNumber(this.joinType_);
        if (forNumber == null) {
            forNumber = QueueStateEnum.UNRECOGNIZED;
        }
        AppMethodBeat.o(108582);
        return forNumber;
    }

    public int getJoinTypeValue() {
        return this.joinType_;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(108543);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(108543);
        return bytes;
    }

    public int getSeatId() {
        return this.seatId_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVJoinSeatRequest prototype) {
        AppMethodBeat.i(108666);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(108666);
        return builder;
    }

    public static KTVJoinSeatRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108648);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108648);
        return request;
    }

    public static KTVJoinSeatRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108602);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108602);
        return request;
    }

    public static KTVJoinSeatRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108607);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108607);
        return request;
    }

    public static KTVJoinSeatRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108614);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108614);
        return request;
    }

    public static KTVJoinSeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108619);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108619);
        return request;
    }

    public static KTVJoinSeatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108625);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108625);
        return request;
    }

    public static KTVJoinSeatRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108632);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108632);
        return request;
    }

    public static KTVJoinSeatRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108637);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108637);
        return request;
    }

    public static KTVJoinSeatRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(108653);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108653);
        return request;
    }

    public static KTVJoinSeatRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108659);
        KTVJoinSeatRequest request = (KTVJoinSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108659);
        return request;
    }

    static {
        AppMethodBeat.i(108734);
        KTVJoinSeatRequest request = new KTVJoinSeatRequest();
        DEFAULT_INSTANCE = request;
        GeneratedMessageLite.registerDefaultInstance(KTVJoinSeatRequest.class, request);
        AppMethodBeat.o(108734);
    }
}
