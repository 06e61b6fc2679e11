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

public final class VocalGameLeaveRoomRequest extends GeneratedMessageLite<VocalGameLeaveRoomRequest, VocalGameLeaveRoomRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalGameLeaveRoomRequest DEFAULT_INSTANCE;
    public static final int IS_ROBOT_FIELD_NUMBER = 3;
    private static volatile Parser<VocalGameLeaveRoomRequest> PARSER = null;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private BaseRequest base_;
    private boolean isRobot_;
    private String roomToken_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<VocalGameLeaveRoomRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalGameLeaveRoomRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(117431);
            AppMethodBeat.o(117431);
        }
    }

    private VocalGameLeaveRoomRequest() {
    }

    static {
        AppMethodBeat.i(117592);
        VocalGameLeaveRoomRequest defaultInstance = new VocalGameLeaveRoomRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(VocalGameLeaveRoomRequest.class, defaultInstance);
        AppMethodBeat.o(117592);
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(117452);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(117452);
        return baseRequest;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(117455);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(117455);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(117473);
        ByteString byteString = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(117473);
        return byteString;
    }

    private void setRoomToken(String string) {
        AppMethodBeat.i(117477);
        string.getClass();
        this.roomToken_ = string;
        AppMethodBeat.o(117477);
    }

    private void clearRoomToken() {
        AppMethodBeat.i(117481);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(117481);
    }

    private void setRoomTokenBytes(ByteString byteString) {
        AppMethodBeat.i(117486);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.roomToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(117486);
    }

    public boolean getIsRobot() {
        return this.isRobot_;
    }

    private void setIsRobot(boolean value) {
        this.isRobot_ = value;
    }

    private void clearIsRobot() {
        this.isRobot_ = false;
    }

    public static VocalGameLeaveRoomRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VocalGameLeaveRoomRequest> parser() {
        AppMethodBeat.i(117557);
        Parser<VocalGameLeaveRoomRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117557);
        return parserForType;
    }

    public static VocalGameLeaveRoomRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117495);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(117495);
        return vocalGameLeaveRoomRequest;
    }

    public static VocalGameLeaveRoomRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117498);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(117498);
        return vocalGameLeaveRoomRequest;
    }

    public static VocalGameLeaveRoomRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117502);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(117502);
        return vocalGameLeaveRoomRequest;
    }

    public static VocalGameLeaveRoomRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117506);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(117506);
        return vocalGameLeaveRoomRequest;
    }

    public static VocalGameLeaveRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117511);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117511);
        return vocalGameLeaveRoomRequest;
    }

    public static VocalGameLeaveRoomRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117515);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(117515);
        return vocalGameLeaveRoomRequest;
    }

    public static VocalGameLeaveRoomRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117523);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117523);
        return vocalGameLeaveRoomRequest;
    }

    public static VocalGameLeaveRoomRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(117527);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(117527);
        return vocalGameLeaveRoomRequest;
    }

    public static VocalGameLeaveRoomRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(117531);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(117531);
        return vocalGameLeaveRoomRequest;
    }

    public static VocalGameLeaveRoomRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(117534);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(117534);
        return vocalGameLeaveRoomRequest;
    }

    public static VocalGameLeaveRoomRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(117538);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(117538);
        return vocalGameLeaveRoomRequest;
    }

    public static VocalGameLeaveRoomRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(117541);
        VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = (VocalGameLeaveRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(117541);
        return vocalGameLeaveRoomRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(117544);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117544);
        return builder;
    }

    public static Builder newBuilder(VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest) {
        AppMethodBeat.i(117547);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(vocalGameLeaveRoomRequest);
        AppMethodBeat.o(117547);
        return builder;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(117461);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest)).buildPartial();
        }
        AppMethodBeat.o(117461);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodType, Object arg0, Object arg1) {
        AppMethodBeat.i(117552);
        switch (methodType) {
            case NEW_MUTABLE_INSTANCE:
                VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest = new VocalGameLeaveRoomRequest();
                AppMethodBeat.o(117552);
                return vocalGameLeaveRoomRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(117552);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_", "roomToken_", "isRobot_"};
                Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u0208\u0003\u0007", objects);
                AppMethodBeat.o(117552);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                VocalGameLeaveRoomRequest vocalGameLeaveRoomRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(117552);
                return vocalGameLeaveRoomRequest2;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (VocalGameLeaveRoomRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(117552);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(117552);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = Byte.valueOf((byte) 1);
                AppMethodBeat.o(117552);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(117552);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(117552);
                throw unsupportedOperationException;
        }
    }
}
