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

public final class LoginResponse extends GeneratedMessageLite<LoginResponse, LoginResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final LoginResponse DEFAULT_INSTANCE;
    private static volatile Parser<LoginResponse> PARSER = null;
    public static final int USER_TOKEN_FIELD_NUMBER = 2;
    private BaseResponse base_;
    private String userToken_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<LoginResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(LoginResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(113525);
            AppMethodBeat.o(113525);
        }
    }

    private LoginResponse() {
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(113552);
        BaseResponse baseResponse = this.base_;
        BaseResponse result = baseResponse == null ? BaseResponse.getDefaultInstance() : baseResponse;
        AppMethodBeat.o(113552);
        return result;
    }

    private void setBase(BaseResponse userBaseResponse) {
        AppMethodBeat.i(113558);
        userBaseResponse.getClass();
        this.base_ = userBaseResponse;
        AppMethodBeat.o(113558);
    }

    private void mergeBase(BaseResponse userBaseResponse) {
        AppMethodBeat.i(113566);
        userBaseResponse.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = userBaseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(userBaseResponse)).buildPartial();
        }
        AppMethodBeat.o(113566);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getUserToken() {
        return this.userToken_;
    }

    public ByteString getUserTokenBytes() {
        AppMethodBeat.i(113578);
        ByteString bytes = ByteString.copyFromUtf8(this.userToken_);
        AppMethodBeat.o(113578);
        return bytes;
    }

    private void setUserToken(String value) {
        AppMethodBeat.i(113583);
        value.getClass();
        this.userToken_ = value;
        AppMethodBeat.o(113583);
    }

    private void clearUserToken() {
        AppMethodBeat.i(113586);
        this.userToken_ = getDefaultInstance().getUserToken();
        AppMethodBeat.o(113586);
    }

    private void setUserTokenBytes(ByteString byteString) {
        AppMethodBeat.i(113591);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.userToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(113591);
    }

    public static LoginResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113596);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(113596);
        return loginResponse;
    }

    public static LoginResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113603);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(113603);
        return loginResponse;
    }

    public static LoginResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113606);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(113606);
        return loginResponse;
    }

    public static LoginResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113612);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(113612);
        return loginResponse;
    }

    public static LoginResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113617);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113617);
        return loginResponse;
    }

    public static LoginResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113624);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113624);
        return loginResponse;
    }

    public static LoginResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113630);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113630);
        return loginResponse;
    }

    public static LoginResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113638);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113638);
        return loginResponse;
    }

    public static LoginResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113644);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113644);
        return loginResponse;
    }

    public static LoginResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113649);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113649);
        return loginResponse;
    }

    public static LoginResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(113654);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(113654);
        return loginResponse;
    }

    public static LoginResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113659);
        LoginResponse loginResponse = (LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(113659);
        return loginResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(113663);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(113663);
        return builder;
    }

    public static Builder newBuilder(LoginResponse loginResponse) {
        AppMethodBeat.i(113668);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(loginResponse);
        AppMethodBeat.o(113668);
        return builder;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(113680);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                LoginResponse loginResponse = new LoginResponse();
                AppMethodBeat.o(113680);
                return loginResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(113680);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "userToken_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208", objects);
                AppMethodBeat.o(113680);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                LoginResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(113680);
                return defaultInstance;
            case GET_PARSER:
                Parser<LoginResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (LoginResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(113680);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(113680);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(113680);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(113680);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(113680);
                throw unsupportedOperationException;
        }
    }

    static {
        AppMethodBeat.i(113758);
        LoginResponse loginResponse = new LoginResponse();
        DEFAULT_INSTANCE = loginResponse;
        GeneratedMessageLite.registerDefaultInstance(LoginResponse.class, loginResponse);
        AppMethodBeat.o(113758);
    }

    public static LoginResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LoginResponse> parser() {
        AppMethodBeat.i(113688);
        Parser<LoginResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(113688);
        return parserForType;
    }
}
