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

public final class Message extends GeneratedMessageLite<Message, Message.Builder> implements MessageLiteOrBuilder {
    public static final int MSG_CONTENT_FIELD_NUMBER = 2;
    public static final int MSG_TYPE_FIELD_NUMBER = 1;
    /**
     * 消息类型，字段号 1
     */
    private int msgType_;
    /**
     * 消息内容字节，字段号 2
     */
    private ByteString msgContent_;

    private Message() {
        this.msgContent_ = ByteString.EMPTY;
    }

    private void clearMsgContent() {
        AppMethodBeat.i(113963);
        this.msgContent_ = getDefaultInstance().getMsgContent();
        AppMethodBeat.o(113963);
    }

    private void clearMsgType() {
        this.msgType_ = 0;
    }

    public static Message getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(114018);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114018);
        return builder;
    }

    public static Message parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(114003);
        Message parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(114003);
        return parseDelimitedFrom;
    }

    public static Message parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113969);
        Message parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(113969);
        return parseFrom;
    }

    public static Parser<Message> parser() {
        AppMethodBeat.i(114033);
        Parser<Message> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114033);
        return parserForType;
    }

    private void setMsgContent(ByteString value) {
        AppMethodBeat.i(113958);
        value.getClass();
        this.msgContent_ = value;
        AppMethodBeat.o(113958);
    }

    private void setMsgType(HostRoleEnum hostRoleEnum) {
        AppMethodBeat.i(113949);
        this.msgType_ = hostRoleEnum.getNumber();
        AppMethodBeat.o(113949);
    }

    private void setMsgTypeValue(int value) {
        this.msgType_ = value;
    }

    public ByteString getMsgContent() {
        return this.msgContent_;
    }

    public HostRoleEnum getMsgType() {
        HostRoleEnum forNumber;
        AppMethodBeat.i(113939);
        HostRoleEnum forNumber2 = HostRoleEnum.forNumber(this.msgType_);
        HostRoleEnum hostRoleEnum = HostRoleEnum.UNRECOGNIZED;
        if (forNumber2 == null) {
            forNumber = hostRoleEnum;
        } else {
            forNumber = forNumber2;
        }
        AppMethodBeat.o(113939);
        return forNumber;
    }

    public int getMsgTypeValue() {
        return this.msgType_;
    }

    public static Builder newBuilder(Message message) {
        AppMethodBeat.i(114023);
        Builder builder = DEFAULT_INSTANCE.createBuilder(message);
        AppMethodBeat.o(114023);
        return builder;
    }

    public static Message parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114006);
        Message parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(114006);
        return parseDelimitedFrom;
    }

    public static Message parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(114010);
        Message message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114010);
        return message;
    }

    public static Message parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113975);
        Message parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(113975);
        return parseFrom;
    }

    public static Message parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113977);
        Message message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113977);
        return message;
    }

    public static Message parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113987);
        Message parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(113987);
        return parseFrom;
    }

    public static Message parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113995);
        Message message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113995);
        return message;
    }

    public static Message parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113981);
        Message message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113981);
        return message;
    }

    public static Message parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113991);
        Message parseFrom = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(113991);
        return parseFrom;
    }

    public static Message parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114000);
        Message message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(114000);
        return message;
    }

    public static Message parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114014);
        Message message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114014);
        return message;
    }

    /**
     * Message 的建造者
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Message, Builder> implements MessageLiteOrBuilder {
        /**
         * 设置消息内容
         * @param value 要设置的值。
         */
        public Builder setMsgContent(ByteString value) {
            AppMethodBeat.i(113945);
            copyOnWrite();
            instance.setMsgContent(value);
            AppMethodBeat.o(113945);
            return this;
        }

        /**
         * 设置消息类型
         *
         * @param value 要为msgType设置的值。
         * @return 这个建造者的引用用于调用。
         */
        public Builder setMsgType(HostRoleEnum value) {
            AppMethodBeat.i(113932);
            copyOnWrite();
            instance.setMsgType(value);
            AppMethodBeat.o(113932);
            return this;
        }

        private Builder() {
            super(Message.DEFAULT_INSTANCE);
            AppMethodBeat.i(113916);
            AppMethodBeat.o(113916);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArgument, Object secondArgument) {
        AppMethodBeat.i(114028);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                Message message = new Message();
                AppMethodBeat.o(114028);
                return message;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(114028);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"msgType_", "msgContent_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\n", objects);
                AppMethodBeat.o(114028);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.o(114028);
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Message> parser = PARSER;
                if (parser == null) {
                    synchronized (Message.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(114028);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(114028);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(114028);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(114028);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(114028);
                throw unsupportedOperationException;
        }
    }

    private static final Message DEFAULT_INSTANCE;
    private static volatile Parser<Message> PARSER;

    static {
        AppMethodBeat.i(114064);
        Message message = new Message();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(Message.class, message);
        AppMethodBeat.o(114064);
    }
}
