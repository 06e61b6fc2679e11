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

public final class ChorusApply extends GeneratedMessageLite<ChorusApply, ChorusApply.Builder> implements MessageLiteOrBuilder {
    public static final int APPLY_TIME_FIELD_NUMBER = 1;
    private static final ChorusApply DEFAULT_INSTANCE;
    private static volatile Parser<ChorusApply> PARSER = null;
    public static final int READY_SCORE_FIELD_NUMBER = 5;
    public static final int READY_TIME_FIELD_NUMBER = 4;
    public static final int SCORE_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 3;
    private long applyTime_;
    private long readyScore_;
    private long readyTime_;
    private long score_;
    private int status_;

    public static final class Builder extends GeneratedMessageLite.Builder<ChorusApply, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ChorusApply.DEFAULT_INSTANCE);
            AppMethodBeat.i(105673);
            AppMethodBeat.o(105673);
        }
    }

    private ChorusApply() {
    }

    private void clearApplyTime() {
        this.applyTime_ = 0;
    }

    private void clearReadyScore() {
        this.readyScore_ = 0;
    }

    private void clearReadyTime() {
        this.readyTime_ = 0;
    }

    private void clearScore() {
        this.score_ = 0;
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    public static ChorusApply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(105787);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105787);
        return createBuilder;
    }

    public static ChorusApply parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105773);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105773);
        return chorusApply;
    }

    public static ChorusApply parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105747);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(105747);
        return chorusApply;
    }

    public static Parser<ChorusApply> parser() {
        AppMethodBeat.i(105802);
        Parser<ChorusApply> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(105802);
        return parserForType;
    }

    private void setApplyTime(long value) {
        this.applyTime_ = value;
    }

    private void setReadyScore(long value) {
        this.readyScore_ = value;
    }

    private void setReadyTime(long value) {
        this.readyTime_ = value;
    }

    private void setScore(long value) {
        this.score_ = value;
    }

    private void setStatus(ChorusApplyStatus chorusApplyStatus) {
        AppMethodBeat.i(105732);
        this.status_ = chorusApplyStatus.getNumber();
        AppMethodBeat.o(105732);
    }

    private void setStatusValue(int value) {
        this.status_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        try {
            AppMethodBeat.i(105798);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    ChorusApply chorusApply = new ChorusApply();
                    AppMethodBeat.o(105798);
                    return chorusApply;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(105798);
                    return builder;
                case BUILD_MESSAGE_INFO:
                    String[] fieldNames = {"applyTime_", "score_", "status_", "readyTime_", "readyScore_"};
                    ChorusApply defaultMessage = DEFAULT_INSTANCE;
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(defaultMessage, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0002\u0002\u0002\u0003\f\u0004\u0002\u0005\u0002", fieldNames);
                    AppMethodBeat.o(105798);
                    return newMessageInfo;
                case GET_DEFAULT_INSTANCE:
                    ChorusApply defaultInstance = DEFAULT_INSTANCE;
                    AppMethodBeat.o(105798);
                    return defaultInstance;
                case GET_PARSER:
                    Parser<ChorusApply> parser = PARSER;
                    if (parser == null) {
                        synchronized (ChorusApply.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable e) {
                                AppMethodBeat.o(105798);
                                throw e;
                            }
                        }
                    }
                    AppMethodBeat.o(105798);
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte initialized = (byte) 1;
                    AppMethodBeat.o(105798);
                    return initialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(105798);
                    return null;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(105798);
                    throw unsupportedOperationException;
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public long getApplyTime() {
        return this.applyTime_;
    }

    public long getReadyScore() {
        return this.readyScore_;
    }

    public long getReadyTime() {
        return this.readyTime_;
    }

    public long getScore() {
        return this.score_;
    }

    public ChorusApplyStatus getStatus() {
        AppMethodBeat.i(105726);
        ChorusApplyStatus forNumber = ChorusApplyStatus.forNumber(this.status_);
        if (forNumber == null) {
            forNumber = ChorusApplyStatus.UNRECOGNIZED;
        }
        AppMethodBeat.o(105726);
        return forNumber;
    }

    public int getStatusValue() {
        return this.status_;
    }

    public static Builder newBuilder(ChorusApply chorusApply) {
        AppMethodBeat.i(105790);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(chorusApply);
        AppMethodBeat.o(105790);
        return createBuilder;
    }

    public static ChorusApply parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105776);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105776);
        return chorusApply;
    }

    public static ChorusApply parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105750);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(105750);
        return chorusApply;
    }

    public static ChorusApply parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105753);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(105753);
        return chorusApply;
    }

    public static ChorusApply parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105757);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(105757);
        return chorusApply;
    }

    public static ChorusApply parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105760);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(105760);
        return chorusApply;
    }

    public static ChorusApply parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105764);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(105764);
        return chorusApply;
    }

    public static ChorusApply parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105767);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105767);
        return chorusApply;
    }

    public static ChorusApply parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105770);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105770);
        return chorusApply;
    }

    public static ChorusApply parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(105780);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(105780);
        return chorusApply;
    }

    public static ChorusApply parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105783);
        ChorusApply chorusApply = (ChorusApply) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(105783);
        return chorusApply;
    }

    // Rethrows any throwable without wrapping it, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        AppMethodBeat.i(105849);
        ChorusApply chorusApply = new ChorusApply();
        DEFAULT_INSTANCE = chorusApply;
        GeneratedMessageLite.registerDefaultInstance(ChorusApply.class, chorusApply);
        AppMethodBeat.o(105849);
    }
}
