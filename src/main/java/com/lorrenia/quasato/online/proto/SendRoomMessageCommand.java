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

public final class SendRoomMessageCommand extends GeneratedMessageLite<SendRoomMessageCommand, SendRoomMessageCommand.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final SendRoomMessageCommand DEFAULT_INSTANCE;
    public static final int FROM_NICKNAME_FIELD_NUMBER = 5;
    public static final int FROM_UID_FIELD_NUMBER = 3;
    public static final int MSG_FIELD_NUMBER = 4;
    private static volatile Parser<SendRoomMessageCommand> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    private BaseCommand base_;
    private String fromNickname_ = "";
    private long fromUid_;
    private Message msg_;
    private long roomId_;

    private SendRoomMessageCommand() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    private void clearFromUid() {
        this.fromUid_ = 0;
    }

    private void clearMsg() {
        this.msg_ = null;
    }

    private void clearFromNickname() {
        AppMethodBeat.i(116037);
        this.fromNickname_ = getDefaultInstance().getFromNickname();
        AppMethodBeat.o(116037);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SendRoomMessageCommand, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(SendRoomMessageCommand.DEFAULT_INSTANCE);
            AppMethodBeat.i(115947);
            AppMethodBeat.o(115947);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(116114);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                SendRoomMessageCommand sendRoomMessageCommand = new SendRoomMessageCommand();
                AppMethodBeat.o(116114);
                return sendRoomMessageCommand;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(116114);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\u0003\u0003\u0003\u0004\t\u0005\u0208", new Object[]{"base_", "roomId_", "fromUid_", "msg_", "fromNickname_"});
                AppMethodBeat.o(116114);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                SendRoomMessageCommand sendRoomMessageCommand2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(116114);
                return sendRoomMessageCommand2;
            case GET_PARSER:
                Parser<SendRoomMessageCommand> parser = PARSER;
                if (parser == null) {
                    synchronized (SendRoomMessageCommand.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(116114);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(116114);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(116114);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(116114);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(116114);
                throw unsupportedOperationException;
        }
    }

    static {
        AppMethodBeat.i(116177);
        SendRoomMessageCommand sendRoomMessageCommand = new SendRoomMessageCommand();
        DEFAULT_INSTANCE = sendRoomMessageCommand;
        GeneratedMessageLite.registerDefaultInstance(SendRoomMessageCommand.class, sendRoomMessageCommand);
        AppMethodBeat.o(116177);
    }

    public BaseCommand getBase() {
        AppMethodBeat.i(115970);
        BaseCommand baseCommand = this.base_;
        BaseCommand baseCommand2 = baseCommand;
        if (baseCommand == null) {
            baseCommand2 = BaseCommand.getDefaultInstance();
        }
        AppMethodBeat.o(115970);
        return baseCommand2;
    }

    private void setBase(BaseCommand baseCommand) {
        AppMethodBeat.i(115975);
        baseCommand.getClass();
        this.base_ = baseCommand;
        AppMethodBeat.o(115975);
    }

    private void mergeBase(BaseCommand baseCommand) {
        AppMethodBeat.i(115980);
        baseCommand.getClass();
        BaseCommand current = this.base_;
        BaseCommand baseCommand3 = baseCommand;
        if (current != null && current != BaseCommand.getDefaultInstance()) {
            baseCommand3 = BaseCommand.newBuilder(this.base_).mergeFrom(baseCommand).buildPartial();
        }
        this.base_ = baseCommand3;
        AppMethodBeat.o(115980);
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    public long getFromUid() {
        return this.fromUid_;
    }

    private void setFromUid(long value) {
        this.fromUid_ = value;
    }

    public Message getMsg() {
        AppMethodBeat.i(116004);
        Message message = this.msg_;
        Message message2 = message;
        if (message == null) {
            message2 = Message.getDefaultInstance();
        }
        AppMethodBeat.o(116004);
        return message2;
    }

    private void setMsg(Message message) {
        AppMethodBeat.i(116011);
        message.getClass();
        this.msg_ = message;
        AppMethodBeat.o(116011);
    }

    private void mergeMsg(Message message) {
        AppMethodBeat.i(116017);
        message.getClass();
        Message current = this.msg_;
        Message message3 = message;
        if (current != null && current != Message.getDefaultInstance()) {
            message3 = Message.newBuilder(this.msg_).mergeFrom(message).buildPartial();
        }
        this.msg_ = message3;
        AppMethodBeat.o(116017);
    }

    public boolean hasMsg() {
        return this.msg_ != null;
    }

    public String getFromNickname() {
        return this.fromNickname_;
    }

    public ByteString getFromNicknameBytes() {
        AppMethodBeat.i(116028);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.fromNickname_);
        AppMethodBeat.o(116028);
        return copyFromUtf8;
    }

    private void setFromNickname(String value) {
        AppMethodBeat.i(116032);
        value.getClass();
        this.fromNickname_ = value;
        AppMethodBeat.o(116032);
    }

    private void setFromNicknameBytes(ByteString byteString) {
        AppMethodBeat.i(116041);
        checkByteStringIsUtf8(byteString);
        this.fromNickname_ = byteString.toStringUtf8();
        AppMethodBeat.o(116041);
    }

    public static SendRoomMessageCommand parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116045);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(116045);
        return sendRoomMessageCommand;
    }

    public static SendRoomMessageCommand parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116049);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(116049);
        return sendRoomMessageCommand;
    }

    public static SendRoomMessageCommand parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116053);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(116053);
        return sendRoomMessageCommand;
    }

    public static SendRoomMessageCommand parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116056);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(116056);
        return sendRoomMessageCommand;
    }

    public static SendRoomMessageCommand parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116060);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116060);
        return sendRoomMessageCommand;
    }

    public static SendRoomMessageCommand parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116064);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(116064);
        return sendRoomMessageCommand;
    }

    public static SendRoomMessageCommand parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116067);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116067);
        return sendRoomMessageCommand;
    }

    public static SendRoomMessageCommand parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(116073);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(116073);
        return sendRoomMessageCommand;
    }

    public static SendRoomMessageCommand parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116077);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116077);
        return sendRoomMessageCommand;
    }

    public static SendRoomMessageCommand parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(116082);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(116082);
        return sendRoomMessageCommand;
    }

    public static SendRoomMessageCommand parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(116087);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(116087);
        return sendRoomMessageCommand;
    }

    public static SendRoomMessageCommand parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(116094);
        SendRoomMessageCommand sendRoomMessageCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(116094);
        return sendRoomMessageCommand;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(116098);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(116098);
        return builder;
    }

    public static Builder newBuilder(SendRoomMessageCommand sendRoomMessageCommand) {
        AppMethodBeat.i(116103);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(sendRoomMessageCommand);
        AppMethodBeat.o(116103);
        return builder;
    }

    public static SendRoomMessageCommand getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SendRoomMessageCommand> parser() {
        AppMethodBeat.i(116123);
        Parser<SendRoomMessageCommand> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(116123);
        return parserForType;
    }
}
