package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ClearChorusResponse extends GeneratedMessageLite<ClearChorusResponse, ClearChorusResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final ClearChorusResponse DEFAULT_INSTANCE;
    private static volatile Parser<ClearChorusResponse> PARSER;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(105969);
        ClearChorusResponse clearChorusResponse = new ClearChorusResponse();
        DEFAULT_INSTANCE = clearChorusResponse;
        GeneratedMessageLite.registerDefaultInstance(ClearChorusResponse.class, clearChorusResponse);
        AppMethodBeat.o(105969);
    }

    private ClearChorusResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static ClearChorusResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(105886);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(105886);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(105934);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105934);
        return createBuilder;
    }

    public static ClearChorusResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(105921);
        ClearChorusResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105921);
        return parseDelimitedFrom;
    }

    public static ClearChorusResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105890);
        ClearChorusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105890);
        return parseFrom;
    }

    public static Parser<ClearChorusResponse> parser() {
        AppMethodBeat.i(105949);
        Parser<ClearChorusResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(105949);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(105884);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(105884);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(105943);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    ClearChorusResponse clearChorusResponse = new ClearChorusResponse();
                    AppMethodBeat.o(105943);
                    return clearChorusResponse;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(105943);
                    return builder;
                case BUILD_MESSAGE_INFO:
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                    AppMethodBeat.o(105943);
                    return newMessageInfo;
                case GET_DEFAULT_INSTANCE:
                    ClearChorusResponse clearChorusResponse2 = DEFAULT_INSTANCE;
                    AppMethodBeat.o(105943);
                    return clearChorusResponse2;
                case GET_PARSER:
                    Parser<ClearChorusResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (ClearChorusResponse.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable e) {
                                AppMethodBeat.o(105943);
                                throw e;
                            }
                        }
                    }
                    AppMethodBeat.o(105943);
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte b = (byte) 1;
                    AppMethodBeat.o(105943);
                    return b;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(105943);
                    return null;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(105943);
                    throw unsupportedOperationException;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(105880);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(105880);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(ClearChorusResponse prototype) {
        AppMethodBeat.i(105936);
        Builder builder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(105936);
        return builder;
    }

    public static ClearChorusResponse parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105923);
        ClearChorusResponse parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105923);
        return parseDelimitedFrom;
    }

    public static ClearChorusResponse parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105894);
        ClearChorusResponse clearChorusResponse = (ClearChorusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105894);
        return clearChorusResponse;
    }

    public static ClearChorusResponse parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105898);
        ClearChorusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105898);
        return parseFrom;
    }

    public static ClearChorusResponse parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105901);
        ClearChorusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105901);
        return parseFrom;
    }

    public static ClearChorusResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105905);
        ClearChorusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105905);
        return parseFrom;
    }

    public static ClearChorusResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105910);
        ClearChorusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105910);
        return parseFrom;
    }

    public static ClearChorusResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(105913);
        ClearChorusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105913);
        return parseFrom;
    }

    public static ClearChorusResponse parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105917);
        ClearChorusResponse parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105917);
        return parseFrom;
    }

    public static ClearChorusResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(105927);
        ClearChorusResponse clearChorusResponse = (ClearChorusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105927);
        return clearChorusResponse;
    }

    public static ClearChorusResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105930);
        ClearChorusResponse clearChorusResponse = (ClearChorusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105930);
        return clearChorusResponse;
    }

    // Rethrows any throwable without having to declare it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ClearChorusResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ClearChorusResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(105860);
            AppMethodBeat.o(105860);
        }
    }
}
