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

public final class VocalGameCompeteRequest extends GeneratedMessageLite<VocalGameCompeteRequest, VocalGameCompeteRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalGameCompeteRequest DEFAULT_INSTANCE;
    public static final int IS_ROBOT_FIELD_NUMBER = 4;
    private static volatile Parser<VocalGameCompeteRequest> PARSER = null;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    public static final int VOCAL_ID_FIELD_NUMBER = 3;
    private BaseRequest base_;
    private boolean isRobot_;
    private long vocalId_;
    private String roomToken_ = "";

    private VocalGameCompeteRequest() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VocalGameCompeteRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalGameCompeteRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(117230);
            AppMethodBeat.o(117230);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(117355);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                VocalGameCompeteRequest vocalGameCompeteRequest = new VocalGameCompeteRequest();
                AppMethodBeat.o(117355);
                return vocalGameCompeteRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(117355);
                return builder;
            case BUILD_MESSAGE_INFO:
                // Field names in declaration order, matched by the encoded info string
                Object[] objects = {"base_", "roomToken_", "vocalId_", "isRobot_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0003\u0004\u0007", objects);
                AppMethodBeat.o(117355);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                VocalGameCompeteRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(117355);
                return defaultInstance;
            case GET_PARSER:
                Parser<VocalGameCompeteRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalGameCompeteRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(117355);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(117355);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoizedIsInitialized = (byte) 1;
                AppMethodBeat.o(117355);
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(117355);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(117355);
                throw unsupportedOperationException;
        }
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(117250);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(117250);
        return baseRequest;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(117255);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(117255);
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(117262);
        baseRequest.getClass();
        BaseRequest currentBase = this.base_;
        if (currentBase != null && currentBase != BaseRequest.getDefaultInstance()) {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        } else {
            this.base_ = baseRequest;
        }
        AppMethodBeat.o(117262);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(117276);
        ByteString bytes = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(117276);
        return bytes;
    }

    private void setRoomToken(String roomToken) {
        AppMethodBeat.i(117280);
        roomToken.getClass();
        this.roomToken_ = roomToken;
        AppMethodBeat.o(117280);
    }

    private void setRoomTokenBytes(ByteString value) {
        AppMethodBeat.i(117287);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(117287);
    }

    private void clearRoomToken() {
        AppMethodBeat.i(117282);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(117282);
    }

    public long getVocalId() {
        return this.vocalId_;
    }

    private void setVocalId(long vocalId) {
        this.vocalId_ = vocalId;
    }

    private void clearVocalId() {
        this.vocalId_ = 0L;
    }

    public boolean getIsRobot() {
        return this.isRobot_;
    }

    private void setIsRobot(boolean isRobot) {
        this.isRobot_ = isRobot;
    }

    private void clearIsRobot() {
        this.isRobot_ = false;
    }

    public static VocalGameCompeteRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(117347);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117347);
        return builder;
    }

    public static Builder newBuilder(VocalGameCompeteRequest vocalGameCompeteRequest) {
        AppMethodBeat.i(117350);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(vocalGameCompeteRequest);
        AppMethodBeat.o(117350);
        return builder;
    }

    public static VocalGameCompeteRequest parseFrom(java.nio.ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117298);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(117298);
        return vocalGameCompeteRequest;
    }

    public static VocalGameCompeteRequest parseFrom(java.nio.ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117302);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(117302);
        return vocalGameCompeteRequest;
    }

    public static VocalGameCompeteRequest parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117306);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(117306);
        return vocalGameCompeteRequest;
    }

    public static VocalGameCompeteRequest parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117310);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(117310);
        return vocalGameCompeteRequest;
    }

    public static VocalGameCompeteRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117313);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117313);
        return vocalGameCompeteRequest;
    }

    public static VocalGameCompeteRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117316);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117316);
        return vocalGameCompeteRequest;
    }

    public static VocalGameCompeteRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117320);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117320);
        return vocalGameCompeteRequest;
    }

    public static VocalGameCompeteRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117324);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(117324);
        return vocalGameCompeteRequest;
    }

    public static VocalGameCompeteRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117328);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117328);
        return vocalGameCompeteRequest;
    }

    public static VocalGameCompeteRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117332);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(117332);
        return vocalGameCompeteRequest;
    }

    public static VocalGameCompeteRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(117338);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117338);
        return vocalGameCompeteRequest;
    }

    public static VocalGameCompeteRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117342);
        VocalGameCompeteRequest vocalGameCompeteRequest = (VocalGameCompeteRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117342);
        return vocalGameCompeteRequest;
    }

    public static Parser<VocalGameCompeteRequest> parser() {
        AppMethodBeat.i(117361);
        Parser<VocalGameCompeteRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117361);
        return parserForType;
    }

    static {
        AppMethodBeat.i(117415);
        VocalGameCompeteRequest vocalGameCompeteRequest = new VocalGameCompeteRequest();
        DEFAULT_INSTANCE = vocalGameCompeteRequest;
        GeneratedMessageLite.registerDefaultInstance(VocalGameCompeteRequest.class, vocalGameCompeteRequest);
        AppMethodBeat.o(117415);
    }
}
