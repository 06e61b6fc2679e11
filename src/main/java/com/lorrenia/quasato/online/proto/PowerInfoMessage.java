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

public final class PowerInfoMessage extends GeneratedMessageLite<PowerInfoMessage, PowerInfoMessage.Builder> implements MessageLiteOrBuilder {
    public static final int DATA_FIELD_NUMBER = 1;
    private static final PowerInfoMessage DEFAULT_INSTANCE;
    private static volatile Parser<PowerInfoMessage> PARSER;
    private ByteString data_ = ByteString.EMPTY;

    private PowerInfoMessage() {
    }

    private void setData(ByteString value) {
        AppMethodBeat.i(114450);
        value.getClass();
        this.data_ = value;
        AppMethodBeat.o(114450);
    }

    private void clearData() {
        AppMethodBeat.i(114456);
        this.data_ = getDefaultInstance().getData();
        AppMethodBeat.o(114456);
    }

    public ByteString getData() {
        return this.data_;
    }

    public static PowerInfoMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114461);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114461);
        return powerInfoMessage;
    }

    public static PowerInfoMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114465);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114465);
        return powerInfoMessage;
    }

    public static PowerInfoMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114477);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114477);
        return powerInfoMessage;
    }

    public static PowerInfoMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114482);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114482);
        return powerInfoMessage;
    }

    public static PowerInfoMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114486);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114486);
        return powerInfoMessage;
    }

    public static PowerInfoMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114492);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114492);
        return powerInfoMessage;
    }

    public static PowerInfoMessage parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(114498);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114498);
        return powerInfoMessage;
    }

    public static PowerInfoMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114505);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114505);
        return powerInfoMessage;
    }

    public static PowerInfoMessage parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(114511);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114511);
        return powerInfoMessage;
    }

    public static PowerInfoMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114518);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114518);
        return powerInfoMessage;
    }

    public static PowerInfoMessage parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(114523);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114523);
        return powerInfoMessage;
    }

    public static PowerInfoMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114531);
        PowerInfoMessage powerInfoMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114531);
        return powerInfoMessage;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(114537);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114537);
        return builder;
    }

    public static Builder newBuilder(PowerInfoMessage prototype) {
        AppMethodBeat.i(114542);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(114542);
        return builder;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(114550);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                PowerInfoMessage powerInfoMessage = new PowerInfoMessage();
                AppMethodBeat.o(114550);
                return powerInfoMessage;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(114550);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n", new Object[]{"data_"});
                AppMethodBeat.o(114550);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                PowerInfoMessage powerInfoMessage2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(114550);
                return powerInfoMessage2;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking.
                Parser<PowerInfoMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (PowerInfoMessage.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(114550);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(114550);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(114550);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(114550);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(114550);
                throw unsupportedOperationException;
        }
    }

    public static PowerInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PowerInfoMessage> parser() {
        AppMethodBeat.i(114556);
        Parser<PowerInfoMessage> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114556);
        return parserForType;
    }

    static {
        AppMethodBeat.i(114569);
        DEFAULT_INSTANCE = new PowerInfoMessage();
        GeneratedMessageLite.registerDefaultInstance(PowerInfoMessage.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(114569);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PowerInfoMessage, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(PowerInfoMessage.DEFAULT_INSTANCE);
            AppMethodBeat.i(114419);
            AppMethodBeat.o(114419);
        }
    }
}
