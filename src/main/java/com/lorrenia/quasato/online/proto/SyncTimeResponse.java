package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SyncTimeResponse extends
        GeneratedMessageLite<SyncTimeResponse, SyncTimeResponse.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int CURRENT_TIME_FIELD_NUMBER = 2;
    public static final int CURRENT_TIME_MILLI_FIELD_NUMBER = 3;
    private static volatile Parser<SyncTimeResponse> PARSER;
    private static final SyncTimeResponse DEFAULT_INSTANCE;
    private BaseResponse base_;
    private long currentTimeMilli_;
    private long currentTime_;

    private SyncTimeResponse() {
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(116623);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    SyncTimeResponse syncTimeResponse = new SyncTimeResponse();
                    AppMethodBeat.o(116623);
                    return syncTimeResponse;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(116623);
                    return builder;
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"base_", "currentTime_", "currentTimeMilli_"};
                    String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0002\u0003\u0002";
                    Object newMessageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    AppMethodBeat.o(116623);
                    return newMessageInfo;
                case GET_DEFAULT_INSTANCE:
                    SyncTimeResponse defaultInstance = DEFAULT_INSTANCE;
                    AppMethodBeat.o(116623);
                    return defaultInstance;
                case GET_PARSER:
                    Parser<SyncTimeResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (SyncTimeResponse.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable error) {
                                AppMethodBeat.o(116623);
                                throw error;
                            }
                        }
                    }
                    AppMethodBeat.o(116623);
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte initialized = Byte.valueOf((byte) 1);
                    AppMethodBeat.o(116623);
                    return initialized;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(116623);
                    return null;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(116623);
                    throw unsupportedOperationException;
            }
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    static {
        AppMethodBeat.i(116659);
        SyncTimeResponse syncTimeResponse = new SyncTimeResponse();
        DEFAULT_INSTANCE = syncTimeResponse;
        GeneratedMessageLite.registerDefaultInstance(SyncTimeResponse.class, syncTimeResponse);
        AppMethodBeat.o(116659);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void setCurrentTime(long value) {
        this.currentTime_ = value;
    }

    private void clearCurrentTime() {
        this.currentTime_ = 0;
    }

    private void setCurrentTimeMilli(long value) {
        this.currentTimeMilli_ = value;
    }

    private void clearCurrentTimeMilli() {
        this.currentTimeMilli_ = 0;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(116516);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(116516);
        return baseResponse;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(116521);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(116521);
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(116526);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            BaseResponse.Builder newBuilder = BaseResponse.newBuilder(this.base_);
            newBuilder.mergeFrom(baseResponse);
            this.base_ = (BaseResponse) newBuilder.buildPartial();
        }
        AppMethodBeat.o(116526);
    }

    public long getCurrentTime() {
        return this.currentTime_;
    }

    public long getCurrentTimeMilli() {
        return this.currentTimeMilli_;
    }

    public static SyncTimeResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116548);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(116548);
        return syncTimeResponse;
    }

    public static SyncTimeResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116552);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(116552);
        return syncTimeResponse;
    }

    public static SyncTimeResponse parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116557);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116557);
        return syncTimeResponse;
    }

    public static SyncTimeResponse parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116563);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116563);
        return syncTimeResponse;
    }

    public static SyncTimeResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116568);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116568);
        return syncTimeResponse;
    }

    public static SyncTimeResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116572);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116572);
        return syncTimeResponse;
    }

    public static SyncTimeResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116577);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116577);
        return syncTimeResponse;
    }

    public static SyncTimeResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116585);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116585);
        return syncTimeResponse;
    }

    public static SyncTimeResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116595);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116595);
        return syncTimeResponse;
    }

    public static SyncTimeResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116599);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116599);
        return syncTimeResponse;
    }

    public static SyncTimeResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(116605);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116605);
        return syncTimeResponse;
    }

    public static SyncTimeResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116609);
        SyncTimeResponse syncTimeResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116609);
        return syncTimeResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(116613);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(116613);
        return builder;
    }

    public static Builder newBuilder(SyncTimeResponse syncTimeResponse) {
        AppMethodBeat.i(116616);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(syncTimeResponse);
        AppMethodBeat.o(116616);
        return builder;
    }

    public static SyncTimeResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SyncTimeResponse> parser() {
        AppMethodBeat.i(116630);
        Parser<SyncTimeResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(116630);
        return parserForType;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SyncTimeResponse, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(SyncTimeResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(116502);
            AppMethodBeat.o(116502);
        }
    }
}
