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

public final class MatchStart extends GeneratedMessageLite<MatchStart, MatchStart.Builder> implements MessageLiteOrBuilder {
    private static final MatchStart DEFAULT_INSTANCE;
    private static volatile Parser<MatchStart> PARSER;

    private MatchStart() {
    }

    public static MatchStart getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(113996);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(113996);
        return builder;
    }

    public static MatchStart parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113972);
        MatchStart matchStart = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113972);
        return matchStart;
    }

    public static MatchStart parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113931);
        MatchStart matchStart = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(113931);
        return matchStart;
    }

    public static Parser<MatchStart> parser() {
        AppMethodBeat.i(114015);
        Parser<MatchStart> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114015);
        return parserForType;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(114008);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                MatchStart matchStart = new MatchStart();
                AppMethodBeat.o(114008);
                return matchStart;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(114008);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                AppMethodBeat.o(114008);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                matchStart = DEFAULT_INSTANCE;
                AppMethodBeat.o(114008);
                return matchStart;
            case GET_PARSER:
                Parser<MatchStart> parser = PARSER;
                if (parser == null) {
                    synchronized (MatchStart.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<MatchStart>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(114008);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(114008);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte isInitialized = Byte.valueOf((byte) 1);
                AppMethodBeat.o(114008);
                return isInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(114008);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(114008);
                throw unsupportedOperationException;
        }
    }

    public static Builder newBuilder(MatchStart matchStart) {
        AppMethodBeat.i(114001);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(matchStart);
        AppMethodBeat.o(114001);
        return builder;
    }

    public static MatchStart parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113979);
        MatchStart matchStart = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113979);
        return matchStart;
    }

    public static MatchStart parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113936);
        MatchStart matchStart = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(113936);
        return matchStart;
    }

    public static MatchStart parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113942);
        MatchStart matchStart = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113942);
        return matchStart;
    }

    public static MatchStart parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113947);
        MatchStart matchStart = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113947);
        return matchStart;
    }

    public static MatchStart parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113953);
        MatchStart matchStart = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113953);
        return matchStart;
    }

    public static MatchStart parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113955);
        MatchStart matchStart = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113955);
        return matchStart;
    }

    public static MatchStart parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113960);
        MatchStart matchStart = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113960);
        return matchStart;
    }

    public static MatchStart parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113967);
        MatchStart matchStart = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113967);
        return matchStart;
    }

    public static MatchStart parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(113985);
        MatchStart matchStart = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(113985);
        return matchStart;
    }

    public static MatchStart parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113992);
        MatchStart matchStart = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(113992);
        return matchStart;
    }

    static {
        AppMethodBeat.i(114021);
        MatchStart matchStart = new MatchStart();
        DEFAULT_INSTANCE = matchStart;
        GeneratedMessageLite.registerDefaultInstance(MatchStart.class, matchStart);
        AppMethodBeat.o(114021);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MatchStart, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MatchStart.DEFAULT_INSTANCE);
            AppMethodBeat.i(113898);
            AppMethodBeat.o(113898);
        }
    }
}
