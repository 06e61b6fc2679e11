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

public final class VocalGameJoinRoomRequest extends GeneratedMessageLite<VocalGameJoinRoomRequest, VocalGameJoinRoomRequest.Builder> implements MessageLiteOrBuilder {
    public static final int APP_NAME_FIELD_NUMBER = 6;
    public static final int APP_OS_FIELD_NUMBER = 4;
    public static final int APP_VERSION_FIELD_NUMBER = 5;
    public static final int BASE_FIELD_NUMBER = 1;
    private static final VocalGameJoinRoomRequest DEFAULT_INSTANCE;
    public static final int IS_ROBOT_FIELD_NUMBER = 7;
    private static volatile Parser<VocalGameJoinRoomRequest> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int USER_NAME_FIELD_NUMBER = 3;
    private String appName_ = "";
    private String appOs_ = "";
    private String appVersion_ = "";
    private BaseRequest base_;
    private boolean isRobot_;
    private long roomId_;
    private String userName_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<VocalGameJoinRoomRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalGameJoinRoomRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(117303);
            AppMethodBeat.o(117303);
        }
    }

    private VocalGameJoinRoomRequest() {
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(117330);
        BaseRequest result;
        if (this.base_ == null) {
            result = BaseRequest.getDefaultInstance();
        } else {
            result = this.base_;
        }
        AppMethodBeat.o(117330);
        return result;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(117335);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(117335);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(117344);
        value.getClass();
        if (this.base_ == null || this.base_ == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseRequest) ((BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(117344);
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    public String getUserName() {
        return this.userName_;
    }

    public ByteString getUserNameBytes() {
        AppMethodBeat.i(117360);
        ByteString bytes = ByteString.copyFromUtf8(this.userName_);
        AppMethodBeat.o(117360);
        return bytes;
    }

    private void setUserName(String value) {
        AppMethodBeat.i(117364);
        value.getClass();
        this.userName_ = value;
        AppMethodBeat.o(117364);
    }

    private void clearUserName() {
        AppMethodBeat.i(117367);
        this.userName_ = getDefaultInstance().getUserName();
        AppMethodBeat.o(117367);
    }

    private void setUserNameBytes(ByteString value) {
        AppMethodBeat.i(117371);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.userName_ = value.toStringUtf8();
        AppMethodBeat.o(117371);
    }

    public String getAppOs() {
        return this.appOs_;
    }

    public ByteString getAppOsBytes() {
        AppMethodBeat.i(117377);
        ByteString bytes = ByteString.copyFromUtf8(this.appOs_);
        AppMethodBeat.o(117377);
        return bytes;
    }

    private void setAppOs(String value) {
        AppMethodBeat.i(117381);
        value.getClass();
        this.appOs_ = value;
        AppMethodBeat.o(117381);
    }

    private void clearAppOs() {
        AppMethodBeat.i(117386);
        this.appOs_ = getDefaultInstance().getAppOs();
        AppMethodBeat.o(117386);
    }

    private void setAppOsBytes(ByteString value) {
        AppMethodBeat.i(117390);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.appOs_ = value.toStringUtf8();
        AppMethodBeat.o(117390);
    }

    public String getAppVersion() {
        return this.appVersion_;
    }

    public ByteString getAppVersionBytes() {
        AppMethodBeat.i(117396);
        ByteString bytes = ByteString.copyFromUtf8(this.appVersion_);
        AppMethodBeat.o(117396);
        return bytes;
    }

    private void setAppVersion(String value) {
        AppMethodBeat.i(117401);
        value.getClass();
        this.appVersion_ = value;
        AppMethodBeat.o(117401);
    }

    private void clearAppVersion() {
        AppMethodBeat.i(117406);
        this.appVersion_ = getDefaultInstance().getAppVersion();
        AppMethodBeat.o(117406);
    }

    private void setAppVersionBytes(ByteString value) {
        AppMethodBeat.i(117411);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.appVersion_ = value.toStringUtf8();
        AppMethodBeat.o(117411);
    }

    public String getAppName() {
        return this.appName_;
    }

    public ByteString getAppNameBytes() {
        AppMethodBeat.i(117419);
        ByteString bytes = ByteString.copyFromUtf8(this.appName_);
        AppMethodBeat.o(117419);
        return bytes;
    }

    private void setAppName(String value) {
        AppMethodBeat.i(117422);
        value.getClass();
        this.appName_ = value;
        AppMethodBeat.o(117422);
    }

    private void clearAppName() {
        AppMethodBeat.i(117424);
        this.appName_ = getDefaultInstance().getAppName();
        AppMethodBeat.o(117424);
    }

    private void setAppNameBytes(ByteString value) {
        AppMethodBeat.i(117426);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.appName_ = value.toStringUtf8();
        AppMethodBeat.o(117426);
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

    public static VocalGameJoinRoomRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117433);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117433);
        return vocalGameJoinRoomRequest;
    }

    public static VocalGameJoinRoomRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117436);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117436);
        return vocalGameJoinRoomRequest;
    }

    public static VocalGameJoinRoomRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117440);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117440);
        return vocalGameJoinRoomRequest;
    }

    public static VocalGameJoinRoomRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117444);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117444);
        return vocalGameJoinRoomRequest;
    }

    public static VocalGameJoinRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117448);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(117448);
        return vocalGameJoinRoomRequest;
    }

    public static VocalGameJoinRoomRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(117451);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(117451);
        return vocalGameJoinRoomRequest;
    }

    public static VocalGameJoinRoomRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117456);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117456);
        return vocalGameJoinRoomRequest;
    }

    public static VocalGameJoinRoomRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117460);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117460);
        return vocalGameJoinRoomRequest;
    }

    public static VocalGameJoinRoomRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(117465);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117465);
        return vocalGameJoinRoomRequest;
    }

    public static VocalGameJoinRoomRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117470);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117470);
        return vocalGameJoinRoomRequest;
    }

    public static VocalGameJoinRoomRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(117474);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(117474);
        return vocalGameJoinRoomRequest;
    }

    public static VocalGameJoinRoomRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(117479);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = (VocalGameJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(117479);
        return vocalGameJoinRoomRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(117484);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(117484);
        return builder;
    }

    public static Builder newBuilder(VocalGameJoinRoomRequest prototype) {
        AppMethodBeat.i(117489);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(117489);
        return builder;
    }

    // Answers the protobuf runtime's requests for instances, builders, schema info and the parser.
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(117493);
        Builder builder;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                VocalGameJoinRoomRequest vocalGameJoinRoomRequest = new VocalGameJoinRoomRequest();
                AppMethodBeat.o(117493);
                return vocalGameJoinRoomRequest;
            case NEW_BUILDER:
                builder = new Builder();
                AppMethodBeat.o(117493);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_", "roomId_", "userName_", "appOs_", "appVersion_", "appName_", "isRobot_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\t\u0002\u0003\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0007", objects);
                AppMethodBeat.o(117493);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                VocalGameJoinRoomRequest vocalGameJoinRoomRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(117493);
                return vocalGameJoinRoomRequest2;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (VocalGameJoinRoomRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(117493);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(117493);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(117493);
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(117493);
                return null;
            default:
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(117493);
                throw exception;
        }
    }

    static {
        AppMethodBeat.i(117572);
        VocalGameJoinRoomRequest vocalGameJoinRoomRequest = new VocalGameJoinRoomRequest();
        DEFAULT_INSTANCE = vocalGameJoinRoomRequest;
        GeneratedMessageLite.registerDefaultInstance(VocalGameJoinRoomRequest.class, vocalGameJoinRoomRequest);
        AppMethodBeat.o(117572);
    }

    public static VocalGameJoinRoomRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VocalGameJoinRoomRequest> parser() {
        AppMethodBeat.i(117501);
        Parser parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(117501);
        return parserForType;
    }
}
