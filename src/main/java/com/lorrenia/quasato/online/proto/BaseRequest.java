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

public final class BaseRequest extends GeneratedMessageLite<BaseRequest, BaseRequest.Builder> implements MessageLiteOrBuilder {
    private static final BaseRequest DEFAULT_INSTANCE;
    public static final int ROOM_TYPE_FIELD_NUMBER = 1;
    private static volatile Parser<BaseRequest> PARSER;
    private int roomType_;

    private BaseRequest() {
    }

    private void clearRoomType() {
        this.roomType_ = 0;
    }

    public static BaseRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(105520);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105520);
        return builder;
    }

    public static BaseRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(105497);
        BaseRequest baseRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105497);
        return baseRequest;
    }

    public static BaseRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105455);
        BaseRequest baseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105455);
        return baseRequest;
    }

    public static Parser<BaseRequest> parser() {
        AppMethodBeat.i(105542);
        Parser<BaseRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(105542);
        return parserForType;
    }

    private void setRoomType(com.lorrenia.quasato.online.proto.RoomType roomType) {
        AppMethodBeat.i(105448);
        this.roomType_ = roomType.getNumber();
        AppMethodBeat.o(105448);
    }

    private void setRoomTypeValue(int value) {
        this.roomType_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(105534);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                BaseRequest baseRequest = new BaseRequest();
                AppMethodBeat.o(105534);
                return baseRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(105534);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\f", new Object[]{"roomType_"});
                AppMethodBeat.o(105534);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                BaseRequest baseRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(105534);
                return baseRequest2;
            case GET_PARSER:
                Parser<BaseRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (BaseRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(105534);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(105534);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(105534);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(105534);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(105534);
                throw unsupportedOperationException;
        }
    }

    public RoomType getRoomType() {
        RoomType roomType;
        AppMethodBeat.i(105444);
        RoomType forNumber = RoomType.forNumber(this.roomType_);
        if (forNumber == null) {
            roomType = RoomType.UNRECOGNIZED;
        } else {
            roomType = forNumber;
        }
        AppMethodBeat.o(105444);
        return roomType;
    }

    public int getRoomTypeValue() {
        return this.roomType_;
    }

    static {
        AppMethodBeat.i(105555);
        BaseRequest baseRequest = new BaseRequest();
        DEFAULT_INSTANCE = baseRequest;
        GeneratedMessageLite.registerDefaultInstance(BaseRequest.class, baseRequest);
        AppMethodBeat.o(105555);
    }

    public static Builder newBuilder(BaseRequest baseRequest) {
        AppMethodBeat.i(105524);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(baseRequest);
        AppMethodBeat.o(105524);
        return builder;
    }

    public static BaseRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105503);
        BaseRequest baseRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105503);
        return baseRequest;
    }

    public static BaseRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105461);
        BaseRequest baseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105461);
        return baseRequest;
    }

    public static BaseRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105466);
        BaseRequest baseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105466);
        return baseRequest;
    }

    public static BaseRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105470);
        BaseRequest baseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105470);
        return baseRequest;
    }

    public static BaseRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105476);
        BaseRequest baseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105476);
        return baseRequest;
    }

    public static BaseRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105482);
        BaseRequest baseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105482);
        return baseRequest;
    }

    public static BaseRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(105487);
        BaseRequest baseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105487);
        return baseRequest;
    }

    public static BaseRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105493);
        BaseRequest baseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105493);
        return baseRequest;
    }

    public static BaseRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(105508);
        BaseRequest baseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105508);
        return baseRequest;
    }

    public static BaseRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105515);
        BaseRequest baseRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105515);
        return baseRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BaseRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BaseRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(105423);
            AppMethodBeat.o(105423);
        }

        public Builder setRoomTypeValue(int value) {
            AppMethodBeat.i(105429);
            copyOnWrite();
            this.instance.setRoomTypeValue(value);
            AppMethodBeat.o(105429);
            return this;
        }
    }
}
