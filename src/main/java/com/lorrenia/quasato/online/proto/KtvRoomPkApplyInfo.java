package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KtvRoomPkApplyInfo extends GeneratedMessageLite<KtvRoomPkApplyInfo, KtvRoomPkApplyInfo.Builder> implements QueueExtraOrBuilder {
    public static final int EXPIRE_TIME_FIELD_NUMBER = 5;
    public static final int ODDS_RATE_FIELD_NUMBER = 6;
    public static final int ONLINE_USER_FIELD_NUMBER = 3;
    private static volatile Parser<KtvRoomPkApplyInfo> PARSER = null;
    public static final int PK_DURATION_FIELD_NUMBER = 4;
    public static final int PK_ID_FIELD_NUMBER = 1;
    public static final int ROOM_INFO_FIELD_NUMBER = 2;
    private static final KtvRoomPkApplyInfo DEFAULT_INSTANCE;
    private long expireTime_;
    private int onlineUser_;
    private long pkDuration_;
    private KtvRoomPkRoomInfo roomInfo_;
    private String pkId_ = "";
    private String oddsRate_ = "";

    static {
        AppMethodBeat.i(112723);
        DEFAULT_INSTANCE = new KtvRoomPkApplyInfo();
        GeneratedMessageLite.registerDefaultInstance(KtvRoomPkApplyInfo.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(112723);
    }

    private KtvRoomPkApplyInfo() {
    }

    private void clearExpireTime() {
        this.expireTime_ = 0L;
    }

    private void clearOddsRate() {
        AppMethodBeat.i(112580);
        this.oddsRate_ = getDefaultInstance().getOddsRate();
        AppMethodBeat.o(112580);
    }

    private void clearOnlineUser() {
        this.onlineUser_ = 0;
    }

    private void clearPkDuration() {
        this.pkDuration_ = 0L;
    }

    private void clearPkId() {
        AppMethodBeat.i(112513);
        this.pkId_ = getDefaultInstance().getPkId();
        AppMethodBeat.o(112513);
    }

    private void clearRoomInfo() {
        this.roomInfo_ = null;
    }

    public static KtvRoomPkApplyInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeRoomInfo(KtvRoomPkRoomInfo ktvRoomPkRoomInfo) {
        AppMethodBeat.i(112539);
        ktvRoomPkRoomInfo.getClass();
        KtvRoomPkRoomInfo currentRoomInfo = this.roomInfo_;
        if (currentRoomInfo != null && currentRoomInfo != KtvRoomPkRoomInfo.getDefaultInstance()) {
            this.roomInfo_ = KtvRoomPkRoomInfo.newBuilder(this.roomInfo_).mergeFrom(ktvRoomPkRoomInfo).buildPartial();
            AppMethodBeat.o(112539);
        } else {
            this.roomInfo_ = ktvRoomPkRoomInfo;
            AppMethodBeat.o(112539);
        }
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112632);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112632);
        return builder;
    }

    public static KtvRoomPkApplyInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(112616);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(112616);
        return ktvRoomPkApplyInfo;
    }

    public static KtvRoomPkApplyInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112587);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(112587);
        return ktvRoomPkApplyInfo;
    }

    public static Parser<KtvRoomPkApplyInfo> parser() {
        AppMethodBeat.i(112650);
        Parser<KtvRoomPkApplyInfo> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112650);
        return parserForType;
    }

    private void setExpireTime(long expireTime) {
        this.expireTime_ = expireTime;
    }

    private void setOddsRate(String value) {
        AppMethodBeat.i(112578);
        value.getClass();
        this.oddsRate_ = value;
        AppMethodBeat.o(112578);
    }

    private void setOddsRateBytes(ByteString value) {
        AppMethodBeat.i(112584);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.oddsRate_ = value.toStringUtf8();
        AppMethodBeat.o(112584);
    }

    private void setOnlineUser(int onlineUser) {
        this.onlineUser_ = onlineUser;
    }

    private void setPkDuration(long pkDuration) {
        this.pkDuration_ = pkDuration;
    }

    private void setPkId(String value) {
        AppMethodBeat.i(112509);
        value.getClass();
        this.pkId_ = value;
        AppMethodBeat.o(112509);
    }

    private void setPkIdBytes(ByteString value) {
        AppMethodBeat.i(112517);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.pkId_ = value.toStringUtf8();
        AppMethodBeat.o(112517);
    }

    private void setRoomInfo(KtvRoomPkRoomInfo ktvRoomPkRoomInfo) {
        AppMethodBeat.i(112532);
        ktvRoomPkRoomInfo.getClass();
        this.roomInfo_ = ktvRoomPkRoomInfo;
        AppMethodBeat.o(112532);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(112643);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KtvRoomPkApplyInfo ktvRoomPkApplyInfo = new KtvRoomPkApplyInfo();
                AppMethodBeat.o(112643);
                return ktvRoomPkApplyInfo;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(112643);
                return builder;
            case BUILD_MESSAGE_INFO:
                // Field names in field-number order, matching the encoded message info
                Object[] fieldNames = {"pkId_", "roomInfo_", "onlineUser_", "pkDuration_", "expireTime_", "oddsRate_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\u0208\u0002\t\u0003\u0004\u0004\u0002\u0005\u0002\u0006\u0208",
                        fieldNames);
                AppMethodBeat.o(112643);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KtvRoomPkApplyInfo defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(112643);
                return defaultInstance;
            case GET_PARSER:
                Parser<KtvRoomPkApplyInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvRoomPkApplyInfo.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(112643);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(112643);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(112643);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112643);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(112643);
                throw unsupportedOperationException;
        }
    }

    public long getExpireTime() {
        return this.expireTime_;
    }

    public String getOddsRate() {
        return this.oddsRate_;
    }

    public ByteString getOddsRateBytes() {
        AppMethodBeat.i(112575);
        ByteString byteString = ByteString.copyFromUtf8(this.oddsRate_);
        AppMethodBeat.o(112575);
        return byteString;
    }

    public int getOnlineUser() {
        return this.onlineUser_;
    }

    public long getPkDuration() {
        return this.pkDuration_;
    }

    public String getPkId() {
        return this.pkId_;
    }

    public ByteString getPkIdBytes() {
        AppMethodBeat.i(112505);
        ByteString byteString = ByteString.copyFromUtf8(this.pkId_);
        AppMethodBeat.o(112505);
        return byteString;
    }

    public KtvRoomPkRoomInfo getRoomInfo() {
        AppMethodBeat.i(112527);
        KtvRoomPkRoomInfo ktvRoomPkRoomInfo = this.roomInfo_;
        if (ktvRoomPkRoomInfo == null) {
            ktvRoomPkRoomInfo = KtvRoomPkRoomInfo.getDefaultInstance();
        }
        AppMethodBeat.o(112527);
        return ktvRoomPkRoomInfo;
    }

    public boolean hasRoomInfo() {
        return this.roomInfo_ != null;
    }

    public static Builder newBuilder(KtvRoomPkApplyInfo ktvRoomPkApplyInfo) {
        AppMethodBeat.i(112636);
        Builder createBuilder = DEFAULT_INSTANCE.createBuilder(ktvRoomPkApplyInfo);
        AppMethodBeat.o(112636);
        return createBuilder;
    }

    public static KtvRoomPkApplyInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112620);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(112620);
        return ktvRoomPkApplyInfo;
    }

    public static KtvRoomPkApplyInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112591);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(112591);
        return ktvRoomPkApplyInfo;
    }

    public static KtvRoomPkApplyInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112595);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(112595);
        return ktvRoomPkApplyInfo;
    }

    public static KtvRoomPkApplyInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112600);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(112600);
        return ktvRoomPkApplyInfo;
    }

    public static KtvRoomPkApplyInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112604);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112604);
        return ktvRoomPkApplyInfo;
    }

    public static KtvRoomPkApplyInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112607);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112607);
        return ktvRoomPkApplyInfo;
    }

    public static KtvRoomPkApplyInfo parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(112609);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(112609);
        return ktvRoomPkApplyInfo;
    }

    public static KtvRoomPkApplyInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112613);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(112613);
        return ktvRoomPkApplyInfo;
    }

    public static KtvRoomPkApplyInfo parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(112624);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112624);
        return ktvRoomPkApplyInfo;
    }

    public static KtvRoomPkApplyInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112628);
        KtvRoomPkApplyInfo ktvRoomPkApplyInfo = (KtvRoomPkApplyInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112628);
        return ktvRoomPkApplyInfo;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KtvRoomPkApplyInfo, Builder> implements QueueExtraOrBuilder {
        private Builder() {
            super(KtvRoomPkApplyInfo.DEFAULT_INSTANCE);
            AppMethodBeat.i(112488);
            AppMethodBeat.o(112488);
        }
    }
}
