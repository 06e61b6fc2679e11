package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SimpleRoomInfo extends GeneratedMessageLite<SimpleRoomInfo, SimpleRoomInfo.Builder> implements MessageLiteOrBuilder {
    private static final SimpleRoomInfo DEFAULT_INSTANCE;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int ROOM_NAME_FIELD_NUMBER = 2;
    private static volatile Parser<SimpleRoomInfo> PARSER;
    private long roomId_;
    private String roomName_ = "";

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    private void clearRoomName() {
        AppMethodBeat.i(116290);
        this.roomName_ = getDefaultInstance().getRoomName();
        AppMethodBeat.o(116290);
    }

    public static SimpleRoomInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(116345);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(116345);
        return builder;
    }

    public static SimpleRoomInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116325);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116325);
        return simpleRoomInfo;
    }

    public static SimpleRoomInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116297);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(116297);
        return simpleRoomInfo;
    }

    public static Parser<SimpleRoomInfo> parser() {
        AppMethodBeat.i(116359);
        Parser<SimpleRoomInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(116359);
        return parserForType;
    }

    private void setRoomId(long roomId) {
        this.roomId_ = roomId;
    }

    private void setRoomName(String value) {
        AppMethodBeat.i(116286);
        value.getClass();
        this.roomName_ = value;
        AppMethodBeat.o(116286);
    }

    private void setRoomNameBytes(com.google.protobuf.ByteString bytes) {
        AppMethodBeat.i(116293);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.roomName_ = bytes.toStringUtf8();
        AppMethodBeat.o(116293);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(116353);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                SimpleRoomInfo simpleRoomInfo = new SimpleRoomInfo();
                AppMethodBeat.o(116353);
                return simpleRoomInfo;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(116353);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"roomId_", "roomName_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0003\u0002\u0208", objects);
                AppMethodBeat.o(116353);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                SimpleRoomInfo simpleRoomInfo2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(116353);
                return simpleRoomInfo2;
            case GET_PARSER:
                Parser<SimpleRoomInfo> parser = PARSER;
                if (parser != null) {
                    AppMethodBeat.o(116353);
                    return parser;
                }
                synchronized (SimpleRoomInfo.class) {
                    try {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    } catch (Throwable th) {
                        AppMethodBeat.o(116353);
                        throw th;
                    }
                }
                AppMethodBeat.o(116353);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte isInitialized = (byte) 1;
                AppMethodBeat.o(116353);
                return isInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(116353);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(116353);
                throw unsupportedOperationException;
        }
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public String getRoomName() {
        return this.roomName_;
    }

    public com.google.protobuf.ByteString getRoomNameBytes() {
        AppMethodBeat.i(116282);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.roomName_);
        AppMethodBeat.o(116282);
        return bytes;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SimpleRoomInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(SimpleRoomInfo.DEFAULT_INSTANCE);
            AppMethodBeat.i(116214);
            AppMethodBeat.o(116214);
        }
    }

    public static Builder newBuilder(SimpleRoomInfo simpleRoomInfo) {
        AppMethodBeat.i(116349);
        Builder mergeFrom = (Builder) DEFAULT_INSTANCE.createBuilder(simpleRoomInfo);
        AppMethodBeat.o(116349);
        return mergeFrom;
    }

    public static SimpleRoomInfo parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116329);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116329);
        return simpleRoomInfo;
    }

    public static SimpleRoomInfo parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116302);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(116302);
        return simpleRoomInfo;
    }

    public static SimpleRoomInfo parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116305);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(116305);
        return simpleRoomInfo;
    }

    public static SimpleRoomInfo parseFrom(com.google.protobuf.ByteString bytes, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116309);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(116309);
        return simpleRoomInfo;
    }

    public static SimpleRoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116311);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116311);
        return simpleRoomInfo;
    }

    public static SimpleRoomInfo parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116314);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116314);
        return simpleRoomInfo;
    }

    public static SimpleRoomInfo parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116317);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116317);
        return simpleRoomInfo;
    }

    public static SimpleRoomInfo parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116321);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116321);
        return simpleRoomInfo;
    }

    public static SimpleRoomInfo parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(116335);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116335);
        return simpleRoomInfo;
    }

    public static SimpleRoomInfo parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116340);
        SimpleRoomInfo simpleRoomInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116340);
        return simpleRoomInfo;
    }

    static {
        AppMethodBeat.i(116377);
        SimpleRoomInfo simpleRoomInfo = new SimpleRoomInfo();
        DEFAULT_INSTANCE = simpleRoomInfo;
        GeneratedMessageLite.registerDefaultInstance(SimpleRoomInfo.class, simpleRoomInfo);
        AppMethodBeat.o(116377);
    }

    private SimpleRoomInfo() {
    }
}
