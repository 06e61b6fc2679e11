package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SystemCommand extends GeneratedMessageLite<SystemCommand, SystemCommand.SystemCommandBuilder> implements MessageLiteOrBuilder {
    public static final int CMD_FIELD_NUMBER = 1;
    private static final SystemCommand DEFAULT_INSTANCE;
    private static volatile Parser<SystemCommand> PARSER = null;
    public static final int TO_UID_FIELD_NUMBER = 2;
    private int cmd_;
    private long toUid_;

    public static final class SystemCommandBuilder extends GeneratedMessageLite.Builder<SystemCommand, SystemCommandBuilder> implements MessageLiteOrBuilder {
        private SystemCommandBuilder() {
            super(SystemCommand.DEFAULT_INSTANCE);
            AppMethodBeat.i(116579);
            AppMethodBeat.o(116579);
        }
    }

    static {
        AppMethodBeat.i(116712);
        SystemCommand systemCommand = new SystemCommand();
        DEFAULT_INSTANCE = systemCommand;
        GeneratedMessageLite.registerDefaultInstance(SystemCommand.class, systemCommand);
        AppMethodBeat.o(116712);
    }

    private SystemCommand() {
    }

    private void clearCmd() {
        this.cmd_ = 0;
    }

    private void clearToUid() {
        this.toUid_ = 0L;
    }

    public static SystemCommand getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SystemCommandBuilder newBuilder() {
        AppMethodBeat.i(116673);
        SystemCommandBuilder builder = (SystemCommandBuilder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(116673);
        return builder;
    }

    public static Parser<SystemCommand> parser() {
        AppMethodBeat.i(116687);
        Parser<SystemCommand> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(116687);
        return parserForType;
    }

    private void setCmd(CommandType commandType) {
        AppMethodBeat.i(116625);
        this.cmd_ = commandType.getNumber();
        AppMethodBeat.o(116625);
    }

    private void setCmdValue(int value) {
        this.cmd_ = value;
    }

    private void setToUid(long value) {
        this.toUid_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(116681);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                SystemCommand systemCommand = new SystemCommand();
                AppMethodBeat.o(116681);
                return systemCommand;
            case NEW_BUILDER:
                SystemCommandBuilder systemCommandBuilder = new SystemCommandBuilder();
                AppMethodBeat.o(116681);
                return systemCommandBuilder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0003", new Object[]{"cmd_", "toUid_"});
                AppMethodBeat.o(116681);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                SystemCommand systemCommand2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(116681);
                return systemCommand2;
            case GET_PARSER:
                Parser<SystemCommand> parser = PARSER;
                if (parser == null) {
                    synchronized (SystemCommand.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(116681);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(116681);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(116681);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(116681);
                throw unsupportedOperationException;
        }
    }

    public CommandType getCmd() {
        AppMethodBeat.i(116619);
        CommandType forNumber = CommandType.forNumber(this.cmd_);
        if (forNumber == null) {
            forNumber = CommandType.UNRECOGNIZED;
        }
        AppMethodBeat.o(116619);
        return forNumber;
    }

    public int getCmdValue() {
        return this.cmd_;
    }

    public long getToUid() {
        return this.toUid_;
    }

    public static SystemCommandBuilder newBuilder(SystemCommand systemCommand) {
        AppMethodBeat.i(116675);
        SystemCommandBuilder systemCommandBuilder = (SystemCommandBuilder) DEFAULT_INSTANCE.createBuilder(systemCommand);
        AppMethodBeat.o(116675);
        return systemCommandBuilder;
    }

    public static SystemCommand parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116663);
        SystemCommand systemCommand = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116663);
        return systemCommand;
    }

    public static SystemCommand parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116636);
        SystemCommand systemCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(116636);
        return systemCommand;
    }

    public static SystemCommand parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116665);
        SystemCommand systemCommand = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116665);
        return systemCommand;
    }

    public static SystemCommand parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116639);
        SystemCommand systemCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(116639);
        return systemCommand;
    }

    public static SystemCommand parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116644);
        SystemCommand systemCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(116644);
        return systemCommand;
    }

    public static SystemCommand parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116649);
        SystemCommand systemCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(116649);
        return systemCommand;
    }

    public static SystemCommand parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116653);
        SystemCommand systemCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116653);
        return systemCommand;
    }

    public static SystemCommand parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116657);
        SystemCommand systemCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116657);
        return systemCommand;
    }

    public static SystemCommand parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116660);
        SystemCommand systemCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116660);
        return systemCommand;
    }

    public static SystemCommand parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116661);
        SystemCommand systemCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116661);
        return systemCommand;
    }

    public static SystemCommand parseFrom(com.google.protobuf.CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(116668);
        SystemCommand systemCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(116668);
        return systemCommand;
    }

    public static SystemCommand parseFrom(com.google.protobuf.CodedInputStream codedInputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116670);
        SystemCommand systemCommand = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(116670);
        return systemCommand;
    }
}
