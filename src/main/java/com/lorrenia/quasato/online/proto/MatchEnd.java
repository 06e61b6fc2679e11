package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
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

public final class MatchEnd extends GeneratedMessageLite<MatchEnd, MatchEnd.MatchEndBuilder> implements MessageLiteOrBuilder {
    public static final int BEGIN_TIME_FIELD_NUMBER = 2;
    private static final MatchEnd DEFAULT_INSTANCE;
    public static final int MONEY_LABEL_FIELD_NUMBER = 1;
    private static volatile Parser<MatchEnd> PARSER;
    private long beginTime_;
    private String moneyLabel_ = "";

    public static final class MatchEndBuilder extends GeneratedMessageLite.Builder<MatchEnd, MatchEndBuilder> implements MessageLiteOrBuilder {
        private MatchEndBuilder() {
            super(MatchEnd.DEFAULT_INSTANCE);
            AppMethodBeat.i(113828);
            AppMethodBeat.o(113828);
        }
    }

    static {
        AppMethodBeat.i(113989);
        DEFAULT_INSTANCE = new MatchEnd();
        GeneratedMessageLite.registerDefaultInstance(MatchEnd.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(113989);
    }

    private MatchEnd() {
    }

    private void clearBeginTime() {
        this.beginTime_ = 0;
    }

    private void clearMoneyLabel() {
        AppMethodBeat.i(113860);
        this.moneyLabel_ = getDefaultInstance().getMoneyLabel();
        AppMethodBeat.o(113860);
    }

    public static MatchEnd getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MatchEndBuilder newBuilder() {
        AppMethodBeat.i(113930);
        MatchEndBuilder builder = (MatchEndBuilder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(113930);
        return builder;
    }

    public static MatchEnd parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(113912);
        MatchEnd parsed = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(113912);
        return parsed;
    }

    public static MatchEnd parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113877);
        MatchEnd parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113877);
        return parsed;
    }

    public static Parser<MatchEnd> parser() {
        AppMethodBeat.i(113954);
        Parser<MatchEnd> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(113954);
        return parserForType;
    }

    private void setBeginTime(long value) {
        this.beginTime_ = value;
    }

    private void setMoneyLabel(String value) {
        AppMethodBeat.i(113856);
        value.getClass();
        this.moneyLabel_ = value;
        AppMethodBeat.o(113856);
    }

    private void setMoneyLabelBytes(ByteString value) {
        AppMethodBeat.i(113864);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.moneyLabel_ = value.toStringUtf8();
        AppMethodBeat.o(113864);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(113944);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                MatchEnd matchEnd = new MatchEnd();
                AppMethodBeat.o(113944);
                return matchEnd;
            case NEW_BUILDER:
                MatchEndBuilder matchEndBuilder = new MatchEndBuilder();
                AppMethodBeat.o(113944);
                return matchEndBuilder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"moneyLabel_", "beginTime_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0003", objects);
                AppMethodBeat.o(113944);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                matchEnd = DEFAULT_INSTANCE;
                AppMethodBeat.o(113944);
                return matchEnd;
            case GET_PARSER:
                Parser<MatchEnd> parser = PARSER;
                if (parser == null) {
                    synchronized (MatchEnd.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<MatchEnd> newParser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                parser = newParser;
                                PARSER = newParser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(113944);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(113944);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoizedIsInitialized = Byte.valueOf((byte) 1);
                AppMethodBeat.o(113944);
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(113944);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(113944);
                throw unsupportedOperationException;
        }
    }

    public long getBeginTime() {
        return this.beginTime_;
    }

    public String getMoneyLabel() {
        return this.moneyLabel_;
    }

    public ByteString getMoneyLabelBytes() {
        AppMethodBeat.i(113849);
        ByteString bytes = ByteString.copyFromUtf8(this.moneyLabel_);
        AppMethodBeat.o(113849);
        return bytes;
    }

    public static MatchEndBuilder newBuilder(MatchEnd prototype) {
        AppMethodBeat.i(113935);
        MatchEndBuilder builder = (MatchEndBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(113935);
        return builder;
    }

    public static MatchEnd parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113917);
        MatchEnd parsed = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(113917);
        return parsed;
    }

    public static MatchEnd parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113882);
        MatchEnd parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113882);
        return parsed;
    }

    public static MatchEnd parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113887);
        MatchEnd parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113887);
        return parsed;
    }

    public static MatchEnd parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113892);
        MatchEnd parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113892);
        return parsed;
    }

    public static MatchEnd parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113897);
        MatchEnd parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113897);
        return parsed;
    }

    public static MatchEnd parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113902);
        MatchEnd parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113902);
        return parsed;
    }

    public static MatchEnd parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(113905);
        MatchEnd parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(113905);
        return parsed;
    }

    public static MatchEnd parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113909);
        MatchEnd parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(113909);
        return parsed;
    }

    public static MatchEnd parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(113921);
        MatchEnd parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(113921);
        return parsed;
    }

    public static MatchEnd parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113925);
        MatchEnd parsed = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(113925);
        return parsed;
    }
}
