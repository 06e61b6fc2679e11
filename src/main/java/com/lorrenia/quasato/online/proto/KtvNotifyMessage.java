package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KtvNotifyMessage extends GeneratedMessageLite<KtvNotifyMessage, KtvNotifyMessage.Builder> implements MessageLiteOrBuilder {
    public static final int CHALLENGE_ITEM_FIELD_NUMBER = 6;
    public static final int COOL_STAGE_ITEM_FIELD_NUMBER = 8;
    private static final KtvNotifyMessage DEFAULT_INSTANCE;
    public static final int FINISH_SINGING_DATA_FIELD_NUMBER = 2;
    public static final int NOTIFY_TYPE_FIELD_NUMBER = 1;
    private static volatile Parser<KtvNotifyMessage> PARSER = null;
    public static final int QUEUE_COUNT_FIELD_NUMBER = 7;
    public static final int QUEUE_ITEM_FIELD_NUMBER = 3;
    public static final int REASON_FIELD_NUMBER = 5;
    public static final int SINGER_FIELD_NUMBER = 4;
    private GiftChallengeItem challengeItem_;
    private KTVCoolStageItem coolStageItem_;
    private FinishSingingData finishSingingData_;
    private int notifyType_;
    private int queueCount_;
    private QueueItem queueItem_;
    private int reason_;
    private Singer singer_;

    private KtvNotifyMessage() {
    }

    static {
        AppMethodBeat.i(112570);
        KtvNotifyMessage ktvNotifyMessage = new KtvNotifyMessage();
        DEFAULT_INSTANCE = ktvNotifyMessage;
        GeneratedMessageLite.registerDefaultInstance(KtvNotifyMessage.class, ktvNotifyMessage);
        AppMethodBeat.o(112570);
    }

    public static KtvNotifyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getNotifyTypeValue() {
        return this.notifyType_;
    }

    public SingPartEnum getNotifyType() {
        AppMethodBeat.i(112249);
        SingPartEnum forNumber = SingPartEnum.forNumber(this.notifyType_);
        SingPartEnum result = forNumber == null ? SingPartEnum.UNRECOGNIZED : forNumber;
        AppMethodBeat.o(112249);
        return result;
    }

    private void setNotifyTypeValue(int value) {
        this.notifyType_ = value;
    }

    private void setNotifyType(SingPartEnum singPartEnum) {
        AppMethodBeat.i(112258);
        this.notifyType_ = singPartEnum.getNumber();
        AppMethodBeat.o(112258);
    }

    private void clearNotifyType() {
        this.notifyType_ = 0;
    }

    public boolean hasFinishSingingData() {
        return this.finishSingingData_ != null;
    }

    public FinishSingingData getFinishSingingData() {
        AppMethodBeat.i(112271);
        FinishSingingData finishSingingData = this.finishSingingData_;
        FinishSingingData result = finishSingingData == null ? FinishSingingData.getDefaultInstance() : finishSingingData;
        AppMethodBeat.o(112271);
        return result;
    }

    private void setFinishSingingData(FinishSingingData finishSingingData) {
        AppMethodBeat.i(112276);
        finishSingingData.getClass();
        this.finishSingingData_ = finishSingingData;
        AppMethodBeat.o(112276);
    }

    private void mergeFinishSingingData(FinishSingingData finishSingingData) {
        AppMethodBeat.i(112281);
        finishSingingData.getClass();
        FinishSingingData current = this.finishSingingData_;
        if (current != null && current != FinishSingingData.getDefaultInstance()) {
            this.finishSingingData_ = FinishSingingData.newBuilder(this.finishSingingData_).mergeFrom(finishSingingData).buildPartial();
        } else {
            this.finishSingingData_ = finishSingingData;
        }
        AppMethodBeat.o(112281);
    }

    private void clearFinishSingingData() {
        this.finishSingingData_ = null;
    }

    public boolean hasQueueItem() {
        return this.queueItem_ != null;
    }

    public QueueItem getQueueItem() {
        AppMethodBeat.i(112292);
        QueueItem queueItem = this.queueItem_;
        QueueItem result = queueItem == null ? QueueItem.getDefaultInstance() : queueItem;
        AppMethodBeat.o(112292);
        return result;
    }

    private void setQueueItem(QueueItem queueItem) {
        AppMethodBeat.i(112296);
        queueItem.getClass();
        this.queueItem_ = queueItem;
        AppMethodBeat.o(112296);
    }

    private void mergeQueueItem(QueueItem queueItem) {
        AppMethodBeat.i(112302);
        queueItem.getClass();
        QueueItem current = this.queueItem_;
        if (current != null && current != QueueItem.getDefaultInstance()) {
            this.queueItem_ = QueueItem.newBuilder(this.queueItem_).mergeFrom(queueItem).buildPartial();
        } else {
            this.queueItem_ = queueItem;
        }
        AppMethodBeat.o(112302);
    }

    private void clearQueueItem() {
        this.queueItem_ = null;
    }

    public boolean hasSinger() {
        return this.singer_ != null;
    }

    public Singer getSinger() {
        AppMethodBeat.i(112312);
        Singer singer = this.singer_;
        Singer result = singer == null ? Singer.getDefaultInstance() : singer;
        AppMethodBeat.o(112312);
        return result;
    }

    private void setSinger(Singer singer) {
        AppMethodBeat.i(112317);
        singer.getClass();
        this.singer_ = singer;
        AppMethodBeat.o(112317);
    }

    private void mergeSinger(Singer singer) {
        AppMethodBeat.i(112321);
        singer.getClass();
        Singer current = this.singer_;
        if (current != null && current != Singer.getDefaultInstance()) {
            this.singer_ = Singer.newBuilder(this.singer_).mergeFrom(singer).buildPartial();
        } else {
            this.singer_ = singer;
        }
        AppMethodBeat.o(112321);
    }

    private void clearSinger() {
        this.singer_ = null;
    }

    public int getReason() {
        return this.reason_;
    }

    private void setReason(int value) {
        this.reason_ = value;
    }

    private void clearReason() {
        this.reason_ = 0;
    }

    public boolean hasChallengeItem() {
        return this.challengeItem_ != null;
    }

    public GiftChallengeItem getChallengeItem() {
        AppMethodBeat.i(112339);
        GiftChallengeItem giftChallengeItem = this.challengeItem_;
        GiftChallengeItem result = giftChallengeItem == null ? GiftChallengeItem.getDefaultInstance() : giftChallengeItem;
        AppMethodBeat.o(112339);
        return result;
    }

    private void setChallengeItem(GiftChallengeItem giftChallengeItem) {
        AppMethodBeat.i(112343);
        giftChallengeItem.getClass();
        this.challengeItem_ = giftChallengeItem;
        AppMethodBeat.o(112343);
    }

    private void mergeChallengeItem(GiftChallengeItem giftChallengeItem) {
        AppMethodBeat.i(112348);
        giftChallengeItem.getClass();
        GiftChallengeItem current = this.challengeItem_;
        if (current != null && current != GiftChallengeItem.getDefaultInstance()) {
            this.challengeItem_ = GiftChallengeItem.newBuilder(this.challengeItem_).mergeFrom(giftChallengeItem).buildPartial();
        } else {
            this.challengeItem_ = giftChallengeItem;
        }
        AppMethodBeat.o(112348);
    }

    private void clearChallengeItem() {
        this.challengeItem_ = null;
    }

    public int getQueueCount() {
        return this.queueCount_;
    }

    private void setQueueCount(int value) {
        this.queueCount_ = value;
    }

    private void clearQueueCount() {
        this.queueCount_ = 0;
    }

    public boolean hasCoolStageItem() {
        return this.coolStageItem_ != null;
    }

    public KTVCoolStageItem getCoolStageItem() {
        AppMethodBeat.i(112375);
        KTVCoolStageItem kTVCoolStageItem = this.coolStageItem_;
        KTVCoolStageItem result = kTVCoolStageItem == null ? KTVCoolStageItem.getDefaultInstance() : kTVCoolStageItem;
        AppMethodBeat.o(112375);
        return result;
    }

    private void setCoolStageItem(KTVCoolStageItem kTVCoolStageItem) {
        AppMethodBeat.i(112379);
        kTVCoolStageItem.getClass();
        this.coolStageItem_ = kTVCoolStageItem;
        AppMethodBeat.o(112379);
    }

    private void mergeCoolStageItem(KTVCoolStageItem kTVCoolStageItem) {
        AppMethodBeat.i(112383);
        kTVCoolStageItem.getClass();
        KTVCoolStageItem current = this.coolStageItem_;
        if (current != null && current != KTVCoolStageItem.getDefaultInstance()) {
            this.coolStageItem_ = KTVCoolStageItem.newBuilder(this.coolStageItem_).mergeFrom(kTVCoolStageItem).buildPartial();
        } else {
            this.coolStageItem_ = kTVCoolStageItem;
        }
        AppMethodBeat.o(112383);
    }

    private void clearCoolStageItem() {
        this.coolStageItem_ = null;
    }

    public static KtvNotifyMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112390);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(112390);
        return ktvNotifyMessage;
    }

    public static KtvNotifyMessage parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112396);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(112396);
        return ktvNotifyMessage;
    }

    public static KtvNotifyMessage parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112401);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(112401);
        return ktvNotifyMessage;
    }

    public static KtvNotifyMessage parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112406);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(112406);
        return ktvNotifyMessage;
    }

    public static KtvNotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112412);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112412);
        return ktvNotifyMessage;
    }

    public static KtvNotifyMessage parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112416);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112416);
        return ktvNotifyMessage;
    }

    public static KtvNotifyMessage parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(112421);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(112421);
        return ktvNotifyMessage;
    }

    public static KtvNotifyMessage parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112426);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(112426);
        return ktvNotifyMessage;
    }

    public static KtvNotifyMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(112433);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(112433);
        return ktvNotifyMessage;
    }

    public static KtvNotifyMessage parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112439);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(112439);
        return ktvNotifyMessage;
    }

    public static KtvNotifyMessage parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(112445);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112445);
        return ktvNotifyMessage;
    }

    public static KtvNotifyMessage parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112448);
        KtvNotifyMessage ktvNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112448);
        return ktvNotifyMessage;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112453);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112453);
        return builder;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KtvNotifyMessage, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KtvNotifyMessage.DEFAULT_INSTANCE);
            AppMethodBeat.i(112225);
            AppMethodBeat.o(112225);
        }
    }

    public static Builder newBuilder(KtvNotifyMessage ktvNotifyMessage) {
        AppMethodBeat.i(112459);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(ktvNotifyMessage);
        AppMethodBeat.o(112459);
        return builder;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(112474);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KtvNotifyMessage ktvNotifyMessage = new KtvNotifyMessage();
                AppMethodBeat.o(112474);
                return ktvNotifyMessage;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(112474);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"notifyType_", "finishSingingData_", "queueItem_", "singer_", "reason_", "challengeItem_", "queueCount_", "coolStageItem_"};
                KtvNotifyMessage ktvNotifyMessage2 = DEFAULT_INSTANCE;
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(ktvNotifyMessage2, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\f\u0002\t\u0003\t\u0004\t\u0005\u0004\u0006\t\u0007\u0004\b\t", objects);
                AppMethodBeat.o(112474);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KtvNotifyMessage ktvNotifyMessage3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(112474);
                return ktvNotifyMessage3;
            case GET_PARSER:
                Parser<KtvNotifyMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvNotifyMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(112474);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(112474);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112474);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(112474);
                throw unsupportedOperationException;
        }
    }

    public static Parser<KtvNotifyMessage> parser() {
        AppMethodBeat.i(112482);
        Parser<KtvNotifyMessage> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112482);
        return parserForType;
    }
}
