package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class KtvRoomPkStatusResponse extends GeneratedMessageLite<KtvRoomPkStatusResponse, KtvRoomPkStatusResponse.Builder> implements MessageLiteOrBuilder {
    private static final KtvRoomPkStatusResponse DEFAULT_INSTANCE;
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int CURRENT_TIME_FIELD_NUMBER = 11;
    public static final int FROM_ROOM_INFO_FIELD_NUMBER = 5;
    public static final int FROM_STARLIGHT_FIELD_NUMBER = 6;
    public static final int FROM_TOP_USER_FIELD_NUMBER = 7;
    private static volatile Parser<KtvRoomPkStatusResponse> PARSER = null;
    public static final int PK_ID_FIELD_NUMBER = 2;
    public static final int PK_STATUS_FIELD_NUMBER = 4;
    public static final int PK_TYPE_FIELD_NUMBER = 3;
    public static final int REWARD_CONFIG_FIELD_NUMBER = 15;
    public static final int REWARD_COUNT_FIELD_NUMBER = 17;
    public static final int REWARD_TIME_FIELD_NUMBER = 14;
    public static final int START_TIME_FIELD_NUMBER = 12;
    public static final int STOP_TIME_FIELD_NUMBER = 13;
    public static final int TO_ROOM_INFO_FIELD_NUMBER = 8;
    public static final int TO_STARLIGHT_FIELD_NUMBER = 9;
    public static final int TO_TOP_USER_FIELD_NUMBER = 10;
    public static final int WIN_ROOM_ID_FIELD_NUMBER = 16;
    private BaseResponse base_;
    private long currentTime_;
    private KtvRoomPkRoomInfo fromRoomInfo_;
    private int fromStarlight_;
    private com.google.protobuf.Internal.ProtobufList<SimpleUserInfo> fromTopUser_;
    private int pkStatus_;
    private String pkId_;
    private int pkType_;
    private int rewardCount_;
    private String rewardConfig_;
    private long rewardTime_;
    private long startTime_;
    private long stopTime_;
    private KtvRoomPkRoomInfo toRoomInfo_;
    private int toStarlight_;
    private com.google.protobuf.Internal.ProtobufList<SimpleUserInfo> toTopUser_;
    private long winRoomId_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<KtvRoomPkStatusResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KtvRoomPkStatusResponse.DEFAULT_INSTANCE);
        }
    }

    private KtvRoomPkStatusResponse() {
        this.pkId_ = "";
        this.fromTopUser_ = GeneratedMessageLite.emptyProtobufList();
        this.toTopUser_ = GeneratedMessageLite.emptyProtobufList();
        this.rewardConfig_ = "";
    }

    public BaseResponse getBase() {
        return this.base_ == null ? BaseResponse.getDefaultInstance() : this.base_;
    }

    private void setBase(BaseResponse value) {
        value.getClass();
        this.base_ = value;
    }

    private void mergeBase(BaseResponse value) {
        value.getClass();
        if (this.base_ == null || this.base_ == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
            return;
        }
        GeneratedMessageLite.Builder builder = BaseResponse.newBuilder(this.base_);
        builder.mergeFrom(value);
        this.base_ = (BaseResponse) ((BaseResponse.Builder) builder).buildPartial();
    }

    private void clearBase() {
        this.base_ = null;
    }

    public String getPkId() {
        return this.pkId_;
    }

    public com.google.protobuf.ByteString getPkIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.pkId_);
    }

    private void setPkId(String value) {
        value.getClass();
        this.pkId_ = value;
    }

    private void clearPkId() {
        this.pkId_ = getDefaultInstance().getPkId();
    }

    private void setPkIdBytes(com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.pkId_ = value.toStringUtf8();
    }

    public int getPkType() {
        return this.pkType_;
    }

    private void setPkType(int value) {
        this.pkType_ = value;
    }

    private void clearPkType() {
        this.pkType_ = 0;
    }

    public int getPkStatus() {
        return this.pkStatus_;
    }

    private void setPkStatus(int value) {
        this.pkStatus_ = value;
    }

    private void clearPkStatus() {
        this.pkStatus_ = 0;
    }

    public KtvRoomPkRoomInfo getFromRoomInfo() {
        return this.fromRoomInfo_ == null ? KtvRoomPkRoomInfo.getDefaultInstance() : this.fromRoomInfo_;
    }

    private void setFromRoomInfo(KtvRoomPkRoomInfo value) {
        value.getClass();
        this.fromRoomInfo_ = value;
    }

    private void mergeFromRoomInfo(KtvRoomPkRoomInfo value) {
        value.getClass();
        if (this.fromRoomInfo_ == null || this.fromRoomInfo_ == KtvRoomPkRoomInfo.getDefaultInstance()) {
            this.fromRoomInfo_ = value;
            return;
        }
        GeneratedMessageLite.Builder builder = KtvRoomPkRoomInfo.newBuilder(this.fromRoomInfo_);
        builder.mergeFrom(value);
        this.fromRoomInfo_ = (KtvRoomPkRoomInfo) ((com.lorrenia.quasato.online.proto.KtvRoomPkRoomInfo.Builder) builder).buildPartial();
    }

    private void clearFromRoomInfo() {
        this.fromRoomInfo_ = null;
    }

    public int getFromStarlight() {
        return this.fromStarlight_;
    }

    private void setFromStarlight(int value) {
        this.fromStarlight_ = value;
    }

    private void clearFromStarlight() {
        this.fromStarlight_ = 0;
    }

    public List<SimpleUserInfo> getFromTopUserList() {
        return this.fromTopUser_;
    }

    public List<? extends SimpleUserInfoOrBuilder> getFromTopUserOrBuilderList() {
        return this.fromTopUser_;
    }

    public int getFromTopUserCount() {
        return this.fromTopUser_.size();
    }

    public SimpleUserInfo getFromTopUser(int index) {
        return (SimpleUserInfo) this.fromTopUser_.get(index);
    }

    public SimpleUserInfoOrBuilder getFromTopUserOrBuilder(int index) {
        return (SimpleUserInfoOrBuilder) this.fromTopUser_.get(index);
    }

    private void ensureFromTopUserIsMutable() {
        if (!this.fromTopUser_.isModifiable()) {
            this.fromTopUser_ = GeneratedMessageLite.mutableCopy(this.fromTopUser_);
        }
    }

    private void setFromTopUser(int index, SimpleUserInfo value) {
        value.getClass();
        ensureFromTopUserIsMutable();
        this.fromTopUser_.set(index, value);
    }

    private void addFromTopUser(SimpleUserInfo value) {
        value.getClass();
        ensureFromTopUserIsMutable();
        this.fromTopUser_.add(value);
    }

    private void addFromTopUser(int index, SimpleUserInfo value) {
        value.getClass();
        ensureFromTopUserIsMutable();
        this.fromTopUser_.add(index, value);
    }

    private void addAllFromTopUser(Iterable<? extends SimpleUserInfo> values) {
        ensureFromTopUserIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, this.fromTopUser_);
    }

    private void clearFromTopUser() {
        this.fromTopUser_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeFromTopUser(int index) {
        ensureFromTopUserIsMutable();
        this.fromTopUser_.remove(index);
    }

    public KtvRoomPkRoomInfo getToRoomInfo() {
        return this.toRoomInfo_ == null ? KtvRoomPkRoomInfo.getDefaultInstance() : this.toRoomInfo_;
    }

    private void setToRoomInfo(KtvRoomPkRoomInfo value) {
        value.getClass();
        this.toRoomInfo_ = value;
    }

    private void mergeToRoomInfo(KtvRoomPkRoomInfo value) {
        value.getClass();
        if (this.toRoomInfo_ == null || this.toRoomInfo_ == KtvRoomPkRoomInfo.getDefaultInstance()) {
            this.toRoomInfo_ = value;
            return;
        }
        GeneratedMessageLite.Builder builder = KtvRoomPkRoomInfo.newBuilder(this.toRoomInfo_);
        builder.mergeFrom(value);
        this.toRoomInfo_ = (KtvRoomPkRoomInfo) ((com.lorrenia.quasato.online.proto.KtvRoomPkRoomInfo.Builder) builder).buildPartial();
    }

    private void clearToRoomInfo() {
        this.toRoomInfo_ = null;
    }

    public int getToStarlight() {
        return this.toStarlight_;
    }

    private void setToStarlight(int value) {
        this.toStarlight_ = value;
    }

    private void clearToStarlight() {
        this.toStarlight_ = 0;
    }

    public List<SimpleUserInfo> getToTopUserList() {
        return this.toTopUser_;
    }

    public List<? extends SimpleUserInfoOrBuilder> getToTopUserOrBuilderList() {
        return this.toTopUser_;
    }

    public int getToTopUserCount() {
        return this.toTopUser_.size();
    }

    public SimpleUserInfo getToTopUser(int index) {
        return (SimpleUserInfo) this.toTopUser_.get(index);
    }

    public SimpleUserInfoOrBuilder getToTopUserOrBuilder(int index) {
        return (SimpleUserInfoOrBuilder) this.toTopUser_.get(index);
    }

    private void ensureToTopUserIsMutable() {
        if (!this.toTopUser_.isModifiable()) {
            this.toTopUser_ = GeneratedMessageLite.mutableCopy(this.toTopUser_);
        }
    }

    private void setToTopUser(int index, SimpleUserInfo value) {
        value.getClass();
        ensureToTopUserIsMutable();
        this.toTopUser_.set(index, value);
    }

    private void addToTopUser(SimpleUserInfo value) {
        value.getClass();
        ensureToTopUserIsMutable();
        this.toTopUser_.add(value);
    }

    private void addToTopUser(int index, SimpleUserInfo value) {
        value.getClass();
        ensureToTopUserIsMutable();
        this.toTopUser_.add(index, value);
    }

    private void addAllToTopUser(Iterable<? extends SimpleUserInfo> values) {
        ensureToTopUserIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, this.toTopUser_);
    }

    private void clearToTopUser() {
        this.toTopUser_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeToTopUser(int index) {
        ensureToTopUserIsMutable();
        this.toTopUser_.remove(index);
    }

    public long getCurrentTime() {
        return this.currentTime_;
    }

    private void setCurrentTime(long value) {
        this.currentTime_ = value;
    }

    private void clearCurrentTime() {
        this.currentTime_ = 0;
    }

    public long getStartTime() {
        return this.startTime_;
    }

    private void setStartTime(long value) {
        this.startTime_ = value;
    }

    private void clearStartTime() {
        this.startTime_ = 0;
    }

    public long getStopTime() {
        return this.stopTime_;
    }

    private void setStopTime(long value) {
        this.stopTime_ = value;
    }

    private void clearStopTime() {
        this.stopTime_ = 0;
    }

    public long getRewardTime() {
        return this.rewardTime_;
    }

    private void setRewardTime(long value) {
        this.rewardTime_ = value;
    }

    private void clearRewardTime() {
        this.rewardTime_ = 0;
    }

    public String getRewardConfig() {
        return this.rewardConfig_;
    }

    public com.google.protobuf.ByteString getRewardConfigBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.rewardConfig_);
    }

    private void setRewardConfig(String value) {
        value.getClass();
        this.rewardConfig_ = value;
    }

    private void clearRewardConfig() {
        this.rewardConfig_ = getDefaultInstance().getRewardConfig();
    }

    private void setRewardConfigBytes(com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.rewardConfig_ = value.toStringUtf8();
    }

    public long getWinRoomId() {
        return this.winRoomId_;
    }

    private void setWinRoomId(long value) {
        this.winRoomId_ = value;
    }

    private void clearWinRoomId() {
        this.winRoomId_ = 0;
    }

    public int getRewardCount() {
        return this.rewardCount_;
    }

    private void setRewardCount(int value) {
        this.rewardCount_ = value;
    }

    private void clearRewardCount() {
        this.rewardCount_ = 0;
    }

    public static KtvRoomPkStatusResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KtvRoomPkStatusResponse parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KtvRoomPkStatusResponse parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KtvRoomPkStatusResponse parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KtvRoomPkStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KtvRoomPkStatusResponse parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KtvRoomPkStatusResponse parseFrom(InputStream input) throws IOException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static KtvRoomPkStatusResponse parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KtvRoomPkStatusResponse parseDelimitedFrom(InputStream input) throws IOException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static KtvRoomPkStatusResponse parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KtvRoomPkStatusResponse parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static KtvRoomPkStatusResponse parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (KtvRoomPkStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(KtvRoomPkStatusResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KtvRoomPkStatusResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0011\0\0\u0001\u0011\u0011\0\u0002\0\u0001\t\u0002\u0208\u0003\u0004\u0004\u0004\u0005\t\u0006\u000b\u0007\u001b\b\t\t\u000b\n\u001b\u000b\u0002\f\u0002\r\u0002\u000e\u0002\u000f\u0208\u0010\u0003\u0011\u0004", new Object[]{"base_", "pkId_", "pkType_", "pkStatus_", "fromRoomInfo_", "fromStarlight_", "fromTopUser_", SimpleUserInfo.class, "toRoomInfo_", "toStarlight_", "toTopUser_", SimpleUserInfo.class, "currentTime_", "startTime_", "stopTime_", "rewardTime_", "rewardConfig_", "winRoomId_", "rewardCount_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KtvRoomPkStatusResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvRoomPkStatusResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<KtvRoomPkStatusResponse>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        KtvRoomPkStatusResponse ktvRoomPkStatusResponse = new KtvRoomPkStatusResponse();
        DEFAULT_INSTANCE = ktvRoomPkStatusResponse;
        GeneratedMessageLite.registerDefaultInstance(KtvRoomPkStatusResponse.class, ktvRoomPkStatusResponse);
    }

    public static KtvRoomPkStatusResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KtvRoomPkStatusResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public boolean hasFromRoomInfo() {
        return this.fromRoomInfo_ != null;
    }

    public boolean hasToRoomInfo() {
        return this.toRoomInfo_ != null;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }
}
