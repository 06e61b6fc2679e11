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

public final class VocalPrepareLeaveRoomRequest extends GeneratedMessageLite<VocalPrepareLeaveRoomRequest, VocalPrepareLeaveRoomRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalPrepareLeaveRoomRequest DEFAULT_INSTANCE;
    private static volatile Parser<VocalPrepareLeaveRoomRequest> PARSER = null;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private BaseRequest base_;
    private String roomToken_ = "";

    private void clearBase() {
        this.base_ = null;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(118638);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(118638);
    }

    public static VocalPrepareLeaveRoomRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(118624);
        baseRequest.getClass();
        BaseRequest currentBase = this.base_;
        if (currentBase == null || currentBase == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(118624);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(118688);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(118688);
        return builder;
    }

    public static VocalPrepareLeaveRoomRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118670);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118670);
        return vocalPrepareLeaveRoomRequest;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(118622);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(118622);
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(118634);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(118634);
    }

    private void setRoomTokenBytes(ByteString bytes) {
        AppMethodBeat.i(118640);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.roomToken_ = bytes.toStringUtf8();
        AppMethodBeat.o(118640);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(118703);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = new VocalPrepareLeaveRoomRequest();
                AppMethodBeat.o(118703);
                return vocalPrepareLeaveRoomRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(118703);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "roomToken_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002Ȉ", objects);
                AppMethodBeat.o(118703);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                VocalPrepareLeaveRoomRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(118703);
                return defaultInstance;
            case GET_PARSER:
                Parser<VocalPrepareLeaveRoomRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalPrepareLeaveRoomRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(118703);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(118703);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(118703);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(118703);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(118703);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(118617);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(118617);
        return baseRequest;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(118632);
        ByteString bytes = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(118632);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VocalPrepareLeaveRoomRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalPrepareLeaveRoomRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(118550);
            AppMethodBeat.o(118550);
        }
    }

    public static Builder newBuilder(VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest) {
        AppMethodBeat.i(118694);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(vocalPrepareLeaveRoomRequest);
        AppMethodBeat.o(118694);
        return builder;
    }

    public static VocalPrepareLeaveRoomRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118676);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(118676);
        return vocalPrepareLeaveRoomRequest;
    }

    public static VocalPrepareLeaveRoomRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118642);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(118642);
        return vocalPrepareLeaveRoomRequest;
    }

    public static Parser<VocalPrepareLeaveRoomRequest> parser() {
        AppMethodBeat.i(118708);
        Parser<VocalPrepareLeaveRoomRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(118708);
        return parserForType;
    }

    static {
        AppMethodBeat.i(118728);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = new VocalPrepareLeaveRoomRequest();
        DEFAULT_INSTANCE = vocalPrepareLeaveRoomRequest;
        GeneratedMessageLite.registerDefaultInstance(VocalPrepareLeaveRoomRequest.class, vocalPrepareLeaveRoomRequest);
        AppMethodBeat.o(118728);
    }

    private VocalPrepareLeaveRoomRequest() {
    }

    public static VocalPrepareLeaveRoomRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118645);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(118645);
        return vocalPrepareLeaveRoomRequest;
    }

    public static VocalPrepareLeaveRoomRequest parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118650);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(118650);
        return vocalPrepareLeaveRoomRequest;
    }

    public static VocalPrepareLeaveRoomRequest parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118654);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(118654);
        return vocalPrepareLeaveRoomRequest;
    }

    public static VocalPrepareLeaveRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118656);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118656);
        return vocalPrepareLeaveRoomRequest;
    }

    public static VocalPrepareLeaveRoomRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118659);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118659);
        return vocalPrepareLeaveRoomRequest;
    }

    public static VocalPrepareLeaveRoomRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118662);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118662);
        return vocalPrepareLeaveRoomRequest;
    }

    public static VocalPrepareLeaveRoomRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118666);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(118666);
        return vocalPrepareLeaveRoomRequest;
    }

    public static VocalPrepareLeaveRoomRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(118681);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(118681);
        return vocalPrepareLeaveRoomRequest;
    }

    public static VocalPrepareLeaveRoomRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118685);
        VocalPrepareLeaveRoomRequest vocalPrepareLeaveRoomRequest = (VocalPrepareLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(118685);
        return vocalPrepareLeaveRoomRequest;
    }
}
