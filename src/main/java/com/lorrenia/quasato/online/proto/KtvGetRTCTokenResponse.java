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

public final class KtvGetRTCTokenResponse extends
        GeneratedMessageLite<KtvGetRTCTokenResponse, KtvGetRTCTokenResponse.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KtvGetRTCTokenResponse DEFAULT_INSTANCE;
    public static final int TOKEN_INFO_FIELD_NUMBER = 2;
    private static volatile Parser<KtvGetRTCTokenResponse> PARSER;
    private BaseResponse base_;
    private StreamTokenInfo tokenInfo_;

    static {
        AppMethodBeat.i(112326);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = new KtvGetRTCTokenResponse();
        DEFAULT_INSTANCE = ktvGetRTCTokenResponse;
        GeneratedMessageLite.registerDefaultInstance(KtvGetRTCTokenResponse.class, ktvGetRTCTokenResponse);
        AppMethodBeat.o(112326);
    }

    private KtvGetRTCTokenResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearTokenInfo() {
        this.tokenInfo_ = null;
    }

    public static KtvGetRTCTokenResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(112131);
        baseResponse.getClass();
        BaseResponse currentBase = this.base_;
        if (currentBase == null || currentBase == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            BaseResponse.Builder baseBuilder = BaseResponse.newBuilder(this.base_);
            baseBuilder.mergeFrom(baseResponse);
            this.base_ = baseBuilder.buildPartial();
        }
        AppMethodBeat.o(112131);
    }

    private void mergeTokenInfo(StreamTokenInfo streamTokenInfo) {
        AppMethodBeat.i(112148);
        streamTokenInfo.getClass();
        StreamTokenInfo currentTokenInfo = this.tokenInfo_;
        if (currentTokenInfo == null || currentTokenInfo == StreamTokenInfo.getDefaultInstance()) {
            this.tokenInfo_ = streamTokenInfo;
        } else {
            StreamTokenInfo.Builder newBuilder = StreamTokenInfo.newBuilder(this.tokenInfo_);
            newBuilder.mergeFrom(streamTokenInfo);
            this.tokenInfo_ = newBuilder.buildPartial();
        }
        AppMethodBeat.o(112148);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112246);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112246);
        return builder;
    }

    public static KtvGetRTCTokenResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(112215);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(112215);
        return ktvGetRTCTokenResponse;
    }

    public static KtvGetRTCTokenResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112155);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(112155);
        return ktvGetRTCTokenResponse;
    }

    public static Parser<KtvGetRTCTokenResponse> parser() {
        AppMethodBeat.i(112280);
        Parser<KtvGetRTCTokenResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112280);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(112125);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(112125);
    }

    private void setTokenInfo(StreamTokenInfo streamTokenInfo) {
        AppMethodBeat.i(112143);
        streamTokenInfo.getClass();
        this.tokenInfo_ = streamTokenInfo;
        AppMethodBeat.o(112143);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(112267);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KtvGetRTCTokenResponse ktvGetRTCTokenResponse = new KtvGetRTCTokenResponse();
                AppMethodBeat.o(112267);
                return ktvGetRTCTokenResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(112267);
                return builder;
            case BUILD_MESSAGE_INFO:
                KtvGetRTCTokenResponse prototype = DEFAULT_INSTANCE;
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(prototype, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", new Object[]{"base_", "tokenInfo_"});
                AppMethodBeat.o(112267);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KtvGetRTCTokenResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(112267);
                return defaultInstance;
            case GET_PARSER:
                Parser<KtvGetRTCTokenResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvGetRTCTokenResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(112267);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(112267);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112267);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(112267);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(112117);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(112117);
        return baseResponse;
    }

    public StreamTokenInfo getTokenInfo() {
        AppMethodBeat.i(112137);
        StreamTokenInfo streamTokenInfo = this.tokenInfo_;
        if (streamTokenInfo == null) {
            streamTokenInfo = StreamTokenInfo.getDefaultInstance();
        }
        AppMethodBeat.o(112137);
        return streamTokenInfo;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasTokenInfo() {
        return this.tokenInfo_ != null;
    }

    public static Builder newBuilder(KtvGetRTCTokenResponse ktvGetRTCTokenResponse) {
        AppMethodBeat.i(112256);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(ktvGetRTCTokenResponse);
        AppMethodBeat.o(112256);
        return builder;
    }

    public static KtvGetRTCTokenResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112223);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(112223);
        return ktvGetRTCTokenResponse;
    }

    public static KtvGetRTCTokenResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112164);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(112164);
        return ktvGetRTCTokenResponse;
    }

    public static KtvGetRTCTokenResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112169);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112169);
        return ktvGetRTCTokenResponse;
    }

    public static KtvGetRTCTokenResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112188);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112188);
        return ktvGetRTCTokenResponse;
    }

    public static KtvGetRTCTokenResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112194);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(112194);
        return ktvGetRTCTokenResponse;
    }

    public static KtvGetRTCTokenResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112202);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(112202);
        return ktvGetRTCTokenResponse;
    }

    public static KtvGetRTCTokenResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(112207);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(112207);
        return ktvGetRTCTokenResponse;
    }

    public static KtvGetRTCTokenResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112210);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(112210);
        return ktvGetRTCTokenResponse;
    }

    public static KtvGetRTCTokenResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(112230);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112230);
        return ktvGetRTCTokenResponse;
    }

    public static KtvGetRTCTokenResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112239);
        KtvGetRTCTokenResponse ktvGetRTCTokenResponse = (KtvGetRTCTokenResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112239);
        return ktvGetRTCTokenResponse;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KtvGetRTCTokenResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KtvGetRTCTokenResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(112068);
            AppMethodBeat.o(112068);
        }
    }
}
