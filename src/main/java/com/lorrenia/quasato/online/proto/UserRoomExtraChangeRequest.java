package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class UserRoomExtraChangeRequest extends
        GeneratedMessageLite<UserRoomExtraChangeRequest, UserRoomExtraChangeRequest.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final UserRoomExtraChangeRequest DEFAULT_INSTANCE;
    private static volatile Parser<UserRoomExtraChangeRequest> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int USER_ID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private long roomId_;
    private long userId_;

    private UserRoomExtraChangeRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearRoomId() {
        this.roomId_ = 0L;
    }

    private void clearUserId() {
        this.userId_ = 0L;
    }

    public static UserRoomExtraChangeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(116979);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current != null && current != BaseRequest.getDefaultInstance()) {
            GeneratedMessageLite.Builder newBuilder = BaseRequest.newBuilder(this.base_);
            newBuilder.mergeFrom(baseRequest);
            this.base_ = (BaseRequest) ((BaseRequest.Builder) newBuilder).buildPartial();
        } else {
            this.base_ = baseRequest;
        }
        AppMethodBeat.o(116979);
    }

    public static UserRoomExtraChangeRequest.Builder newBuilder() {
        AppMethodBeat.i(117040);
        UserRoomExtraChangeRequest.Builder builder = (UserRoomExtraChangeRequest.Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117040);
        return builder;
    }

    public static UserRoomExtraChangeRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117025);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117025);
        return userRoomExtraChangeRequest;
    }

    public static UserRoomExtraChangeRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116996);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(116996);
        return userRoomExtraChangeRequest;
    }

    public static Parser<UserRoomExtraChangeRequest> parser() {
        AppMethodBeat.i(117058);
        Parser<UserRoomExtraChangeRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117058);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(116972);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(116972);
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void setUserId(long value) {
        this.userId_ = value;
    }

    @Override 
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(117051);
        switch (methodToInvoke) {
            default:
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(117051);
                throw exception;
            case NEW_MUTABLE_INSTANCE:
                UserRoomExtraChangeRequest userRoomExtraChangeRequest = new UserRoomExtraChangeRequest();
                AppMethodBeat.o(117051);
                return userRoomExtraChangeRequest;
            case NEW_BUILDER:
                UserRoomExtraChangeRequest.Builder builder = new UserRoomExtraChangeRequest.Builder();
                AppMethodBeat.o(117051);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "roomId_", "userId_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0003\u0003\u0003", objects);
                AppMethodBeat.o(117051);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                UserRoomExtraChangeRequest userRoomExtraChangeRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(117051);
                return userRoomExtraChangeRequest2;
            case GET_PARSER:
                Parser<UserRoomExtraChangeRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (UserRoomExtraChangeRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(117051);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(117051);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (Byte) (byte) 1;
                AppMethodBeat.o(117051);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(117051);
                return null;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(116969);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(116969);
        return baseRequest;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public long getUserId() {
        return this.userId_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static UserRoomExtraChangeRequest.Builder newBuilder(UserRoomExtraChangeRequest userRoomExtraChangeRequest) {
        AppMethodBeat.i(117043);
        UserRoomExtraChangeRequest.Builder createBuilder = DEFAULT_INSTANCE.createBuilder(userRoomExtraChangeRequest);
        AppMethodBeat.o(117043);
        return createBuilder;
    }

    public static UserRoomExtraChangeRequest parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117029);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(117029);
        return userRoomExtraChangeRequest;
    }

    public static UserRoomExtraChangeRequest parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117001);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(117001);
        return userRoomExtraChangeRequest;
    }

    public static UserRoomExtraChangeRequest parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117005);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(117005);
        return userRoomExtraChangeRequest;
    }

    public static UserRoomExtraChangeRequest parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117010);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(117010);
        return userRoomExtraChangeRequest;
    }

    public static UserRoomExtraChangeRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117013);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(117013);
        return userRoomExtraChangeRequest;
    }

    public static UserRoomExtraChangeRequest parseFrom(byte[] bytes, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117015);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(117015);
        return userRoomExtraChangeRequest;
    }

    public static UserRoomExtraChangeRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117017);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117017);
        return userRoomExtraChangeRequest;
    }

    public static UserRoomExtraChangeRequest parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117021);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(117021);
        return userRoomExtraChangeRequest;
    }

    public static UserRoomExtraChangeRequest parseFrom(com.google.protobuf.CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(117033);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(117033);
        return userRoomExtraChangeRequest;
    }

    public static UserRoomExtraChangeRequest parseFrom(com.google.protobuf.CodedInputStream codedInputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117036);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(117036);
        return userRoomExtraChangeRequest;
    }

    static {
        AppMethodBeat.i(117090);
        UserRoomExtraChangeRequest userRoomExtraChangeRequest = new UserRoomExtraChangeRequest();
        DEFAULT_INSTANCE = userRoomExtraChangeRequest;
        GeneratedMessageLite.registerDefaultInstance(UserRoomExtraChangeRequest.class, userRoomExtraChangeRequest);
        AppMethodBeat.o(117090);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UserRoomExtraChangeRequest, UserRoomExtraChangeRequest.Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(UserRoomExtraChangeRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(116898);
            AppMethodBeat.o(116898);
        }
    }
}
