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

public final class KTVCancelApplySeatRequest extends GeneratedMessageLite<KTVCancelApplySeatRequest, KTVCancelApplySeatRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVCancelApplySeatRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    public static final int NICK_NAME_FIELD_NUMBER = 3;
    private static volatile Parser<KTVCancelApplySeatRequest> PARSER = null;
    private BaseRequest base_;
    private String ktvToken_ = "";
    private String nickName_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KTVCancelApplySeatRequest, KTVCancelApplySeatRequest.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVCancelApplySeatRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(107391);
            AppMethodBeat.o(107391);
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(107402);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(107402);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(107420);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(107420);
            return this;
        }

        public Builder setNickName(String value) {
            AppMethodBeat.i(107439);
            copyOnWrite();
            this.instance.setNickName(value);
            AppMethodBeat.o(107439);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(107605);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVCancelApplySeatRequest request = new KTVCancelApplySeatRequest();
                AppMethodBeat.o(107605);
                return request;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(107605);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"base_", "ktvToken_", "nickName_"};
                Object info = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u0208\u0003\u0208", objects);
                AppMethodBeat.o(107605);
                return info;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVCancelApplySeatRequest request = DEFAULT_INSTANCE;
                AppMethodBeat.o(107605);
                return request;
            }
            case GET_PARSER: {
                Parser<KTVCancelApplySeatRequest> parser = PARSER;
                if (parser == null) {
                    try {
                        // Double-checked lazy creation of the shared parser
                        synchronized (KTVCancelApplySeatRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable throwable) {
                        AppMethodBeat.o(107605);
                        throw throwable;
                    }
                }
                AppMethodBeat.o(107605);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte initialized = (byte) 1;
                AppMethodBeat.o(107605);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(107605);
                return null;
            default: {
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(107605);
                throw exception;
            }
        }
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(107422);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(107422);
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(107429);
        value.getClass();
        BaseRequest current = this.base_;
        if (current != null && current != BaseRequest.getDefaultInstance()) {
            BaseRequest.Builder builder = BaseRequest.newBuilder(this.base_);
            builder.mergeFrom(value);
            this.base_ = (BaseRequest) builder.buildPartial();
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(107429);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(107449);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(107449);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(107452);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(107452);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(107455);
        checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(107455);
    }

    private void setNickName(String value) {
        AppMethodBeat.i(107465);
        value.getClass();
        this.nickName_ = value;
        AppMethodBeat.o(107465);
    }

    private void clearNickName() {
        AppMethodBeat.i(107469);
        this.nickName_ = getDefaultInstance().getNickName();
        AppMethodBeat.o(107469);
    }

    private void setNickNameBytes(ByteString value) {
        AppMethodBeat.i(107475);
        checkByteStringIsUtf8(value);
        this.nickName_ = value.toStringUtf8();
        AppMethodBeat.o(107475);
    }

    public static KTVCancelApplySeatRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static KTVCancelApplySeatRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107484);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(107484);
        return kTVCancelApplySeatRequest;
    }

    public static KTVCancelApplySeatRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107492);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(107492);
        return kTVCancelApplySeatRequest;
    }

    public static KTVCancelApplySeatRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107502);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(107502);
        return kTVCancelApplySeatRequest;
    }

    public static KTVCancelApplySeatRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107513);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(107513);
        return kTVCancelApplySeatRequest;
    }

    public static KTVCancelApplySeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107520);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107520);
        return kTVCancelApplySeatRequest;
    }

    public static KTVCancelApplySeatRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107528);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107528);
        return kTVCancelApplySeatRequest;
    }

    public static KTVCancelApplySeatRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107536);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107536);
        return kTVCancelApplySeatRequest;
    }

    public static KTVCancelApplySeatRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107544);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107544);
        return kTVCancelApplySeatRequest;
    }

    public static KTVCancelApplySeatRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107557);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107557);
        return kTVCancelApplySeatRequest;
    }

    public static KTVCancelApplySeatRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107565);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107565);
        return kTVCancelApplySeatRequest;
    }

    public static KTVCancelApplySeatRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(107572);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(107572);
        return kTVCancelApplySeatRequest;
    }

    public static KTVCancelApplySeatRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107581);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = (KTVCancelApplySeatRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(107581);
        return kTVCancelApplySeatRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107588);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107588);
        return builder;
    }

    public static Builder newBuilder(KTVCancelApplySeatRequest kTVCancelApplySeatRequest) {
        AppMethodBeat.i(107593);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVCancelApplySeatRequest);
        AppMethodBeat.o(107593);
        return builder;
    }

    public static Parser<KTVCancelApplySeatRequest> parser() {
        AppMethodBeat.i(107617);
        Parser<KTVCancelApplySeatRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107617);
        return parserForType;
    }

    static {
        AppMethodBeat.i(107709);
        KTVCancelApplySeatRequest kTVCancelApplySeatRequest = new KTVCancelApplySeatRequest();
        DEFAULT_INSTANCE = kTVCancelApplySeatRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVCancelApplySeatRequest.class, kTVCancelApplySeatRequest);
        AppMethodBeat.o(107709);
    }

    private KTVCancelApplySeatRequest() {
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(107416);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(107416);
        return baseRequest;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(107445);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(107445);
        return bytes;
    }

    public String getNickName() {
        return this.nickName_;
    }

    public ByteString getNickNameBytes() {
        AppMethodBeat.i(107460);
        ByteString bytes = ByteString.copyFromUtf8(this.nickName_);
        AppMethodBeat.o(107460);
        return bytes;
    }
}
