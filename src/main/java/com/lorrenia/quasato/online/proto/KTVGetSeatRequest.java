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

public final class KTVGetSeatRequest extends GeneratedMessageLite<KTVGetSeatRequest, KTVGetSeatRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVGetSeatRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KTVGetSeatRequest> PARSER;
    private BaseRequest base_;
    private String ktvToken_ = "";

    static {
        AppMethodBeat.i(108085);
        KTVGetSeatRequest kTVGetSeatRequest = new KTVGetSeatRequest();
        DEFAULT_INSTANCE = kTVGetSeatRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVGetSeatRequest.class, kTVGetSeatRequest);
        AppMethodBeat.o(108085);
    }

    private KTVGetSeatRequest() {
    }

    static void access$100(KTVGetSeatRequest kTVGetSeatRequest, BaseRequest baseRequest) {
        AppMethodBeat.i(108061);
        kTVGetSeatRequest.setBase(baseRequest);
        AppMethodBeat.o(108061);
    }

    static void access$200(KTVGetSeatRequest kTVGetSeatRequest, BaseRequest baseRequest) {
        AppMethodBeat.i(108067);
        kTVGetSeatRequest.mergeBase(baseRequest);
        AppMethodBeat.o(108067);
    }

    static void access$300(KTVGetSeatRequest kTVGetSeatRequest) {
        AppMethodBeat.i(108071);
        kTVGetSeatRequest.clearBase();
        AppMethodBeat.o(108071);
    }

    static void access$400(KTVGetSeatRequest kTVGetSeatRequest, String value) {
        AppMethodBeat.i(108073);
        kTVGetSeatRequest.setKtvToken(value);
        AppMethodBeat.o(108073);
    }

    static void access$500(KTVGetSeatRequest kTVGetSeatRequest) {
        AppMethodBeat.i(108078);
        kTVGetSeatRequest.clearKtvToken();
        AppMethodBeat.o(108078);
    }

    static void access$600(KTVGetSeatRequest kTVGetSeatRequest, ByteString bytes) {
        AppMethodBeat.i(108082);
        kTVGetSeatRequest.setKtvTokenBytes(bytes);
        AppMethodBeat.o(108082);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(107945);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(107945);
    }

    public static KTVGetSeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(107927);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest)).buildPartial();
        }
        AppMethodBeat.o(107927);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108032);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108032);
        return builder;
    }

    public static KTVGetSeatRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(108008);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108008);
        return kTVGetSeatRequest;
    }

    public static KTVGetSeatRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107956);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107956);
        return kTVGetSeatRequest;
    }

    public static Parser<KTVGetSeatRequest> parser() {
        AppMethodBeat.i(108051);
        Parser<KTVGetSeatRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108051);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(107922);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(107922);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(107941);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(107941);
    }

    private void setKtvTokenBytes(ByteString bytes) {
        AppMethodBeat.i(107949);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.ktvToken_ = bytes.toStringUtf8();
        AppMethodBeat.o(107949);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(108044);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVGetSeatRequest kTVGetSeatRequest = new KTVGetSeatRequest();
                AppMethodBeat.o(108044);
                return kTVGetSeatRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(108044);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\u0208", new Object[]{"base_", "ktvToken_"});
                AppMethodBeat.o(108044);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVGetSeatRequest kTVGetSeatRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(108044);
                return kTVGetSeatRequest2;
            case GET_PARSER:
                Parser<KTVGetSeatRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVGetSeatRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable t) {
                            AppMethodBeat.o(108044);
                            throw t;
                        }
                    }
                }
                AppMethodBeat.o(108044);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(108044);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108044);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(108044);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(107919);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(107919);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(107936);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(107936);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVGetSeatRequest kTVGetSeatRequest) {
        AppMethodBeat.i(108036);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVGetSeatRequest);
        AppMethodBeat.o(108036);
        return builder;
    }

    public static KTVGetSeatRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108013);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108013);
        return kTVGetSeatRequest;
    }

    public static KTVGetSeatRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107963);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107963);
        return kTVGetSeatRequest;
    }

    public static KTVGetSeatRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107970);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107970);
        return kTVGetSeatRequest;
    }

    public static KTVGetSeatRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107975);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107975);
        return kTVGetSeatRequest;
    }

    public static KTVGetSeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107980);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107980);
        return kTVGetSeatRequest;
    }

    public static KTVGetSeatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107986);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107986);
        return kTVGetSeatRequest;
    }

    public static KTVGetSeatRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(107995);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107995);
        return kTVGetSeatRequest;
    }

    public static KTVGetSeatRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108001);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108001);
        return kTVGetSeatRequest;
    }

    public static KTVGetSeatRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(108018);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108018);
        return kTVGetSeatRequest;
    }

    public static KTVGetSeatRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108027);
        KTVGetSeatRequest kTVGetSeatRequest = (KTVGetSeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108027);
        return kTVGetSeatRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVGetSeatRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVGetSeatRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(107829);
            AppMethodBeat.o(107829);
        }

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(107846);
            copyOnWrite();
            KTVGetSeatRequest.access$100(this.instance, baseRequest);
            AppMethodBeat.o(107846);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(107880);
            copyOnWrite();
            KTVGetSeatRequest.access$400(this.instance, value);
            AppMethodBeat.o(107880);
            return this;
        }
    }
}
