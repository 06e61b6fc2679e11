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

public final class KtvGetRoomInfoRequest extends GeneratedMessageLite<KtvGetRoomInfoRequest, KtvGetRoomInfoRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KtvGetRoomInfoRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KtvGetRoomInfoRequest> PARSER;
    private BaseRequest base_;
    private String ktvToken_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KtvGetRoomInfoRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KtvGetRoomInfoRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(112142);
            AppMethodBeat.o(112142);
        }
    }

    private KtvGetRoomInfoRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(112192);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(112192);
    }

    public static KtvGetRoomInfoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(112168);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(112168);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112250);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112250);
        return builder;
    }

    public static KtvGetRoomInfoRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(112231);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112231);
        return ktvGetRoomInfoRequest;
    }

    public static KtvGetRoomInfoRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112204);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112204);
        return ktvGetRoomInfoRequest;
    }

    public static Parser<KtvGetRoomInfoRequest> parser() {
        AppMethodBeat.i(112272);
        Parser<KtvGetRoomInfoRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112272);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(112162);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(112162);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(112186);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(112186);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(112199);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(112199);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(112263);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KtvGetRoomInfoRequest ktvGetRoomInfoRequest = new KtvGetRoomInfoRequest();
                AppMethodBeat.o(112263);
                return ktvGetRoomInfoRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(112263);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002Ȉ", new Object[]{"base_", "ktvToken_"});
                AppMethodBeat.o(112263);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KtvGetRoomInfoRequest ktvGetRoomInfoRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(112263);
                return ktvGetRoomInfoRequest2;
            case GET_PARSER:
                Parser<KtvGetRoomInfoRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvGetRoomInfoRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(112263);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(112263);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(112263);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112263);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(112263);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(112157);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(112157);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(112181);
        ByteString byteString = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(112181);
        return byteString;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KtvGetRoomInfoRequest request) {
        AppMethodBeat.i(112254);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(request);
        AppMethodBeat.o(112254);
        return builder;
    }

    public static KtvGetRoomInfoRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112238);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112238);
        return ktvGetRoomInfoRequest;
    }

    public static KtvGetRoomInfoRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112208);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112208);
        return ktvGetRoomInfoRequest;
    }

    public static KtvGetRoomInfoRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112212);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112212);
        return ktvGetRoomInfoRequest;
    }

    public static KtvGetRoomInfoRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112216);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112216);
        return ktvGetRoomInfoRequest;
    }

    public static KtvGetRoomInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112218);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112218);
        return ktvGetRoomInfoRequest;
    }

    public static KtvGetRoomInfoRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112220);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112220);
        return ktvGetRoomInfoRequest;
    }

    public static KtvGetRoomInfoRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(112222);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112222);
        return ktvGetRoomInfoRequest;
    }

    public static KtvGetRoomInfoRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112228);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112228);
        return ktvGetRoomInfoRequest;
    }

    public static KtvGetRoomInfoRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(112241);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112241);
        return ktvGetRoomInfoRequest;
    }

    public static KtvGetRoomInfoRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112244);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = (KtvGetRoomInfoRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112244);
        return ktvGetRoomInfoRequest;
    }

    static {
        AppMethodBeat.i(112308);
        KtvGetRoomInfoRequest ktvGetRoomInfoRequest = new KtvGetRoomInfoRequest();
        DEFAULT_INSTANCE = ktvGetRoomInfoRequest;
        GeneratedMessageLite.registerDefaultInstance(KtvGetRoomInfoRequest.class, ktvGetRoomInfoRequest);
        AppMethodBeat.o(112308);
    }
}
