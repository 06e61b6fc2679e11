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

public final class SendPropMsg extends GeneratedMessageLite<SendPropMsg, SendPropMsg.Builder> implements MessageLiteOrBuilder {
    private static final SendPropMsg DEFAULT_INSTANCE;
    public static final int EXP_INFO_FIELD_NUMBER = 7;
    public static final int FROM_NICK_FIELD_NUMBER = 2;
    public static final int FROM_UID_FIELD_NUMBER = 1;
    public static final int LUCKY_BOX_FIELD_NUMBER = 6;
    private static volatile Parser<SendPropMsg> PARSER = null;
    public static final int PROP_FIELD_NUMBER = 5;
    public static final int TO_NICK_FIELD_NUMBER = 4;
    public static final int TO_UID_FIELD_NUMBER = 3;
    private ExpInfo expInfo_;
    private long fromUid_;
    private LuckyBoxInfo luckyBox_;
    private PropInfo prop_;
    private long toUid_;
    private String fromNick_ = "";
    private String toNick_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<SendPropMsg, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(SendPropMsg.DEFAULT_INSTANCE);
            AppMethodBeat.i(115801);
            AppMethodBeat.o(115801);
        }
    }

    static {
        AppMethodBeat.i(116162);
        DEFAULT_INSTANCE = new SendPropMsg();
        GeneratedMessageLite.registerDefaultInstance(SendPropMsg.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(116162);
    }

    private SendPropMsg() {
    }

    public long getFromUid() {
        return this.fromUid_;
    }

    private void setFromUid(long value) {
        this.fromUid_ = value;
    }

    private void clearFromUid() {
        this.fromUid_ = 0;
    }

    public String getFromNick() {
        return this.fromNick_;
    }

    public ByteString getFromNickBytes() {
        AppMethodBeat.i(115900);
        ByteString bytes = ByteString.copyFromUtf8(this.fromNick_);
        AppMethodBeat.o(115900);
        return bytes;
    }

    private void setFromNick(String value) {
        AppMethodBeat.i(115905);
        value.getClass();
        this.fromNick_ = value;
        AppMethodBeat.o(115905);
    }

    private void clearFromNick() {
        AppMethodBeat.i(115910);
        this.fromNick_ = getDefaultInstance().getFromNick();
        AppMethodBeat.o(115910);
    }

    private void setFromNickBytes(ByteString value) {
        AppMethodBeat.i(115914);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.fromNick_ = value.toStringUtf8();
        AppMethodBeat.o(115914);
    }

    public long getToUid() {
        return this.toUid_;
    }

    private void setToUid(long value) {
        this.toUid_ = value;
    }

    private void clearToUid() {
        this.toUid_ = 0;
    }

    public String getToNick() {
        return this.toNick_;
    }

    public ByteString getToNickBytes() {
        AppMethodBeat.i(115928);
        ByteString bytes = ByteString.copyFromUtf8(this.toNick_);
        AppMethodBeat.o(115928);
        return bytes;
    }

    private void setToNick(String value) {
        AppMethodBeat.i(115932);
        value.getClass();
        this.toNick_ = value;
        AppMethodBeat.o(115932);
    }

    private void clearToNick() {
        AppMethodBeat.i(115933);
        this.toNick_ = getDefaultInstance().getToNick();
        AppMethodBeat.o(115933);
    }

    private void setToNickBytes(ByteString value) {
        AppMethodBeat.i(115936);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.toNick_ = value.toStringUtf8();
        AppMethodBeat.o(115936);
    }

    public boolean hasProp() {
        return this.prop_ != null;
    }

    public PropInfo getProp() {
        AppMethodBeat.i(115941);
        PropInfo propInfo = this.prop_;
        if (propInfo == null) {
            propInfo = PropInfo.getDefaultInstance();
        }
        AppMethodBeat.o(115941);
        return propInfo;
    }

    private void setProp(PropInfo value) {
        AppMethodBeat.i(115943);
        value.getClass();
        this.prop_ = value;
        AppMethodBeat.o(115943);
    }

    private void mergeProp(PropInfo value) {
        AppMethodBeat.i(115948);
        value.getClass();
        PropInfo propInfo = this.prop_;
        if (propInfo == null || propInfo == PropInfo.getDefaultInstance()) {
            this.prop_ = value;
        } else {
            this.prop_ = PropInfo.newBuilder(this.prop_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(115948);
    }

    private void clearProp() {
        this.prop_ = null;
    }

    public boolean hasLuckyBox() {
        return this.luckyBox_ != null;
    }

    public LuckyBoxInfo getLuckyBox() {
        AppMethodBeat.i(115955);
        LuckyBoxInfo luckyBoxInfo = this.luckyBox_;
        if (luckyBoxInfo == null) {
            luckyBoxInfo = LuckyBoxInfo.getDefaultInstance();
        }
        AppMethodBeat.o(115955);
        return luckyBoxInfo;
    }

    private void setLuckyBox(LuckyBoxInfo value) {
        AppMethodBeat.i(115958);
        value.getClass();
        this.luckyBox_ = value;
        AppMethodBeat.o(115958);
    }

    private void mergeLuckyBox(LuckyBoxInfo value) {
        AppMethodBeat.i(115961);
        value.getClass();
        LuckyBoxInfo luckyBoxInfo = this.luckyBox_;
        if (luckyBoxInfo == null || luckyBoxInfo == LuckyBoxInfo.getDefaultInstance()) {
            this.luckyBox_ = value;
        } else {
            this.luckyBox_ = LuckyBoxInfo.newBuilder(this.luckyBox_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(115961);
    }

    private void clearLuckyBox() {
        this.luckyBox_ = null;
    }

    public boolean hasExpInfo() {
        return this.expInfo_ != null;
    }

    public ExpInfo getExpInfo() {
        AppMethodBeat.i(115971);
        ExpInfo expInfo = this.expInfo_;
        if (expInfo == null) {
            expInfo = ExpInfo.getDefaultInstance();
        }
        AppMethodBeat.o(115971);
        return expInfo;
    }

    private void setExpInfo(ExpInfo value) {
        AppMethodBeat.i(115976);
        value.getClass();
        this.expInfo_ = value;
        AppMethodBeat.o(115976);
    }

    private void mergeExpInfo(ExpInfo value) {
        AppMethodBeat.i(115982);
        value.getClass();
        ExpInfo expInfo = this.expInfo_;
        if (expInfo == null || expInfo == ExpInfo.getDefaultInstance()) {
            this.expInfo_ = value;
        } else {
            this.expInfo_ = ExpInfo.newBuilder(this.expInfo_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(115982);
    }

    private void clearExpInfo() {
        this.expInfo_ = null;
    }

    public static SendPropMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115988);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115988);
        return sendPropMsg;
    }

    public static SendPropMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115994);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115994);
        return sendPropMsg;
    }

    public static SendPropMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115997);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115997);
        return sendPropMsg;
    }

    public static SendPropMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116001);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116001);
        return sendPropMsg;
    }

    public static SendPropMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116005);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(116005);
        return sendPropMsg;
    }

    public static SendPropMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(116012);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(116012);
        return sendPropMsg;
    }

    public static SendPropMsg parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(116016);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116016);
        return sendPropMsg;
    }

    public static SendPropMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116022);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116022);
        return sendPropMsg;
    }

    public static SendPropMsg parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(116027);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116027);
        return sendPropMsg;
    }

    public static SendPropMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116031);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116031);
        return sendPropMsg;
    }

    public static SendPropMsg parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(116036);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(116036);
        return sendPropMsg;
    }

    public static SendPropMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(116040);
        SendPropMsg sendPropMsg = (SendPropMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(116040);
        return sendPropMsg;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(116044);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(116044);
        return builder;
    }

    public static Builder newBuilder(SendPropMsg prototype) {
        AppMethodBeat.i(116050);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(116050);
        return builder;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(116062);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                SendPropMsg sendPropMsg = new SendPropMsg();
                AppMethodBeat.o(116062);
                return sendPropMsg;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(116062);
                return builder;
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the lite runtime, paired with the field names below
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0003\u0002Ȉ\u0003\u0003\u0004Ȉ\u0005\t\u0006\t\u0007\t", new Object[]{"fromUid_", "fromNick_", "toUid_", "toNick_", "prop_", "luckyBox_", "expInfo_"});
                AppMethodBeat.o(116062);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                SendPropMsg sendPropMsg2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(116062);
                return sendPropMsg2;
            case GET_PARSER:
                // Parser is created lazily with double-checked locking
                Parser<SendPropMsg> parser = PARSER;
                if (parser == null) {
                    synchronized (SendPropMsg.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(116062);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(116062);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(116062);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(116062);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(116062);
                throw unsupportedOperationException;
        }
    }

    public static SendPropMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SendPropMsg> parser() {
        AppMethodBeat.i(116070);
        Parser<SendPropMsg> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(116070);
        return parserForType;
    }
}
