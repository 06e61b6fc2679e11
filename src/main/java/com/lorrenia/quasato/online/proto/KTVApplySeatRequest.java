package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVApplySeatRequest extends GeneratedMessageLite<KTVApplySeatRequest, KTVApplySeatRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVApplySeatRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    public static final int NICK_NAME_FIELD_NUMBER = 3;
    private static volatile Parser<KTVApplySeatRequest> PARSER;
    private BaseRequest base_;
    private String ktvToken_ = "";
    private String nickName_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KTVApplySeatRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(107293);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(107293);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(107313);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(107313);
            return this;
        }

        public Builder setNickName(String value) {
            AppMethodBeat.i(107332);
            copyOnWrite();
            this.instance.setNickName(value);
            AppMethodBeat.o(107332);
            return this;
        }

        private Builder() {
            super(KTVApplySeatRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(107282);
            AppMethodBeat.o(107282);
        }
    }

    static {
        AppMethodBeat.i(107438);
        KTVApplySeatRequest instance = new KTVApplySeatRequest();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(KTVApplySeatRequest.class, instance);
        AppMethodBeat.o(107438);
    }

    private KTVApplySeatRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(107324);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(107324);
    }

    private void clearNickName() {
        AppMethodBeat.i(107340);
        this.nickName_ = getDefaultInstance().getNickName();
        AppMethodBeat.o(107340);
    }

    public static KTVApplySeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(107308);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(107308);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107387);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107387);
        return builder;
    }

    public static KTVApplySeatRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107374);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107374);
        return request;
    }

    public static KTVApplySeatRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107345);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107345);
        return request;
    }

    public static Parser<KTVApplySeatRequest> parser() {
        AppMethodBeat.i(107403);
        Parser<KTVApplySeatRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107403);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(107302);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(107302);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(107320);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(107320);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(107329);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(107329);
    }

    private void setNickName(String value) {
        AppMethodBeat.i(107337);
        value.getClass();
        this.nickName_ = value;
        AppMethodBeat.o(107337);
    }

    private void setNickNameBytes(ByteString value) {
        AppMethodBeat.i(107343);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.nickName_ = value.toStringUtf8();
        AppMethodBeat.o(107343);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        AppMethodBeat.i(107397);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVApplySeatRequest request = new KTVApplySeatRequest();
                AppMethodBeat.o(107397);
                return request;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(107397);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u0208\u0003\u0208", new Object[]{"base_", "ktvToken_", "nickName_"});
                AppMethodBeat.o(107397);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVApplySeatRequest instance = DEFAULT_INSTANCE;
                AppMethodBeat.o(107397);
                return instance;
            case GET_PARSER:
                Parser<KTVApplySeatRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVApplySeatRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(107397);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(107397);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(107397);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(107397);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(107397);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(107299);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(107299);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(107316);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(107316);
        return bytes;
    }

    public String getNickName() {
        return this.nickName_;
    }

    public ByteString getNickNameBytes() {
        AppMethodBeat.i(107335);
        ByteString bytes = ByteString.copyFromUtf8(this.nickName_);
        AppMethodBeat.o(107335);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVApplySeatRequest prototype) {
        AppMethodBeat.i(107390);
        Builder builder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(107390);
        return builder;
    }

    public static KTVApplySeatRequest parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107376);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107376);
        return request;
    }

    public static KTVApplySeatRequest parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107348);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107348);
        return request;
    }

    public static KTVApplySeatRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107351);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107351);
        return request;
    }

    public static KTVApplySeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107358);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107358);
        return request;
    }

    public static KTVApplySeatRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107368);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107368);
        return request;
    }

    public static KTVApplySeatRequest parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(107380);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107380);
        return request;
    }

    public static KTVApplySeatRequest parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107354);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107354);
        return request;
    }

    public static KTVApplySeatRequest parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107361);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107361);
        return request;
    }

    public static KTVApplySeatRequest parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107370);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107370);
        return request;
    }

    public static KTVApplySeatRequest parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107384);
        KTVApplySeatRequest request = (KTVApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107384);
        return request;
    }
}
