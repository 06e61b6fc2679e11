package com.lorrenia.quasato.online.proto;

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

public final class KTVCoolStageItem extends GeneratedMessageLite<KTVCoolStageItem, KTVCoolStageItem.Builder> implements MessageLiteOrBuilder {
    public static final int ADD_SCORE_FIELD_NUMBER = 9;
    public static final int CURRENT_SCORE_FIELD_NUMBER = 5;
    public static final int GIFT_ID_FIELD_NUMBER = 8;
    public static final int OP_USER_ID_FIELD_NUMBER = 7;
    private static volatile Parser<KTVCoolStageItem> PARSER = null;
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    public static final int SINGING_ID_FIELD_NUMBER = 3;
    public static final int STATUS_FIELD_NUMBER = 2;
    public static final int TOTAL_SCORE_FIELD_NUMBER = 4;
    public static final int USER_ID_FIELD_NUMBER = 6;
    private int addScore_;
    private int currentScore_;
    private int giftId_;
    private long opUserId_;
    private long roomId_;
    private long singingId_;
    private int status_;
    private int totalScore_;
    private long userId_;
    private static final KTVCoolStageItem DEFAULT_INSTANCE;

    public static final class Builder extends GeneratedMessageLite.Builder<KTVCoolStageItem, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(KTVCoolStageItem.DEFAULT_INSTANCE);
            AppMethodBeat.i(107740);
            AppMethodBeat.o(107740);
        }
    }

    static {
        AppMethodBeat.i(108007);
        DEFAULT_INSTANCE = new KTVCoolStageItem();
        GeneratedMessageLite.registerDefaultInstance(KTVCoolStageItem.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(108007);
    }

    private KTVCoolStageItem() {
    }

    static void access$100(KTVCoolStageItem item, long value) {
        AppMethodBeat.i(107928);
        item.setRoomId(value);
        AppMethodBeat.o(107928);
    }

    static void access$1000(KTVCoolStageItem item) {
        AppMethodBeat.i(107967);
        item.clearCurrentScore();
        AppMethodBeat.o(107967);
    }

    static void access$1100(KTVCoolStageItem item, long value) {
        AppMethodBeat.i(107969);
        item.setUserId(value);
        AppMethodBeat.o(107969);
    }

    static void access$1200(KTVCoolStageItem item) {
        AppMethodBeat.i(107974);
        item.clearUserId();
        AppMethodBeat.o(107974);
    }

    static void access$1300(KTVCoolStageItem item, long value) {
        AppMethodBeat.i(107979);
        item.setOpUserId(value);
        AppMethodBeat.o(107979);
    }

    static void access$1400(KTVCoolStageItem item) {
        AppMethodBeat.i(107985);
        item.clearOpUserId();
        AppMethodBeat.o(107985);
    }

    static void access$1500(KTVCoolStageItem item, int value) {
        AppMethodBeat.i(107989);
        item.setGiftId(value);
        AppMethodBeat.o(107989);
    }

    static void access$1600(KTVCoolStageItem item) {
        AppMethodBeat.i(107993);
        item.clearGiftId();
        AppMethodBeat.o(107993);
    }

    static void access$1700(KTVCoolStageItem item, int value) {
        AppMethodBeat.i(107997);
        item.setAddScore(value);
        AppMethodBeat.o(107997);
    }

    static void access$1800(KTVCoolStageItem item) {
        AppMethodBeat.i(108002);
        item.clearAddScore();
        AppMethodBeat.o(108002);
    }

    static void access$200(KTVCoolStageItem item) {
        AppMethodBeat.i(107931);
        item.clearRoomId();
        AppMethodBeat.o(107931);
    }

    static void access$300(KTVCoolStageItem item, int value) {
        AppMethodBeat.i(107934);
        item.setStatus(value);
        AppMethodBeat.o(107934);
    }

    static void access$400(KTVCoolStageItem item) {
        AppMethodBeat.i(107937);
        item.clearStatus();
        AppMethodBeat.o(107937);
    }

    static void access$500(KTVCoolStageItem item, long value) {
        AppMethodBeat.i(107942);
        item.setSingingId(value);
        AppMethodBeat.o(107942);
    }

    static void access$600(KTVCoolStageItem item) {
        AppMethodBeat.i(107946);
        item.clearSingingId();
        AppMethodBeat.o(107946);
    }

    static void access$700(KTVCoolStageItem item, int value) {
        AppMethodBeat.i(107950);
        item.setTotalScore(value);
        AppMethodBeat.o(107950);
    }

    static void access$800(KTVCoolStageItem item) {
        AppMethodBeat.i(107955);
        item.clearTotalScore();
        AppMethodBeat.o(107955);
    }

    static void access$900(KTVCoolStageItem item, int value) {
        AppMethodBeat.i(107960);
        item.setCurrentScore(value);
        AppMethodBeat.o(107960);
    }

    private void clearAddScore() {
        this.addScore_ = 0;
    }

    private void clearCurrentScore() {
        this.currentScore_ = 0;
    }

    private void clearGiftId() {
        this.giftId_ = 0;
    }

    private void clearOpUserId() {
        this.opUserId_ = 0L;
    }

    private void clearRoomId() {
        this.roomId_ = 0L;
    }

    private void clearSingingId() {
        this.singingId_ = 0L;
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    private void clearTotalScore() {
        this.totalScore_ = 0;
    }

    private void clearUserId() {
        this.userId_ = 0L;
    }

    public static KTVCoolStageItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107902);
        Builder createBuilder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107902);
        return createBuilder;
    }

    public static KTVCoolStageItem parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107881);
        KTVCoolStageItem item = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107881);
        return item;
    }

    public static KTVCoolStageItem parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107831);
        KTVCoolStageItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(107831);
        return item;
    }

    public static Parser<KTVCoolStageItem> parser() {
        AppMethodBeat.i(107920);
        Parser<KTVCoolStageItem> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107920);
        return parserForType;
    }

    private void setAddScore(int value) {
        this.addScore_ = value;
    }

    private void setCurrentScore(int value) {
        this.currentScore_ = value;
    }

    private void setGiftId(int value) {
        this.giftId_ = value;
    }

    private void setOpUserId(long value) {
        this.opUserId_ = value;
    }

    private void setRoomId(long value) {
        this.roomId_ = value;
    }

    private void setSingingId(long value) {
        this.singingId_ = value;
    }

    private void setStatus(int value) {
        this.status_ = value;
    }

    private void setTotalScore(int value) {
        this.totalScore_ = value;
    }

    private void setUserId(long value) {
        this.userId_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(107913);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVCoolStageItem item = new KTVCoolStageItem();
                AppMethodBeat.o(107913);
                return item;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(107913);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0003\u0002\u0004\u0003\u0003\u0004\u0004\u0005\u0004\u0006\u0003\u0007\u0003\b\u0004\t\u0004", new Object[]{"roomId_", "status_", "singingId_", "totalScore_", "currentScore_", "userId_", "opUserId_", "giftId_", "addScore_"});
                AppMethodBeat.o(107913);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVCoolStageItem defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(107913);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVCoolStageItem> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVCoolStageItem.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(107913);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(107913);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte initialized = (byte) 1;
                AppMethodBeat.o(107913);
                return initialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(107913);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(107913);
                throw unsupportedOperationException;
        }
    }

    public int getAddScore() {
        return this.addScore_;
    }

    public int getCurrentScore() {
        return this.currentScore_;
    }

    public int getGiftId() {
        return this.giftId_;
    }

    public long getOpUserId() {
        return this.opUserId_;
    }

    public long getRoomId() {
        return this.roomId_;
    }

    public long getSingingId() {
        return this.singingId_;
    }

    public int getStatus() {
        return this.status_;
    }

    public int getTotalScore() {
        return this.totalScore_;
    }

    public long getUserId() {
        return this.userId_;
    }

    public static Builder newBuilder(KTVCoolStageItem prototype) {
        AppMethodBeat.i(107906);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(107906);
        return builder;
    }

    public static KTVCoolStageItem parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107888);
        KTVCoolStageItem item = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107888);
        return item;
    }

    public static KTVCoolStageItem parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107838);
        KTVCoolStageItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(107838);
        return item;
    }

    public static KTVCoolStageItem parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107843);
        KTVCoolStageItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(107843);
        return item;
    }

    public static KTVCoolStageItem parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107848);
        KTVCoolStageItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(107848);
        return item;
    }

    public static KTVCoolStageItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107855);
        KTVCoolStageItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107855);
        return item;
    }

    public static KTVCoolStageItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(107862);
        KTVCoolStageItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107862);
        return item;
    }

    public static KTVCoolStageItem parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(107871);
        KTVCoolStageItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(107871);
        return item;
    }

    public static KTVCoolStageItem parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107876);
        KTVCoolStageItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(107876);
        return item;
    }

    public static KTVCoolStageItem parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(107893);
        KTVCoolStageItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107893);
        return item;
    }

    public static KTVCoolStageItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(107899);
        KTVCoolStageItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107899);
        return item;
    }
}
