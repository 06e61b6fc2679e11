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

public final class UserRoomExtraChangeResponse extends GeneratedMessageLite<UserRoomExtraChangeResponse, UserRoomExtraChangeResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final UserRoomExtraChangeResponse DEFAULT_INSTANCE;
    private static volatile Parser<UserRoomExtraChangeResponse> PARSER;
    private BaseResponse base_;

    private UserRoomExtraChangeResponse() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UserRoomExtraChangeResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(UserRoomExtraChangeResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(116985);
            AppMethodBeat.o(116985);
        }
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(116999);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(116999);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(117049);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117049);
        return builder;
    }

    public static UserRoomExtraChangeResponse parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117026);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117026);
        return userRoomExtraChangeResponse;
    }

    public static UserRoomExtraChangeResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117032);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117032);
        return userRoomExtraChangeResponse;
    }

    public static UserRoomExtraChangeResponse parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117034);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117034);
        return userRoomExtraChangeResponse;
    }

    public static UserRoomExtraChangeResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117037);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117037);
        return userRoomExtraChangeResponse;
    }

    public static UserRoomExtraChangeResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(117041);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117041);
        return userRoomExtraChangeResponse;
    }

    public static UserRoomExtraChangeResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117045);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117045);
        return userRoomExtraChangeResponse;
    }

    public static Builder newBuilder(UserRoomExtraChangeResponse prototype) {
        AppMethodBeat.i(117053);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(117053);
        return builder;
    }

    public static UserRoomExtraChangeResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117014);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117014);
        return userRoomExtraChangeResponse;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(116994);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(116994);
    }

    public static UserRoomExtraChangeResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117018);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117018);
        return userRoomExtraChangeResponse;
    }

    public static UserRoomExtraChangeResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117008);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117008);
        return userRoomExtraChangeResponse;
    }

    public static UserRoomExtraChangeResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117022);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117022);
        return userRoomExtraChangeResponse;
    }

    public static UserRoomExtraChangeResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117016);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117016);
        return userRoomExtraChangeResponse;
    }

    public static UserRoomExtraChangeResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117012);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117012);
        return userRoomExtraChangeResponse;
    }

    public static Parser<UserRoomExtraChangeResponse> parser() {
        AppMethodBeat.i(117065);
        Parser<UserRoomExtraChangeResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117065);
        return parserForType;
    }

    static {
        AppMethodBeat.i(117085);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse = new UserRoomExtraChangeResponse();
        DEFAULT_INSTANCE = userRoomExtraChangeResponse;
        GeneratedMessageLite.registerDefaultInstance(UserRoomExtraChangeResponse.class, userRoomExtraChangeResponse);
        AppMethodBeat.o(117085);
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(116991);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(116991);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static UserRoomExtraChangeResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        AppMethodBeat.i(117060);
        UserRoomExtraChangeResponse userRoomExtraChangeResponse;
        Parser<UserRoomExtraChangeResponse> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                userRoomExtraChangeResponse = new UserRoomExtraChangeResponse();
                AppMethodBeat.o(117060);
                return userRoomExtraChangeResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(117060);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objectArr = new Object[]{"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objectArr);
                AppMethodBeat.o(117060);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                userRoomExtraChangeResponse = DEFAULT_INSTANCE;
                AppMethodBeat.o(117060);
                return userRoomExtraChangeResponse;
            case GET_PARSER:
                parser = PARSER;
                if (parser == null) {
                    synchronized (UserRoomExtraChangeResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(117060);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(117060);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(117060);
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(117060);
                return null;
            default:
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(117060);
                throw exception;
        }
    }
}
