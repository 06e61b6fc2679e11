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

public final class IntimacyInfo extends GeneratedMessageLite<IntimacyInfo, IntimacyInfo.Builder> implements MessageLiteOrBuilder {
    public static final int INTIMACY_LEVEL_FIELD_NUMBER = 2;
    public static final int INTIMACY_TYPE_FIELD_NUMBER = 1;
    private static final IntimacyInfo DEFAULT_INSTANCE;
    private static volatile Parser<IntimacyInfo> PARSER;
    private int intimacyLevel_;
    private int intimacyType_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<IntimacyInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(IntimacyInfo.DEFAULT_INSTANCE);
            AppMethodBeat.i(106921);
            AppMethodBeat.o(106921);
        }
    }

    static {
        AppMethodBeat.i(107052);
        DEFAULT_INSTANCE = new IntimacyInfo();
        GeneratedMessageLite.registerDefaultInstance(IntimacyInfo.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(107052);
    }

    private IntimacyInfo() {
    }

    private void clearIntimacyLevel() {
        this.intimacyLevel_ = 0;
    }

    private void clearIntimacyType() {
        this.intimacyType_ = 0;
    }

    public static IntimacyInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107007);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107007);
        return builder;
    }

    public static IntimacyInfo parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106990);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106990);
        return intimacyInfo;
    }

    public static IntimacyInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106953);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106953);
        return intimacyInfo;
    }

    public static Parser<IntimacyInfo> parser() {
        AppMethodBeat.i(107029);
        Parser<IntimacyInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107029);
        return parserForType;
    }

    private void setIntimacyLevel(int value) {
        this.intimacyLevel_ = value;
    }

    private void setIntimacyType(int value) {
        this.intimacyType_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(107021);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                IntimacyInfo intimacyInfo = new IntimacyInfo();
                AppMethodBeat.o(107021);
                return intimacyInfo;
            case NEW_BUILDER:
                Builder obj = new Builder();
                AppMethodBeat.o(107021);
                return obj;
            case BUILD_MESSAGE_INFO:
                Object objectInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", new Object[]{"intimacyType_", "intimacyLevel_"});
                AppMethodBeat.o(107021);
                return objectInfo;
            case GET_DEFAULT_INSTANCE:
                IntimacyInfo intimacyInfo2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(107021);
                return intimacyInfo2;
            case GET_PARSER:
                Parser<IntimacyInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (IntimacyInfo.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(107021);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(107021);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte valueOf = Byte.valueOf((byte) 1);
                AppMethodBeat.o(107021);
                return valueOf;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(107021);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(107021);
                throw unsupportedOperationException;
        }
    }

    public int getIntimacyLevel() {
        return this.intimacyLevel_;
    }

    public int getIntimacyType() {
        return this.intimacyType_;
    }

    public static Builder newBuilder(IntimacyInfo prototype) {
        AppMethodBeat.i(107012);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(107012);
        return builder;
    }

    public static IntimacyInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106994);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106994);
        return intimacyInfo;
    }

    public static IntimacyInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106958);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106958);
        return intimacyInfo;
    }

    public static IntimacyInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106963);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106963);
        return intimacyInfo;
    }

    public static IntimacyInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106968);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106968);
        return intimacyInfo;
    }

    public static IntimacyInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106972);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106972);
        return intimacyInfo;
    }

    public static IntimacyInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106976);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106976);
        return intimacyInfo;
    }

    public static IntimacyInfo parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(106982);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106982);
        return intimacyInfo;
    }

    public static IntimacyInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106986);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106986);
        return intimacyInfo;
    }

    public static IntimacyInfo parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(106998);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106998);
        return intimacyInfo;
    }

    public static IntimacyInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107002);
        IntimacyInfo intimacyInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107002);
        return intimacyInfo;
    }
}
