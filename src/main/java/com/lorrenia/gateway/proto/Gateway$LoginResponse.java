package com.lorrenia.gateway.proto;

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

public final class Gateway$LoginResponse extends GeneratedMessageLite<Gateway$LoginResponse, Gateway$LoginResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final Gateway$LoginResponse DEFAULT_INSTANCE;
    private static volatile Parser<Gateway$LoginResponse> PARSER = null;
    public static final int USER_TOKEN_FIELD_NUMBER = 2;
    private Gateway$BaseResponse base_;
    private String userToken_ = "";

    private Gateway$LoginResponse() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Gateway$LoginResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Gateway$LoginResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(1977);
            AppMethodBeat.o(1977);
        }
    }

    static {
        AppMethodBeat.i(2091);
        Gateway$LoginResponse response = new Gateway$LoginResponse();
        DEFAULT_INSTANCE = response;
        GeneratedMessageLite.registerDefaultInstance(Gateway$LoginResponse.class, response);
        AppMethodBeat.o(2091);
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public Gateway$BaseResponse getBase() {
        AppMethodBeat.i(2010);
        Gateway$BaseResponse base = this.base_;
        if (base == null) {
            base = Gateway$BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(2010);
        return base;
    }

    private void setBase(Gateway$BaseResponse value) {
        AppMethodBeat.i(2013);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(2013);
    }

    private void mergeBase(Gateway$BaseResponse value) {
        AppMethodBeat.i(2018);
        value.getClass();
        Gateway$BaseResponse current = this.base_;
        if (current != null && current != Gateway$BaseResponse.getDefaultInstance()) {
            Gateway$BaseResponse.Builder builder = Gateway$BaseResponse.newBuilder(this.base_);
            builder.mergeFrom(value);
            this.base_ = builder.buildPartial();
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(2018);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getUserToken() {
        return this.userToken_;
    }

    public ByteString getUserTokenBytes() {
        AppMethodBeat.i(2023);
        ByteString bytes = ByteString.copyFromUtf8(this.userToken_);
        AppMethodBeat.o(2023);
        return bytes;
    }

    private void setUserToken(String value) {
        AppMethodBeat.i(2027);
        value.getClass();
        this.userToken_ = value;
        AppMethodBeat.o(2027);
    }

    private void clearUserToken() {
        AppMethodBeat.i(2029);
        this.userToken_ = getDefaultInstance().getUserToken();
        AppMethodBeat.o(2029);
    }

    private void setUserTokenBytes(ByteString value) {
        AppMethodBeat.i(2031);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.userToken_ = value.toStringUtf8();
        AppMethodBeat.o(2031);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(2070);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    Gateway$LoginResponse response = new Gateway$LoginResponse();
                    AppMethodBeat.o(2070);
                    return response;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte initialized = (byte) 1;
                    AppMethodBeat.o(2070);
                    return initialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(2070);
                    return null;
                case BUILD_MESSAGE_INFO:
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\u0208", new Object[]{"base_", "userToken_"});
                    AppMethodBeat.o(2070);
                    return newMessageInfo;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(2070);
                    return builder;
                case GET_DEFAULT_INSTANCE:
                    Gateway$LoginResponse defaultInstance = DEFAULT_INSTANCE;
                    AppMethodBeat.o(2070);
                    return defaultInstance;
                case GET_PARSER:
                    Parser<Gateway$LoginResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (Gateway$LoginResponse.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable e) {
                                AppMethodBeat.o(2070);
                                throw e;
                            }
                        }
                    }
                    AppMethodBeat.o(2070);
                    return parser;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(2070);
                    throw unsupportedOperationException;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static Gateway$LoginResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(2061);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(2061);
        return builder;
    }

    public static Parser<Gateway$LoginResponse> parser() {
        AppMethodBeat.i(2072);
        Parser<Gateway$LoginResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(2072);
        return parserForType;
    }

    public static Gateway$LoginResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2034);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(2034);
        return response;
    }

    public static Gateway$LoginResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2038);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(2038);
        return response;
    }

    public static Gateway$LoginResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2041);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(2041);
        return response;
    }

    public static Gateway$LoginResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2044);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(2044);
        return response;
    }

    public static Gateway$LoginResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2046);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(2046);
        return response;
    }

    public static Gateway$LoginResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(2048);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(2048);
        return response;
    }

    public static Gateway$LoginResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(2049);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(2049);
        return response;
    }

    public static Gateway$LoginResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(2052);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(2052);
        return response;
    }

    public static Gateway$LoginResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(2053);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(2053);
        return response;
    }

    public static Gateway$LoginResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(2056);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(2056);
        return response;
    }

    public static Gateway$LoginResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(2059);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(2059);
        return response;
    }

    public static Gateway$LoginResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(2060);
        Gateway$LoginResponse response = (Gateway$LoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(2060);
        return response;
    }

    public static Builder newBuilder(Gateway$LoginResponse prototype) {
        AppMethodBeat.i(2063);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(2063);
        return builder;
    }
}
