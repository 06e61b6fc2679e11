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

public final class KTVMultiPlayerGetListRequest extends GeneratedMessageLite<KTVMultiPlayerGetListRequest, KTVMultiPlayerGetListRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVMultiPlayerGetListRequest DEFAULT_INSTANCE;
    private static volatile Parser<KTVMultiPlayerGetListRequest> PARSER = null;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private BaseRequest base_;
    private String roomToken_;

    private KTVMultiPlayerGetListRequest() {
        this.roomToken_ = "";
    }

    static {
        AppMethodBeat.i(109828);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = new KTVMultiPlayerGetListRequest();
        DEFAULT_INSTANCE = kTVMultiPlayerGetListRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerGetListRequest.class, kTVMultiPlayerGetListRequest);
        AppMethodBeat.o(109828);
    }

    public static KTVMultiPlayerGetListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(109667);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(109667);
        return baseRequest;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(109689);
        ByteString byteString = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(109689);
        return byteString;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109770);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109770);
        return createBuilder;
    }

    public static Builder newBuilder(KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest) {
        AppMethodBeat.i(109778);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(kTVMultiPlayerGetListRequest);
        AppMethodBeat.o(109778);
        return createBuilder;
    }

    public static KTVMultiPlayerGetListRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109720);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = (KTVMultiPlayerGetListRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(109720);
        return kTVMultiPlayerGetListRequest;
    }

    public static KTVMultiPlayerGetListRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109728);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = (KTVMultiPlayerGetListRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(109728);
        return kTVMultiPlayerGetListRequest;
    }

    public static KTVMultiPlayerGetListRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109732);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = (KTVMultiPlayerGetListRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109732);
        return kTVMultiPlayerGetListRequest;
    }

    public static KTVMultiPlayerGetListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109739);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = (KTVMultiPlayerGetListRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109739);
        return kTVMultiPlayerGetListRequest;
    }

    public static KTVMultiPlayerGetListRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109743);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = (KTVMultiPlayerGetListRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109743);
        return kTVMultiPlayerGetListRequest;
    }

    public static KTVMultiPlayerGetListRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109747);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = (KTVMultiPlayerGetListRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109747);
        return kTVMultiPlayerGetListRequest;
    }

    public static KTVMultiPlayerGetListRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(109750);
        KTVMultiPlayerGetListRequest parseDelimitedFrom = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(109750);
        return parseDelimitedFrom;
    }

    public static KTVMultiPlayerGetListRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109754);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = (KTVMultiPlayerGetListRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(109754);
        return kTVMultiPlayerGetListRequest;
    }

    public static KTVMultiPlayerGetListRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(109760);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = (KTVMultiPlayerGetListRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(109760);
        return kTVMultiPlayerGetListRequest;
    }

    public static KTVMultiPlayerGetListRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109766);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = (KTVMultiPlayerGetListRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(109766);
        return kTVMultiPlayerGetListRequest;
    }

    public static KTVMultiPlayerGetListRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109710);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = (KTVMultiPlayerGetListRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(109710);
        return kTVMultiPlayerGetListRequest;
    }

    public static KTVMultiPlayerGetListRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109717);
        KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = (KTVMultiPlayerGetListRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(109717);
        return kTVMultiPlayerGetListRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerGetListRequest, KTVMultiPlayerGetListRequest.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVMultiPlayerGetListRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(109654);
            AppMethodBeat.o(109654);
        }

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(109664);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(109664);
            return this;
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(109693);
            copyOnWrite();
            this.instance.setRoomToken(value);
            AppMethodBeat.o(109693);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        Parser<KTVMultiPlayerGetListRequest> parser;
        AppMethodBeat.i(109791);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest = new KTVMultiPlayerGetListRequest();
                AppMethodBeat.o(109791);
                return kTVMultiPlayerGetListRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(109791);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\u0208", new Object[]{"base_", "roomToken_"});
                AppMethodBeat.o(109791);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVMultiPlayerGetListRequest kTVMultiPlayerGetListRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(109791);
                return kTVMultiPlayerGetListRequest2;
            case GET_PARSER:
                Parser<KTVMultiPlayerGetListRequest> parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (KTVMultiPlayerGetListRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(109791);
                            throw th;
                        }
                    }
                    parser2 = parser;
                }
                AppMethodBeat.o(109791);
                return parser2;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(109791);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109791);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(109791);
                throw unsupportedOperationException;
        }
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(109671);
        Objects.requireNonNull(baseRequest);
        this.base_ = baseRequest;
        AppMethodBeat.o(109671);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(109699);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(109699);
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(109694);
        Objects.requireNonNull(value);
        this.roomToken_ = value;
        AppMethodBeat.o(109694);
    }

    private void setRoomTokenBytes(ByteString byteString) {
        AppMethodBeat.i(109705);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.roomToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(109705);
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(109677);
        Objects.requireNonNull(baseRequest);
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(109677);
    }

    public static Parser<KTVMultiPlayerGetListRequest> parser() {
        AppMethodBeat.i(109798);
        Parser<KTVMultiPlayerGetListRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109798);
        return parserForType;
    }
}
