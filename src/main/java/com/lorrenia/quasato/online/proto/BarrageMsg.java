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

public final class BarrageMsg extends GeneratedMessageLite<BarrageMsg, BarrageMsg.Builder> implements MessageLiteOrBuilder {
    public static final int BARRAGE_TYPE_FIELD_NUMBER = 3;
    public static final int DECO_INFO_FIELD_NUMBER = 8;
    public static final int FROM_NICK_FIELD_NUMBER = 7;
    public static final int FROM_ROOM_ID_FIELD_NUMBER = 2;
    public static final int FROM_UID_FIELD_NUMBER = 1;
    public static final int GIFT_ID_FIELD_NUMBER = 4;
    public static final int MSG_FIELD_NUMBER = 5;
    public static final int MSG_TYPE_FIELD_NUMBER = 6;
    private static final BarrageMsg DEFAULT_INSTANCE;
    private static volatile Parser<BarrageMsg> PARSER;
    private int barrageType_;
    private DecoInfo decoInfo_;
    private String fromNick_ = "";
    private long fromRoomId_;
    private long fromUid_;
    private int giftId_;
    private String msg_ = "";
    private int msgType_;

    public static final class Builder extends GeneratedMessageLite.Builder<BarrageMsg, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BarrageMsg.DEFAULT_INSTANCE);
            AppMethodBeat.i(105384);
            AppMethodBeat.o(105384);
        }
    }

    static {
        AppMethodBeat.i(105636);
        BarrageMsg defaultInstance = new BarrageMsg();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BarrageMsg.class, defaultInstance);
        AppMethodBeat.o(105636);
    }

    private BarrageMsg() {
    }

    private void clearBarrageType() {
        this.barrageType_ = 0;
    }

    private void clearDecoInfo() {
        this.decoInfo_ = null;
    }

    private void clearFromNick() {
        AppMethodBeat.i(105460);
        this.fromNick_ = getDefaultInstance().getFromNick();
        AppMethodBeat.o(105460);
    }

    private void clearFromRoomId() {
        this.fromRoomId_ = 0;
    }

    private void clearFromUid() {
        this.fromUid_ = 0;
    }

    private void clearGiftId() {
        this.giftId_ = 0;
    }

    private void clearMsg() {
        AppMethodBeat.i(105435);
        this.msg_ = getDefaultInstance().getMsg();
        AppMethodBeat.o(105435);
    }

    private void clearMsgType() {
        this.msgType_ = 0;
    }

    public static BarrageMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeDecoInfo(DecoInfo decoInfo) {
        AppMethodBeat.i(105485);
        decoInfo.getClass();
        DecoInfo current = this.decoInfo_;
        if (current == null || current == DecoInfo.getDefaultInstance()) {
            this.decoInfo_ = decoInfo;
        } else {
            this.decoInfo_ = (DecoInfo) ((DecoInfo.Builder) DecoInfo.newBuilder(this.decoInfo_).mergeFrom(decoInfo)).buildPartial();
        }
        AppMethodBeat.o(105485);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(105549);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(105549);
        return builder;
    }

    public static BarrageMsg parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105535);
        BarrageMsg message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105535);
        return message;
    }

    public static BarrageMsg parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105494);
        BarrageMsg message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(105494);
        return message;
    }

    public static Parser<BarrageMsg> parser() {
        AppMethodBeat.i(105561);
        Parser<BarrageMsg> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(105561);
        return parserForType;
    }

    private void setBarrageType(BarrageType barrageType) {
        AppMethodBeat.i(105412);
        this.barrageType_ = barrageType.getNumber();
        AppMethodBeat.o(105412);
    }

    private void setBarrageTypeValue(int value) {
        this.barrageType_ = value;
    }

    private void setDecoInfo(DecoInfo decoInfo) {
        AppMethodBeat.i(105478);
        decoInfo.getClass();
        this.decoInfo_ = decoInfo;
        AppMethodBeat.o(105478);
    }

    private void setFromNick(String value) {
        AppMethodBeat.i(105454);
        value.getClass();
        this.fromNick_ = value;
        AppMethodBeat.o(105454);
    }

    private void setFromNickBytes(ByteString bytes) {
        AppMethodBeat.i(105464);
        checkByteStringIsUtf8(bytes);
        this.fromNick_ = bytes.toStringUtf8();
        AppMethodBeat.o(105464);
    }

    private void setFromRoomId(long value) {
        this.fromRoomId_ = value;
    }

    private void setFromUid(long value) {
        this.fromUid_ = value;
    }

    private void setGiftId(int value) {
        this.giftId_ = value;
    }

    private void setMsg(String value) {
        AppMethodBeat.i(105430);
        value.getClass();
        this.msg_ = value;
        AppMethodBeat.o(105430);
    }

    private void setMsgBytes(ByteString bytes) {
        AppMethodBeat.i(105439);
        checkByteStringIsUtf8(bytes);
        this.msg_ = bytes.toStringUtf8();
        AppMethodBeat.o(105439);
    }

    private void setMsgType(int value) {
        this.msgType_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        Object barrageMsg;
        AppMethodBeat.i(105558);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                barrageMsg = new BarrageMsg();
                break;
            case NEW_BUILDER:
                barrageMsg = new Builder();
                break;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"fromUid_", "fromRoomId_", "barrageType_", "giftId_", "msg_", "msgType_", "fromNick_", "decoInfo_"};
                barrageMsg = newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0003\u0002\u0003\u0003\f\u0004\u0004\u0005\u0208\u0006\u0004\u0007\u0208\b\t", objects);
                break;
            case GET_DEFAULT_INSTANCE:
                barrageMsg = DEFAULT_INSTANCE;
                break;
            case GET_PARSER:
                Parser<BarrageMsg> parser = PARSER;
                if (parser == null) {
                    synchronized (BarrageMsg.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable throwable) {
                            AppMethodBeat.o(105558);
                            throw throwable;
                        }
                    }
                }
                AppMethodBeat.o(105558);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                barrageMsg = (byte) 1;
                break;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(105558);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(105558);
                throw unsupportedOperationException;
        }
        AppMethodBeat.o(105558);
        return barrageMsg;
    }

    public BarrageType getBarrageType() {
        AppMethodBeat.i(105407);
        BarrageType forNumber = BarrageType.forNumber(this.barrageType_);
        if (forNumber == null) {
            forNumber = BarrageType.UNRECOGNIZED;
        }
        AppMethodBeat.o(105407);
        return forNumber;
    }

    public int getBarrageTypeValue() {
        return this.barrageType_;
    }

    public DecoInfo getDecoInfo() {
        AppMethodBeat.i(105473);
        DecoInfo decoInfo = this.decoInfo_;
        if (decoInfo == null) {
            decoInfo = DecoInfo.getDefaultInstance();
        }
        AppMethodBeat.o(105473);
        return decoInfo;
    }

    public String getFromNick() {
        return this.fromNick_;
    }

    public ByteString getFromNickBytes() {
        AppMethodBeat.i(105452);
        ByteString bytes = ByteString.copyFromUtf8(this.fromNick_);
        AppMethodBeat.o(105452);
        return bytes;
    }

    public long getFromRoomId() {
        return this.fromRoomId_;
    }

    public long getFromUid() {
        return this.fromUid_;
    }

    public int getGiftId() {
        return this.giftId_;
    }

    public String getMsg() {
        return this.msg_;
    }

    public ByteString getMsgBytes() {
        AppMethodBeat.i(105427);
        ByteString bytes = ByteString.copyFromUtf8(this.msg_);
        AppMethodBeat.o(105427);
        return bytes;
    }

    public int getMsgType() {
        return this.msgType_;
    }

    public boolean hasDecoInfo() {
        return this.decoInfo_ != null;
    }

    public static Builder newBuilder(BarrageMsg barrageMsg) {
        AppMethodBeat.i(105551);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(barrageMsg);
        AppMethodBeat.o(105551);
        return builder;
    }

    public static BarrageMsg parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105539);
        BarrageMsg message = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105539);
        return message;
    }

    public static BarrageMsg parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105500);
        BarrageMsg message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(105500);
        return message;
    }

    public static BarrageMsg parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105505);
        BarrageMsg message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        AppMethodBeat.o(105505);
        return message;
    }

    public static BarrageMsg parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105511);
        BarrageMsg message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        AppMethodBeat.o(105511);
        return message;
    }

    public static BarrageMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105516);
        BarrageMsg message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(105516);
        return message;
    }

    public static BarrageMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(105521);
        BarrageMsg message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(105521);
        return message;
    }

    public static BarrageMsg parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(105527);
        BarrageMsg message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(105527);
        return message;
    }

    public static BarrageMsg parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105531);
        BarrageMsg message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(105531);
        return message;
    }

    public static BarrageMsg parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(105543);
        BarrageMsg message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(105543);
        return message;
    }

    public static BarrageMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(105546);
        BarrageMsg message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(105546);
        return message;
    }
}
