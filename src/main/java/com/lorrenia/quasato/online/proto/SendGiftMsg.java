package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 送礼物消息
 */
public final class SendGiftMsg extends GeneratedMessageLite<SendGiftMsg, SendGiftMsg.Builder> implements MessageLiteOrBuilder {
    public static final int TRANSACTION_ID_FIELD_NUMBER = 1;
    private long transactionId_;
    public static final int FROM_UID_FIELD_NUMBER = 2;
    private long fromUid_;
    public static final int TO_UID_FIELD_NUMBER = 3;
    private long toUid_;
    public static final int GIFT_ID_FIELD_NUMBER = 4;
    private int giftId_;
    public static final int COUNT_FIELD_NUMBER = 5;
    private int count_;
    public static final int FROM_NICK_FIELD_NUMBER = 6;
    private String fromNick_ = "";
    public static final int TO_NICK_FIELD_NUMBER = 7;
    private String toNick_ = "";
    public static final int SINGING_ID_FIELD_NUMBER = 8;
    private long singingId_;
    public static final int SEAT_STARLIGHT_FIELD_NUMBER = 9;
    private int seatStarlight_;
    public static final int BATCH_TYPE_FIELD_NUMBER = 10;
    private int batchType_;
    public static final int BATCH_TO_UIDS_FIELD_NUMBER = 11;
    private String batchToUids_ = "";
    public static final int BATCH_STARLIGHT_FIELD_NUMBER = 12;
    private String batchStarlight_ = "";
    public static final int LUCKY_BOX_FIELD_NUMBER = 13;
    private LuckyBoxInfo luckyBox_;
    public static final int INTIMACY_FIELD_NUMBER = 14;
    private IntimacyInfo intimacy_;
    private static final SendGiftMsg DEFAULT_INSTANCE;
    private static volatile Parser<SendGiftMsg> PARSER;

    private SendGiftMsg() {
    }

    /**
     交易id
     */
    public long getTransactionId() {
        return this.transactionId_;
    }

    private void setTransactionId(long value) {
        this.transactionId_ = value;
    }

    private void clearTransactionId() {
        this.transactionId_ = 0L;
    }

    /**
     送礼用户id
     */
    public long getFromUid() {
        return this.fromUid_;
    }

    private void setFromUid(long value) {
        this.fromUid_ = value;
    }

    private void clearFromUid() {
        this.fromUid_ = 0L;
    }

    /**
     受礼用户id
     */
    public long getToUid() {
        return this.toUid_;
    }

    private void setToUid(long value) {
        this.toUid_ = value;
    }

    private void clearToUid() {
        this.toUid_ = 0L;
    }

    /**
     礼物id
     */
    public int getGiftId() {
        return this.giftId_;
    }

    private void setGiftId(int value) {
        this.giftId_ = value;
    }

    private void clearGiftId() {
        this.giftId_ = 0;
    }

    /**
     送礼数量
     */
    public int getCount() {
        return this.count_;
    }

    private void setCount(int value) {
        this.count_ = value;
    }

    private void clearCount() {
        this.count_ = 0;
    }

    /**
     送礼用户昵称
     */
    public String getFromNick() {
        return this.fromNick_;
    }

    /**
     送礼用户昵称
     */
    public ByteString getFromNickBytes() {
        AppMethodBeat.i(115814);
        ByteString bytes = ByteString.copyFromUtf8(this.fromNick_);
        AppMethodBeat.o(115814);
        return bytes;
    }

    private void setFromNick(String value) {
        AppMethodBeat.i(115818);
        value.getClass();
        this.fromNick_ = value;
        AppMethodBeat.o(115818);
    }

    private void clearFromNick() {
        AppMethodBeat.i(115821);
        this.fromNick_ = getDefaultInstance().getFromNick();
        AppMethodBeat.o(115821);
    }

    private void setFromNickBytes(ByteString value) {
        AppMethodBeat.i(115826);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.fromNick_ = value.toStringUtf8();
        AppMethodBeat.o(115826);
    }

    /**
     受礼用户昵称
     */
    public String getToNick() {
        return this.toNick_;
    }

    /**
     受礼用户昵称
     */
    public ByteString getToNickBytes() {
        AppMethodBeat.i(115834);
        ByteString bytes = ByteString.copyFromUtf8(this.toNick_);
        AppMethodBeat.o(115834);
        return bytes;
    }

    private void setToNick(String value) {
        AppMethodBeat.i(115837);
        value.getClass();
        this.toNick_ = value;
        AppMethodBeat.o(115837);
    }

    private void clearToNick() {
        AppMethodBeat.i(115841);
        this.toNick_ = getDefaultInstance().getToNick();
        AppMethodBeat.o(115841);
    }

    private void setToNickBytes(ByteString value) {
        AppMethodBeat.i(115846);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.toNick_ = value.toStringUtf8();
        AppMethodBeat.o(115846);
    }

    /**
     演唱id
     */
    public long getSingingId() {
        return this.singingId_;
    }

    private void setSingingId(long value) {
        this.singingId_ = value;
    }

    private void clearSingingId() {
        this.singingId_ = 0L;
    }

    /**
     座位星光值
     */
    public int getSeatStarlight() {
        return this.seatStarlight_;
    }

    private void setSeatStarlight(int value) {
        this.seatStarlight_ = value;
    }

    private void clearSeatStarlight() {
        this.seatStarlight_ = 0;
    }

    /**
     送给多个人礼物的类型
     */
    public int getBatchType() {
        return this.batchType_;
    }

    private void setBatchType(int value) {
        this.batchType_ = value;
    }

    private void clearBatchType() {
        this.batchType_ = 0;
    }

    /**
     送给多个人的uid列表
     */
    public String getBatchToUids() {
        return this.batchToUids_;
    }

    /**
     送给多个人的uid列表
     */
    public ByteString getBatchToUidsBytes() {
        AppMethodBeat.i(115875);
        ByteString bytes = ByteString.copyFromUtf8(this.batchToUids_);
        AppMethodBeat.o(115875);
        return bytes;
    }

    private void setBatchToUids(String value) {
        AppMethodBeat.i(115877);
        value.getClass();
        this.batchToUids_ = value;
        AppMethodBeat.o(115877);
    }

    private void clearBatchToUids() {
        AppMethodBeat.i(115880);
        this.batchToUids_ = getDefaultInstance().getBatchToUids();
        AppMethodBeat.o(115880);
    }

    private void setBatchToUidsBytes(ByteString value) {
        AppMethodBeat.i(115883);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.batchToUids_ = value.toStringUtf8();
        AppMethodBeat.o(115883);
    }

    /**
     送给多个人礼物星光值列表
     */
    public String getBatchStarlight() {
        return this.batchStarlight_;
    }

    /**
     送给多个人礼物星光值列表
     */
    public ByteString getBatchStarlightBytes() {
        AppMethodBeat.i(115888);
        ByteString bytes = ByteString.copyFromUtf8(this.batchStarlight_);
        AppMethodBeat.o(115888);
        return bytes;
    }

    private void setBatchStarlight(String value) {
        AppMethodBeat.i(115891);
        value.getClass();
        this.batchStarlight_ = value;
        AppMethodBeat.o(115891);
    }

    private void clearBatchStarlight() {
        AppMethodBeat.i(115894);
        this.batchStarlight_ = getDefaultInstance().getBatchStarlight();
        AppMethodBeat.o(115894);
    }

    private void setBatchStarlightBytes(ByteString value) {
        AppMethodBeat.i(115897);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.batchStarlight_ = value.toStringUtf8();
        AppMethodBeat.o(115897);
    }

    /**
     幸运宝箱，包含在送礼中
     */
    public LuckyBoxInfo getLuckyBox() {
        AppMethodBeat.i(115904);
        LuckyBoxInfo info = this.luckyBox_ == null ? LuckyBoxInfo.getDefaultInstance() : ((LuckyBoxInfo) this.luckyBox_);
        AppMethodBeat.o(115904);
        return info;
    }

    private void setLuckyBox(LuckyBoxInfo value) {
        AppMethodBeat.i(115909);
        value.getClass();
        this.luckyBox_ = value;
        AppMethodBeat.o(115909);
    }

    private void mergeLuckyBox(LuckyBoxInfo value) {
        AppMethodBeat.i(115913);
        value.getClass();
        if ((this.luckyBox_ != null) && (this.luckyBox_ != LuckyBoxInfo.getDefaultInstance())) {
            this.luckyBox_ = ((LuckyBoxInfo) ((LuckyBoxInfo.Builder) LuckyBoxInfo.newBuilder((LuckyBoxInfo) this.luckyBox_).mergeFrom(value)).buildPartial());
        } else {
            this.luckyBox_ = value;
        }
        AppMethodBeat.o(115913);
    }

    private void clearLuckyBox() {
        this.luckyBox_ = null;
    }

    /**
     亲密度信息
     */
    public IntimacyInfo getIntimacy() {
        AppMethodBeat.i(115921);
        IntimacyInfo info = this.intimacy_ == null ? IntimacyInfo.getDefaultInstance() : ((IntimacyInfo) this.intimacy_);
        AppMethodBeat.o(115921);
        return info;
    }

    private void setIntimacy(IntimacyInfo value) {
        AppMethodBeat.i(115925);
        value.getClass();
        this.intimacy_ = value;
        AppMethodBeat.o(115925);
    }

    private void mergeIntimacy(IntimacyInfo value) {
        AppMethodBeat.i(115929);
        value.getClass();
        if ((this.intimacy_ != null) && (this.intimacy_ != IntimacyInfo.getDefaultInstance())) {
            this.intimacy_ = ((IntimacyInfo) ((IntimacyInfo.Builder) IntimacyInfo.newBuilder((IntimacyInfo) this.intimacy_).mergeFrom(value)).buildPartial());
        } else {
            this.intimacy_ = value;
        }
        AppMethodBeat.o(115929);
    }

    private void clearIntimacy() {
        this.intimacy_ = null;
    }

    /**
     是否包含幸运宝箱
     */
    public boolean hasLuckyBox() {
        return this.luckyBox_ != null;
    }

    /**
     是否包含亲密度信息
     */
    public boolean hasIntimacy() {
        return this.intimacy_ != null;
    }

    public static SendGiftMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115935);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115935);
        return msg;
    }

    public static SendGiftMsg parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115938);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115938);
        return msg;
    }

    public static SendGiftMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115940);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115940);
        return msg;
    }

    public static SendGiftMsg parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115944);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115944);
        return msg;
    }

    public static SendGiftMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115946);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115946);
        return msg;
    }

    public static SendGiftMsg parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115951);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115951);
        return msg;
    }

    public static SendGiftMsg parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(115953);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115953);
        return msg;
    }

    public static SendGiftMsg parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115956);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115956);
        return msg;
    }

    public static SendGiftMsg parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(115960);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115960);
        return msg;
    }

    public static SendGiftMsg parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115962);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115962);
        return msg;
    }

    public static SendGiftMsg parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(115965);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115965);
        return msg;
    }

    public static SendGiftMsg parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115967);
        SendGiftMsg msg = (SendGiftMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115967);
        return msg;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(115972);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(115972);
        return builder;
    }

    public static Builder newBuilder(SendGiftMsg prototype) {
        AppMethodBeat.i(115977);
        Builder builder = (Builder) ((Builder) DEFAULT_INSTANCE.createBuilder(prototype));
        AppMethodBeat.o(115977);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(115985);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                SendGiftMsg msg = new SendGiftMsg();
                AppMethodBeat.o(115985);
                return msg;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(115985);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object info = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000e\u0000\u0000\u0001\u000e\u000e\u0000\u0000\u0000\u0001\u0003\u0002\u0003\u0003\u0003\u0004\u0004\u0005\u0004\u0006\u0208\u0007\u0208\b\u0003\t\u0004\n\u0004\u000b\u0208\f\u0208\r\t\u000e\t", new Object[]{"transactionId_", "fromUid_", "toUid_", "giftId_", "count_", "fromNick_", "toNick_", "singingId_", "seatStarlight_", "batchType_", "batchToUids_", "batchStarlight_", "luckyBox_", "intimacy_"});
                AppMethodBeat.o(115985);
                return info;
            }
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.o(115985);
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<SendGiftMsg> parser = PARSER;
                if (parser == null) {
                    try {
                        // Lazily create the shared parser once
                        synchronized (SendGiftMsg.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(115985);
                        throw e;
                    }
                }
                AppMethodBeat.o(115985);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte initialized = Byte.valueOf((byte) 1);
                AppMethodBeat.o(115985);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(115985);
                return null;
            default: {
                UnsupportedOperationException e = new UnsupportedOperationException();
                AppMethodBeat.o(115985);
                throw e;
            }
        }
    }

    static {
        AppMethodBeat.i(116139);
        SendGiftMsg instance = new SendGiftMsg();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(SendGiftMsg.class, instance);
        AppMethodBeat.o(116139);
    }

    public static Parser<SendGiftMsg> parser() {
        AppMethodBeat.i(115991);
        Parser<SendGiftMsg> parser = SendGiftMsg.DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115991);
        return parser;
    }

    public static SendGiftMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SendGiftMsg, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(SendGiftMsg.DEFAULT_INSTANCE);
            AppMethodBeat.i(115655);
            AppMethodBeat.o(115655);
        }
    }
}
