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

public final class ApplySeatMessage extends GeneratedMessageLite<ApplySeatMessage, ApplySeatMessage.Builder> implements MessageLiteOrBuilder {
    public static final int APPLY_CNT_FIELD_NUMBER = 5;
    public static final int ERROR_CODE_FIELD_NUMBER = 7;
    public static final int OP_FROM_SERVER_FIELD_NUMBER = 6;
    public static final int OP_USER_FIELD_NUMBER = 3;
    private static final ApplySeatMessage DEFAULT_INSTANCE;
    private static volatile Parser<ApplySeatMessage> PARSER;
    public static final int SEAT_ID_FIELD_NUMBER = 4;
    public static final int SEQ_ID_FIELD_NUMBER = 8;
    public static final int TARGET_USER_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int applyCnt_;
    private int errorCode_;
    private boolean opFromServer_;
    private SimpleUserInfo opUser_;
    private int seatId_;
    private long seqId_;
    private SimpleUserInfo targetUser_;
    private int type_;

    public static final class Builder extends GeneratedMessageLite.Builder<ApplySeatMessage, Builder> implements MessageLiteOrBuilder {

        private Builder() {
            super(ApplySeatMessage.DEFAULT_INSTANCE);
            AppMethodBeat.i(105283);
            AppMethodBeat.o(105283);
        }
    }

    private ApplySeatMessage() {
    }

    private void clearApplyCnt() {
        this.applyCnt_ = 0;
    }

    private void clearErrorCode() {
        this.errorCode_ = 0;
    }

    private void clearOpFromServer() {
        this.opFromServer_ = false;
    }

    private void clearOpUser() {
        this.opUser_ = null;
    }

    private void clearSeatId() {
        this.seatId_ = 0;
    }

    private void clearSeqId() {
        this.seqId_ = 0;
    }

    private void clearTargetUser() {
        this.targetUser_ = null;
    }

    private void clearType() {
        this.type_ = 0;
    }

    public static ApplySeatMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeOpUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(105347);
        simpleUserInfo.getClass();
        SimpleUserInfo current = this.opUser_;
        if (current == null || current == SimpleUserInfo.getDefaultInstance()) {
            this.opUser_ = simpleUserInfo;
        } else {
            GeneratedMessageLite.Builder newBuilder = SimpleUserInfo.newBuilder(this.opUser_);
            newBuilder.mergeFrom(simpleUserInfo);
            this.opUser_ = (SimpleUserInfo) ((SimpleUserInfo.Builder) newBuilder).buildPartial();
        }
        AppMethodBeat.o(105347);
    }

    private void mergeTargetUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(105333);
        simpleUserInfo.getClass();
        SimpleUserInfo current = this.targetUser_;
        if (current == null || current == SimpleUserInfo.getDefaultInstance()) {
            this.targetUser_ = simpleUserInfo;
        } else {
            GeneratedMessageLite.Builder newBuilder = SimpleUserInfo.newBuilder(this.targetUser_);
            newBuilder.mergeFrom(simpleUserInfo);
            this.targetUser_ = (SimpleUserInfo) ((SimpleUserInfo.Builder) newBuilder).buildPartial();
        }
        AppMethodBeat.o(105333);
    }

    public static ApplySeatMessage.Builder newBuilder() {
        AppMethodBeat.i(105433);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105433);
        return builder;
    }

    public static ApplySeatMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105419);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105419);
        return applySeatMessage;
    }

    public static ApplySeatMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105392);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(105392);
        return applySeatMessage;
    }

    public static Parser<ApplySeatMessage> parser() {
        AppMethodBeat.i(105450);
        Parser<ApplySeatMessage> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(105450);
        return parserForType;
    }

    private void setApplyCnt(int value) {
        this.applyCnt_ = value;
    }

    private void setErrorCode(int value) {
        this.errorCode_ = value;
    }

    private void setOpFromServer(boolean value) {
        this.opFromServer_ = value;
    }

    private void setOpUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(105343);
        simpleUserInfo.getClass();
        this.opUser_ = simpleUserInfo;
        AppMethodBeat.o(105343);
    }

    private void setSeatId(int value) {
        this.seatId_ = value;
    }

    private void setSeqId(long value) {
        this.seqId_ = value;
    }

    private void setTargetUser(SimpleUserInfo simpleUserInfo) {
        AppMethodBeat.i(105328);
        simpleUserInfo.getClass();
        this.targetUser_ = simpleUserInfo;
        AppMethodBeat.o(105328);
    }

    private void setType(ApplySeatType applySeatType) {
        AppMethodBeat.i(105309);
        this.type_ = applySeatType.getNumber();
        AppMethodBeat.o(105309);
    }

    private void setTypeValue(int value) {
        this.type_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(105445);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                ApplySeatMessage applySeatMessage = new ApplySeatMessage();
                AppMethodBeat.o(105445);
                return applySeatMessage;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(105445);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"type_", "targetUser_", "opUser_", "seatId_", "applyCnt_", "opFromServer_", "errorCode_", "seqId_"};
                String str = "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\f\u0002\t\u0003\t\u0004\u000b\u0005\u000b\u0006\u0007\u0007\u000b\b\u0002";
                ApplySeatMessage applySeatMessage2 = DEFAULT_INSTANCE;
                Object messageInfo = newMessageInfo(applySeatMessage2, str, objects);
                AppMethodBeat.o(105445);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                ApplySeatMessage applySeatMessage3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(105445);
                return applySeatMessage3;
            case GET_PARSER:
                Parser<ApplySeatMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ApplySeatMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(105445);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(105445);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(105445);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(105445);
                throw unsupportedOperationException;
        }
    }

    public int getApplyCnt() {
        return this.applyCnt_;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public boolean getOpFromServer() {
        return this.opFromServer_;
    }

    public SimpleUserInfo getOpUser() {
        AppMethodBeat.i(105341);
        SimpleUserInfo simpleUserInfo = this.opUser_;
        if (simpleUserInfo == null) {
            simpleUserInfo = SimpleUserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(105341);
        return simpleUserInfo;
    }

    public int getSeatId() {
        return this.seatId_;
    }

    public long getSeqId() {
        return this.seqId_;
    }

    public SimpleUserInfo getTargetUser() {
        AppMethodBeat.i(105323);
        SimpleUserInfo simpleUserInfo = this.targetUser_;
        if (simpleUserInfo == null) {
            simpleUserInfo = SimpleUserInfo.getDefaultInstance();
        }
        AppMethodBeat.o(105323);
        return simpleUserInfo;
    }

    public ApplySeatType getType() {
        AppMethodBeat.i(105300);
        ApplySeatType forNumber = ApplySeatType.forNumber(this.type_);
        if (forNumber == null) {
            forNumber = ApplySeatType.UNRECOGNIZED;
        }
        AppMethodBeat.o(105300);
        return forNumber;
    }

    public int getTypeValue() {
        return this.type_;
    }

    public boolean hasOpUser() {
        return this.opUser_ != null;
    }

    public boolean hasTargetUser() {
        return this.targetUser_ != null;
    }

    public static ApplySeatMessage.Builder newBuilder(ApplySeatMessage applySeatMessage) {
        AppMethodBeat.i(105436);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(applySeatMessage);
        AppMethodBeat.o(105436);
        return builder;
    }

    public static ApplySeatMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105422);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105422);
        return applySeatMessage;
    }

    public static ApplySeatMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105396);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(105396);
        return applySeatMessage;
    }

    public static ApplySeatMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105399);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(105399);
        return applySeatMessage;
    }

    public static ApplySeatMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105402);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(105402);
        return applySeatMessage;
    }

    public static ApplySeatMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105405);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105405);
        return applySeatMessage;
    }

    public static ApplySeatMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105408);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105408);
        return applySeatMessage;
    }

    public static ApplySeatMessage parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105411);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105411);
        return applySeatMessage;
    }

    public static ApplySeatMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105416);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105416);
        return applySeatMessage;
    }

    public static ApplySeatMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(105424);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(105424);
        return applySeatMessage;
    }

    public static ApplySeatMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105428);
        ApplySeatMessage applySeatMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(105428);
        return applySeatMessage;
    }

    static {
        AppMethodBeat.i(105545);
        ApplySeatMessage applySeatMessage = new ApplySeatMessage();
        DEFAULT_INSTANCE = applySeatMessage;
        GeneratedMessageLite.registerDefaultInstance(ApplySeatMessage.class, applySeatMessage);
        AppMethodBeat.o(105545);
    }
}
