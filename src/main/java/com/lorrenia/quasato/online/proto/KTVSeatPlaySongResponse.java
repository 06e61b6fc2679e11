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

public final class KTVSeatPlaySongResponse extends
        GeneratedMessageLite<KTVSeatPlaySongResponse, KTVSeatPlaySongResponse.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVSeatPlaySongResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVSeatPlaySongResponse> PARSER;
    private BaseResponse base_;

    private KTVSeatPlaySongResponse() {
    }

    static {
        AppMethodBeat.i(110910);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = new KTVSeatPlaySongResponse();
        DEFAULT_INSTANCE = kTVSeatPlaySongResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVSeatPlaySongResponse.class, kTVSeatPlaySongResponse);
        AppMethodBeat.o(110910);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(110792);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(110792);
        return baseResponse;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(110797);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(110797);
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(110803);
        baseResponse.getClass();
        BaseResponse currentBase = this.base_;
        if (currentBase == null || currentBase == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((BaseResponse.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(110803);
    }

    public static KTVSeatPlaySongResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110809);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(110809);
        return kTVSeatPlaySongResponse;
    }

    public static KTVSeatPlaySongResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110813);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(110813);
        return kTVSeatPlaySongResponse;
    }

    public static KTVSeatPlaySongResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110816);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(110816);
        return kTVSeatPlaySongResponse;
    }

    public static KTVSeatPlaySongResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110821);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(110821);
        return kTVSeatPlaySongResponse;
    }

    public static KTVSeatPlaySongResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110827);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110827);
        return kTVSeatPlaySongResponse;
    }

    public static KTVSeatPlaySongResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110832);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110832);
        return kTVSeatPlaySongResponse;
    }

    public static KTVSeatPlaySongResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110836);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110836);
        return kTVSeatPlaySongResponse;
    }

    public static KTVSeatPlaySongResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110839);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110839);
        return kTVSeatPlaySongResponse;
    }

    public static KTVSeatPlaySongResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(110844);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(110844);
        return kTVSeatPlaySongResponse;
    }

    public static KTVSeatPlaySongResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110848);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(110848);
        return kTVSeatPlaySongResponse;
    }

    public static KTVSeatPlaySongResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(110853);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(110853);
        return kTVSeatPlaySongResponse;
    }

    public static KTVSeatPlaySongResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(110859);
        KTVSeatPlaySongResponse kTVSeatPlaySongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(110859);
        return kTVSeatPlaySongResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110864);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110864);
        return builder;
    }

    public static Builder newBuilder(KTVSeatPlaySongResponse kTVSeatPlaySongResponse) {
        AppMethodBeat.i(110870);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVSeatPlaySongResponse);
        AppMethodBeat.o(110870);
        return builder;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatPlaySongResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVSeatPlaySongResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(110770);
            AppMethodBeat.o(110770);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(110880);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatPlaySongResponse kTVSeatPlaySongResponse = new KTVSeatPlaySongResponse();
                AppMethodBeat.o(110880);
                return kTVSeatPlaySongResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(110880);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(110880);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVSeatPlaySongResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(110880);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVSeatPlaySongResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatPlaySongResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(110880);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(110880);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(110880);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(110880);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(110880);
                throw unsupportedOperationException;
        }
    }

    public static KTVSeatPlaySongResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVSeatPlaySongResponse> parser() {
        AppMethodBeat.i(110886);
        Parser<KTVSeatPlaySongResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110886);
        return parserForType;
    }
}
