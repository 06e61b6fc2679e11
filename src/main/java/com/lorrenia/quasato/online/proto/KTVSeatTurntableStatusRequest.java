package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class KTVSeatTurntableStatusRequest extends GeneratedMessageLite<KTVSeatTurntableStatusRequest, KTVSeatTurntableStatusRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVSeatTurntableStatusRequest DEFAULT_INSTANCE;
    private static volatile Parser<KTVSeatTurntableStatusRequest> PARSER = null;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    public static final int TURNTABLE_ID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private String roomToken_ = "";
    private String turntableId_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KTVSeatTurntableStatusRequest, KTVSeatTurntableStatusRequest.Builder> implements MessageLiteOrBuilder {

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(111181);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(111181);
            return this;
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(111234);
            copyOnWrite();
            this.instance.setRoomToken(value);
            AppMethodBeat.o(111234);
            return this;
        }

        public Builder setTurntableId(String value) {
            AppMethodBeat.i(111265);
            copyOnWrite();
            this.instance.setTurntableId(value);
            AppMethodBeat.o(111265);
            return this;
        }

        private Builder() {
            super(KTVSeatTurntableStatusRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(111158);
            AppMethodBeat.o(111158);
        }
    }

    static {
        AppMethodBeat.i(111356);
        KTVSeatTurntableStatusRequest defaultInstance = new KTVSeatTurntableStatusRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVSeatTurntableStatusRequest.class, defaultInstance);
        AppMethodBeat.o(111356);
    }

    private KTVSeatTurntableStatusRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(111201);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(111201);
    }

    private void clearTurntableId() {
        AppMethodBeat.i(111227);
        this.turntableId_ = getDefaultInstance().getTurntableId();
        AppMethodBeat.o(111227);
    }

    public static KTVSeatTurntableStatusRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(111180);
        Objects.requireNonNull(baseRequest);
        BaseRequest currentBase = this.base_;
        if (currentBase == null || currentBase == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(111180);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(111288);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(111288);
        return builder;
    }

    public static KTVSeatTurntableStatusRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111271);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111271);
        return request;
    }

    public static KTVSeatTurntableStatusRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111236);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(111236);
        return request;
    }

    public static Parser<KTVSeatTurntableStatusRequest> parser() {
        AppMethodBeat.i(111308);
        Parser<KTVSeatTurntableStatusRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(111308);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(111175);
        Objects.requireNonNull(baseRequest);
        this.base_ = baseRequest;
        AppMethodBeat.o(111175);
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(111195);
        Objects.requireNonNull(value);
        this.roomToken_ = value;
        AppMethodBeat.o(111195);
    }

    private void setRoomTokenBytes(ByteString value) {
        AppMethodBeat.i(111206);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(111206);
    }

    private void setTurntableId(String value) {
        AppMethodBeat.i(111221);
        Objects.requireNonNull(value);
        this.turntableId_ = value;
        AppMethodBeat.o(111221);
    }

    private void setTurntableIdBytes(ByteString value) {
        AppMethodBeat.i(111231);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.turntableId_ = value.toStringUtf8();
        AppMethodBeat.o(111231);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(111303);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                KTVSeatTurntableStatusRequest request = new KTVSeatTurntableStatusRequest();
                AppMethodBeat.o(111303);
                return request;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(111303);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u0208\u0003\u0208", new Object[]{"base_", "roomToken_", "turntableId_"});
                AppMethodBeat.o(111303);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVSeatTurntableStatusRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(111303);
                return defaultInstance;
            }
            case GET_PARSER: {
                // Lazily create the shared parser with double-checked locking
                Parser<KTVSeatTurntableStatusRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatTurntableStatusRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(111303);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(111303);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte isInitialized = (byte) 1;
                AppMethodBeat.o(111303);
                return isInitialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(111303);
                return null;
            default: {
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(111303);
                throw unsupportedOperationException;
            }
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(111170);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(111170);
        return baseRequest;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(111192);
        ByteString bytes = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(111192);
        return bytes;
    }

    public String getTurntableId() {
        return this.turntableId_;
    }

    public ByteString getTurntableIdBytes() {
        AppMethodBeat.i(111217);
        ByteString bytes = ByteString.copyFromUtf8(this.turntableId_);
        AppMethodBeat.o(111217);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KTVSeatTurntableStatusRequest prototype) {
        AppMethodBeat.i(111295);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(111295);
        return builder;
    }

    public static KTVSeatTurntableStatusRequest parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111276);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111276);
        return request;
    }

    public static KTVSeatTurntableStatusRequest parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111243);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(111243);
        return request;
    }

    public static KTVSeatTurntableStatusRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111245);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111245);
        return request;
    }

    public static KTVSeatTurntableStatusRequest parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111248);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111248);
        return request;
    }

    public static KTVSeatTurntableStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111250);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(111250);
        return request;
    }

    public static KTVSeatTurntableStatusRequest parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(111255);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(111255);
        return request;
    }

    public static KTVSeatTurntableStatusRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(111261);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(111261);
        return request;
    }

    public static KTVSeatTurntableStatusRequest parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111264);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(111264);
        return request;
    }

    public static KTVSeatTurntableStatusRequest parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(111281);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(111281);
        return request;
    }

    public static KTVSeatTurntableStatusRequest parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(111286);
        KTVSeatTurntableStatusRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(111286);
        return request;
    }
}
