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

public final class KTVSeatUpdateSongResponse extends com.google.protobuf.GeneratedMessageLite<KTVSeatUpdateSongResponse, KTVSeatUpdateSongResponse.Builder> implements MessageLiteOrBuilder {
    private KTVSeatUpdateSongResponse() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;

    public boolean hasBase() {
        boolean present = this.base_ != null;
        return present;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(111299);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(111299);
        return baseResponse;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(111304);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(111304);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(111307);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        }
        AppMethodBeat.o(111307);
    }

    public static KTVSeatUpdateSongResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111313);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(111313);
        return kTVSeatUpdateSongResponse;
    }

    public static KTVSeatUpdateSongResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111319);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(111319);
        return kTVSeatUpdateSongResponse;
    }

    public static KTVSeatUpdateSongResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111323);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(111323);
        return kTVSeatUpdateSongResponse;
    }

    public static KTVSeatUpdateSongResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111328);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(111328);
        return kTVSeatUpdateSongResponse;
    }

    public static KTVSeatUpdateSongResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111332);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111332);
        return kTVSeatUpdateSongResponse;
    }

    public static KTVSeatUpdateSongResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111338);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111338);
        return kTVSeatUpdateSongResponse;
    }

    public static KTVSeatUpdateSongResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111343);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111343);
        return kTVSeatUpdateSongResponse;
    }

    public static KTVSeatUpdateSongResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111349);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111349);
        return kTVSeatUpdateSongResponse;
    }

    public static KTVSeatUpdateSongResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111353);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111353);
        return kTVSeatUpdateSongResponse;
    }

    public static KTVSeatUpdateSongResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111358);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111358);
        return kTVSeatUpdateSongResponse;
    }

    public static KTVSeatUpdateSongResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(111360);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(111360);
        return kTVSeatUpdateSongResponse;
    }

    public static KTVSeatUpdateSongResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111365);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(111365);
        return kTVSeatUpdateSongResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111369);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111369);
        return builder;
    }

    public static Builder newBuilder(KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse) {
        AppMethodBeat.i(111374);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVSeatUpdateSongResponse);
        AppMethodBeat.o(111374);
        return builder;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatUpdateSongResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVSeatUpdateSongResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(111270);
            AppMethodBeat.o(111270);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(111383);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = new KTVSeatUpdateSongResponse();
                AppMethodBeat.o(111383);
                return kTVSeatUpdateSongResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(111383);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                AppMethodBeat.o(111383);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(111383);
                return kTVSeatUpdateSongResponse2;
            case GET_PARSER:
                Parser<KTVSeatUpdateSongResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatUpdateSongResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(111383);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(111383);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(111383);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111383);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(111383);
                throw unsupportedOperationException;
        }
    }

    public static KTVSeatUpdateSongResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final KTVSeatUpdateSongResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVSeatUpdateSongResponse> PARSER;

    public static Parser<KTVSeatUpdateSongResponse> parser() {
        AppMethodBeat.i(111390);
        Parser<KTVSeatUpdateSongResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111390);
        return parserForType;
    }

    static {
        AppMethodBeat.i(111411);
        KTVSeatUpdateSongResponse kTVSeatUpdateSongResponse = new KTVSeatUpdateSongResponse();
        DEFAULT_INSTANCE = kTVSeatUpdateSongResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVSeatUpdateSongResponse.class, kTVSeatUpdateSongResponse);
        AppMethodBeat.o(111411);
    }
}
