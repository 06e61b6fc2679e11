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

public final class Gateway$BaseResponse extends GeneratedMessageLite<Gateway$BaseResponse, Gateway$BaseResponse.Builder> implements MessageLiteOrBuilder {
    public static final int DETAIL_CODE_FIELD_NUMBER = 2;
    private static final Gateway$BaseResponse DEFAULT_INSTANCE;
    private static volatile Parser<Gateway$BaseResponse> PARSER = null;
    public static final int RET_FIELD_NUMBER = 1;
    private int detailCode_;
    private int ret_;

    private Gateway$BaseResponse() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Gateway$BaseResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Gateway$BaseResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(1917);
            AppMethodBeat.o(1917);
        }
    }

    static {
        AppMethodBeat.i(2409);
        Gateway$BaseResponse response = new Gateway$BaseResponse();
        DEFAULT_INSTANCE = response;
        GeneratedMessageLite.registerDefaultInstance(Gateway$BaseResponse.class, response);
        AppMethodBeat.o(2409);
    }

    public int getRetValue() {
        return this.ret_;
    }

    public Ret getRet() {
        AppMethodBeat.i(1926);
        Ret forNumber = Ret.forNumber(this.ret_);
        if (forNumber == null) {
            forNumber = Ret.UNRECOGNIZED;
        }
        AppMethodBeat.o(1926);
        return forNumber;
    }

    private void setRetValue(int value) {
        this.ret_ = value;
    }

    private void setRet(Ret ret) {
        AppMethodBeat.i(1931);
        this.ret_ = ret.getNumber();
        AppMethodBeat.o(1931);
    }

    private void clearRet() {
        this.ret_ = 0;
    }

    public int getDetailCodeValue() {
        return this.detailCode_;
    }

    public DetailCode getDetailCode() {
        AppMethodBeat.i(1938);
        DetailCode forNumber = DetailCode.forNumber(this.detailCode_);
        if (forNumber == null) {
            forNumber = DetailCode.UNRECOGNIZED;
        }
        AppMethodBeat.o(1938);
        return forNumber;
    }

    private void setDetailCodeValue(int value) {
        this.detailCode_ = value;
    }

    private void setDetailCode(DetailCode detailCode) {
        AppMethodBeat.i(1941);
        this.detailCode_ = detailCode.getNumber();
        AppMethodBeat.o(1941);
    }

    private void clearDetailCode() {
        this.detailCode_ = 0;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(2398);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    Gateway$BaseResponse response = new Gateway$BaseResponse();
                    AppMethodBeat.o(2398);
                    return response;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte initialized = (byte) 1;
                    AppMethodBeat.o(2398);
                    return initialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(2398);
                    return null;
                case BUILD_MESSAGE_INFO:
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\f", new Object[]{"ret_", "detailCode_"});
                    AppMethodBeat.o(2398);
                    return newMessageInfo;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(2398);
                    return builder;
                case GET_DEFAULT_INSTANCE:
                    Gateway$BaseResponse defaultInstance = DEFAULT_INSTANCE;
                    AppMethodBeat.o(2398);
                    return defaultInstance;
                case GET_PARSER:
                    Parser<Gateway$BaseResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (Gateway$BaseResponse.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable e) {
                                AppMethodBeat.o(2398);
                                throw e;
                            }
                        }
                    }
                    AppMethodBeat.o(2398);
                    return parser;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(2398);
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

    public static Gateway$BaseResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(1971);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(1971);
        return builder;
    }

    public static Parser<Gateway$BaseResponse> parser() {
        AppMethodBeat.i(2401);
        Parser<Gateway$BaseResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(2401);
        return parserForType;
    }

    public static Gateway$BaseResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1945);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(1945);
        return response;
    }

    public static Gateway$BaseResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1948);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(1948);
        return response;
    }

    public static Gateway$BaseResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1950);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(1950);
        return response;
    }

    public static Gateway$BaseResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1952);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(1952);
        return response;
    }

    public static Gateway$BaseResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1953);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(1953);
        return response;
    }

    public static Gateway$BaseResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(1956);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(1956);
        return response;
    }

    public static Gateway$BaseResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(1958);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(1958);
        return response;
    }

    public static Gateway$BaseResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(1960);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(1960);
        return response;
    }

    public static Gateway$BaseResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(1962);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(1962);
        return response;
    }

    public static Gateway$BaseResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(1965);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(1965);
        return response;
    }

    public static Gateway$BaseResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(1967);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(1967);
        return response;
    }

    public static Gateway$BaseResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(1969);
        Gateway$BaseResponse response = (Gateway$BaseResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(1969);
        return response;
    }

    public static Builder newBuilder(Gateway$BaseResponse prototype) {
        AppMethodBeat.i(1973);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(1973);
        return builder;
    }
}
