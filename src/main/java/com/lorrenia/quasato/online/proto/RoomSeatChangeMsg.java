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

/**
 * 上下麦msg
 */
public final class RoomSeatChangeMsg extends
        GeneratedMessageLite<RoomSeatChangeMsg, RoomSeatChangeMsg.RoomSeatChangeMsgBuilder> implements
        MessageLiteOrBuilder {
    private static final RoomSeatChangeMsg DEFAULT_INSTANCE;
    public static final int OP_UID_FIELD_NUMBER = 3;
    public static final int OP_USER_NAME_FIELD_NUMBER = 6;
    private static volatile Parser<RoomSeatChangeMsg> PARSER = null;
    public static final int SEAT_ID_FIELD_NUMBER = 2;
    public static final int STARTLIGHT_FIELD_NUMBER = 5;
    public static final int TARGET_UID_FIELD_NUMBER = 4;
    public static final int TARGET_USER_NAME_FIELD_NUMBER = 7;
    public static final int TYPE_FIELD_NUMBER = 1;
    private long opUid_;
    private String opUserName_ = "";
    private int seatId_;
    private long startlight_;
    private long targetUid_;
    private String targetUserName_ = "";
    private int type_;

    public static final class RoomSeatChangeMsgBuilder extends
            Builder<RoomSeatChangeMsg, RoomSeatChangeMsgBuilder> implements
            MessageLiteOrBuilder {
        private RoomSeatChangeMsgBuilder() {
            super(RoomSeatChangeMsg.DEFAULT_INSTANCE);
            AppMethodBeat.i(114985);
            AppMethodBeat.o(114985);
        }
    }

    static {
        AppMethodBeat.i(115333);
        RoomSeatChangeMsg roomSeatChangeMsg = new RoomSeatChangeMsg();
        DEFAULT_INSTANCE = roomSeatChangeMsg;
        registerDefaultInstance(RoomSeatChangeMsg.class, roomSeatChangeMsg);
        AppMethodBeat.o(115333);
    }

    private RoomSeatChangeMsg() {
    }

    private void clearOpUid() {
        this.opUid_ = 0;
    }

    private void clearOpUserName() {
        AppMethodBeat.i(115134);
        this.opUserName_ = getDefaultInstance().getOpUserName();
        AppMethodBeat.o(115134);
    }

    private void clearSeatId() {
        this.seatId_ = 0;
    }

    private void clearStartlight() {
        this.startlight_ = 0;
    }

    private void clearTargetUid() {
        this.targetUid_ = 0;
    }

    private void clearTargetUserName() {
        AppMethodBeat.i(115163);
        this.targetUserName_ = getDefaultInstance().getTargetUserName();
        AppMethodBeat.o(115163);
    }

    private void clearType() {
        this.type_ = 0;
    }

    public static RoomSeatChangeMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RoomSeatChangeMsgBuilder newBuilder() {
        AppMethodBeat.i(115232);
        RoomSeatChangeMsgBuilder roomSeatChangeMsgBuilder = (RoomSeatChangeMsgBuilder) DEFAULT_INSTANCE
                .createBuilder();
        AppMethodBeat.o(115232);
        return roomSeatChangeMsgBuilder;
    }

    public static RoomSeatChangeMsg parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(115211);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(115211);
        return roomSeatChangeMsg;
    }

    public static RoomSeatChangeMsg parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115172);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(115172);
        return roomSeatChangeMsg;
    }

    public static Parser<RoomSeatChangeMsg> parser() {
        AppMethodBeat.i(115257);
        Parser<RoomSeatChangeMsg> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115257);
        return parserForType;
    }

    private void setOpUid(long opUid) {
        this.opUid_ = opUid;
    }

    private void setOpUserName(String opUserName) {
        AppMethodBeat.i(115129);
        opUserName.getClass();
        this.opUserName_ = opUserName;
        AppMethodBeat.o(115129);
    }

    private void setOpUserNameBytes(ByteString byteString) {
        AppMethodBeat.i(115138);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.opUserName_ = byteString.toStringUtf8();
        AppMethodBeat.o(115138);
    }

    private void setSeatId(int seatId) {
        this.seatId_ = seatId;
    }

    private void setStartlight(long startlight) {
        this.startlight_ = startlight;
    }

    private void setTargetUid(long targetUid) {
        this.targetUid_ = targetUid;
    }

    private void setTargetUserName(String targetUserName) {
        AppMethodBeat.i(115158);
        targetUserName.getClass();
        this.targetUserName_ = targetUserName;
        AppMethodBeat.o(115158);
    }

    private void setTargetUserNameBytes(ByteString byteString) {
        AppMethodBeat.i(115168);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.targetUserName_ = byteString.toStringUtf8();
        AppMethodBeat.o(115168);
    }

    private void setType(SingStatusEnum singStatusEnum) {
        AppMethodBeat.i(115078);
        this.type_ = singStatusEnum.getNumber();
        AppMethodBeat.o(115078);
    }

    private void setTypeValue(int typeValue) {
        this.type_ = typeValue;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(115250);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                RoomSeatChangeMsg roomSeatChangeMsg = new RoomSeatChangeMsg();
                AppMethodBeat.o(115250);
                return roomSeatChangeMsg;
            case NEW_BUILDER:
                RoomSeatChangeMsgBuilder roomSeatChangeMsgBuilder = new RoomSeatChangeMsgBuilder();
                AppMethodBeat.o(115250);
                return roomSeatChangeMsgBuilder;
            case BUILD_MESSAGE_INFO:
                Object newMessageInfo = newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\f\u0002\u000b\u0003\u0003\u0004\u0003\u0005\u0003\u0006\u0208\u0007\u0208", new Object[]{"type_", "seatId_", "opUid_", "targetUid_", "startlight_", "opUserName_", "targetUserName_"});
                AppMethodBeat.o(115250);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                RoomSeatChangeMsg roomSeatChangeMsg2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(115250);
                return roomSeatChangeMsg2;
            case GET_PARSER:
                Parser<RoomSeatChangeMsg> parser = PARSER;
                if (parser == null) {
                    synchronized (RoomSeatChangeMsg.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(115250);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(115250);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoized = (byte) 1;
                AppMethodBeat.o(115250);
                return memoized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(115250);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(115250);
                throw unsupportedOperationException;
        }
    }

    public long getOpUid() {
        return this.opUid_;
    }

    public String getOpUserName() {
        return this.opUserName_;
    }

    public ByteString getOpUserNameBytes() {
        AppMethodBeat.i(115126);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.opUserName_);
        AppMethodBeat.o(115126);
        return copyFromUtf8;
    }

    public int getSeatId() {
        return this.seatId_;
    }

    public long getStartlight() {
        return this.startlight_;
    }

    public long getTargetUid() {
        return this.targetUid_;
    }

    public String getTargetUserName() {
        return this.targetUserName_;
    }

    public ByteString getTargetUserNameBytes() {
        AppMethodBeat.i(115145);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.targetUserName_);
        AppMethodBeat.o(115145);
        return copyFromUtf8;
    }

    public SingStatusEnum getType() {
        AppMethodBeat.i(115068);
        SingStatusEnum forNumber = SingStatusEnum.forNumber(this.type_);
        SingStatusEnum singStatusEnum = forNumber == null ? SingStatusEnum.UNRECOGNIZED : forNumber;
        AppMethodBeat.o(115068);
        return singStatusEnum;
    }

    public int getTypeValue() {
        return this.type_;
    }

    public static RoomSeatChangeMsgBuilder newBuilder(RoomSeatChangeMsg roomSeatChangeMsg) {
        AppMethodBeat.i(115240);
        RoomSeatChangeMsgBuilder roomSeatChangeMsgBuilder = (RoomSeatChangeMsgBuilder) DEFAULT_INSTANCE
                .createBuilder(roomSeatChangeMsg);
        AppMethodBeat.o(115240);
        return roomSeatChangeMsgBuilder;
    }

    public static RoomSeatChangeMsg parseDelimitedFrom(InputStream inputStream,
                                                       ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(115216);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(115216);
        return roomSeatChangeMsg;
    }

    public static RoomSeatChangeMsg parseFrom(ByteBuffer byteBuffer,
                                              ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115176);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(115176);
        return roomSeatChangeMsg;
    }

    public static RoomSeatChangeMsg parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115180);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(115180);
        return roomSeatChangeMsg;
    }

    public static RoomSeatChangeMsg parseFrom(ByteString byteString,
                                              ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115186);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(115186);
        return roomSeatChangeMsg;
    }

    public static RoomSeatChangeMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115191);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115191);
        return roomSeatChangeMsg;
    }

    public static RoomSeatChangeMsg parseFrom(byte[] data,
                                              ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115197);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(115197);
        return roomSeatChangeMsg;
    }

    public static RoomSeatChangeMsg parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(115202);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(115202);
        return roomSeatChangeMsg;
    }

    public static RoomSeatChangeMsg parseFrom(InputStream inputStream,
                                              ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(115206);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(115206);
        return roomSeatChangeMsg;
    }

    public static RoomSeatChangeMsg parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(115222);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(115222);
        return roomSeatChangeMsg;
    }

    public static RoomSeatChangeMsg parseFrom(CodedInputStream codedInputStream,
                                              ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(115227);
        RoomSeatChangeMsg roomSeatChangeMsg = GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(115227);
        return roomSeatChangeMsg;
    }
}
