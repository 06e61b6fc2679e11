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

public final class KtvRoomPkApplyCancelResponse extends
        GeneratedMessageLite<KtvRoomPkApplyCancelResponse, KtvRoomPkApplyCancelResponse.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KtvRoomPkApplyCancelResponse DEFAULT_INSTANCE;
    private static volatile Parser<KtvRoomPkApplyCancelResponse> PARSER;
    private BaseResponse base_;

    private KtvRoomPkApplyCancelResponse() {
    }

    static {
        AppMethodBeat.i(113094);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = new KtvRoomPkApplyCancelResponse();
        DEFAULT_INSTANCE = ktvRoomPkApplyCancelResponse;
        GeneratedMessageLite.registerDefaultInstance(KtvRoomPkApplyCancelResponse.class,
                ktvRoomPkApplyCancelResponse);
        AppMethodBeat.o(113094);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KtvRoomPkApplyCancelResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(112975);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            GeneratedMessageLite.Builder builder = BaseResponse.newBuilder(this.base_);
            builder.mergeFrom(baseResponse);
            this.base_ = (BaseResponse) builder.buildPartial();
        }
        AppMethodBeat.o(112975);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(113043);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(113043);
        return builder;
    }

    public static KtvRoomPkApplyCancelResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113026);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113026);
        return ktvRoomPkApplyCancelResponse;
    }

    public static KtvRoomPkApplyCancelResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112983);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(112983);
        return ktvRoomPkApplyCancelResponse;
    }

    public static Parser<KtvRoomPkApplyCancelResponse> parser() {
        AppMethodBeat.i(113070);
        Parser<KtvRoomPkApplyCancelResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(113070);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(112969);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(112969);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Object result;
        AppMethodBeat.i(113060);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = new KtvRoomPkApplyCancelResponse();
                AppMethodBeat.o(113060);
                return ktvRoomPkApplyCancelResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(113060);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(113060);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(113060);
                return ktvRoomPkApplyCancelResponse2;
            case GET_PARSER:
                Parser<KtvRoomPkApplyCancelResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvRoomPkApplyCancelResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(113060);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                result = Byte.valueOf((byte) 1);
                break;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(113060);
                return null;
            default:
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(113060);
                throw exception;
        }
        AppMethodBeat.o(113060);
        return result;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(112963);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(112963);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse) {
        AppMethodBeat.i(113048);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(ktvRoomPkApplyCancelResponse);
        AppMethodBeat.o(113048);
        return builder;
    }

    public static KtvRoomPkApplyCancelResponse parseDelimitedFrom(InputStream inputStream,
                                                                  ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113030);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113030);
        return ktvRoomPkApplyCancelResponse;
    }

    public static KtvRoomPkApplyCancelResponse parseFrom(ByteBuffer byteBuffer,
                                                         ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112988);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(112988);
        return ktvRoomPkApplyCancelResponse;
    }

    public static KtvRoomPkApplyCancelResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112992);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(112992);
        return ktvRoomPkApplyCancelResponse;
    }

    public static KtvRoomPkApplyCancelResponse parseFrom(ByteString byteString,
                                                         ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112997);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(112997);
        return ktvRoomPkApplyCancelResponse;
    }

    public static KtvRoomPkApplyCancelResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113002);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113002);
        return ktvRoomPkApplyCancelResponse;
    }

    public static KtvRoomPkApplyCancelResponse parseFrom(byte[] data,
                                                         ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113007);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113007);
        return ktvRoomPkApplyCancelResponse;
    }

    public static KtvRoomPkApplyCancelResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113013);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113013);
        return ktvRoomPkApplyCancelResponse;
    }

    public static KtvRoomPkApplyCancelResponse parseFrom(InputStream inputStream,
                                                         ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113020);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113020);
        return ktvRoomPkApplyCancelResponse;
    }

    public static KtvRoomPkApplyCancelResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(113033);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(113033);
        return ktvRoomPkApplyCancelResponse;
    }

    public static KtvRoomPkApplyCancelResponse parseFrom(CodedInputStream codedInputStream,
                                                         ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113037);
        KtvRoomPkApplyCancelResponse ktvRoomPkApplyCancelResponse = (KtvRoomPkApplyCancelResponse) GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(113037);
        return ktvRoomPkApplyCancelResponse;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KtvRoomPkApplyCancelResponse, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(KtvRoomPkApplyCancelResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(112451);
            AppMethodBeat.o(112451);
        }
    }
}
