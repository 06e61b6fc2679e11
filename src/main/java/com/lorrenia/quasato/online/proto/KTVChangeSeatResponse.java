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

/**
 * Protobuf type {@code KTVChangeSeatResponse}
 */
public final class KTVChangeSeatResponse extends
        GeneratedMessageLite<KTVChangeSeatResponse, KTVChangeSeatResponse.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVChangeSeatResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVChangeSeatResponse> PARSER;

    static {
        AppMethodBeat.i(107723);
        DEFAULT_INSTANCE = new KTVChangeSeatResponse();
        GeneratedMessageLite
                .registerDefaultInstance(KTVChangeSeatResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(107723);
    }

    private BaseResponse base_;

    private KTVChangeSeatResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVChangeSeatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(107609);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse != null && baseResponse != BaseResponse.getDefaultInstance()) {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(107609);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107677);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107677);
        return builder;
    }

    public static KTVChangeSeatResponse parseDelimitedFrom(InputStream inputStream) throws
            IOException {
        AppMethodBeat.i(107658);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107658);
        return response;
    }

    public static KTVChangeSeatResponse parseFrom(ByteBuffer byteBuffer) throws
            InvalidProtocolBufferException {
        AppMethodBeat.i(107616);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(107616);
        return response;
    }

    public static Parser<KTVChangeSeatResponse> parser() {
        AppMethodBeat.i(107698);
        Parser<KTVChangeSeatResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107698);
        return parserForType;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(107604);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(107604);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg,
            Object secondArg) {
        AppMethodBeat.i(107691);
        if (method == GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE) {
            KTVChangeSeatResponse response = new KTVChangeSeatResponse();
            AppMethodBeat.o(107691);
            return response;
        } else if (method == GeneratedMessageLite.MethodToInvoke.NEW_BUILDER) {
            Builder builder = new Builder();
            AppMethodBeat.o(107691);
            return builder;
        } else if (method == GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO) {
            Object[] objects = new Object[]{"base_"};
            Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                    "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
            AppMethodBeat.o(107691);
            return newMessageInfo;
        } else if (method == GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE) {
            KTVChangeSeatResponse defaultInstance = DEFAULT_INSTANCE;
            AppMethodBeat.o(107691);
            return defaultInstance;
        } else if (method == GeneratedMessageLite.MethodToInvoke.GET_PARSER) {
            Parser<KTVChangeSeatResponse> parser = PARSER;
            if (parser == null) {
                synchronized (KTVChangeSeatResponse.class) {
                    try {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    } catch (Throwable throwable) {
                        AppMethodBeat.o(107691);
                        throw throwable;
                    }
                }
            }
            AppMethodBeat.o(107691);
            return parser;
        } else if (method == GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED) {
            Byte b = (byte) 1;
            AppMethodBeat.o(107691);
            return b;
        } else if (method != GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED) {
            UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
            AppMethodBeat.o(107691);
            throw unsupportedOperationException;
        } else {
            AppMethodBeat.o(107691);
            return null;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(107599);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(107599);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVChangeSeatResponse prototype) {
        AppMethodBeat.i(107683);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(107683);
        return createBuilder;
    }

    public static KTVChangeSeatResponse parseDelimitedFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107663);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107663);
        return response;
    }

    public static KTVChangeSeatResponse parseFrom(ByteBuffer byteBuffer,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107622);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(107622);
        return response;
    }

    public static KTVChangeSeatResponse parseFrom(ByteString data) throws
            InvalidProtocolBufferException {
        AppMethodBeat.i(107625);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107625);
        return response;
    }

    public static KTVChangeSeatResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws
            InvalidProtocolBufferException {
        AppMethodBeat.i(107630);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107630);
        return response;
    }

    public static KTVChangeSeatResponse parseFrom(byte[] data) throws
            InvalidProtocolBufferException {
        AppMethodBeat.i(107635);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107635);
        return response;
    }

    public static KTVChangeSeatResponse parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107641);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107641);
        return response;
    }

    public static KTVChangeSeatResponse parseFrom(InputStream inputStream) throws
            IOException {
        AppMethodBeat.i(107648);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107648);
        return response;
    }

    public static KTVChangeSeatResponse parseFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107653);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107653);
        return response;
    }

    public static KTVChangeSeatResponse parseFrom(CodedInputStream input) throws
            IOException {
        AppMethodBeat.i(107668);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107668);
        return response;
    }

    public static KTVChangeSeatResponse parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107673);
        KTVChangeSeatResponse response = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107673);
        return response;
    }

    /**
     * Protobuf type {@code KTVChangeSeatResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<KTVChangeSeatResponse, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(KTVChangeSeatResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(107585);
            AppMethodBeat.o(107585);
        }
    }
}
