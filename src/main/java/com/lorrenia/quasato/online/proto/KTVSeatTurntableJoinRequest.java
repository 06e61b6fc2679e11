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

public final class KTVSeatTurntableJoinRequest extends
        GeneratedMessageLite<KTVSeatTurntableJoinRequest, KTVSeatTurntableJoinRequest.Builder> implements
        MessageLiteOrBuilder {
    private static final KTVSeatTurntableJoinRequest DEFAULT_INSTANCE;
    public static final int BASE_FIELD_NUMBER = 1;
    private static volatile Parser<KTVSeatTurntableJoinRequest> PARSER;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    public static final int TURNTABLE_ID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private String roomToken_ = "";
    private String turntableId_ = "";

    private KTVSeatTurntableJoinRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(111081);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(111081);
    }

    private void clearTurntableId() {
        AppMethodBeat.i(111101);
        this.turntableId_ = getDefaultInstance().getTurntableId();
        AppMethodBeat.o(111101);
    }

    public static KTVSeatTurntableJoinRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(111058);
        Objects.requireNonNull(baseRequest);
        BaseRequest currentBase = this.base_;
        if (currentBase == null || currentBase == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            GeneratedMessageLite.Builder builder = BaseRequest.newBuilder(this.base_);
            builder.mergeFrom(baseRequest);
            this.base_ = (BaseRequest) ((BaseRequest.Builder) builder).buildPartial();
        }
        AppMethodBeat.o(111058);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111166);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111166);
        return builder;
    }

    public static Builder newBuilder(KTVSeatTurntableJoinRequest prototype) {
        AppMethodBeat.i(111169);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(111169);
        return builder;
    }

    public static KTVSeatTurntableJoinRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111151);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111151);
        return request;
    }

    public static KTVSeatTurntableJoinRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111111);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(111111);
        return request;
    }

    public static Parser<KTVSeatTurntableJoinRequest> parser() {
        AppMethodBeat.i(111188);
        Parser<KTVSeatTurntableJoinRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111188);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(111053);
        Objects.requireNonNull(baseRequest);
        this.base_ = baseRequest;
        AppMethodBeat.o(111053);
    }

    private void setRoomToken(String roomToken) {
        AppMethodBeat.i(111074);
        Objects.requireNonNull(roomToken);
        this.roomToken_ = roomToken;
        AppMethodBeat.o(111074);
    }

    private void setRoomTokenBytes(ByteString bytes) {
        AppMethodBeat.i(111086);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.roomToken_ = bytes.toStringUtf8();
        AppMethodBeat.o(111086);
    }

    private void setTurntableId(String turntableId) {
        AppMethodBeat.i(111097);
        Objects.requireNonNull(turntableId);
        this.turntableId_ = turntableId;
        AppMethodBeat.o(111097);
    }

    private void setTurntableIdBytes(ByteString bytes) {
        AppMethodBeat.i(111106);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.turntableId_ = bytes.toStringUtf8();
        AppMethodBeat.o(111106);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(111179);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVSeatTurntableJoinRequest request = new KTVSeatTurntableJoinRequest();
                AppMethodBeat.o(111179);
                return request;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(111179);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "roomToken_", "turntableId_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0208", objects);
                AppMethodBeat.o(111179);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVSeatTurntableJoinRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(111179);
                return defaultInstance;
            case GET_PARSER:
                // Parser is created lazily with double-checked locking
                Parser<KTVSeatTurntableJoinRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatTurntableJoinRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(111179);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(111179);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoizedIsInitialized = (byte) 1;
                AppMethodBeat.o(111179);
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111179);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(111179);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(111050);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(111050);
        return baseRequest;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(111069);
        ByteString bytes = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(111069);
        return bytes;
    }

    public String getTurntableId() {
        return this.turntableId_;
    }

    public ByteString getTurntableIdBytes() {
        AppMethodBeat.i(111092);
        ByteString bytes = ByteString.copyFromUtf8(this.turntableId_);
        AppMethodBeat.o(111092);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatTurntableJoinRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(111052);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(111052);
            return this;
        }

        public Builder setRoomToken(String roomToken) {
            AppMethodBeat.i(111080);
            copyOnWrite();
            this.instance.setRoomToken(roomToken);
            AppMethodBeat.o(111080);
            return this;
        }

        public Builder setTurntableId(String turntableId) {
            AppMethodBeat.i(111103);
            copyOnWrite();
            this.instance.setTurntableId(turntableId);
            AppMethodBeat.o(111103);
            return this;
        }

        private Builder() {
            super(KTVSeatTurntableJoinRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(111041);
            AppMethodBeat.o(111041);
        }
    }

    public static KTVSeatTurntableJoinRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111154);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111154);
        return request;
    }

    public static KTVSeatTurntableJoinRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111115);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(111115);
        return request;
    }

    public static KTVSeatTurntableJoinRequest parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111119);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(111119);
        return request;
    }

    public static KTVSeatTurntableJoinRequest parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111125);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(111125);
        return request;
    }

    public static KTVSeatTurntableJoinRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111137);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111137);
        return request;
    }

    public static KTVSeatTurntableJoinRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111141);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111141);
        return request;
    }

    public static KTVSeatTurntableJoinRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111144);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111144);
        return request;
    }

    public static KTVSeatTurntableJoinRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111150);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111150);
        return request;
    }

    public static KTVSeatTurntableJoinRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(111157);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111157);
        return request;
    }

    public static KTVSeatTurntableJoinRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111160);
        KTVSeatTurntableJoinRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111160);
        return request;
    }

    static {
        AppMethodBeat.i(111240);
        KTVSeatTurntableJoinRequest defaultInstance = new KTVSeatTurntableJoinRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVSeatTurntableJoinRequest.class, defaultInstance);
        AppMethodBeat.o(111240);
    }
}
