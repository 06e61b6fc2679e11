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

public final class KTVModifyQueueResponse extends GeneratedMessageLite<KTVModifyQueueResponse, KTVModifyQueueResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVModifyQueueResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVModifyQueueResponse> PARSER;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(109238);
        DEFAULT_INSTANCE = new KTVModifyQueueResponse();
        GeneratedMessageLite.registerDefaultInstance(KTVModifyQueueResponse.class, KTVModifyQueueResponse.DEFAULT_INSTANCE);
        AppMethodBeat.o(109238);
    }

    private KTVModifyQueueResponse() {
    }

    private void clearBase() {
        BaseResponse baseResponse = null;
        this.base_ = baseResponse;
    }

    public static KTVModifyQueueResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109129);
        baseResponse.getClass();
        if (this.base_ == null || this.base_ == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
            AppMethodBeat.o(109129);
            return;
        }
        this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        AppMethodBeat.o(109129);
    }

    public static KTVModifyQueueResponse.Builder newBuilder() {
        AppMethodBeat.i(109195);
        KTVModifyQueueResponse.Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109195);
        return builder;
    }

    public static KTVModifyQueueResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109177);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109177);
        return kTVModifyQueueResponse;
    }

    public static KTVModifyQueueResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109137);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109137);
        return kTVModifyQueueResponse;
    }

    public static Parser<KTVModifyQueueResponse> parser() {
        AppMethodBeat.i(109221);
        Parser<KTVModifyQueueResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109221);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(109122);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(109122);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        AppMethodBeat.i(109211);
        Object result;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                result = new KTVModifyQueueResponse();
                AppMethodBeat.o(109211);
                break;
            case NEW_BUILDER:
                result = new KTVModifyQueueResponse.Builder();
                AppMethodBeat.o(109211);
                break;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_"};
                result = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(109211);
                break;
            case GET_DEFAULT_INSTANCE:
                result = DEFAULT_INSTANCE;
                AppMethodBeat.o(109211);
                break;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking.
                obj = PARSER;
                if (obj == null) {
                    Class cls = KTVModifyQueueResponse.class;
                    synchronized (cls) {
                        obj = PARSER;
                        if (obj == null) {
                            try {
                                GeneratedMessageLite.DefaultInstanceBasedParser newParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                obj = newParser;
                                PARSER = newParser;
                            } catch (Throwable th) {
                                AppMethodBeat.o(109211);
                                throw th;
                            }
                        }
                    }
                }
                result = obj;
                AppMethodBeat.o(109211);
                break;
            case GET_MEMOIZED_IS_INITIALIZED:
                result = Byte.valueOf((byte) 1);
                AppMethodBeat.o(109211);
                break;
            case SET_MEMOIZED_IS_INITIALIZED:
                result = null;
                AppMethodBeat.o(109211);
                break;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(109211);
                throw unsupportedOperationException;
        }
        return result;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(109118);
        BaseResponse defaultInstance = this.base_ == null ? BaseResponse.getDefaultInstance() : this.base_;
        AppMethodBeat.o(109118);
        return defaultInstance;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static KTVModifyQueueResponse.Builder newBuilder(KTVModifyQueueResponse kTVModifyQueueResponse) {
        AppMethodBeat.i(109199);
        KTVModifyQueueResponse.Builder builder = DEFAULT_INSTANCE.createBuilder(kTVModifyQueueResponse);
        AppMethodBeat.o(109199);
        return builder;
    }

    public static KTVModifyQueueResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(109181);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(109181);
        return kTVModifyQueueResponse;
    }

    public static KTVModifyQueueResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109144);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(109144);
        return kTVModifyQueueResponse;
    }

    public static KTVModifyQueueResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109150);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(109150);
        return kTVModifyQueueResponse;
    }

    public static KTVModifyQueueResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109156);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(109156);
        return kTVModifyQueueResponse;
    }

    public static KTVModifyQueueResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109161);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109161);
        return kTVModifyQueueResponse;
    }

    public static KTVModifyQueueResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109167);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(109167);
        return kTVModifyQueueResponse;
    }

    public static KTVModifyQueueResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109170);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109170);
        return kTVModifyQueueResponse;
    }

    public static KTVModifyQueueResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(109173);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(109173);
        return kTVModifyQueueResponse;
    }

    public static KTVModifyQueueResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(109186);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(109186);
        return kTVModifyQueueResponse;
    }

    public static KTVModifyQueueResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(109191);
        KTVModifyQueueResponse kTVModifyQueueResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(109191);
        return kTVModifyQueueResponse;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVModifyQueueResponse, KTVModifyQueueResponse.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVModifyQueueResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(109082);
            AppMethodBeat.o(109082);
        }
    }
}
