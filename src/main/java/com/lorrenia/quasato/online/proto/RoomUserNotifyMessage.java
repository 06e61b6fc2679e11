package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class RoomUserNotifyMessage extends GeneratedMessageLite<RoomUserNotifyMessage, RoomUserNotifyMessage.Builder> implements MessageLiteOrBuilder {
    public static final int NOTIFY_TYPE_FIELD_NUMBER = 1;
    private static final RoomUserNotifyMessage DEFAULT_INSTANCE;
    private static volatile Parser<RoomUserNotifyMessage> PARSER = null;
    public static final int TEXT_FIELD_NUMBER = 2;
    private int notifyType_;
    private String text_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<RoomUserNotifyMessage, RoomUserNotifyMessage.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RoomUserNotifyMessage.DEFAULT_INSTANCE);
            AppMethodBeat.i(115074);
            AppMethodBeat.o(115074);
        }
    }

    static {
        AppMethodBeat.i(115304);
        RoomUserNotifyMessage roomUserNotifyMessage = new RoomUserNotifyMessage();
        DEFAULT_INSTANCE = roomUserNotifyMessage;
        GeneratedMessageLite.registerDefaultInstance(RoomUserNotifyMessage.class, roomUserNotifyMessage);
        AppMethodBeat.o(115304);
    }

    private RoomUserNotifyMessage() {
    }

    private void clearNotifyType() {
        this.notifyType_ = 0;
    }

    private void clearText() {
        AppMethodBeat.i(115160);
        this.text_ = getDefaultInstance().getText();
        AppMethodBeat.o(115160);
    }

    public static RoomUserNotifyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RoomUserNotifyMessage.Builder newBuilder() {
        AppMethodBeat.i(115246);
        RoomUserNotifyMessage.Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(115246);
        return builder;
    }

    public static RoomUserNotifyMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(115208);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(115208);
        return roomUserNotifyMessage;
    }

    public static RoomUserNotifyMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115171);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(115171);
        return roomUserNotifyMessage;
    }

    public static Parser<RoomUserNotifyMessage> parser() {
        AppMethodBeat.i(115264);
        Parser<RoomUserNotifyMessage> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115264);
        return parserForType;
    }

    private void setNotifyType(RoomUserNotifyType notifyType) {
        AppMethodBeat.i(115140);
        this.notifyType_ = notifyType.getNumber();
        AppMethodBeat.o(115140);
    }

    private void setNotifyTypeValue(int value) {
        this.notifyType_ = value;
    }

    private void setText(String text) {
        AppMethodBeat.i(115156);
        Objects.requireNonNull(text);
        this.text_ = text;
        AppMethodBeat.o(115156);
    }

    private void setTextBytes(ByteString value) {
        AppMethodBeat.i(115166);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.text_ = value.toStringUtf8();
        AppMethodBeat.o(115166);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(115258);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                RoomUserNotifyMessage roomUserNotifyMessage = new RoomUserNotifyMessage();
                AppMethodBeat.o(115258);
                return roomUserNotifyMessage;
            case NEW_BUILDER:
                RoomUserNotifyMessage.Builder builder = new RoomUserNotifyMessage.Builder();
                AppMethodBeat.o(115258);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0208", new Object[]{"notifyType_", "text_"});
                AppMethodBeat.o(115258);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                RoomUserNotifyMessage roomUserNotifyMessage2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(115258);
                return roomUserNotifyMessage2;
            case GET_PARSER:
                Parser<RoomUserNotifyMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (RoomUserNotifyMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(115258);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(115258);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(115258);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(115258);
                throw unsupportedOperationException;
        }
    }

    public RoomUserNotifyType getNotifyType() {
        AppMethodBeat.i(115131);
        RoomUserNotifyType notifyType = RoomUserNotifyType.forNumber(this.notifyType_);
        if (notifyType == null) {
            notifyType = RoomUserNotifyType.UNRECOGNIZED;
        }
        AppMethodBeat.o(115131);
        return notifyType;
    }

    public int getNotifyTypeValue() {
        return this.notifyType_;
    }

    public String getText() {
        return this.text_;
    }

    public ByteString getTextBytes() {
        AppMethodBeat.i(115151);
        ByteString bytes = ByteString.copyFromUtf8(this.text_);
        AppMethodBeat.o(115151);
        return bytes;
    }

    public static RoomUserNotifyMessage.Builder newBuilder(RoomUserNotifyMessage prototype) {
        AppMethodBeat.i(115251);
        RoomUserNotifyMessage.Builder builder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(115251);
        return builder;
    }

    public static RoomUserNotifyMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115229);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(115229);
        return roomUserNotifyMessage;
    }

    public static RoomUserNotifyMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115175);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(115175);
        return roomUserNotifyMessage;
    }

    public static RoomUserNotifyMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115179);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115179);
        return roomUserNotifyMessage;
    }

    public static RoomUserNotifyMessage parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(115200);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(115200);
        return roomUserNotifyMessage;
    }

    public static RoomUserNotifyMessage parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(115234);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115234);
        return roomUserNotifyMessage;
    }

    public static RoomUserNotifyMessage parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115241);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115241);
        return roomUserNotifyMessage;
    }

    public static RoomUserNotifyMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115183);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115183);
        return roomUserNotifyMessage;
    }

    public static RoomUserNotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115189);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115189);
        return roomUserNotifyMessage;
    }

    public static RoomUserNotifyMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115195);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115195);
        return roomUserNotifyMessage;
    }

    public static RoomUserNotifyMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115204);
        RoomUserNotifyMessage roomUserNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(115204);
        return roomUserNotifyMessage;
    }
}
