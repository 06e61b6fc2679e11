package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class RoomModeChangeMsg extends GeneratedMessageLite<RoomModeChangeMsg, RoomModeChangeMsg.Builder> implements MessageLiteOrBuilder {
    public static final int CHANGE_TO_MODE_FIELD_NUMBER = 1;
    private static final RoomModeChangeMsg DEFAULT_INSTANCE;
    private static volatile Parser<RoomModeChangeMsg> PARSER = null;
    private int changeToMode_;

    public static final class Builder extends GeneratedMessageLite.Builder<RoomModeChangeMsg, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RoomModeChangeMsg.DEFAULT_INSTANCE);
        }
    }

    static {
        RoomModeChangeMsg roomModeChangeMsg = new RoomModeChangeMsg();
        DEFAULT_INSTANCE = roomModeChangeMsg;
        GeneratedMessageLite.registerDefaultInstance(RoomModeChangeMsg.class, roomModeChangeMsg);
    }

    private RoomModeChangeMsg() {
    }

    private void clearChangeToMode() {
        this.changeToMode_ = 0;
    }

    public static RoomModeChangeMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RoomModeChangeMsg parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomModeChangeMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<RoomModeChangeMsg> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setChangeToMode(RoomMode value) {
        this.changeToMode_ = value.getNumber();
    }

    private void setChangeToModeValue(int value) {
        this.changeToMode_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RoomModeChangeMsg();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout used by the lite runtime to (de)serialize changeToMode_
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\f", new Object[]{"changeToMode_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RoomModeChangeMsg> parserForType = PARSER;
                if (parserForType == null) {
                    synchronized (RoomModeChangeMsg.class) {
                        parserForType = PARSER;
                        if (parserForType == null) {
                            parserForType = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parserForType;
                        }
                    }
                }
                return parserForType;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public RoomMode getChangeToMode() {
        RoomMode result = RoomMode.forNumber(this.changeToMode_);
        return result == null ? RoomMode.UNRECOGNIZED : result;
    }

    public int getChangeToModeValue() {
        return this.changeToMode_;
    }

    public static Builder newBuilder(RoomModeChangeMsg prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static RoomModeChangeMsg parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomModeChangeMsg parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomModeChangeMsg parseFrom(ByteString input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomModeChangeMsg parseFrom(ByteString input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomModeChangeMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomModeChangeMsg parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomModeChangeMsg parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomModeChangeMsg parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomModeChangeMsg parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomModeChangeMsg parseFrom(CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
