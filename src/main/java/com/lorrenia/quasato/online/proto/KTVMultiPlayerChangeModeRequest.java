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

public final class KTVMultiPlayerChangeModeRequest extends GeneratedMessageLite<KTVMultiPlayerChangeModeRequest, KTVMultiPlayerChangeModeRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVMultiPlayerChangeModeRequest DEFAULT_INSTANCE;
    public static final int MODE_FIELD_NUMBER = 3;
    private static volatile Parser<KTVMultiPlayerChangeModeRequest> PARSER = null;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private BaseRequest base_;
    private int mode_;
    private String roomToken_ = "";

    private KTVMultiPlayerChangeModeRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearMode() {
        this.mode_ = 0;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(109387);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(109387);
    }

    public static KTVMultiPlayerChangeModeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(109365);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current != null && current != BaseRequest.getDefaultInstance()) {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        } else {
            this.base_ = baseRequest;
        }
        AppMethodBeat.o(109365);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109472);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109472);
        return builder;
    }

    public static KTVMultiPlayerChangeModeRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109446);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109446);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static KTVMultiPlayerChangeModeRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109407);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109407);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static Parser<KTVMultiPlayerChangeModeRequest> parser() {
        AppMethodBeat.i(109495);
        Parser<KTVMultiPlayerChangeModeRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109495);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(109359);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(109359);
    }

    private void setMode(int mode) {
        this.mode_ = mode;
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(109383);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(109383);
    }

    private void setRoomTokenBytes(ByteString value) {
        AppMethodBeat.i(109393);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(109393);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method_to_invoke, Object arg0, Object arg1) {
        AppMethodBeat.i(109487);
        switch (method_to_invoke) {
            case NEW_MUTABLE_INSTANCE:
                KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = new KTVMultiPlayerChangeModeRequest();
                AppMethodBeat.o(109487);
                return kTVMultiPlayerChangeModeRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(109487);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "roomToken_", "mode_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0004", objects);
                AppMethodBeat.o(109487);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVMultiPlayerChangeModeRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(109487);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVMultiPlayerChangeModeRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVMultiPlayerChangeModeRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(109487);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(109487);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109487);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(109487);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(109353);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(109353);
        return baseRequest;
    }

    public int getMode() {
        return this.mode_;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(109378);
        ByteString bytes = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(109378);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest) {
        AppMethodBeat.i(109479);
        Builder builder = DEFAULT_INSTANCE.createBuilder(kTVMultiPlayerChangeModeRequest);
        AppMethodBeat.o(109479);
        return builder;
    }

    public static KTVMultiPlayerChangeModeRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109452);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109452);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static KTVMultiPlayerChangeModeRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109411);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109411);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static KTVMultiPlayerChangeModeRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109417);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109417);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static KTVMultiPlayerChangeModeRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109423);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109423);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static KTVMultiPlayerChangeModeRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109427);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109427);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static KTVMultiPlayerChangeModeRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109430);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109430);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static KTVMultiPlayerChangeModeRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109435);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109435);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static KTVMultiPlayerChangeModeRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109440);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109440);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static KTVMultiPlayerChangeModeRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(109457);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109457);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static KTVMultiPlayerChangeModeRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109464);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109464);
        return kTVMultiPlayerChangeModeRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerChangeModeRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVMultiPlayerChangeModeRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(109325);
            AppMethodBeat.o(109325);
        }

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(109339);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(109339);
            return this;
        }

        public Builder setMode(int mode) {
            AppMethodBeat.i(109390);
            copyOnWrite();
            this.instance.setMode(mode);
            AppMethodBeat.o(109390);
            return this;
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(109369);
            copyOnWrite();
            this.instance.setRoomToken(value);
            AppMethodBeat.o(109369);
            return this;
        }
    }

    static {
        AppMethodBeat.i(109538);
        KTVMultiPlayerChangeModeRequest kTVMultiPlayerChangeModeRequest = new KTVMultiPlayerChangeModeRequest();
        DEFAULT_INSTANCE = kTVMultiPlayerChangeModeRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerChangeModeRequest.class, kTVMultiPlayerChangeModeRequest);
        AppMethodBeat.o(109538);
    }
}
