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

public final class LivePKStatusResponse extends GeneratedMessageLite<LivePKStatusResponse, com.lorrenia.quasato.online.proto.LivePKStatusResponse.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int BEINVITE_LIVE_ID_FIELD_NUMBER = 8;
    public static final int BEINVITE_STARLIGHT_FIELD_NUMBER = 9;
    public static final int BEINVITE_USER_INFO_FIELD_NUMBER = 7;
    public static final int CURRENT_TIME_FIELD_NUMBER = 10;
    public static final int DIVISION_DATA_FIELD_NUMBER = 19;
    public static final int INVITE_LIVE_ID_FIELD_NUMBER = 5;
    public static final int INVITE_STARLIGHT_FIELD_NUMBER = 6;
    public static final int INVITE_USER_INFO_FIELD_NUMBER = 4;
    public static final int IS_TIE_FIELD_NUMBER = 17;
    private static final LivePKStatusResponse DEFAULT_INSTANCE;
    private static volatile Parser<LivePKStatusResponse> PARSER = null;
    public static final int PK_ID_FIELD_NUMBER = 2;
    public static final int PK_STATUS_FIELD_NUMBER = 3;
    public static final int PK_TYPE_FIELD_NUMBER = 16;
    public static final int PUNISH_TIME_FIELD_NUMBER = 12;
    public static final int RANK_DATA_FIELD_NUMBER = 14;
    public static final int START_TIME_FIELD_NUMBER = 11;
    public static final int STICKER_DATA_FIELD_NUMBER = 21;
    public static final int STICKER_STATUS_FIELD_NUMBER = 20;
    public static final int STOP_TIME_FIELD_NUMBER = 13;
    public static final int STREAM_SWITCH_FIELD_NUMBER = 18;
    public static final int WIN_UID_FIELD_NUMBER = 15;
    private BaseResponse base_;
    private long beinviteLiveId_;
    private int beinviteStarlight_;
    private UserInfo beinviteUserInfo_;
    private long currentTime_;
    private String divisionData_ = "";
    private long inviteLiveId_;
    private int inviteStarlight_;
    private UserInfo inviteUserInfo_;
    private boolean isTie_;
    private String pkId_ = "";
    private int pkType_;
    private String pkStatus_ = "";
    private long punishTime_;
    private String rankData_ = "";
    private long startTime_;
    private String stickerData_ = "";
    private boolean stickerStatus_;
    private long stopTime_;
    private int streamSwitch_;
    private long winUid_;

    static {
        AppMethodBeat.i(113994);
        DEFAULT_INSTANCE = new LivePKStatusResponse();
        GeneratedMessageLite.registerDefaultInstance(LivePKStatusResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(113994);
    }

    private LivePKStatusResponse() {
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearBeinviteLiveId() {
        this.beinviteLiveId_ = 0;
    }

    private void clearBeinviteStarlight() {
        this.beinviteStarlight_ = 0;
    }

    private void clearBeinviteUserInfo() {
        this.beinviteUserInfo_ = null;
    }

    private void clearCurrentTime() {
        this.currentTime_ = 0;
    }

    private void clearDivisionData() {
        AppMethodBeat.i(113631);
        this.divisionData_ = getDefaultInstance().getDivisionData();
        AppMethodBeat.o(113631);
    }

    private void clearInviteLiveId() {
        this.inviteLiveId_ = 0;
    }

    private void clearInviteStarlight() {
        this.inviteStarlight_ = 0;
    }

    private void clearInviteUserInfo() {
        this.inviteUserInfo_ = null;
    }

    private void clearIsTie() {
        this.isTie_ = false;
    }

    private void clearPkId() {
        AppMethodBeat.i(113389);
        this.pkId_ = getDefaultInstance().getPkId();
        AppMethodBeat.o(113389);
    }

    private void clearPkStatus() {
        AppMethodBeat.i(113411);
        this.pkStatus_ = getDefaultInstance().getPkStatus();
        AppMethodBeat.o(113411);
    }

    private void clearPkType() {
        this.pkType_ = 0;
    }

    private void clearPunishTime() {
        this.punishTime_ = 0;
    }

    private void clearRankData() {
        AppMethodBeat.i(113562);
        this.rankData_ = getDefaultInstance().getRankData();
        AppMethodBeat.o(113562);
    }

    private void clearStartTime() {
        this.startTime_ = 0;
    }

    private void clearStickerData() {
        AppMethodBeat.i(113667);
        this.stickerData_ = getDefaultInstance().getStickerData();
        AppMethodBeat.o(113667);
    }

    private void clearStickerStatus() {
        this.stickerStatus_ = false;
    }

    private void clearStopTime() {
        this.stopTime_ = 0;
    }

    private void clearStreamSwitch() {
        this.streamSwitch_ = 0;
    }

    private void clearWinUid() {
        this.winUid_ = 0;
    }

    public static LivePKStatusResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(113363);
        baseResponse.getClass();
        BaseResponse currentBase = this.base_;
        if (currentBase == null || currentBase == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = (BaseResponse) ((GeneratedMessageLite.Builder) BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse)).buildPartial();
        }
        AppMethodBeat.o(113363);
    }

    private void mergeBeinviteUserInfo(UserInfo userInfo) {
        AppMethodBeat.i(113482);
        userInfo.getClass();
        UserInfo currentUserInfo = this.beinviteUserInfo_;
        if (currentUserInfo == null || currentUserInfo == UserInfo.getDefaultInstance()) {
            this.beinviteUserInfo_ = userInfo;
        } else {
            this.beinviteUserInfo_ = (UserInfo) ((GeneratedMessageLite.Builder) UserInfo.newBuilder(this.beinviteUserInfo_).mergeFrom(userInfo)).buildPartial();
        }
        AppMethodBeat.o(113482);
    }

    private void mergeInviteUserInfo(UserInfo userInfo) {
        AppMethodBeat.i(113434);
        userInfo.getClass();
        UserInfo currentUserInfo = this.inviteUserInfo_;
        if (currentUserInfo == null || currentUserInfo == UserInfo.getDefaultInstance()) {
            this.inviteUserInfo_ = userInfo;
        } else {
            this.inviteUserInfo_ = (UserInfo) ((GeneratedMessageLite.Builder) UserInfo.newBuilder(this.inviteUserInfo_).mergeFrom(userInfo)).buildPartial();
        }
        AppMethodBeat.o(113434);
    }

    public static com.lorrenia.quasato.online.proto.LivePKStatusResponse.Builder newBuilder() {
        AppMethodBeat.i(113756);
        com.lorrenia.quasato.online.proto.LivePKStatusResponse.Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(113756);
        return builder;
    }

    public static LivePKStatusResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113727);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113727);
        return livePKStatusResponse;
    }

    public static LivePKStatusResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113677);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(113677);
        return livePKStatusResponse;
    }

    public static Parser<LivePKStatusResponse> parser() {
        AppMethodBeat.i(113779);
        Parser<LivePKStatusResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(113779);
        return parserForType;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(113357);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(113357);
    }

    private void setBeinviteLiveId(long value) {
        this.beinviteLiveId_ = value;
    }

    private void setBeinviteStarlight(int value) {
        this.beinviteStarlight_ = value;
    }

    private void setBeinviteUserInfo(UserInfo userInfo) {
        AppMethodBeat.i(113476);
        userInfo.getClass();
        this.beinviteUserInfo_ = userInfo;
        AppMethodBeat.o(113476);
    }

    private void setCurrentTime(long value) {
        this.currentTime_ = value;
    }

    private void setDivisionData(String value) {
        AppMethodBeat.i(113625);
        value.getClass();
        this.divisionData_ = value;
        AppMethodBeat.o(113625);
    }

    private void setDivisionDataBytes(ByteString byteString) {
        AppMethodBeat.i(113637);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.divisionData_ = byteString.toStringUtf8();
        AppMethodBeat.o(113637);
    }

    private void setInviteLiveId(long value) {
        this.inviteLiveId_ = value;
    }

    private void setInviteStarlight(int value) {
        this.inviteStarlight_ = value;
    }

    private void setInviteUserInfo(UserInfo userInfo) {
        AppMethodBeat.i(113430);
        userInfo.getClass();
        this.inviteUserInfo_ = userInfo;
        AppMethodBeat.o(113430);
    }

    private void setIsTie(boolean value) {
        this.isTie_ = value;
    }

    private void setPkId(String value) {
        AppMethodBeat.i(113383);
        value.getClass();
        this.pkId_ = value;
        AppMethodBeat.o(113383);
    }

    private void setPkIdBytes(ByteString byteString) {
        AppMethodBeat.i(113394);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.pkId_ = byteString.toStringUtf8();
        AppMethodBeat.o(113394);
    }

    private void setPkStatus(String value) {
        AppMethodBeat.i(113407);
        value.getClass();
        this.pkStatus_ = value;
        AppMethodBeat.o(113407);
    }

    private void setPkStatusBytes(ByteString byteString) {
        AppMethodBeat.i(113415);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.pkStatus_ = byteString.toStringUtf8();
        AppMethodBeat.o(113415);
    }

    private void setPkType(int value) {
        this.pkType_ = value;
    }

    private void setPunishTime(long value) {
        this.punishTime_ = value;
    }

    private void setRankData(String value) {
        AppMethodBeat.i(113556);
        value.getClass();
        this.rankData_ = value;
        AppMethodBeat.o(113556);
    }

    private void setRankDataBytes(ByteString byteString) {
        AppMethodBeat.i(113567);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.rankData_ = byteString.toStringUtf8();
        AppMethodBeat.o(113567);
    }

    private void setStartTime(long value) {
        this.startTime_ = value;
    }

    private void setStickerData(String value) {
        AppMethodBeat.i(113662);
        value.getClass();
        this.stickerData_ = value;
        AppMethodBeat.o(113662);
    }

    private void setStickerDataBytes(ByteString byteString) {
        AppMethodBeat.i(113672);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.stickerData_ = byteString.toStringUtf8();
        AppMethodBeat.o(113672);
    }

    private void setStickerStatus(boolean value) {
        this.stickerStatus_ = value;
    }

    private void setStopTime(long value) {
        this.stopTime_ = value;
    }

    private void setStreamSwitch(int value) {
        this.streamSwitch_ = value;
    }

    private void setWinUid(long value) {
        this.winUid_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(113773);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                LivePKStatusResponse livePKStatusResponse = new LivePKStatusResponse();
                AppMethodBeat.o(113773);
                return livePKStatusResponse;
            case NEW_BUILDER:
                com.lorrenia.quasato.online.proto.LivePKStatusResponse.Builder builder = new com.lorrenia.quasato.online.proto.LivePKStatusResponse.Builder();
                AppMethodBeat.o(113773);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0015\u0000\u0000\u0001\u0015\u0015\u0000\u0000\u0000\u0001\t\u0002Ȉ\u0003Ȉ\u0004\t\u0005\u0003\u0006\u000b\u0007\t\b\u0003\t\u000b\n\u0002\u000b\u0002\f\u0002\r\u0002\u000eȈ\u000f\u0003\u0010\u0004\u0011\u0007\u0012\u000b\u0013Ȉ\u0014\u0007\u0015Ȉ", new Object[]{"base_", "pkId_", "pkStatus_", "inviteUserInfo_", "inviteLiveId_", "inviteStarlight_", "beinviteUserInfo_", "beinviteLiveId_", "beinviteStarlight_", "currentTime_", "startTime_", "punishTime_", "stopTime_", "rankData_", "winUid_", "pkType_", "isTie_", "streamSwitch_", "divisionData_", "stickerStatus_", "stickerData_"});
                AppMethodBeat.o(113773);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                LivePKStatusResponse defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(113773);
                return defaultInstance;
            case GET_PARSER:
                Parser<LivePKStatusResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (LivePKStatusResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(113773);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(113773);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoizedIsInitialized = Byte.valueOf((byte) 1);
                AppMethodBeat.o(113773);
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(113773);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(113773);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(113352);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(113352);
        return baseResponse;
    }

    public long getBeinviteLiveId() {
        return this.beinviteLiveId_;
    }

    public int getBeinviteStarlight() {
        return this.beinviteStarlight_;
    }

    public UserInfo getBeinviteUserInfo() {
        AppMethodBeat.i(113470);
        UserInfo userInfo = this.beinviteUserInfo_;
        if (userInfo == null) {
            userInfo = UserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(113470);
        return userInfo;
    }

    public long getCurrentTime() {
        return this.currentTime_;
    }

    public String getDivisionData() {
        return this.divisionData_;
    }

    public ByteString getDivisionDataBytes() {
        AppMethodBeat.i(113618);
        ByteString byteString = ByteString.copyFromUtf8(this.divisionData_);
        AppMethodBeat.o(113618);
        return byteString;
    }

    public long getInviteLiveId() {
        return this.inviteLiveId_;
    }

    public int getInviteStarlight() {
        return this.inviteStarlight_;
    }

    public UserInfo getInviteUserInfo() {
        AppMethodBeat.i(113426);
        UserInfo userInfo = this.inviteUserInfo_;
        if (userInfo == null) {
            userInfo = UserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(113426);
        return userInfo;
    }

    public boolean getIsTie() {
        return this.isTie_;
    }

    public String getPkId() {
        return this.pkId_;
    }

    public ByteString getPkIdBytes() {
        AppMethodBeat.i(113378);
        ByteString byteString = ByteString.copyFromUtf8(this.pkId_);
        AppMethodBeat.o(113378);
        return byteString;
    }

    public String getPkStatus() {
        return this.pkStatus_;
    }

    public ByteString getPkStatusBytes() {
        AppMethodBeat.i(113402);
        ByteString byteString = ByteString.copyFromUtf8(this.pkStatus_);
        AppMethodBeat.o(113402);
        return byteString;
    }

    public int getPkType() {
        return this.pkType_;
    }

    public long getPunishTime() {
        return this.punishTime_;
    }

    public String getRankData() {
        return this.rankData_;
    }

    public ByteString getRankDataBytes() {
        AppMethodBeat.i(113551);
        ByteString byteString = ByteString.copyFromUtf8(this.rankData_);
        AppMethodBeat.o(113551);
        return byteString;
    }

    public long getStartTime() {
        return this.startTime_;
    }

    public String getStickerData() {
        return this.stickerData_;
    }

    public ByteString getStickerDataBytes() {
        AppMethodBeat.i(113657);
        ByteString byteString = ByteString.copyFromUtf8(this.stickerData_);
        AppMethodBeat.o(113657);
        return byteString;
    }

    public boolean getStickerStatus() {
        return this.stickerStatus_;
    }

    public long getStopTime() {
        return this.stopTime_;
    }

    public int getStreamSwitch() {
        return this.streamSwitch_;
    }

    public long getWinUid() {
        return this.winUid_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasBeinviteUserInfo() {
        return this.beinviteUserInfo_ != null;
    }

    public boolean hasInviteUserInfo() {
        return this.inviteUserInfo_ != null;
    }

    public static com.lorrenia.quasato.online.proto.LivePKStatusResponse.Builder newBuilder(LivePKStatusResponse livePKStatusResponse) {
        AppMethodBeat.i(113762);
        com.lorrenia.quasato.online.proto.LivePKStatusResponse.Builder builder = DEFAULT_INSTANCE.createBuilder(livePKStatusResponse);
        AppMethodBeat.o(113762);
        return builder;
    }

    public static LivePKStatusResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113735);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113735);
        return livePKStatusResponse;
    }

    public static LivePKStatusResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113684);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(113684);
        return livePKStatusResponse;
    }

    public static LivePKStatusResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113687);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(113687);
        return livePKStatusResponse;
    }

    public static LivePKStatusResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113693);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(113693);
        return livePKStatusResponse;
    }

    public static LivePKStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113697);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113697);
        return livePKStatusResponse;
    }

    public static LivePKStatusResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113708);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113708);
        return livePKStatusResponse;
    }

    public static LivePKStatusResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113715);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113715);
        return livePKStatusResponse;
    }

    public static LivePKStatusResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113721);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113721);
        return livePKStatusResponse;
    }

    public static LivePKStatusResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(113743);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(113743);
        return livePKStatusResponse;
    }

    public static LivePKStatusResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113750);
        LivePKStatusResponse livePKStatusResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(113750);
        return livePKStatusResponse;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LivePKStatusResponse, com.lorrenia.quasato.online.proto.LivePKStatusResponse.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(LivePKStatusResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(113325);
            AppMethodBeat.o(113325);
        }
    }
}
