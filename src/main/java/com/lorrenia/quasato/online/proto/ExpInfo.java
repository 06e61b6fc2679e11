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
import java.util.Objects;

public final class ExpInfo extends GeneratedMessageLite<ExpInfo, ExpInfo.Builder> implements MessageLiteOrBuilder {
    public static final int COST_FIELD_NUMBER = 3;
    public static final int FREE_FIELD_NUMBER = 2;
    public static final int INCR_FIELD_NUMBER = 4;
    private static volatile Parser<ExpInfo> PARSER = null;
    public static final int PLAY_TYPE_FIELD_NUMBER = 6;
    public static final int TOTAL_FIELD_NUMBER = 1;
    public static final int TYPE_FIELD_NUMBER = 5;
    private static final ExpInfo DEFAULT_INSTANCE;
    private String type_ = "";
    private int total_ = 0;
    private int free_ = 0;
    private int cost_ = 0;
    private int incr_ = 0;
    private int playType_ = 0;

    private ExpInfo() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ExpInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ExpInfo.DEFAULT_INSTANCE);
            AppMethodBeat.i(106205);
            AppMethodBeat.o(106205);
        }
    }

    public String getType() {
        return this.type_;
    }

    public ByteString getTypeBytes() {
        AppMethodBeat.i(106301);
        ByteString typeBytes = ByteString.copyFromUtf8(this.type_);
        AppMethodBeat.o(106301);
        return typeBytes;
    }

    private void setType(String value) {
        AppMethodBeat.i(106305);
        Objects.requireNonNull(value);
        this.type_ = value;
        AppMethodBeat.o(106305);
    }

    private void clearType() {
        AppMethodBeat.i(106308);
        this.type_ = getDefaultInstance().getType();
        AppMethodBeat.o(106308);
    }

    private void setTypeBytes(ByteString value) {
        AppMethodBeat.i(106312);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.type_ = value.toStringUtf8();
        AppMethodBeat.o(106312);
    }

    public int getTotal() {
        return this.total_;
    }

    private void setTotal(int value) {
        this.total_ = value;
    }

    private void clearTotal() {
        this.total_ = 0;
    }

    public int getFree() {
        return this.free_;
    }

    private void setFree(int value) {
        this.free_ = value;
    }

    private void clearFree() {
        this.free_ = 0;
    }

    public int getCost() {
        return this.cost_;
    }

    private void setCost(int value) {
        this.cost_ = value;
    }

    private void clearCost() {
        this.cost_ = 0;
    }

    public int getIncr() {
        return this.incr_;
    }

    private void setIncr(int value) {
        this.incr_ = value;
    }

    private void clearIncr() {
        this.incr_ = 0;
    }

    public int getPlayType() {
        return this.playType_;
    }

    private void setPlayType(int value) {
        this.playType_ = value;
    }

    private void clearPlayType() {
        this.playType_ = 0;
    }

    public static ExpInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106321);
        ExpInfo expInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(106321);
        return expInfo;
    }

    public static ExpInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106326);
        ExpInfo expInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(106326);
        return expInfo;
    }

    public static ExpInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106330);
        ExpInfo expInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(106330);
        return expInfo;
    }

    public static ExpInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106334);
        ExpInfo expInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(106334);
        return expInfo;
    }

    public static ExpInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106338);
        ExpInfo expInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106338);
        return expInfo;
    }

    public static ExpInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106342);
        ExpInfo expInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106342);
        return expInfo;
    }

    public static ExpInfo parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106348);
        ExpInfo expInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106348);
        return expInfo;
    }

    public static ExpInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106353);
        ExpInfo expInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106353);
        return expInfo;
    }

    public static ExpInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106357);
        ExpInfo expInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106357);
        return expInfo;
    }

    public static ExpInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106359);
        ExpInfo expInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106359);
        return expInfo;
    }

    public static ExpInfo parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(106362);
        ExpInfo expInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106362);
        return expInfo;
    }

    public static ExpInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106365);
        ExpInfo expInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106365);
        return expInfo;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106367);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106367);
        return builder;
    }

    public static Builder newBuilder(ExpInfo expInfo) {
        AppMethodBeat.i(106369);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(expInfo);
        AppMethodBeat.o(106369);
        return builder;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(106372);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                ExpInfo expInfo = new ExpInfo();
                AppMethodBeat.o(106372);
                return expInfo;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(106372);
                return builder;
            case BUILD_MESSAGE_INFO:
                ExpInfo prototype = DEFAULT_INSTANCE;
                Object messageInfo = GeneratedMessageLite.newMessageInfo(prototype, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004\u0004\u0004\u0005\u0208\u0006\u0004", new Object[]{"total_", "free_", "cost_", "incr_", "type_", "playType_"});
                AppMethodBeat.o(106372);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                ExpInfo defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(106372);
                return defaultInstance;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser<ExpInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (ExpInfo.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(106372);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(106372);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte isInitialized = (byte) 1;
                AppMethodBeat.o(106372);
                return isInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(106372);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(106372);
                throw unsupportedOperationException;
        }
    }

    static {
        AppMethodBeat.i(106424);
        DEFAULT_INSTANCE = new ExpInfo();
        GeneratedMessageLite.registerDefaultInstance(ExpInfo.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(106424);
    }

    public static ExpInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ExpInfo> parser() {
        AppMethodBeat.i(106378);
        Parser<ExpInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106378);
        return parserForType;
    }
}
