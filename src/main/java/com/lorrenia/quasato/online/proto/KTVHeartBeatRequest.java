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

public final class KTVHeartBeatRequest extends GeneratedMessageLite<KTVHeartBeatRequest, KTVHeartBeatRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVHeartBeatRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KTVHeartBeatRequest> PARSER = null;
    public static final int STATUS_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private String ktvToken_;
    private int status_;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVHeartBeatRequest, KTVHeartBeatRequest.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVHeartBeatRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(108194);
            AppMethodBeat.o(108194);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(108206);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(108206);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(108238);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(108238);
            return this;
        }

        public Builder setStatusValue(int value) {
            AppMethodBeat.i(108258);
            copyOnWrite();
            this.instance.setStatusValue(value);
            AppMethodBeat.o(108258);
            return this;
        }
    }

    private KTVHeartBeatRequest() {
        this.ktvToken_ = "";
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(108225);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(108225);
        return baseRequest;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(108231);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(108231);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(108253);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(108253);
        return bytes;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(108256);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(108256);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(108260);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(108260);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(108264);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(108264);
    }

    public HeartBeatStatus getStatus() {
        AppMethodBeat.i(108274);
        HeartBeatStatus forNumber = HeartBeatStatus.forNumber(this.status_);
        if (forNumber == null) {
            forNumber = HeartBeatStatus.UNRECOGNIZED;
        }
        AppMethodBeat.o(108274);
        return forNumber;
    }

    public int getStatusValue() {
        return this.status_;
    }

    private void setStatusValue(int value) {
        this.status_ = value;
    }

    private void setStatus(HeartBeatStatus value) {
        AppMethodBeat.i(108282);
        this.status_ = value.getNumber();
        AppMethodBeat.o(108282);
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    public static KTVHeartBeatRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108289);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108289);
        return kTVHeartBeatRequest;
    }

    public static KTVHeartBeatRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108294);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108294);
        return kTVHeartBeatRequest;
    }

    public static KTVHeartBeatRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108299);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108299);
        return kTVHeartBeatRequest;
    }

    public static KTVHeartBeatRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108304);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108304);
        return kTVHeartBeatRequest;
    }

    public static KTVHeartBeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108307);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108307);
        return kTVHeartBeatRequest;
    }

    public static KTVHeartBeatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108312);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108312);
        return kTVHeartBeatRequest;
    }

    public static KTVHeartBeatRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108317);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108317);
        return kTVHeartBeatRequest;
    }

    public static KTVHeartBeatRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108321);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108321);
        return kTVHeartBeatRequest;
    }

    public static KTVHeartBeatRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108324);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108324);
        return kTVHeartBeatRequest;
    }

    public static KTVHeartBeatRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108327);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108327);
        return kTVHeartBeatRequest;
    }

    public static KTVHeartBeatRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(108333);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108333);
        return kTVHeartBeatRequest;
    }

    public static KTVHeartBeatRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108340);
        KTVHeartBeatRequest kTVHeartBeatRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108340);
        return kTVHeartBeatRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108344);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108344);
        return builder;
    }

    public static Builder newBuilder(KTVHeartBeatRequest prototype) {
        AppMethodBeat.i(108350);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(108350);
        return builder;
    }

    public static KTVHeartBeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVHeartBeatRequest> parser() {
        AppMethodBeat.i(108368);
        Parser<KTVHeartBeatRequest> parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108368);
        return parser;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(108237);
        value.getClass();
        if (this.base_ == null || this.base_ == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            GeneratedMessageLite.Builder builder = BaseRequest.newBuilder(this.base_);
            builder.mergeFrom(value);
            this.base_ = (BaseRequest) ((BaseRequest.Builder) builder).buildPartial();
        }
        AppMethodBeat.o(108237);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Object obj;
        AppMethodBeat.i(108359);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                obj = new KTVHeartBeatRequest();
                AppMethodBeat.o(108359);
                return obj;
            case NEW_BUILDER:
                obj = new Builder();
                AppMethodBeat.o(108359);
                return obj;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_", "ktvToken_", "status_"};
                obj = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\f", objects);
                AppMethodBeat.o(108359);
                return obj;
            case GET_DEFAULT_INSTANCE:
                obj = DEFAULT_INSTANCE;
                AppMethodBeat.o(108359);
                return obj;
            case GET_PARSER:
                Parser<KTVHeartBeatRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVHeartBeatRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(108359);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(108359);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                obj = Byte.valueOf((byte) 1);
                AppMethodBeat.o(108359);
                return obj;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108359);
                return null;
            default:
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(108359);
                throw exception;
        }
    }

    static {
        AppMethodBeat.i(108420);
        KTVHeartBeatRequest defaultInstance = new KTVHeartBeatRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVHeartBeatRequest.class, defaultInstance);
        AppMethodBeat.o(108420);
    }
}
