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

public final class CommonMethodResponse extends GeneratedMessageLite<CommonMethodResponse, CommonMethodResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;
    private static final CommonMethodResponse DEFAULT_INSTANCE;
    private static volatile Parser<CommonMethodResponse> PARSER;

    private CommonMethodResponse() {
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(105989);
        BaseResponse baseResponse = this.base_;
        BaseResponse result;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
            result = baseResponse;
        } else {
            result = baseResponse;
        }

        AppMethodBeat.o(105989);
        return result;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(105991);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(105991);
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(105994);
        value.getClass();
        BaseResponse current = this.base_;
        if (current != null && current != BaseResponse.getDefaultInstance()) {
            current = (BaseResponse)((BaseResponse.Builder)BaseResponse.newBuilder(this.base_).mergeFrom(value)).buildPartial();
            this.base_ = current;
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(105994);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static CommonMethodResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106000);
        CommonMethodResponse result = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106000);
        return result;
    }

    public static CommonMethodResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106003);
        CommonMethodResponse result = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106003);
        return result;
    }

    public static CommonMethodResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106007);
        CommonMethodResponse result = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106007);
        return result;
    }

    public static CommonMethodResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106010);
        CommonMethodResponse result = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106010);
        return result;
    }

    public static CommonMethodResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106015);
        CommonMethodResponse result = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106015);
        return result;
    }

    public static CommonMethodResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106020);
        CommonMethodResponse result = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106020);
        return result;
    }

    public static CommonMethodResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106024);
        CommonMethodResponse result = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106024);
        return result;
    }

    public static CommonMethodResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106027);
        CommonMethodResponse result = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106027);
        return result;
    }

    public static CommonMethodResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106032);
        CommonMethodResponse result = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106032);
        return result;
    }

    public static CommonMethodResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106036);
        CommonMethodResponse result = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106036);
        return result;
    }

    public static CommonMethodResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(106040);
        CommonMethodResponse result = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106040);
        return result;
    }

    public static CommonMethodResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106043);
        CommonMethodResponse result = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106043);
        return result;
    }

    public static CommonMethodResponse.Builder newBuilder() {
        AppMethodBeat.i(106047);
        CommonMethodResponse.Builder result = (CommonMethodResponse.Builder)DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106047);
        return result;
    }

    public static CommonMethodResponse.Builder newBuilder(CommonMethodResponse prototype) {
        AppMethodBeat.i(106050);
        CommonMethodResponse.Builder result = (CommonMethodResponse.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(106050);
        return result;
    }

    public static Parser<CommonMethodResponse> parser() {
        AppMethodBeat.i(106062);
        Parser<CommonMethodResponse> result = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106062);
        return result;
    }

    public static CommonMethodResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(106057);
        switch(method) {
        case GET_MEMOIZED_IS_INITIALIZED:
            Byte initialized = (byte)1;
            AppMethodBeat.o(106057);
            return initialized;
        case SET_MEMOIZED_IS_INITIALIZED:
            AppMethodBeat.o(106057);
            return null;
        case NEW_MUTABLE_INSTANCE:
            CommonMethodResponse instance = new CommonMethodResponse();
            AppMethodBeat.o(106057);
            return instance;
        case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"base_"};
            Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", objects);
            AppMethodBeat.o(106057);
            return messageInfo;
        case NEW_BUILDER:
            CommonMethodResponse.Builder builder = new CommonMethodResponse.Builder();
            AppMethodBeat.o(106057);
            return builder;
        case GET_DEFAULT_INSTANCE:
            CommonMethodResponse defaultInstance = DEFAULT_INSTANCE;
            AppMethodBeat.o(106057);
            return defaultInstance;
        case GET_PARSER:
            Parser<CommonMethodResponse> parser = PARSER;
            if (parser == null) {
                try {
                    synchronized(CommonMethodResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                } catch (Throwable e) {
                    AppMethodBeat.o(106057);
                    throw e;
                }
            }

            AppMethodBeat.o(106057);
            return parser;
        default:
            UnsupportedOperationException exception = new UnsupportedOperationException();
            AppMethodBeat.o(106057);
            throw exception;
        }
    }

    static {
        AppMethodBeat.i(106078);
        CommonMethodResponse defaultInstance = new CommonMethodResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CommonMethodResponse.class, defaultInstance);
        AppMethodBeat.o(106078);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CommonMethodResponse, CommonMethodResponse.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(CommonMethodResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(105979);
            AppMethodBeat.o(105979);
        }
    }
}
