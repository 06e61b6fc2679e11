package com.lorrenia.gateway.proto;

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

public final class Gateway$BaseRequest extends GeneratedMessageLite<Gateway$BaseRequest, Gateway$BaseRequest.Builder> implements MessageLiteOrBuilder {
    private static final Gateway$BaseRequest DEFAULT_INSTANCE;
    private static volatile Parser<Gateway$BaseRequest> PARSER;

    private Gateway$BaseRequest() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Gateway$BaseRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Gateway$BaseRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(1897);
            AppMethodBeat.o(1897);
        }
    }

    static {
        AppMethodBeat.i(1947);
        Gateway$BaseRequest request = new Gateway$BaseRequest();
        DEFAULT_INSTANCE = request;
        GeneratedMessageLite.registerDefaultInstance(Gateway$BaseRequest.class, request);
        AppMethodBeat.o(1947);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(1939);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    Gateway$BaseRequest request = new Gateway$BaseRequest();
                    AppMethodBeat.o(1939);
                    return request;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte initialized = (byte) 1;
                    AppMethodBeat.o(1939);
                    return initialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(1939);
                    return null;
                case BUILD_MESSAGE_INFO:
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                    AppMethodBeat.o(1939);
                    return newMessageInfo;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(1939);
                    return builder;
                case GET_DEFAULT_INSTANCE:
                    Gateway$BaseRequest defaultInstance = DEFAULT_INSTANCE;
                    AppMethodBeat.o(1939);
                    return defaultInstance;
                case GET_PARSER:
                    Parser<Gateway$BaseRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (Gateway$BaseRequest.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable e) {
                                AppMethodBeat.o(1939);
                                throw e;
                            }
                        }
                    }
                    AppMethodBeat.o(1939);
                    return parser;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(1939);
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

    public static Gateway$BaseRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(1929);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(1929);
        return builder;
    }

    public static Parser<Gateway$BaseRequest> parser() {
        AppMethodBeat.i(1943);
        Parser<Gateway$BaseRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(1943);
        return parserForType;
    }

    public static Gateway$BaseRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1900);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(1900);
        return request;
    }

    public static Gateway$BaseRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1901);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(1901);
        return request;
    }

    public static Gateway$BaseRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1903);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(1903);
        return request;
    }

    public static Gateway$BaseRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1907);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(1907);
        return request;
    }

    public static Gateway$BaseRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1909);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(1909);
        return request;
    }

    public static Gateway$BaseRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1911);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(1911);
        return request;
    }

    public static Gateway$BaseRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(1915);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(1915);
        return request;
    }

    public static Gateway$BaseRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(1919);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(1919);
        return request;
    }

    public static Gateway$BaseRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(1921);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(1921);
        return request;
    }

    public static Gateway$BaseRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(1923);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(1923);
        return request;
    }

    public static Gateway$BaseRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(1925);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(1925);
        return request;
    }

    public static Gateway$BaseRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(1928);
        Gateway$BaseRequest request = (Gateway$BaseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(1928);
        return request;
    }

    public static Builder newBuilder(Gateway$BaseRequest prototype) {
        AppMethodBeat.i(1933);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(1933);
        return builder;
    }
}
