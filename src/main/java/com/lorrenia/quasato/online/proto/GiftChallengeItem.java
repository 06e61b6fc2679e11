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

public final class GiftChallengeItem extends GeneratedMessageLite<GiftChallengeItem, GiftChallengeItem.Builder> implements MessageLiteOrBuilder {
    public static final int CHALLENGE_ID_FIELD_NUMBER = 1;
    public static final int CHALLENGE_RESULT_FIELD_NUMBER = 5;
    public static final int CURRENT_SCORE_FIELD_NUMBER = 4;
    private static final GiftChallengeItem DEFAULT_INSTANCE;
    public static final int INFO_FIELD_NUMBER = 3;
    public static final int OP_USER_ID_FIELD_NUMBER = 8;
    public static final int OP_USER_NAME_FIELD_NUMBER = 9;
    private static volatile Parser<GiftChallengeItem> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 2;
    public static final int USER_ID_FIELD_NUMBER = 6;
    public static final int USER_NAME_FIELD_NUMBER = 7;
    private long challengeId_;
    private int challengeResult_;
    private int currentScore_;
    private GiftChallengeInfo info_;
    private long opUserId_;
    private String opUserName_ = "";
    private long roomId_;
    private long userId_;
    private String userName_ = "";

    private GiftChallengeItem() {
    }

    private void clearChallengeId() {
        this.challengeId_ = 0;
    }

    private void clearChallengeResult() {
        this.challengeResult_ = 0;
    }

    private void clearCurrentScore() {
        this.currentScore_ = 0;
    }

    private void clearInfo() {
        this.info_ = null;
    }

    private void clearOpUserId() {
        this.opUserId_ = 0;
    }

    private void clearOpUserName() {
        AppMethodBeat.i(106587);
        this.opUserName_ = getDefaultInstance().getOpUserName();
        AppMethodBeat.o(106587);
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    private void clearUserId() {
        this.userId_ = 0;
    }

    private void clearUserName() {
        AppMethodBeat.i(106565);
        this.userName_ = getDefaultInstance().getUserName();
        AppMethodBeat.o(106565);
    }

    public static GiftChallengeItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeInfo(GiftChallengeInfo giftChallengeInfo) {
        AppMethodBeat.i(106528);
        Objects.requireNonNull(giftChallengeInfo);
        GiftChallengeInfo current = this.info_;
        if (current != null && current != GiftChallengeInfo.getDefaultInstance()) {
            GiftChallengeInfo.Builder builder = GiftChallengeInfo.newBuilder(this.info_);
            builder.mergeFrom(giftChallengeInfo);
            this.info_ = builder.buildPartial();
        } else {
            this.info_ = giftChallengeInfo;
        }
        AppMethodBeat.o(106528);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(106631);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(106631);
        return builder;
    }

    public static GiftChallengeItem parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106614);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106614);
        return giftChallengeItem;
    }

    public static GiftChallengeItem parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106594);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(106594);
        return giftChallengeItem;
    }

    public static Parser<GiftChallengeItem> parser() {
        AppMethodBeat.i(106649);
        Parser<GiftChallengeItem> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(106649);
        return parserForType;
    }

    private void setChallengeId(long value) {
        this.challengeId_ = value;
    }

    private void setChallengeResult(int value) {
        this.challengeResult_ = value;
    }

    private void setCurrentScore(int value) {
        this.currentScore_ = value;
    }

    private void setInfo(GiftChallengeInfo giftChallengeInfo) {
        AppMethodBeat.i(106523);
        Objects.requireNonNull(giftChallengeInfo);
        this.info_ = giftChallengeInfo;
        AppMethodBeat.o(106523);
    }

    private void setOpUserId(long value) {
        this.opUserId_ = value;
    }

    private void setOpUserName(String value) {
        AppMethodBeat.i(106584);
        Objects.requireNonNull(value);
        this.opUserName_ = value;
        AppMethodBeat.o(106584);
    }

    private void setOpUserNameBytes(ByteString byteString) {
        AppMethodBeat.i(106590);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.opUserName_ = byteString.toStringUtf8();
        AppMethodBeat.o(106590);
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void setUserId(long value) {
        this.userId_ = value;
    }

    private void setUserName(String value) {
        AppMethodBeat.i(106562);
        Objects.requireNonNull(value);
        this.userName_ = value;
        AppMethodBeat.o(106562);
    }

    private void setUserNameBytes(ByteString byteString) {
        AppMethodBeat.i(106568);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.userName_ = byteString.toStringUtf8();
        AppMethodBeat.o(106568);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(106645);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                GiftChallengeItem giftChallengeItem = new GiftChallengeItem();
                AppMethodBeat.o(106645);
                return giftChallengeItem;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(106645);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"challengeId_", "roomId_", "info_", "currentScore_", "challengeResult_", "userId_", "userName_", "opUserId_", "opUserName_"};
                GiftChallengeItem giftChallengeItem2 = DEFAULT_INSTANCE;
                Object messageInfo = GeneratedMessageLite.newMessageInfo(giftChallengeItem2, "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0003\u0002\u0003\u0003\t\u0004\u0004\u0005\u000b\u0006\u0003\u0007\u0208\b\u0003\t\u0208", objects);
                AppMethodBeat.o(106645);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                GiftChallengeItem giftChallengeItem3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(106645);
                return giftChallengeItem3;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking.
                Parser<GiftChallengeItem> parser = PARSER;
                if (parser == null) {
                    synchronized (GiftChallengeItem.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(106645);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(106645);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(106645);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(106645);
                throw unsupportedOperationException;
        }
    }

    public long getChallengeId() {
        return this.challengeId_;
    }

    public int getChallengeResult() {
        return this.challengeResult_;
    }

    public int getCurrentScore() {
        return this.currentScore_;
    }

    public GiftChallengeInfo getInfo() {
        AppMethodBeat.i(106520);
        GiftChallengeInfo giftChallengeInfo = this.info_;
        GiftChallengeInfo defaultInstance = giftChallengeInfo == null ? GiftChallengeInfo.getDefaultInstance() : giftChallengeInfo;
        AppMethodBeat.o(106520);
        return defaultInstance;
    }

    public long getOpUserId() {
        return this.opUserId_;
    }

    public String getOpUserName() {
        return this.opUserName_;
    }

    public ByteString getOpUserNameBytes() {
        AppMethodBeat.i(106580);
        ByteString byteString = ByteString.copyFromUtf8(this.opUserName_);
        AppMethodBeat.o(106580);
        return byteString;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public long getUserId() {
        return this.userId_;
    }

    public String getUserName() {
        return this.userName_;
    }

    public ByteString getUserNameBytes() {
        AppMethodBeat.i(106559);
        ByteString byteString = ByteString.copyFromUtf8(this.userName_);
        AppMethodBeat.o(106559);
        return byteString;
    }

    public boolean hasInfo() {
        return this.info_ != null;
    }

    public static Builder newBuilder(GiftChallengeItem giftChallengeItem) {
        AppMethodBeat.i(106634);
        Builder builder = DEFAULT_INSTANCE.createBuilder(giftChallengeItem);
        AppMethodBeat.o(106634);
        return builder;
    }

    public static GiftChallengeItem parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106618);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106618);
        return giftChallengeItem;
    }

    public static GiftChallengeItem parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106598);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(106598);
        return giftChallengeItem;
    }

    public static GiftChallengeItem parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106599);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(106599);
        return giftChallengeItem;
    }

    public static GiftChallengeItem parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106602);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(106602);
        return giftChallengeItem;
    }

    public static GiftChallengeItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106604);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(106604);
        return giftChallengeItem;
    }

    public static GiftChallengeItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(106608);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(106608);
        return giftChallengeItem;
    }

    public static GiftChallengeItem parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(106611);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(106611);
        return giftChallengeItem;
    }

    public static GiftChallengeItem parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106612);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(106612);
        return giftChallengeItem;
    }

    public static GiftChallengeItem parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(106621);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(106621);
        return giftChallengeItem;
    }

    public static GiftChallengeItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(106627);
        GiftChallengeItem giftChallengeItem = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(106627);
        return giftChallengeItem;
    }

    static {
        AppMethodBeat.i(106725);
        GiftChallengeItem giftChallengeItem = new GiftChallengeItem();
        DEFAULT_INSTANCE = giftChallengeItem;
        GeneratedMessageLite.registerDefaultInstance(GiftChallengeItem.class, giftChallengeItem);
        AppMethodBeat.o(106725);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GiftChallengeItem, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(GiftChallengeItem.DEFAULT_INSTANCE);
            AppMethodBeat.i(106493);
            AppMethodBeat.o(106493);
        }
    }
}
