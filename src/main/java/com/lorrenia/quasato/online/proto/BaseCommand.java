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

public final class BaseCommand extends GeneratedMessageLite<BaseCommand, BaseCommand.Builder> implements MessageLiteOrBuilder {
    private static final BaseCommand DEFAULT_INSTANCE;
    public static final int ROOM_TYPE_FIELD_NUMBER = 1;
    private static volatile Parser<BaseCommand> PARSER;
    private int roomType_;

    private BaseCommand() {
    }

    private void clearRoomType() {
        this.roomType_ = 0;
    }

    public static BaseCommand getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(105495);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105495);
        return builder;
    }

    public static BaseCommand parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(105472);
        BaseCommand baseCommand = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105472);
        return baseCommand;
    }

    public static BaseCommand parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105440);
        BaseCommand baseCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105440);
        return baseCommand;
    }

    public static Parser<BaseCommand> parser() {
        AppMethodBeat.i(105518);
        Parser<BaseCommand> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(105518);
        return parserForType;
    }

    private void setRoomType(com.lorrenia.quasato.online.proto.RoomType roomType) {
        AppMethodBeat.i(105432);
        this.roomType_ = roomType.getNumber();
        AppMethodBeat.o(105432);
    }

    private void setRoomTypeValue(int value) {
        this.roomType_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(105510);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                BaseCommand baseCommand = new BaseCommand();
                AppMethodBeat.o(105510);
                return baseCommand;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(105510);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\f", new Object[]{"roomType_"});
                AppMethodBeat.o(105510);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                BaseCommand baseCommand2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(105510);
                return baseCommand2;
            case GET_PARSER:
                Parser<BaseCommand> parser = PARSER;
                if (parser == null) {
                    synchronized (BaseCommand.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(105510);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(105510);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(105510);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(105510);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(105510);
                throw unsupportedOperationException;
        }
    }

    public RoomType getRoomType() {
        RoomType roomType;
        AppMethodBeat.i(105418);
        RoomType forNumber = RoomType.forNumber(this.roomType_);
        if (forNumber == null) {
            roomType = RoomType.UNRECOGNIZED;
        } else {
            roomType = forNumber;
        }
        AppMethodBeat.o(105418);
        return roomType;
    }

    public int getRoomTypeValue() {
        return this.roomType_;
    }

    static {
        AppMethodBeat.i(105540);
        BaseCommand baseCommand = new BaseCommand();
        DEFAULT_INSTANCE = baseCommand;
        GeneratedMessageLite.registerDefaultInstance(BaseCommand.class, baseCommand);
        AppMethodBeat.o(105540);
    }

    public static Builder newBuilder(BaseCommand baseCommand) {
        AppMethodBeat.i(105501);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(baseCommand);
        AppMethodBeat.o(105501);
        return builder;
    }

    public static BaseCommand parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105477);
        BaseCommand baseCommand = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105477);
        return baseCommand;
    }

    public static BaseCommand parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105443);
        BaseCommand baseCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105443);
        return baseCommand;
    }

    public static BaseCommand parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105446);
        BaseCommand baseCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105446);
        return baseCommand;
    }

    public static BaseCommand parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105449);
        BaseCommand baseCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105449);
        return baseCommand;
    }

    public static BaseCommand parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105453);
        BaseCommand baseCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105453);
        return baseCommand;
    }

    public static BaseCommand parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105457);
        BaseCommand baseCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105457);
        return baseCommand;
    }

    public static BaseCommand parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(105462);
        BaseCommand baseCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105462);
        return baseCommand;
    }

    public static BaseCommand parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105467);
        BaseCommand baseCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105467);
        return baseCommand;
    }

    public static BaseCommand parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(105484);
        BaseCommand baseCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105484);
        return baseCommand;
    }

    public static BaseCommand parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105489);
        BaseCommand baseCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105489);
        return baseCommand;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BaseCommand, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BaseCommand.DEFAULT_INSTANCE);
            AppMethodBeat.i(105403);
            AppMethodBeat.o(105403);
        }
    }
}
