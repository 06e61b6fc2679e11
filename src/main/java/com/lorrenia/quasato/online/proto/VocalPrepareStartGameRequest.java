package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class VocalPrepareStartGameRequest extends
        GeneratedMessageLite<VocalPrepareStartGameRequest, VocalPrepareStartGameRequest.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int GAME_TYPE_FIELD_NUMBER = 3;
    public static final int REQ_ID_FIELD_NUMBER = 4;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private static final VocalPrepareStartGameRequest DEFAULT_INSTANCE;
    private static volatile Parser<VocalPrepareStartGameRequest> PARSER;
    private BaseRequest base_;
    private int gameType_;
    private int reqId_;
    private String roomToken_ = "";

    static {
        AppMethodBeat.i(118823);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = new VocalPrepareStartGameRequest();
        DEFAULT_INSTANCE = vocalPrepareStartGameRequest;
        GeneratedMessageLite.registerDefaultInstance(VocalPrepareStartGameRequest.class, vocalPrepareStartGameRequest);
        AppMethodBeat.o(118823);
    }

    private VocalPrepareStartGameRequest() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearGameType() {
        this.gameType_ = 0;
    }

    private void clearReqId() {
        this.reqId_ = 0;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(118699);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(118699);
    }

    public static VocalPrepareStartGameRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(118677);
        Objects.requireNonNull(baseRequest);
        BaseRequest currentBase = this.base_;
        if (currentBase != null && currentBase != BaseRequest.getDefaultInstance()) {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest)).buildPartial();
        } else {
            this.base_ = baseRequest;
        }
        AppMethodBeat.o(118677);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(118773);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(118773);
        return builder;
    }

    public static VocalPrepareStartGameRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118754);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118754);
        return vocalPrepareStartGameRequest;
    }

    public static VocalPrepareStartGameRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118716);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(118716);
        return vocalPrepareStartGameRequest;
    }

    public static Parser<VocalPrepareStartGameRequest> parser() {
        AppMethodBeat.i(118790);
        Parser<VocalPrepareStartGameRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(118790);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(118672);
        Objects.requireNonNull(baseRequest);
        this.base_ = baseRequest;
        AppMethodBeat.o(118672);
    }

    private void setGameType(int value) {
        this.gameType_ = value;
    }

    private void setReqId(int value) {
        this.reqId_ = value;
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(118695);
        Objects.requireNonNull(value);
        this.roomToken_ = value;
        AppMethodBeat.o(118695);
    }

    private void setRoomTokenBytes(com.google.protobuf.ByteString bytes) {
        AppMethodBeat.i(118704);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.roomToken_ = bytes.toStringUtf8();
        AppMethodBeat.o(118704);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(118786);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                VocalPrepareStartGameRequest vocalPrepareStartGameRequest = new VocalPrepareStartGameRequest();
                AppMethodBeat.o(118786);
                return vocalPrepareStartGameRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(118786);
                return builder;
            case BUILD_MESSAGE_INFO:
                VocalPrepareStartGameRequest vocalPrepareStartGameRequest2 = DEFAULT_INSTANCE;
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(vocalPrepareStartGameRequest2, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0004\u0004\u0004", new Object[]{"base_", "roomToken_", "gameType_", "reqId_"});
                AppMethodBeat.o(118786);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                VocalPrepareStartGameRequest vocalPrepareStartGameRequest3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(118786);
                return vocalPrepareStartGameRequest3;
            case GET_PARSER:
                Parser<VocalPrepareStartGameRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalPrepareStartGameRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(118786);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(118786);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(118786);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(118786);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(118786);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(118668);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(118668);
        return baseRequest;
    }

    public int getGameType() {
        return this.gameType_;
    }

    public int getReqId() {
        return this.reqId_;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public com.google.protobuf.ByteString getRoomTokenBytes() {
        AppMethodBeat.i(118690);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(118690);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(VocalPrepareStartGameRequest vocalPrepareStartGameRequest) {
        AppMethodBeat.i(118777);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(vocalPrepareStartGameRequest);
        AppMethodBeat.o(118777);
        return builder;
    }

    public static VocalPrepareStartGameRequest parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118758);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(118758);
        return vocalPrepareStartGameRequest;
    }

    public static VocalPrepareStartGameRequest parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118720);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(118720);
        return vocalPrepareStartGameRequest;
    }

    public static VocalPrepareStartGameRequest parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118725);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(118725);
        return vocalPrepareStartGameRequest;
    }

    public static VocalPrepareStartGameRequest parseFrom(com.google.protobuf.ByteString bytes, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118729);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(118729);
        return vocalPrepareStartGameRequest;
    }

    public static VocalPrepareStartGameRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118737);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118737);
        return vocalPrepareStartGameRequest;
    }

    public static VocalPrepareStartGameRequest parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118741);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118741);
        return vocalPrepareStartGameRequest;
    }

    public static VocalPrepareStartGameRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118746);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118746);
        return vocalPrepareStartGameRequest;
    }

    public static VocalPrepareStartGameRequest parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118750);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(118750);
        return vocalPrepareStartGameRequest;
    }

    public static VocalPrepareStartGameRequest parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(118765);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(118765);
        return vocalPrepareStartGameRequest;
    }

    public static VocalPrepareStartGameRequest parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118769);
        VocalPrepareStartGameRequest vocalPrepareStartGameRequest = (VocalPrepareStartGameRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(118769);
        return vocalPrepareStartGameRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VocalPrepareStartGameRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalPrepareStartGameRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(118647);
            AppMethodBeat.o(118647);
        }
    }
}
