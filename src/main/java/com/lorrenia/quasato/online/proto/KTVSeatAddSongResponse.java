package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVSeatAddSongResponse extends GeneratedMessageLite<KTVSeatAddSongResponse, KTVSeatAddSongResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVSeatAddSongResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVSeatAddSongResponse> PARSER;
    private BaseResponse base_;

    private KTVSeatAddSongResponse() {
    }

    static {
        AppMethodBeat.i(110624);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = new KTVSeatAddSongResponse();
        DEFAULT_INSTANCE = kTVSeatAddSongResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVSeatAddSongResponse.class, kTVSeatAddSongResponse);
        AppMethodBeat.o(110624);
    }

    static void access$100(KTVSeatAddSongResponse response, BaseResponse value) {
        AppMethodBeat.i(110615);
        response.setBase(value);
        AppMethodBeat.o(110615);
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(110478);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(110478);
    }

    static void access$300(KTVSeatAddSongResponse response) {
        AppMethodBeat.i(110620);
        response.clearBase();
        AppMethodBeat.o(110620);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(110469);
        BaseResponse value = this.base_;
        if (value == null) {
            value = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(110469);
        return value;
    }

    static void access$200(KTVSeatAddSongResponse response, BaseResponse value) {
        AppMethodBeat.i(110617);
        response.mergeBase(value);
        AppMethodBeat.o(110617);
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(110488);
        value.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(110488);
    }

    public static KTVSeatAddSongResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVSeatAddSongResponse> parser() {
        AppMethodBeat.i(110609);
        Parser<KTVSeatAddSongResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110609);
        return parserForType;
    }

    public static KTVSeatAddSongResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110502);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(110502);
        return kTVSeatAddSongResponse;
    }

    public static KTVSeatAddSongResponse parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110508);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(110508);
        return kTVSeatAddSongResponse;
    }

    public static KTVSeatAddSongResponse parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110525);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110525);
        return kTVSeatAddSongResponse;
    }

    public static KTVSeatAddSongResponse parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110533);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110533);
        return kTVSeatAddSongResponse;
    }

    public static KTVSeatAddSongResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110537);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(110537);
        return kTVSeatAddSongResponse;
    }

    public static KTVSeatAddSongResponse parseFrom(byte[] bytes, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110541);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(110541);
        return kTVSeatAddSongResponse;
    }

    public static KTVSeatAddSongResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110544);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110544);
        return kTVSeatAddSongResponse;
    }

    public static KTVSeatAddSongResponse parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110547);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110547);
        return kTVSeatAddSongResponse;
    }

    public static KTVSeatAddSongResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110551);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110551);
        return kTVSeatAddSongResponse;
    }

    public static KTVSeatAddSongResponse parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110554);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110554);
        return kTVSeatAddSongResponse;
    }

    public static KTVSeatAddSongResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(110558);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110558);
        return kTVSeatAddSongResponse;
    }

    public static KTVSeatAddSongResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110562);
        KTVSeatAddSongResponse kTVSeatAddSongResponse = (KTVSeatAddSongResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110562);
        return kTVSeatAddSongResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110566);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110566);
        return builder;
    }

    public static Builder newBuilder(KTVSeatAddSongResponse kTVSeatAddSongResponse) {
        AppMethodBeat.i(110585);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVSeatAddSongResponse);
        AppMethodBeat.o(110585);
        return builder;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatAddSongResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVSeatAddSongResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(110438);
            AppMethodBeat.o(110438);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(110598);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatAddSongResponse kTVSeatAddSongResponse = new KTVSeatAddSongResponse();
                AppMethodBeat.o(110598);
                return kTVSeatAddSongResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(110598);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(110598);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVSeatAddSongResponse kTVSeatAddSongResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(110598);
                return kTVSeatAddSongResponse2;
            case GET_PARSER:
                Parser<KTVSeatAddSongResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatAddSongResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(110598);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(110598);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoized = (byte) 1;
                AppMethodBeat.o(110598);
                return memoized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110598);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110598);
                throw unsupportedOperationException;
        }
    }
}
