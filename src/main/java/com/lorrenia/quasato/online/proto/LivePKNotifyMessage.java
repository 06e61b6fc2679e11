package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LivePKNotifyMessage extends GeneratedMessageLite<LivePKNotifyMessage, LivePKNotifyMessage.Builder> implements MessageLiteOrBuilder {
    public static final int FROM_ROOM_ID_FIELD_NUMBER = 3;
    public static final int FROM_UID_FIELD_NUMBER = 4;
    private static final LivePKNotifyMessage DEFAULT_INSTANCE;
    private static volatile Parser<LivePKNotifyMessage> PARSER = null;
    public static final int PK_ID_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 7;
    public static final int TO_ROOM_ID_FIELD_NUMBER = 5;
    public static final int TO_UID_FIELD_NUMBER = 6;
    public static final int TYPE_FIELD_NUMBER = 1;
    private long fromRoomId_;
    private long fromUid_;
    private long toRoomId_;
    private long toUid_;
    private int type_;
    private String pkId_ = "";
    private String status_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<LivePKNotifyMessage, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(LivePKNotifyMessage.DEFAULT_INSTANCE);
            AppMethodBeat.i(113180);
            AppMethodBeat.o(113180);
        }
    }

    static {
        AppMethodBeat.i(113522);
        LivePKNotifyMessage livePKNotifyMessage = new LivePKNotifyMessage();
        DEFAULT_INSTANCE = livePKNotifyMessage;
        GeneratedMessageLite.registerDefaultInstance(LivePKNotifyMessage.class, livePKNotifyMessage);
        AppMethodBeat.o(113522);
    }

    private LivePKNotifyMessage() {
    }

    static /* synthetic */ void access$100(LivePKNotifyMessage livePKNotifyMessage, int value) {
        AppMethodBeat.i(113446);
        livePKNotifyMessage.setTypeValue(value);
        AppMethodBeat.o(113446);
    }

    static /* synthetic */ void access$1000(LivePKNotifyMessage livePKNotifyMessage) {
        AppMethodBeat.i(113491);
        livePKNotifyMessage.clearFromUid();
        AppMethodBeat.o(113491);
    }

    static /* synthetic */ void access$1100(LivePKNotifyMessage livePKNotifyMessage, long value) {
        AppMethodBeat.i(113495);
        livePKNotifyMessage.setToRoomId(value);
        AppMethodBeat.o(113495);
    }

    static /* synthetic */ void access$1200(LivePKNotifyMessage livePKNotifyMessage) {
        AppMethodBeat.i(113497);
        livePKNotifyMessage.clearToRoomId();
        AppMethodBeat.o(113497);
    }

    static /* synthetic */ void access$1300(LivePKNotifyMessage livePKNotifyMessage, long value) {
        AppMethodBeat.i(113501);
        livePKNotifyMessage.setToUid(value);
        AppMethodBeat.o(113501);
    }

    static /* synthetic */ void access$1400(LivePKNotifyMessage livePKNotifyMessage) {
        AppMethodBeat.i(113504);
        livePKNotifyMessage.clearToUid();
        AppMethodBeat.o(113504);
    }

    static /* synthetic */ void access$1500(LivePKNotifyMessage livePKNotifyMessage, String value) {
        AppMethodBeat.i(113509);
        livePKNotifyMessage.setStatus(value);
        AppMethodBeat.o(113509);
    }

    static /* synthetic */ void access$1600(LivePKNotifyMessage livePKNotifyMessage) {
        AppMethodBeat.i(113513);
        livePKNotifyMessage.clearStatus();
        AppMethodBeat.o(113513);
    }

    static /* synthetic */ void access$1700(LivePKNotifyMessage livePKNotifyMessage, com.google.protobuf.ByteString bytes) {
        AppMethodBeat.i(113518);
        livePKNotifyMessage.setStatusBytes(bytes);
        AppMethodBeat.o(113518);
    }

    static /* synthetic */ void access$200(LivePKNotifyMessage livePKNotifyMessage, ReadyStateEnum readyStateEnum) {
        AppMethodBeat.i(113451);
        livePKNotifyMessage.setType(readyStateEnum);
        AppMethodBeat.o(113451);
    }

    static /* synthetic */ void access$300(LivePKNotifyMessage livePKNotifyMessage) {
        AppMethodBeat.i(113456);
        livePKNotifyMessage.clearType();
        AppMethodBeat.o(113456);
    }

    static /* synthetic */ void access$400(LivePKNotifyMessage livePKNotifyMessage, String value) {
        AppMethodBeat.i(113461);
        livePKNotifyMessage.setPkId(value);
        AppMethodBeat.o(113461);
    }

    static /* synthetic */ void access$500(LivePKNotifyMessage livePKNotifyMessage) {
        AppMethodBeat.i(113466);
        livePKNotifyMessage.clearPkId();
        AppMethodBeat.o(113466);
    }

    static /* synthetic */ void access$600(LivePKNotifyMessage livePKNotifyMessage, com.google.protobuf.ByteString bytes) {
        AppMethodBeat.i(113473);
        livePKNotifyMessage.setPkIdBytes(bytes);
        AppMethodBeat.o(113473);
    }

    static /* synthetic */ void access$700(LivePKNotifyMessage livePKNotifyMessage, long value) {
        AppMethodBeat.i(113479);
        livePKNotifyMessage.setFromRoomId(value);
        AppMethodBeat.o(113479);
    }

    static /* synthetic */ void access$800(LivePKNotifyMessage livePKNotifyMessage) {
        AppMethodBeat.i(113484);
        livePKNotifyMessage.clearFromRoomId();
        AppMethodBeat.o(113484);
    }

    static /* synthetic */ void access$900(LivePKNotifyMessage livePKNotifyMessage, long value) {
        AppMethodBeat.i(113488);
        livePKNotifyMessage.setFromUid(value);
        AppMethodBeat.o(113488);
    }

    private void clearFromRoomId() {
        this.fromRoomId_ = 0L;
    }

    private void clearFromUid() {
        this.fromUid_ = 0L;
    }

    private void clearPkId() {
        AppMethodBeat.i(113256);
        this.pkId_ = getDefaultInstance().getPkId();
        AppMethodBeat.o(113256);
    }

    private void clearStatus() {
        AppMethodBeat.i(113335);
        this.status_ = getDefaultInstance().getStatus();
        AppMethodBeat.o(113335);
    }

    private void clearToRoomId() {
        this.toRoomId_ = 0L;
    }

    private void clearToUid() {
        this.toUid_ = 0L;
    }

    private void clearType() {
        this.type_ = 0;
    }

    public static LivePKNotifyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(113418);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(113418);
        return builder;
    }

    public static LivePKNotifyMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113390);
        LivePKNotifyMessage message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113390);
        return message;
    }

    public static LivePKNotifyMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113347);
        LivePKNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(113347);
        return message;
    }

    public static Parser<LivePKNotifyMessage> parser() {
        AppMethodBeat.i(113439);
        Parser<LivePKNotifyMessage> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(113439);
        return parserForType;
    }

    private void setFromRoomId(long value) {
        this.fromRoomId_ = value;
    }

    private void setFromUid(long value) {
        this.fromUid_ = value;
    }

    private void setPkId(String value) {
        AppMethodBeat.i(113252);
        value.getClass();
        this.pkId_ = value;
        AppMethodBeat.o(113252);
    }

    private void setPkIdBytes(com.google.protobuf.ByteString bytes) {
        AppMethodBeat.i(113262);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.pkId_ = bytes.toStringUtf8();
        AppMethodBeat.o(113262);
    }

    private void setStatus(String value) {
        AppMethodBeat.i(113331);
        value.getClass();
        this.status_ = value;
        AppMethodBeat.o(113331);
    }

    private void setStatusBytes(com.google.protobuf.ByteString bytes) {
        AppMethodBeat.i(113340);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.status_ = bytes.toStringUtf8();
        AppMethodBeat.o(113340);
    }

    private void setToRoomId(long value) {
        this.toRoomId_ = value;
    }

    private void setToUid(long value) {
        this.toUid_ = value;
    }

    private void setType(ReadyStateEnum readyStateEnum) {
        AppMethodBeat.i(113235);
        this.type_ = readyStateEnum.getNumber();
        AppMethodBeat.o(113235);
    }

    private void setTypeValue(int value) {
        this.type_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(113432);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                LivePKNotifyMessage livePKNotifyMessage = new LivePKNotifyMessage();
                AppMethodBeat.o(113432);
                return livePKNotifyMessage;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(113432);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] fieldNames = {"type_", "pkId_", "fromRoomId_", "fromUid_", "toRoomId_", "toUid_", "status_"};
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\f\u0002\u0208\u0003\u0003\u0004\u0003\u0005\u0003\u0006\u0003\u0007\u0208", fieldNames);
                AppMethodBeat.o(113432);
                return messageInfo;
            case GET_DEFAULT_INSTANCE:
                LivePKNotifyMessage livePKNotifyMessage3 = DEFAULT_INSTANCE;
                AppMethodBeat.o(113432);
                return livePKNotifyMessage3;
            case GET_PARSER:
                Parser<LivePKNotifyMessage> parser = PARSER;
                if (parser == null) {
                    // Lazily create the parser under the class lock (double-checked).
                    synchronized (LivePKNotifyMessage.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(113432);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(113432);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte memoizedIsInitialized = (byte) 1;
                AppMethodBeat.o(113432);
                return memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(113432);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(113432);
                throw unsupportedOperationException;
        }
    }

    public long getFromRoomId() {
        return this.fromRoomId_;
    }

    public long getFromUid() {
        return this.fromUid_;
    }

    public String getPkId() {
        return this.pkId_;
    }

    public com.google.protobuf.ByteString getPkIdBytes() {
        AppMethodBeat.i(113247);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.pkId_);
        AppMethodBeat.o(113247);
        return bytes;
    }

    public String getStatus() {
        return this.status_;
    }

    public com.google.protobuf.ByteString getStatusBytes() {
        AppMethodBeat.i(113327);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.status_);
        AppMethodBeat.o(113327);
        return bytes;
    }

    public long getToRoomId() {
        return this.toRoomId_;
    }

    public long getToUid() {
        return this.toUid_;
    }

    public ReadyStateEnum getType() {
        AppMethodBeat.i(113221);
        ReadyStateEnum type = ReadyStateEnum.forNumber(this.type_);
        if (type == null) {
            type = ReadyStateEnum.UNRECOGNIZED;
        }
        AppMethodBeat.o(113221);
        return type;
    }

    public int getTypeValue() {
        return this.type_;
    }

    public static Builder newBuilder(LivePKNotifyMessage livePKNotifyMessage) {
        AppMethodBeat.i(113423);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(livePKNotifyMessage);
        AppMethodBeat.o(113423);
        return builder;
    }

    public static LivePKNotifyMessage parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113399);
        LivePKNotifyMessage message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113399);
        return message;
    }

    public static LivePKNotifyMessage parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113353);
        LivePKNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(113353);
        return message;
    }

    public static LivePKNotifyMessage parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113358);
        LivePKNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(113358);
        return message;
    }

    public static LivePKNotifyMessage parseFrom(com.google.protobuf.ByteString bytes, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113364);
        LivePKNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(113364);
        return message;
    }

    public static LivePKNotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113369);
        LivePKNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(113369);
        return message;
    }

    public static LivePKNotifyMessage parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(113373);
        LivePKNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(113373);
        return message;
    }

    public static LivePKNotifyMessage parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(113379);
        LivePKNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(113379);
        return message;
    }

    public static LivePKNotifyMessage parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113386);
        LivePKNotifyMessage message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(113386);
        return message;
    }

    public static LivePKNotifyMessage parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(113404);
        LivePKNotifyMessage livePKNotifyMessage = (LivePKNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(113404);
        return livePKNotifyMessage;
    }

    public static LivePKNotifyMessage parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(113412);
        LivePKNotifyMessage livePKNotifyMessage = (LivePKNotifyMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(113412);
        return livePKNotifyMessage;
    }
}
