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

public final class KTVHeartBeatResponse extends GeneratedMessageLite<KTVHeartBeatResponse, KTVHeartBeatResponse.Builder> implements MessageLiteOrBuilder {
    /**
     * <code>.BaseResponse base = 1;</code>
     */
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVHeartBeatResponse DEFAULT_INSTANCE;
    private static volatile Parser<KTVHeartBeatResponse> PARSER;
    private BaseResponse base_;

    static {
        AppMethodBeat.i(108431);
        KTVHeartBeatResponse kTVHeartBeatResponse = new KTVHeartBeatResponse();
        DEFAULT_INSTANCE = kTVHeartBeatResponse;
        GeneratedMessageLite.registerDefaultInstance(KTVHeartBeatResponse.class, kTVHeartBeatResponse);
        AppMethodBeat.o(108431);
    }

    private KTVHeartBeatResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVHeartBeatResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(108314);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        }
        AppMethodBeat.o(108314);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108384);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108384);
        return builder;
    }

    public static KTVHeartBeatResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108364);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108364);
        return kTVHeartBeatResponse;
    }

    public static KTVHeartBeatResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108323);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(108323);
        return kTVHeartBeatResponse;
    }

    public static Parser<KTVHeartBeatResponse> parser() {
        AppMethodBeat.i(108406);
        Parser<KTVHeartBeatResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108406);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(108306);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(108306);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(108395);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVHeartBeatResponse kTVHeartBeatResponse = new KTVHeartBeatResponse();
                AppMethodBeat.o(108395);
                return kTVHeartBeatResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(108395);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_"});
                AppMethodBeat.o(108395);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVHeartBeatResponse kTVHeartBeatResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(108395);
                return kTVHeartBeatResponse2;
            case GET_PARSER:
                Parser<KTVHeartBeatResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVHeartBeatResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(108395);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108395);
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(108395);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(108395);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(108301);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(108301);
        return baseResponse;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVHeartBeatResponse kTVHeartBeatResponse) {
        AppMethodBeat.i(108389);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVHeartBeatResponse);
        AppMethodBeat.o(108389);
        return builder;
    }

    public static KTVHeartBeatResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108370);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108370);
        return kTVHeartBeatResponse;
    }

    public static KTVHeartBeatResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108328);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(108328);
        return kTVHeartBeatResponse;
    }

    public static KTVHeartBeatResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108334);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(108334);
        return kTVHeartBeatResponse;
    }

    public static KTVHeartBeatResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108339);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(108339);
        return kTVHeartBeatResponse;
    }

    public static KTVHeartBeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108345);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108345);
        return kTVHeartBeatResponse;
    }

    public static KTVHeartBeatResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108349);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108349);
        return kTVHeartBeatResponse;
    }

    public static KTVHeartBeatResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108354);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108354);
        return kTVHeartBeatResponse;
    }

    public static KTVHeartBeatResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108360);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108360);
        return kTVHeartBeatResponse;
    }

    public static KTVHeartBeatResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(108373);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(108373);
        return kTVHeartBeatResponse;
    }

    public static KTVHeartBeatResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108378);
        KTVHeartBeatResponse kTVHeartBeatResponse = (KTVHeartBeatResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(108378);
        return kTVHeartBeatResponse;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVHeartBeatResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVHeartBeatResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(108271);
            AppMethodBeat.o(108271);
        }
    }
}
