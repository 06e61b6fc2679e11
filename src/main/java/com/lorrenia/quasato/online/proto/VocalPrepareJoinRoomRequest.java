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

public final class VocalPrepareJoinRoomRequest extends GeneratedMessageLite<VocalPrepareJoinRoomRequest, VocalPrepareJoinRoomRequest.Builder> implements MessageLiteOrBuilder {
    public static final int APP_NAME_FIELD_NUMBER = 6;
    public static final int APP_OS_FIELD_NUMBER = 4;
    public static final int APP_VERSION_FIELD_NUMBER = 5;
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int GAME_TYPE_FIELD_NUMBER = 10;
    public static final int IS_OWNER_FIELD_NUMBER = 7;
    private static volatile Parser<VocalPrepareJoinRoomRequest> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int SCENE_ID_FIELD_NUMBER = 9;
    public static final int STREAM_TYPE_FIELD_NUMBER = 8;
    public static final int USER_NAME_FIELD_NUMBER = 3;
    private static final VocalPrepareJoinRoomRequest DEFAULT_INSTANCE;
    private BaseRequest base_;
    private int gameType_;
    private boolean isOwner_;
    private long roomId_;
    private int sceneId_;
    private int streamType_;
    private String userName_ = "";
    private String appOs_ = "";
    private String appVersion_ = "";
    private String appName_ = "";

    static {
        AppMethodBeat.i(118604);
        DEFAULT_INSTANCE = new VocalPrepareJoinRoomRequest();
        GeneratedMessageLite.registerDefaultInstance(VocalPrepareJoinRoomRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(118604);
    }

    private VocalPrepareJoinRoomRequest() {
    }

    private void clearAppName() {
        AppMethodBeat.i(118406);
        this.appName_ = getDefaultInstance().getAppName();
        AppMethodBeat.o(118406);
    }

    private void clearAppOs() {
        AppMethodBeat.i(118369);
        this.appOs_ = getDefaultInstance().getAppOs();
        AppMethodBeat.o(118369);
    }

    private void clearAppVersion() {
        AppMethodBeat.i(118388);
        this.appVersion_ = getDefaultInstance().getAppVersion();
        AppMethodBeat.o(118388);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearGameType() {
        this.gameType_ = 0;
    }

    private void clearIsOwner() {
        this.isOwner_ = false;
    }

    private void clearRoomId() {
        this.roomId_ = 0L;
    }

    private void clearSceneId() {
        this.sceneId_ = 0;
    }

    private void clearStreamType() {
        this.streamType_ = 0;
    }

    private void clearUserName() {
        AppMethodBeat.i(118352);
        this.userName_ = getDefaultInstance().getUserName();
        AppMethodBeat.o(118352);
    }

    public static VocalPrepareJoinRoomRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(118331);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            GeneratedMessageLite.Builder newBuilder = BaseRequest.newBuilder(this.base_);
            newBuilder.mergeFrom(baseRequest);
            this.base_ = (BaseRequest) newBuilder.buildPartial();
        }
        AppMethodBeat.o(118331);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(118491);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(118491);
        return builder;
    }

    public static VocalPrepareJoinRoomRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118477);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118477);
        return vocalPrepareJoinRoomRequest;
    }

    public static VocalPrepareJoinRoomRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118446);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(118446);
        return vocalPrepareJoinRoomRequest;
    }

    public static Parser<VocalPrepareJoinRoomRequest> parser() {
        AppMethodBeat.i(118505);
        Parser<VocalPrepareJoinRoomRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(118505);
        return parserForType;
    }

    private void setAppName(String value) {
        AppMethodBeat.i(118402);
        value.getClass();
        this.appName_ = value;
        AppMethodBeat.o(118402);
    }

    private void setAppNameBytes(ByteString byteString) {
        AppMethodBeat.i(118410);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.appName_ = byteString.toStringUtf8();
        AppMethodBeat.o(118410);
    }

    private void setAppOs(String value) {
        AppMethodBeat.i(118365);
        value.getClass();
        this.appOs_ = value;
        AppMethodBeat.o(118365);
    }

    private void setAppOsBytes(ByteString byteString) {
        AppMethodBeat.i(118372);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.appOs_ = byteString.toStringUtf8();
        AppMethodBeat.o(118372);
    }

    private void setAppVersion(String value) {
        AppMethodBeat.i(118383);
        value.getClass();
        this.appVersion_ = value;
        AppMethodBeat.o(118383);
    }

    private void setAppVersionBytes(ByteString byteString) {
        AppMethodBeat.i(118392);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.appVersion_ = byteString.toStringUtf8();
        AppMethodBeat.o(118392);
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(118326);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(118326);
    }

    private void setGameType(int value) {
        this.gameType_ = value;
    }

    private void setIsOwner(boolean value) {
        this.isOwner_ = value;
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void setSceneId(int value) {
        this.sceneId_ = value;
    }

    private void setStreamType(int value) {
        this.streamType_ = value;
    }

    private void setUserName(String value) {
        AppMethodBeat.i(118349);
        value.getClass();
        this.userName_ = value;
        AppMethodBeat.o(118349);
    }

    private void setUserNameBytes(ByteString byteString) {
        AppMethodBeat.i(118356);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.userName_ = byteString.toStringUtf8();
        AppMethodBeat.o(118356);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(118500);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = new VocalPrepareJoinRoomRequest();
                AppMethodBeat.o(118500);
                return vocalPrepareJoinRoomRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(118500);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"base_", "roomId_", "userName_", "appOs_", "appVersion_", "appName_", "isOwner_", "streamType_", "sceneId_", "gameType_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\t\u0002\u0003\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0007\b\u0004\t\u0004\n\u0004", objects);
                AppMethodBeat.o(118500);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(118500);
                return vocalPrepareJoinRoomRequest2;
            case GET_PARSER:
                // Lazily created parser, double-checked under the class lock.
                Parser<VocalPrepareJoinRoomRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (VocalPrepareJoinRoomRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(118500);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(118500);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoizedIsInitialized = (byte) 1;
                AppMethodBeat.o(118500);
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(118500);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(118500);
                throw unsupportedOperationException;
        }
    }

    public String getAppName() {
        return this.appName_;
    }

    public ByteString getAppNameBytes() {
        AppMethodBeat.i(118398);
        ByteString byteString = ByteString.copyFromUtf8(this.appName_);
        AppMethodBeat.o(118398);
        return byteString;
    }

    public String getAppOs() {
        return this.appOs_;
    }

    public ByteString getAppOsBytes() {
        AppMethodBeat.i(118362);
        ByteString byteString = ByteString.copyFromUtf8(this.appOs_);
        AppMethodBeat.o(118362);
        return byteString;
    }

    public String getAppVersion() {
        return this.appVersion_;
    }

    public ByteString getAppVersionBytes() {
        AppMethodBeat.i(118380);
        ByteString byteString = ByteString.copyFromUtf8(this.appVersion_);
        AppMethodBeat.o(118380);
        return byteString;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(118321);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(118321);
        return baseRequest;
    }

    public int getGameType() {
        return this.gameType_;
    }

    public boolean getIsOwner() {
        return this.isOwner_;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public int getSceneId() {
        return this.sceneId_;
    }

    public int getStreamType() {
        return this.streamType_;
    }

    public String getUserName() {
        return this.userName_;
    }

    public ByteString getUserNameBytes() {
        AppMethodBeat.i(118347);
        ByteString byteString = ByteString.copyFromUtf8(this.userName_);
        AppMethodBeat.o(118347);
        return byteString;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest) {
        AppMethodBeat.i(118494);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(vocalPrepareJoinRoomRequest);
        AppMethodBeat.o(118494);
        return createBuilder;
    }

    public static VocalPrepareJoinRoomRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118481);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(118481);
        return vocalPrepareJoinRoomRequest;
    }

    public static VocalPrepareJoinRoomRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118451);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(118451);
        return vocalPrepareJoinRoomRequest;
    }

    public static VocalPrepareJoinRoomRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118456);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(118456);
        return vocalPrepareJoinRoomRequest;
    }

    public static VocalPrepareJoinRoomRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118459);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(118459);
        return vocalPrepareJoinRoomRequest;
    }

    public static VocalPrepareJoinRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118463);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(118463);
        return vocalPrepareJoinRoomRequest;
    }

    public static VocalPrepareJoinRoomRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(118467);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(118467);
        return vocalPrepareJoinRoomRequest;
    }

    public static VocalPrepareJoinRoomRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(118471);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(118471);
        return vocalPrepareJoinRoomRequest;
    }

    public static VocalPrepareJoinRoomRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118474);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(118474);
        return vocalPrepareJoinRoomRequest;
    }

    public static VocalPrepareJoinRoomRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(118486);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(118486);
        return vocalPrepareJoinRoomRequest;
    }

    public static VocalPrepareJoinRoomRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(118489);
        VocalPrepareJoinRoomRequest vocalPrepareJoinRoomRequest = (VocalPrepareJoinRoomRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(118489);
        return vocalPrepareJoinRoomRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VocalPrepareJoinRoomRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(VocalPrepareJoinRoomRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(118300);
            AppMethodBeat.o(118300);
        }
    }
}
