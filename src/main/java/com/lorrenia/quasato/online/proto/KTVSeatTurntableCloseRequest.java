package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVSeatTurntableCloseRequest extends GeneratedMessageLite<KTVSeatTurntableCloseRequest, KTVSeatTurntableCloseRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVSeatTurntableCloseRequest DEFAULT_INSTANCE;
    private static volatile Parser<KTVSeatTurntableCloseRequest> PARSER = null;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    public static final int TURNTABLE_ID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private String roomToken_ = "";
    private String turntableId_ = "";

    private KTVSeatTurntableCloseRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(110962);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(110962);
    }

    private void clearTurntableId() {
        AppMethodBeat.i(110983);
        this.turntableId_ = getDefaultInstance().getTurntableId();
        AppMethodBeat.o(110983);
    }

    public static KTVSeatTurntableCloseRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(110940);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(110940);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111072);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111072);
        return createBuilder;
    }

    public static KTVSeatTurntableCloseRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111033);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111033);
        return kTVSeatTurntableCloseRequest;
    }

    public static KTVSeatTurntableCloseRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110993);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(110993);
        return kTVSeatTurntableCloseRequest;
    }

    public static Parser<KTVSeatTurntableCloseRequest> parser() {
        AppMethodBeat.i(111100);
        Parser<KTVSeatTurntableCloseRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111100);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(110933);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(110933);
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(110956);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(110956);
    }

    private void setRoomTokenBytes(com.google.protobuf.ByteString bytes) {
        AppMethodBeat.i(110968);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.roomToken_ = bytes.toStringUtf8();
        AppMethodBeat.o(110968);
    }

    private void setTurntableId(String value) {
        AppMethodBeat.i(110980);
        value.getClass();
        this.turntableId_ = value;
        AppMethodBeat.o(110980);
    }

    private void setTurntableIdBytes(com.google.protobuf.ByteString bytes) {
        AppMethodBeat.i(110988);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.turntableId_ = bytes.toStringUtf8();
        AppMethodBeat.o(110988);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(111091);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = new KTVSeatTurntableCloseRequest();
                AppMethodBeat.o(111091);
                return kTVSeatTurntableCloseRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(111091);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0208", new Object[]{"base_", "roomToken_", "turntableId_"});
                AppMethodBeat.o(111091);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(111091);
                return kTVSeatTurntableCloseRequest2;
            case GET_PARSER:
                // Lazily created, double-checked parser instance
                Parser<KTVSeatTurntableCloseRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatTurntableCloseRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(111091);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(111091);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(111091);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111091);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(111091);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(110927);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(110927);
        return baseRequest;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public com.google.protobuf.ByteString getRoomTokenBytes() {
        AppMethodBeat.i(110951);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(110951);
        return bytes;
    }

    public String getTurntableId() {
        return this.turntableId_;
    }

    public com.google.protobuf.ByteString getTurntableIdBytes() {
        AppMethodBeat.i(110977);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.turntableId_);
        AppMethodBeat.o(110977);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest) {
        AppMethodBeat.i(111078);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(kTVSeatTurntableCloseRequest);
        AppMethodBeat.o(111078);
        return createBuilder;
    }

    public static KTVSeatTurntableCloseRequest parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111045);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111045);
        return kTVSeatTurntableCloseRequest;
    }

    public static KTVSeatTurntableCloseRequest parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(110999);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(110999);
        return kTVSeatTurntableCloseRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatTurntableCloseRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(110889);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(110889);
            return this;
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(110917);
            copyOnWrite();
            this.instance.setRoomToken(value);
            AppMethodBeat.o(110917);
            return this;
        }

        public Builder setTurntableId(String value) {
            AppMethodBeat.i(110945);
            copyOnWrite();
            this.instance.setTurntableId(value);
            AppMethodBeat.o(110945);
            return this;
        }

        private Builder() {
            super(KTVSeatTurntableCloseRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(110873);
            AppMethodBeat.o(110873);
        }
    }

    public static KTVSeatTurntableCloseRequest parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111004);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(111004);
        return kTVSeatTurntableCloseRequest;
    }

    public static KTVSeatTurntableCloseRequest parseFrom(com.google.protobuf.ByteString bytes, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111009);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(111009);
        return kTVSeatTurntableCloseRequest;
    }

    public static KTVSeatTurntableCloseRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111012);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111012);
        return kTVSeatTurntableCloseRequest;
    }

    public static KTVSeatTurntableCloseRequest parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111018);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111018);
        return kTVSeatTurntableCloseRequest;
    }

    public static KTVSeatTurntableCloseRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111023);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111023);
        return kTVSeatTurntableCloseRequest;
    }

    public static KTVSeatTurntableCloseRequest parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111028);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111028);
        return kTVSeatTurntableCloseRequest;
    }

    public static KTVSeatTurntableCloseRequest parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(111059);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111059);
        return kTVSeatTurntableCloseRequest;
    }

    public static KTVSeatTurntableCloseRequest parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111066);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = (KTVSeatTurntableCloseRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111066);
        return kTVSeatTurntableCloseRequest;
    }

    static {
        AppMethodBeat.i(111172);
        KTVSeatTurntableCloseRequest kTVSeatTurntableCloseRequest = new KTVSeatTurntableCloseRequest();
        DEFAULT_INSTANCE = kTVSeatTurntableCloseRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVSeatTurntableCloseRequest.class, kTVSeatTurntableCloseRequest);
        AppMethodBeat.o(111172);
    }
}
