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

public final class RoomMessageBanActRequest extends GeneratedMessageLite<RoomMessageBanActRequest, RoomMessageBanActRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int BAN_DURATION_FIELD_NUMBER = 6;
    private static final RoomMessageBanActRequest DEFAULT_INSTANCE;
    public static final int OP_FIELD_NUMBER = 3;
    public static final int OP_USER_FIELD_NUMBER = 5;
    private static volatile Parser<RoomMessageBanActRequest> PARSER = null;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    public static final int TARGET_USER_FIELD_NUMBER = 4;
    private long banDuration_;
    private BaseRequest base_;
    private SimpleUserInfo opUser_;
    private int op_;
    private SimpleUserInfo targetUser_;
    private String roomToken_ = "";

    // Creates the default instance and registers it with the lite runtime.
    static {
        AppMethodBeat.i(115162);
        DEFAULT_INSTANCE = new RoomMessageBanActRequest();
        GeneratedMessageLite.registerDefaultInstance(RoomMessageBanActRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(115162);
    }

    private RoomMessageBanActRequest() {
    }

    private void clearBanDuration() {
        this.banDuration_ = 0;
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearOp() {
        this.op_ = 0;
    }

    private void clearOpUser() {
        this.opUser_ = null;
    }

    private void clearRoomToken() {
        AppMethodBeat.i(114878);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(114878);
    }

    private void clearTargetUser() {
        this.targetUser_ = null;
    }

    public static RoomMessageBanActRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(114858);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(114858);
    }

    private void mergeOpUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(114927);
        simpleUserInfo.getClass();
        SimpleUserInfo current = this.opUser_;
        if (current == null || current == SimpleUserInfo.getDefaultInstance()) {
            this.opUser_ = simpleUserInfo;
        } else {
            this.opUser_ = SimpleUserInfo.newBuilder(this.opUser_).mergeFrom(simpleUserInfo).buildPartial();
        }
        AppMethodBeat.o(114927);
    }

    private void mergeTargetUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(114905);
        simpleUserInfo.getClass();
        SimpleUserInfo current = this.targetUser_;
        if (current == null || current == SimpleUserInfo.getDefaultInstance()) {
            this.targetUser_ = simpleUserInfo;
        } else {
            this.targetUser_ = SimpleUserInfo.newBuilder(this.targetUser_).mergeFrom(simpleUserInfo).buildPartial();
        }
        AppMethodBeat.o(114905);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(115066);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(115066);
        return builder;
    }

    public static Builder newBuilder(RoomMessageBanActRequest prototype) {
        AppMethodBeat.i(115071);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(115071);
        return builder;
    }

    public static RoomMessageBanActRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(115048);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(115048);
        return roomMessageBanActRequest;
    }

    public static RoomMessageBanActRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114947);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(114947);
        return roomMessageBanActRequest;
    }

    public static Parser<RoomMessageBanActRequest> parser() {
        AppMethodBeat.i(115092);
        Parser<RoomMessageBanActRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115092);
        return parserForType;
    }

    private void setBanDuration(long value) {
        this.banDuration_ = value;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(114852);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(114852);
    }

    private void setOp(int value) {
        this.op_ = value;
    }

    private void setOpUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(114922);
        simpleUserInfo.getClass();
        this.opUser_ = simpleUserInfo;
        AppMethodBeat.o(114922);
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(114875);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(114875);
    }

    private void setRoomTokenBytes(ByteString byteString) {
        AppMethodBeat.i(114881);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.roomToken_ = byteString.toStringUtf8();
        AppMethodBeat.o(114881);
    }

    private void setTargetUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(114900);
        simpleUserInfo.getClass();
        this.targetUser_ = simpleUserInfo;
        AppMethodBeat.o(114900);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(115083);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                RoomMessageBanActRequest roomMessageBanActRequest = new RoomMessageBanActRequest();
                AppMethodBeat.o(115083);
                return roomMessageBanActRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(115083);
                return builder;
            case BUILD_MESSAGE_INFO:
                RoomMessageBanActRequest roomMessageBanActRequest2 = DEFAULT_INSTANCE;
                Object[] objects = {"base_", "roomToken_", "op_", "targetUser_", "opUser_", "banDuration_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(roomMessageBanActRequest2, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0002Ȉ\u0003\u0004\u0004\t\u0005\t\u0006\u0002", objects);
                AppMethodBeat.o(115083);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                RoomMessageBanActRequest roomMessageBanActRequest3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(115083);
                return roomMessageBanActRequest3;
            case GET_PARSER:
                // Lazily creates the shared parser with double-checked locking.
                Parser<RoomMessageBanActRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (RoomMessageBanActRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(115083);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(115083);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(115083);
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(115083);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(115083);
                throw unsupportedOperationException;
        }
    }

    public long getBanDuration() {
        return this.banDuration_;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(114846);
        BaseRequest baseRequest = this.base_;
        BaseRequest defaultInstance = baseRequest == null ? BaseRequest.getDefaultInstance() : baseRequest;
        AppMethodBeat.o(114846);
        return defaultInstance;
    }

    public int getOp() {
        return this.op_;
    }

    public SimpleUserInfo getOpUser() {
        AppMethodBeat.i(114916);
        SimpleUserInfo simpleUserInfo = this.opUser_;
        SimpleUserInfo defaultInstance = simpleUserInfo == null ? SimpleUserInfo.getDefaultInstance() : simpleUserInfo;
        AppMethodBeat.o(114916);
        return defaultInstance;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(114871);
        ByteString byteString = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(114871);
        return byteString;
    }

    public SimpleUserInfo getTargetUser() {
        AppMethodBeat.i(114896);
        SimpleUserInfo simpleUserInfo = this.targetUser_;
        SimpleUserInfo defaultInstance = simpleUserInfo == null ? SimpleUserInfo.getDefaultInstance() : simpleUserInfo;
        AppMethodBeat.o(114896);
        return defaultInstance;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasOpUser() {
        return this.opUser_ != null;
    }

    public boolean hasTargetUser() {
        return this.targetUser_ != null;
    }

    public static RoomMessageBanActRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114951);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(114951);
        return roomMessageBanActRequest;
    }

    public static RoomMessageBanActRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115052);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(115052);
        return roomMessageBanActRequest;
    }

    public static RoomMessageBanActRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114957);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114957);
        return roomMessageBanActRequest;
    }

    public static RoomMessageBanActRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114960);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114960);
        return roomMessageBanActRequest;
    }

    public static RoomMessageBanActRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(115056);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115056);
        return roomMessageBanActRequest;
    }

    public static RoomMessageBanActRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115060);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115060);
        return roomMessageBanActRequest;
    }

    public static RoomMessageBanActRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114964);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114964);
        return roomMessageBanActRequest;
    }

    public static RoomMessageBanActRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115029);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115029);
        return roomMessageBanActRequest;
    }

    public static RoomMessageBanActRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(115037);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(115037);
        return roomMessageBanActRequest;
    }

    public static RoomMessageBanActRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115043);
        RoomMessageBanActRequest roomMessageBanActRequest = (RoomMessageBanActRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(115043);
        return roomMessageBanActRequest;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RoomMessageBanActRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RoomMessageBanActRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(114830);
            AppMethodBeat.o(114830);
        }

        public Builder setBanDuration(long value) {
            AppMethodBeat.i(114954);
            copyOnWrite();
            this.instance.setBanDuration(value);
            AppMethodBeat.o(114954);
            return this;
        }

        public Builder setBase(BaseRequest baseRequest) {
            AppMethodBeat.i(114845);
            copyOnWrite();
            this.instance.setBase(baseRequest);
            AppMethodBeat.o(114845);
            return this;
        }

        public Builder setOp(int value) {
            AppMethodBeat.i(114888);
            copyOnWrite();
            this.instance.setOp(value);
            AppMethodBeat.o(114888);
            return this;
        }

        public Builder setOpUser(SimpleUserInfo simpleUserInfo) {
            AppMethodBeat.i(114932);
            copyOnWrite();
            this.instance.setOpUser(simpleUserInfo);
            AppMethodBeat.o(114932);
            return this;
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(114876);
            copyOnWrite();
            this.instance.setRoomToken(value);
            AppMethodBeat.o(114876);
            return this;
        }

        public Builder setTargetUser(SimpleUserInfo simpleUserInfo) {
            AppMethodBeat.i(114903);
            copyOnWrite();
            this.instance.setTargetUser(simpleUserInfo);
            AppMethodBeat.o(114903);
            return this;
        }
    }
}
