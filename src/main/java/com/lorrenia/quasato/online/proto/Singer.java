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

public final class Singer extends GeneratedMessageLite<Singer, Singer.Builder> implements MessageLiteOrBuilder {
    public static final int CHALLENGE_ITEM_FIELD_NUMBER = 12;
    public static final int CURRENT_TIME_FIELD_NUMBER = 5;
    private static final Singer DEFAULT_INSTANCE;
    public static final int DURATION_FIELD_NUMBER = 4;
    public static final int EXTRA_FIELD_NUMBER = 9;
    private static volatile Parser<Singer> PARSER = null;
    public static final int SINGING_ID_FIELD_NUMBER = 7;
    public static final int SING_WAY_FIELD_NUMBER = 8;
    public static final int SONG_ID_FIELD_NUMBER = 2;
    public static final int SONG_NAME_FIELD_NUMBER = 3;
    public static final int STATUS_FIELD_NUMBER = 6;
    public static final int STREAM_TYPE_FIELD_NUMBER = 10;
    public static final int UID_FIELD_NUMBER = 1;
    public static final int USER_NAME_FIELD_NUMBER = 11;
    private GiftChallengeItem challengeItem_;

    private int currentTime_;

    private int duration_;
    private QueueExtra extra_;

    private int singWay_;

    private long singingId_;

    private long songId_;

    private String songName_ = "";

    private int status_;

    private int streamType_;

    private long uid_;

    private String userName_ = "";

    private Singer() {
    }

    public GiftChallengeItem getChallengeItem() {
        AppMethodBeat.i(116482);
        GiftChallengeItem challengeItem = this.challengeItem_;
        if (challengeItem == null) {
            challengeItem = GiftChallengeItem.getDefaultInstance();
        }
        AppMethodBeat.o(116482);
        return challengeItem;
    }

    private void setChallengeItem(GiftChallengeItem giftChallengeItem) {
        AppMethodBeat.i(116485);
        giftChallengeItem.getClass();
        this.challengeItem_ = giftChallengeItem;
        AppMethodBeat.o(116485);
    }

    private void mergeChallengeItem(GiftChallengeItem giftChallengeItem) {
        AppMethodBeat.i(116487);
        giftChallengeItem.getClass();
        GiftChallengeItem current = this.challengeItem_;
        if (current == null || current == GiftChallengeItem.getDefaultInstance()) {
            this.challengeItem_ = giftChallengeItem;
        } else {
            GeneratedMessageLite.Builder builder = (GeneratedMessageLite.Builder) ((GiftChallengeItem.Builder) GiftChallengeItem.newBuilder(this.challengeItem_)).mergeFrom(giftChallengeItem);
            this.challengeItem_ = (GiftChallengeItem) builder.buildPartial();
        }
        AppMethodBeat.o(116487);
    }

    private void clearChallengeItem() {
        this.challengeItem_ = null;
    }

    public long getUid() {
        return this.uid_;
    }

    private void setUid(long value) {
        this.uid_ = value;
    }

    private void clearUid() {
        this.uid_ = 0;
    }

    public long getSongId() {
        return this.songId_;
    }

    private void setSongId(long value) {
        this.songId_ = value;
    }

    private void clearSongId() {
        this.songId_ = 0;
    }

    public String getSongName() {
        return this.songName_;
    }

    public ByteString getSongNameBytes() {
        AppMethodBeat.i(116381);
        ByteString bytes = ByteString.copyFromUtf8(this.songName_);
        AppMethodBeat.o(116381);
        return bytes;
    }

    private void setSongName(String value) {
        AppMethodBeat.i(116383);
        value.getClass();
        this.songName_ = value;
        AppMethodBeat.o(116383);
    }

    private void clearSongName() {
        AppMethodBeat.i(116386);
        this.songName_ = getDefaultInstance().getSongName();
        AppMethodBeat.o(116386);
    }

    private void setSongNameBytes(ByteString value) {
        AppMethodBeat.i(116388);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.songName_ = value.toStringUtf8();
        AppMethodBeat.o(116388);
    }

    public int getDuration() {
        return this.duration_;
    }

    private void setDuration(int value) {
        this.duration_ = value;
    }

    private void clearDuration() {
        this.duration_ = 0;
    }

    public int getCurrentTime() {
        return this.currentTime_;
    }

    private void setCurrentTime(int value) {
        this.currentTime_ = value;
    }

    private void clearCurrentTime() {
        this.currentTime_ = 0;
    }

    public int getStatusValue() {
        return this.status_;
    }

    private void setStatusValue(int value) {
        this.status_ = value;
    }

    public HostStatusEnum getStatus() {
        AppMethodBeat.i(116403);
        HostStatusEnum forNumber = HostStatusEnum.forNumber(this.status_);
        if (forNumber == null) {
            forNumber = HostStatusEnum.UNRECOGNIZED;
        }
        AppMethodBeat.o(116403);
        return forNumber;
    }

    private void setStatus(HostStatusEnum hostStatusEnum) {
        AppMethodBeat.i(116407);
        this.status_ = hostStatusEnum.getNumber();
        AppMethodBeat.o(116407);
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    public long getSingingId() {
        return this.singingId_;
    }

    private void setSingingId(long value) {
        this.singingId_ = value;
    }

    private void clearSingingId() {
        this.singingId_ = 0;
    }

    public int getSingWayValue() {
        return this.singWay_;
    }

    private void setSingWayValue(int value) {
        this.singWay_ = value;
    }

    public SingWay getSingWay() {
        AppMethodBeat.i(116417);
        SingWay forNumber = SingWay.forNumber(this.singWay_);
        if (forNumber == null) {
            forNumber = SingWay.UNRECOGNIZED;
        }
        AppMethodBeat.o(116417);
        return forNumber;
    }

    private void setSingWay(SingWay singWay) {
        AppMethodBeat.i(116423);
        this.singWay_ = singWay.getNumber();
        AppMethodBeat.o(116423);
    }

    private void clearSingWay() {
        this.singWay_ = 0;
    }

    public QueueExtra getExtra() {
        AppMethodBeat.i(116435);
        QueueExtra queueExtra = this.extra_;
        if (queueExtra == null) {
            queueExtra = QueueExtra.getDefaultInstance();
        }
        AppMethodBeat.o(116435);
        return queueExtra;
    }

    private void setExtra(QueueExtra queueExtra) {
        AppMethodBeat.i(116441);
        queueExtra.getClass();
        this.extra_ = queueExtra;
        AppMethodBeat.o(116441);
    }

    private void mergeExtra(QueueExtra queueExtra) {
        AppMethodBeat.i(116447);
        queueExtra.getClass();
        QueueExtra current = this.extra_;
        if (current == null || current == QueueExtra.getDefaultInstance()) {
            this.extra_ = queueExtra;
        } else {
            GeneratedMessageLite.Builder builder = (GeneratedMessageLite.Builder) ((QueueExtra.Builder) QueueExtra.newBuilder(this.extra_)).mergeFrom(queueExtra);
            this.extra_ = (QueueExtra) builder.buildPartial();
        }
        AppMethodBeat.o(116447);
    }

    private void clearExtra() {
        this.extra_ = null;
    }

    public int getStreamType() {
        return this.streamType_;
    }

    private void setStreamType(int value) {
        this.streamType_ = value;
    }

    private void clearStreamType() {
        this.streamType_ = 0;
    }

    public String getUserName() {
        return this.userName_;
    }

    public ByteString getUserNameBytes() {
        AppMethodBeat.i(116468);
        ByteString bytes = ByteString.copyFromUtf8(this.userName_);
        AppMethodBeat.o(116468);
        return bytes;
    }

    private void setUserName(String value) {
        AppMethodBeat.i(116472);
        value.getClass();
        this.userName_ = value;
        AppMethodBeat.o(116472);
    }

    private void clearUserName() {
        AppMethodBeat.i(116474);
        this.userName_ = getDefaultInstance().getUserName();
        AppMethodBeat.o(116474);
    }

    private void setUserNameBytes(ByteString value) {
        AppMethodBeat.i(116478);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.userName_ = value.toStringUtf8();
        AppMethodBeat.o(116478);
    }

    public static Singer parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116490);
        Singer singer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(116490);
        return singer;
    }

    public static Singer parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116492);
        Singer singer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(116492);
        return singer;
    }

    public static Singer parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116495);
        Singer singer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116495);
        return singer;
    }

    public static Singer parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116498);
        Singer singer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116498);
        return singer;
    }

    public static Singer parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116501);
        Singer singer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116501);
        return singer;
    }

    public static Singer parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116505);
        Singer singer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116505);
        return singer;
    }

    public static Singer parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116508);
        Singer singer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116508);
        return singer;
    }

    public static Singer parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116511);
        Singer singer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116511);
        return singer;
    }

    public static Singer parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(116514);
        Singer singer = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(116514);
        return singer;
    }

    public static Singer parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116519);
        Singer singer = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(116519);
        return singer;
    }

    public static Singer parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(116525);
        Singer singer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116525);
        return singer;
    }

    public static Singer parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116530);
        Singer singer = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116530);
        return singer;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(116532);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(116532);
        return builder;
    }

    public static Builder newBuilder(Singer singer) {
        AppMethodBeat.i(116535);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(singer);
        AppMethodBeat.o(116535);
        return builder;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Singer, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Singer.DEFAULT_INSTANCE);
            AppMethodBeat.i(116332);
            AppMethodBeat.o(116332);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(116542);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                Singer singer = new Singer();
                AppMethodBeat.o(116542);
                return singer;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(116542);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\f\0\0\u0001\f\f\0\0\0\u0001\u0003\u0002\u0003\u0003\u0208\u0004\u000b\u0005\u000b\u0006\f\u0007\u0003\b\f\t\t\n\u000b\u000b\u0208\f\t", new Object[]{"uid_", "songId_", "songName_", "duration_", "currentTime_", "status_", "singingId_", "singWay_", "extra_", "streamType_", "userName_", "challengeItem_"});
                AppMethodBeat.o(116542);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                Singer defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(116542);
                return defaultInstance;
            case GET_PARSER:
                Parser<Singer> parser = PARSER;
                if (parser == null) {
                    synchronized (Singer.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(116542);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(116542);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(116542);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(116542);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(116542);
                throw unsupportedOperationException;
        }
    }

    public boolean hasExtra() {
        return this.extra_ != null;
    }

    public boolean hasChallengeItem() {
        return this.challengeItem_ != null;
    }

    public static Singer getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Singer> parser() {
        AppMethodBeat.i(116545);
        Parser<Singer> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(116545);
        return parserForType;
    }

    static {
        AppMethodBeat.i(116651);
        Singer singer = new Singer();
        DEFAULT_INSTANCE = singer;
        GeneratedMessageLite.registerDefaultInstance(Singer.class, singer);
        AppMethodBeat.o(116651);
    }
}
