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
import java.util.Objects;

public final class KTVJoinRoomResponse extends GeneratedMessageLite<KTVJoinRoomResponse, KTVJoinRoomResponse.Builder> implements MessageLiteOrBuilder {
    public static final int AUDIO_MODE_FIELD_NUMBER = 11;
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int CHALLENGE_STATUS_FIELD_NUMBER = 10;
    public static final int CURRENT_TIME_MILLI_FIELD_NUMBER = 14;
    public static final int GOLD_FIELD_NUMBER = 7;
    public static final int HTTP_GATEWAY_FIELD_NUMBER = 9;
    public static final int KTV_ROOM_PK_STATUS_FIELD_NUMBER = 15;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    public static final int ONLINE_USER_FIELD_NUMBER = 6;
    private static volatile Parser<KTVJoinRoomResponse> PARSER = null;
    public static final int PK_STATUS_RESPONSE_FIELD_NUMBER = 13;
    public static final int ROOM_MODE_FIELD_NUMBER = 4;
    public static final int SHOW_FLAG_FIELD_NUMBER = 8;
    public static final int STARLIGHT_FIELD_NUMBER = 3;
    public static final int TOKEN_INFO_FIELD_NUMBER = 12;
    public static final int UINFO_FIELD_NUMBER = 5;
    private static final KTVJoinRoomResponse DEFAULT_INSTANCE;
    private int audioMode_;
    private BaseResponse base_;
    private int challengeStatus_;
    private long currentTimeMilli_;
    private long gold_;
    private KtvRoomPkStatusResponse ktvRoomPkStatus_;
    private String ktvToken_ = "";
    private int onlineUser_;
    private LivePKStatusResponse pkStatusResponse_;
    private int roomMode_;
    private int showFlag_;
    private long starlight_;
    private String httpGateway_ = "";
    private StreamTokenInfo tokenInfo_;
    private UserInfo uinfo_;

    static {
        AppMethodBeat.i(109012);
        DEFAULT_INSTANCE = new KTVJoinRoomResponse();
        GeneratedMessageLite.registerDefaultInstance(KTVJoinRoomResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(109012);
    }

    private KTVJoinRoomResponse() {
    }

    private void clearAudioMode() {
        this.audioMode_ = 0;
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearChallengeStatus() {
        this.challengeStatus_ = 0;
    }

    private void clearCurrentTimeMilli() {
        this.currentTimeMilli_ = 0L;
    }

    private void clearGold() {
        this.gold_ = 0L;
    }

    private void clearHttpGateway() {
        AppMethodBeat.i(108623);
        this.httpGateway_ = getDefaultInstance().getHttpGateway();
        AppMethodBeat.o(108623);
    }

    private void clearKtvRoomPkStatus() {
        this.ktvRoomPkStatus_ = null;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(108508);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(108508);
    }

    private void clearOnlineUser() {
        this.onlineUser_ = 0;
    }

    private void clearPkStatusResponse() {
        this.pkStatusResponse_ = null;
    }

    private void clearRoomMode() {
        this.roomMode_ = 0;
    }

    private void clearShowFlag() {
        this.showFlag_ = 0;
    }

    private void clearStarlight() {
        this.starlight_ = 0L;
    }

    private void clearTokenInfo() {
        this.tokenInfo_ = null;
    }

    private void clearUinfo() {
        this.uinfo_ = null;
    }

    public static KTVJoinRoomResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(108488);
        Objects.requireNonNull(baseResponse);
        BaseResponse current = this.base_;
        if (current == null || current == BaseResponse.getDefaultInstance()) {
            this.base_ = baseResponse;
        } else {
            this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
        }
        AppMethodBeat.o(108488);
    }

    private void mergeKtvRoomPkStatus(KtvRoomPkStatusResponse ktvRoomPkStatusResponse) {
        AppMethodBeat.i(108727);
        Objects.requireNonNull(ktvRoomPkStatusResponse);
        KtvRoomPkStatusResponse current = this.ktvRoomPkStatus_;
        if (current == null || current == KtvRoomPkStatusResponse.getDefaultInstance()) {
            this.ktvRoomPkStatus_ = ktvRoomPkStatusResponse;
        } else {
            this.ktvRoomPkStatus_ = KtvRoomPkStatusResponse.newBuilder(this.ktvRoomPkStatus_).mergeFrom(ktvRoomPkStatusResponse).buildPartial();
        }
        AppMethodBeat.o(108727);
    }

    private void mergePkStatusResponse(LivePKStatusResponse livePKStatusResponse) {
        AppMethodBeat.i(108692);
        Objects.requireNonNull(livePKStatusResponse);
        LivePKStatusResponse current = this.pkStatusResponse_;
        if (current == null || current == LivePKStatusResponse.getDefaultInstance()) {
            this.pkStatusResponse_ = livePKStatusResponse;
        } else {
            this.pkStatusResponse_ = LivePKStatusResponse.newBuilder(this.pkStatusResponse_).mergeFrom(livePKStatusResponse).buildPartial();
        }
        AppMethodBeat.o(108692);
    }

    private void mergeTokenInfo(StreamTokenInfo streamTokenInfo) {
        AppMethodBeat.i(108674);
        Objects.requireNonNull(streamTokenInfo);
        StreamTokenInfo current = this.tokenInfo_;
        if (current == null || current == StreamTokenInfo.getDefaultInstance()) {
            this.tokenInfo_ = streamTokenInfo;
        } else {
            this.tokenInfo_ = StreamTokenInfo.newBuilder(this.tokenInfo_).mergeFrom(streamTokenInfo).buildPartial();
        }
        AppMethodBeat.o(108674);
    }

    private void mergeUinfo(UserInfo userInfo) {
        AppMethodBeat.i(108565);
        Objects.requireNonNull(userInfo);
        UserInfo current = this.uinfo_;
        if (current == null || current == UserInfo.getDefaultInstance()) {
            this.uinfo_ = userInfo;
        } else {
            this.uinfo_ = UserInfo.newBuilder(this.uinfo_).mergeFrom(userInfo).buildPartial();
        }
        AppMethodBeat.o(108565);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(108800);
        Builder instance = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(108800);
        return instance;
    }

    public static KTVJoinRoomResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108780);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108780);
        return kTVJoinRoomResponse;
    }

    public static KTVJoinRoomResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108736);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(108736);
        return kTVJoinRoomResponse;
    }

    public static Parser<KTVJoinRoomResponse> parser() {
        AppMethodBeat.i(108825);
        Parser<KTVJoinRoomResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(108825);
        return parserForType;
    }

    private void setAudioMode(int value) {
        this.audioMode_ = value;
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(108482);
        Objects.requireNonNull(baseResponse);
        this.base_ = baseResponse;
        AppMethodBeat.o(108482);
    }

    private void setChallengeStatus(int value) {
        this.challengeStatus_ = value;
    }

    private void setCurrentTimeMilli(long value) {
        this.currentTimeMilli_ = value;
    }

    private void setGold(long value) {
        this.gold_ = value;
    }

    private void setHttpGateway(String value) {
        AppMethodBeat.i(108617);
        Objects.requireNonNull(value);
        this.httpGateway_ = value;
        AppMethodBeat.o(108617);
    }

    private void setHttpGatewayBytes(ByteString bytes) {
        AppMethodBeat.i(108629);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.httpGateway_ = bytes.toStringUtf8();
        AppMethodBeat.o(108629);
    }

    private void setKtvRoomPkStatus(KtvRoomPkStatusResponse ktvRoomPkStatusResponse) {
        AppMethodBeat.i(108721);
        Objects.requireNonNull(ktvRoomPkStatusResponse);
        this.ktvRoomPkStatus_ = ktvRoomPkStatusResponse;
        AppMethodBeat.o(108721);
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(108504);
        Objects.requireNonNull(value);
        this.ktvToken_ = value;
        AppMethodBeat.o(108504);
    }

    private void setKtvTokenBytes(ByteString bytes) {
        AppMethodBeat.i(108512);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.ktvToken_ = bytes.toStringUtf8();
        AppMethodBeat.o(108512);
    }

    private void setOnlineUser(int value) {
        this.onlineUser_ = value;
    }

    private void setPkStatusResponse(LivePKStatusResponse livePKStatusResponse) {
        AppMethodBeat.i(108685);
        Objects.requireNonNull(livePKStatusResponse);
        this.pkStatusResponse_ = livePKStatusResponse;
        AppMethodBeat.o(108685);
    }

    private void setRoomMode(RoomMode roomMode) {
        AppMethodBeat.i(108541);
        this.roomMode_ = roomMode.getNumber();
        AppMethodBeat.o(108541);
    }

    private void setRoomModeValue(int value) {
        this.roomMode_ = value;
    }

    private void setShowFlag(int value) {
        this.showFlag_ = value;
    }

    private void setStarlight(long value) {
        this.starlight_ = value;
    }

    private void setTokenInfo(StreamTokenInfo streamTokenInfo) {
        AppMethodBeat.i(108670);
        Objects.requireNonNull(streamTokenInfo);
        this.tokenInfo_ = streamTokenInfo;
        AppMethodBeat.o(108670);
    }

    private void setUinfo(UserInfo userInfo) {
        AppMethodBeat.i(108557);
        Objects.requireNonNull(userInfo);
        this.uinfo_ = userInfo;
        AppMethodBeat.o(108557);
    }

    public int getAudioMode() {
        return this.audioMode_;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(108477);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(108477);
        return baseResponse;
    }

    public int getChallengeStatus() {
        return this.challengeStatus_;
    }

    public long getCurrentTimeMilli() {
        return this.currentTimeMilli_;
    }

    public long getGold() {
        return this.gold_;
    }

    public String getHttpGateway() {
        return this.httpGateway_;
    }

    public ByteString getHttpGatewayBytes() {
        AppMethodBeat.i(108609);
        ByteString bytes = ByteString.copyFromUtf8(this.httpGateway_);
        AppMethodBeat.o(108609);
        return bytes;
    }

    public KtvRoomPkStatusResponse getKtvRoomPkStatus() {
        AppMethodBeat.i(108713);
        KtvRoomPkStatusResponse ktvRoomPkStatusResponse = this.ktvRoomPkStatus_;
        if (ktvRoomPkStatusResponse == null) {
            ktvRoomPkStatusResponse = KtvRoomPkStatusResponse.getDefaultInstance();
        }
        AppMethodBeat.o(108713);
        return ktvRoomPkStatusResponse;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(108499);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(108499);
        return bytes;
    }

    public int getOnlineUser() {
        return this.onlineUser_;
    }

    public LivePKStatusResponse getPkStatusResponse() {
        AppMethodBeat.i(108681);
        LivePKStatusResponse livePKStatusResponse = this.pkStatusResponse_;
        if (livePKStatusResponse == null) {
            livePKStatusResponse = LivePKStatusResponse.getDefaultInstance();
        }
        AppMethodBeat.o(108681);
        return livePKStatusResponse;
    }

    public RoomMode getRoomMode() {
        AppMethodBeat.i(108534);
        RoomMode forNumber = RoomMode.forNumber(this.roomMode_);
        if (forNumber == null) {
            forNumber = RoomMode.UNRECOGNIZED;
        }
        AppMethodBeat.o(108534);
        return forNumber;
    }

    public int getRoomModeValue() {
        return this.roomMode_;
    }

    public int getShowFlag() {
        return this.showFlag_;
    }

    public long getStarlight() {
        return this.starlight_;
    }

    public StreamTokenInfo getTokenInfo() {
        AppMethodBeat.i(108667);
        StreamTokenInfo streamTokenInfo = this.tokenInfo_;
        if (streamTokenInfo == null) {
            streamTokenInfo = StreamTokenInfo.getDefaultInstance();
        }
        AppMethodBeat.o(108667);
        return streamTokenInfo;
    }

    public UserInfo getUinfo() {
        AppMethodBeat.i(108552);
        UserInfo userInfo = this.uinfo_;
        if (userInfo == null) {
            userInfo = UserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(108552);
        return userInfo;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public boolean hasKtvRoomPkStatus() {
        return this.ktvRoomPkStatus_ != null;
    }

    public boolean hasPkStatusResponse() {
        return this.pkStatusResponse_ != null;
    }

    public boolean hasTokenInfo() {
        return this.tokenInfo_ != null;
    }

    public boolean hasUinfo() {
        return this.uinfo_ != null;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        try {
            AppMethodBeat.i(108818);
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    KTVJoinRoomResponse kTVJoinRoomResponse = new KTVJoinRoomResponse();
                    AppMethodBeat.o(108818);
                    return kTVJoinRoomResponse;
                case NEW_BUILDER:
                    Builder builder = new Builder();
                    AppMethodBeat.o(108818);
                    return builder;
                case BUILD_MESSAGE_INFO:
                    Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0003\u0004\f\u0005\t\u0006\u000b\u0007\u0003\b\u0004\t\u0208\n\u0004\u000b\u0004\f\t\r\t\u000e\u0002\u000f\t", new Object[]{"base_", "ktvToken_", "starlight_", "roomMode_", "uinfo_", "onlineUser_", "gold_", "showFlag_", "httpGateway_", "challengeStatus_", "audioMode_", "tokenInfo_", "pkStatusResponse_", "currentTimeMilli_", "ktvRoomPkStatus_"});
                    AppMethodBeat.o(108818);
                    return newMessageInfo;
                case GET_DEFAULT_INSTANCE:
                    KTVJoinRoomResponse kTVJoinRoomResponse2 = DEFAULT_INSTANCE;
                    AppMethodBeat.o(108818);
                    return kTVJoinRoomResponse2;
                case GET_PARSER:
                    Parser<KTVJoinRoomResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (KTVJoinRoomResponse.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            } catch (Throwable e) {
                                AppMethodBeat.o(108818);
                                throw e;
                            }
                        }
                    }
                    AppMethodBeat.o(108818);
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    Byte b = (byte) 1;
                    AppMethodBeat.o(108818);
                    return b;
                case SET_MEMOIZED_IS_INITIALIZED:
                    AppMethodBeat.o(108818);
                    return null;
                default:
                    UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                    AppMethodBeat.o(108818);
                    throw unsupportedOperationException;
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    public static Builder newBuilder(KTVJoinRoomResponse kTVJoinRoomResponse) {
        AppMethodBeat.i(108806);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(kTVJoinRoomResponse);
        AppMethodBeat.o(108806);
        return builder;
    }

    public static KTVJoinRoomResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108785);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108785);
        return kTVJoinRoomResponse;
    }

    public static KTVJoinRoomResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108741);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(108741);
        return kTVJoinRoomResponse;
    }

    public static KTVJoinRoomResponse parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108747);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(108747);
        return kTVJoinRoomResponse;
    }

    public static KTVJoinRoomResponse parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108753);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(108753);
        return kTVJoinRoomResponse;
    }

    public static KTVJoinRoomResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108758);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(108758);
        return kTVJoinRoomResponse;
    }

    public static KTVJoinRoomResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(108763);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(108763);
        return kTVJoinRoomResponse;
    }

    public static KTVJoinRoomResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(108769);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(108769);
        return kTVJoinRoomResponse;
    }

    public static KTVJoinRoomResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108776);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(108776);
        return kTVJoinRoomResponse;
    }

    public static KTVJoinRoomResponse parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(108790);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(108790);
        return kTVJoinRoomResponse;
    }

    public static KTVJoinRoomResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(108795);
        KTVJoinRoomResponse kTVJoinRoomResponse = (KTVJoinRoomResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(108795);
        return kTVJoinRoomResponse;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KTVJoinRoomResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVJoinRoomResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(108449);
            AppMethodBeat.o(108449);
        }
    }
}
